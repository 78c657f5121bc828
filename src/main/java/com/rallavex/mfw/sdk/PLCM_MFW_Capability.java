/*
 * Collects audio and video codec names in two separate insertion-ordered lists that are filled
 * through the add methods. The getters hand out the live lists, so anything a caller changes
 * through them changes this object too. Equality and hashing are based on both lists, element by
 * element and in order.
 */
package com.rallavex.mfw.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * \addtogroup INTERFACES
 * @{
 */

/**
 * \addtogroup Config
 * @{
 */

/**
 * @brief Class PLCM_MFW_Capability contains functions to handle codec
 *        capability
 */

public final class PLCM_MFW_Capability {

    private List<String> audioCodecList = new ArrayList<String>();

    private List<String> videoCodecList = new ArrayList<String>();

    public void addAudioCodec(String audio) {
        // Accepts null and duplicates without checks; adding the same name twice makes
        // getAudioCodecNumber count it twice.
        audioCodecList.add(audio);
    }

    public void addVideoCodec(String video) {
        videoCodecList.add(video);
    }

    public List<String> getAudioCodecList() {
        // Returns the list itself, not a copy, so edits through it change this object's equals and
        // hashCode results.
        return audioCodecList;
    }

    public List<String> getVideoCodecList() {
        return videoCodecList;
    }

    public int getAudioCodecNumber() {
        return audioCodecList.size();
    }

    public int getVideoCodecNumber() {
        return videoCodecList.size();
    }

    private String getAudioCodec(int index) {
        // The index must be from 0 to size minus 1, otherwise ArrayList throws
        // IndexOutOfBoundsException.
        return audioCodecList.get(index);
    }

    private String getVideoCodec(int index) {
        return videoCodecList.get(index);
    }

    /* begin mmbr:public int hashCode()*/
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With both lists empty each list hash is 1, so result goes 1, then 31*1+1=32, then
        // 31*32+1=993.
        result =
                prime * result
                        + ((audioCodecList == null) ? 0 : audioCodecList
                                .hashCode());
        result =
                prime * result
                        + ((videoCodecList == null) ? 0 : videoCodecList
                                .hashCode());
        return result;
    }

    /* end mmbr:public int hashCode()*/
    /* begin mmbr:public boolean equals(Object obj)*/
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PLCM_MFW_Capability other = (PLCM_MFW_Capability) obj;
        // List.equals is order-sensitive, so the lists [a, b] and [b, a] make two capabilities
        // unequal.
        if (audioCodecList == null) {
            if (other.audioCodecList != null) {
                return false;
            }
        } else if (!audioCodecList.equals(other.audioCodecList)) {
            return false;
        }
        if (videoCodecList == null) {
            if (other.videoCodecList != null) {
                return false;
            }
        } else if (!videoCodecList.equals(other.videoCodecList)) {
            return false;
        }
        return true;
    }

    /* end mmbr:public boolean equals(Object obj)*/
    /* begin mmbr:public String toString()*/
    @Override
    public String toString() {
        // The lists print in ArrayList's bracketed form, for example [a, b].
        return "PLCM_MFW_Capability [audioCodecList=" + this.audioCodecList
                + ", videoCodecList=" + videoCodecList + "]";
    }
    /* end mmbr:public String toString()*/

}
