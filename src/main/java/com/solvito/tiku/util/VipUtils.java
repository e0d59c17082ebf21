package com.solvito.tiku.util;

public class VipUtils {
    // Each row: a privilege type and the VIP level that owns it.
    private static final int[][] PRIVILEGE_LEVELS = {
            {2, 1}, {7, 1}, {8, 1}, {19, 1}, {20, 1},
            {10, 2}, {11, 2}, {12, 2}, {21, 2}, {22, 2},
            {17, 3}};
    // Names of levels 1 to 3; 0 is no level.
    private static final String[] LEVEL_NAMES = {"", "白银会员", "黄金会员", "钻石会员"};

    /**
     * The VIP level that owns the privilege type, 0 for none.
     */
    public static int getVipLevelByPrivilege(int type) {
        for (int[] row : PRIVILEGE_LEVELS) {
            if (row[0] == type) {
                return row[1];
            }
        }
        return 0;
    }

    public static String getPrivilegeName(int level) {
        return LEVEL_NAMES[level];
    }
}
