/*
 * Holds a user's VIP privileges as a list of integer types that starts empty, plus an enum that
 * gives live playback its type number.
 */
package com.solvito.newer.tiku.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP privileges that the user holds.
 */
public class VipPrivilegeRes {
    private List<Integer> pris = new ArrayList<Integer>();

    /**
     * Returns the live list rather than a copy, so changes a caller makes show up here.
     */
    public List<Integer> getPris() {
        return pris;
    }

    public enum VipPrivilege {
        LivePlayback(2);// 直播回放

        private final int value;

        VipPrivilege(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
