/*
 * Serializable meeting record that holds an id, title, start and end times, a password and a list
 * of Participant entries, each filled through setters and read through getters.
 */
package com.example.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *登陆成功返回的会议列表数据的实体类
 */

public class MeetingDetailsInfo implements Serializable{
    /**
     * The class has only the implicit default constructor, so every field, the participant list
     * included, starts null.
     */
    private String Meeting_ID;
    private String Meeting_Title;
    private String Meeting_StartTime;
    private String Meeting_EndTime;
    private String Meeting_Password;
    /**
     * The getter returns this same list and the setter stores the given list without copying, so
     * changes made through either reference show up in this object.
     */
    private ArrayList<Participant> Participant_List;

    public ArrayList<Participant> getParticipant_List() {
        return Participant_List;
    }

    public void setParticipant_List(ArrayList<Participant> participant_List) {
        Participant_List = participant_List;
    }

    public String getMeeting_ID() {
        return Meeting_ID;
    }

    public void setMeeting_ID(String meeting_ID) {
        Meeting_ID = meeting_ID;
    }

    public String getMeeting_Title() {
        return Meeting_Title;
    }

    public void setMeeting_Title(String meeting_Title) {
        Meeting_Title = meeting_Title;
    }

    public String getMeeting_StartTime() {
        return Meeting_StartTime;
    }

    public void setMeeting_StartTime(String meeting_StartTime) {
        Meeting_StartTime = meeting_StartTime;
    }

    public String getMeeting_EndTime() {
        return Meeting_EndTime;
    }

    public void setMeeting_EndTime(String meeting_EndTime) {
        Meeting_EndTime = meeting_EndTime;
    }

    public String getMeeting_Password() {
        return Meeting_Password;
    }

    public void setMeeting_Password(String meeting_Password) {
        Meeting_Password = meeting_Password;
    }

    /**
     * This class must stay Serializable: serializing the outer object writes this list, and an
     * element that is not serializable would make that throw NotSerializableException.
     */
    public static class Participant implements Serializable{
        private String name;
        private String personId;
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        /**
         * The argument order is name, email, personId, unlike the field order, and all three are
         * String, so a misordered call still compiles; there is no no-argument constructor.
         */
        public Participant(String name, String email, String personId) {
            this.name = name;
            this.email = email;
            this.personId = personId;

        }
    }
}
