/*
 * A value object filled from one entry of the backend's live list and then only read through
 * getters.
 */
package com.solvito.tiku.live;

import org.json.JSONObject;

/**
 * An open live course, as the backend lists it.
 */
public class LivePlayInfo {
    private int CourseID;
    private String CourseName;
    private String TeacherName;
    private String ShortSlogan;
    private String LiveUrl;

    /**
     * The opt methods don't throw on missing keys. An absent CourseID becomes 0 and an absent
     * string field becomes an empty string, so a partial entry still yields an object.
     */
    public LivePlayInfo(JSONObject json) {
        CourseID = json.optInt("CourseID");
        CourseName = json.optString("CourseName");
        TeacherName = json.optString("TeacherName");
        ShortSlogan = json.optString("ShortSlogan");
        LiveUrl = json.optString("LiveUrl");
    }

    public int getCourseID() {
        return CourseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getShortSlogan() {
        return ShortSlogan;
    }

    public String getLiveUrl() {
        return LiveUrl;
    }
}
