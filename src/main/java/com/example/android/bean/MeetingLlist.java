/*
 * Holds one order and a single nested conference record, all values as Strings except the nested
 * object. Most fields can only be written: the outer class reads back just orderId and
 * conferences, and Conferences reads back just password, conferenceId, name, planStartTime and
 * subject.
 */
package com.example.android.bean;

/**
 * One order of GET /v2/orders, with the first of its conferences.
 */
public class MeetingLlist {

    private String orderNo;
    private String createTime;
    private String orderId;
    /**
     * A single String, not a list, even though conferences holds only one record; nothing here
     * splits it or ties it to the nested conferenceId.
     */
    private String conferenceIds;
    private String desc;
    private String ownerId;
    private String ownerName;
    private String reservationUserName;
    private String reservationUserId;
    /**
     * state, type, desc, ownerId, unitId and orderNo appear both here and in Conferences; the two
     * levels are separate fields, and setting one never changes the other.
     */
    private String state;
    private String type;
    private String unitId;
    /**
     * One object rather than a list; null until setConferences runs, so callers of getConferences
     * must check it before reading into it.
     */
    private Conferences conferences;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setConferenceIds(String conferenceIds) {
        this.conferenceIds = conferenceIds;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setReservationUserName(String reservationUserName) {
        this.reservationUserName = reservationUserName;
    }

    public void setReservationUserId(String reservationUserId) {
        this.reservationUserId = reservationUserId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Conferences getConferences() {
        return conferences;
    }

    public void setConferences(Conferences conferences) {
        this.conferences = conferences;
    }

    /**
     * Static nested, so it can be created without an outer MeetingLlist instance and set or
     * replaced independently of one.
     */
    public static class Conferences {

        private String password;
        private String desc;
        private String departId;
        /**
         * duration and placeCount are text; a caller needing numbers must parse them and handle
         * null.
         */
        private String duration;
        private String placeCount;
        /**
         * planEndTime and planStartTime, like realStartTime and realStopTime, are stored as given;
         * nothing here parses them or checks that the end follows the start.
         */
        private String planEndTime;
        private String conferenceId;
        /**
         * isSubtitle is a String flag, so it must be compared as text; subtitle is a separate
         * field and is not derived from it.
         */
        private String isSubtitle;
        private String level;
        private String name;
        private String conferenceNo;
        private String orderNo;
        private String ownerId;
        private String ownerTel;
        private String realStartTime;
        private String realStopTime;
        private String rec;
        private String reservationsId;
        private String roomId;
        private String serviceType;
        private String state;
        private String planStartTime;
        private String subject;
        private String subtitle;
        private String type;
        private String typeDesc;
        private String unitId;
        private String unitName;

        /**
         * Returns the stored password text unchanged; null when it was never set.
         */
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setPlaceCount(String placeCount) {
            this.placeCount = placeCount;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        /**
         * conferenceId here is independent of the outer conferenceIds string and of orderId.
         */
        public String getConferenceId() {
            return conferenceId;
        }

        public void setConferenceId(String conferenceId) {
            this.conferenceId = conferenceId;
        }

        public void setIsSubtitle(String isSubtitle) {
            this.isSubtitle = isSubtitle;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setConferenceNo(String conferenceNo) {
            this.conferenceNo = conferenceNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerTel(String ownerTel) {
            this.ownerTel = ownerTel;
        }

        public void setRealStartTime(String realStartTime) {
            this.realStartTime = realStartTime;
        }

        public void setRealStopTime(String realStopTime) {
            this.realStopTime = realStopTime;
        }

        public void setRec(String rec) {
            this.rec = rec;
        }

        public void setReservationsId(String reservationsId) {
            this.reservationsId = reservationsId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Only the start time has a getter; planEndTime can be set but not read back from this
         * class.
         */
        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        /**
         * subject and name are separate fields, each with its own getter, so one can be set
         * without the other.
         */
        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
