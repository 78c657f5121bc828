/*
 * Serializable holder for one conference's details: twenty-two text fields filled either by the
 * all-argument constructor or one by one through the setters after the no-argument constructor,
 * then read back through the matching getters. Nothing is parsed or checked, so times, counts,
 * flags and ids stay exactly the strings given.
 */
package com.example.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class ConferMeetingDetails implements Serializable {

    private String conferenceNo;
    private String orderNo;
    /**
     * Flag fields such as this one, isRec and isLive are strings, so their meaning depends on the
     * exact text callers store and compare; no true or false value is enforced.
     */
    private String isSubtitle;
    private String name;
    private String ownerId;
    /**
     * Time fields, here and in realStartTime, currentTime and planEndTime, have no format checked,
     * and comparing them as strings sorts them correctly only if every value uses one fixed-width
     * layout.
     */
    private String planStartTime;
    private String subject;
    private String duration;
    private String timeLong;
    private String type;
    private String realStartTime;
    private String desc;
    /**
     * Readers that need a number from this, duration or timeLong must parse it, and
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text.
     */
    private String placeCount;
    private String unitId;
    private String departId;
    private String currentTime;
    private String planEndTime;
    private String state;
    private String conferenceId;
    private String isRec;
    private String isLive;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String liveUrl;

    /**
     * Leaves every field null until its setter is called.
     */
    public ConferMeetingDetails() {

    }

    /**
     * Takes the twenty-two values by position in field order, conferenceNo first and liveUrl last;
     * since all are String, swapping two arguments still compiles and stores each value in the
     * wrong field.
     */
    public ConferMeetingDetails(String conferenceNo, String orderNo, String isSubtitle, String name, String ownerId, String planStartTime, String subject, String duration, String timeLong, String type, String realStartTime, String desc, String placeCount, String unitId, String departId, String currentTime, String planEndTime, String state, String conferenceId, String isRec, String isLive, String liveUrl) {
        this.conferenceNo = conferenceNo;
        this.orderNo = orderNo;
        this.isSubtitle = isSubtitle;
        this.name = name;
        this.ownerId = ownerId;
        this.planStartTime = planStartTime;
        this.subject = subject;
        this.duration = duration;
        this.timeLong = timeLong;
        this.type = type;
        this.realStartTime = realStartTime;
        this.desc = desc;
        this.placeCount = placeCount;
        this.unitId = unitId;
        this.departId = departId;
        this.currentTime = currentTime;
        this.planEndTime = planEndTime;
        this.state = state;
        this.conferenceId = conferenceId;
        this.isRec = isRec;
        this.isLive = isLive;
        this.liveUrl = liveUrl;
    }

    /**
     * Getters return the stored reference as it is, or null for any field never set.
     */
    public String getConferenceNo() {
        return conferenceNo;
    }

    /**
     * Setters accept any value, null included, and overwrite without checks.
     */
    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIsSubtitle() {
        return isSubtitle;
    }

    public void setIsSubtitle(String isSubtitle) {
        this.isSubtitle = isSubtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPlaceCount() {
        return placeCount;
    }

    public void setPlaceCount(String placeCount) {
        this.placeCount = placeCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getIsRec() {
        return isRec;
    }

    public void setIsRec(String isRec) {
        this.isRec = isRec;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

}
