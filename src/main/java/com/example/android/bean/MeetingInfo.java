/*
 * Serializable row for a meeting list: five text fields and a readiness flag, set through a
 * constructor or the setters and read back through getters.
 */
package com.example.android.bean;

import java.io.Serializable;

/**
 * 展示会议列表的会议数据实体类
 */
public class MeetingInfo implements Serializable {

    /**
     * 会议名称、日期、开始时间、会议id、会议号、会议就绪状态
     */
    private String Meeting_title;
    private String Meeting_date;
    private String Meeting_time;
    private String Meeting_ID;
    private String Meeting_Num;
    /**
     * A primitive boolean, so it is false, not null, whenever it was never set.
     */
    private boolean Meeting_status;

    /**
     * The no-argument form leaves the strings null and the flag false. The full form takes title,
     * date, time, id, number and status in that order, and since the first five are all String, a
     * swap still compiles.
     */
    public MeetingInfo(){

    } public MeetingInfo(String meeting_title, String meeting_date, String meeting_time, String meeting_ID, String meeting_Num, boolean meeting_status){
        this.Meeting_title=meeting_title;
        this.Meeting_date=meeting_date;
        this.Meeting_time=meeting_time;
        this.Meeting_ID=meeting_ID;
        this.Meeting_Num=meeting_Num;
        this.Meeting_status=meeting_status;

    }

    /**
     * Returns the stored reference, or null if it was never set.
     */
    public String getMeeting_Num() {
        return Meeting_Num;
    }

    public void setMeeting_Num(String meeting_Num) {
        Meeting_Num = meeting_Num;
    }

    public String getMeeting_title() {
        return Meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        Meeting_title = meeting_title;
    }

    public String getMeeting_date() {
        return Meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        Meeting_date = meeting_date;
    }

    public String getMeeting_time() {
        return Meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        Meeting_time = meeting_time;
    }

    public String getMeeting_ID() {
        return Meeting_ID;
    }

    public void setMeeting_ID(String meeting_ID) {
        Meeting_ID = meeting_ID;
    }

    public boolean isMeeting_status() {
        return Meeting_status;
    }

    public void setMeeting_status(boolean meeting_status) {
        Meeting_status = meeting_status;
    }
}
