/*
 * Holds one mission or vision line together with an integer bulletin value, with getters and
 * setters.
 */
package com.fendarix.android.modal;

public class MissionVissionModal {

    public String missionContent;
    public int bulletin;

    /**
     * The int comes first and the text second, the reverse of the field order.
     */
    public MissionVissionModal(int bulletin, String missionContent) {
        this.missionContent = missionContent;
        this.bulletin = bulletin;
    }

    public int getBulletin() {
        return bulletin;
    }


    public String getMissionContent() {
        return missionContent;
    }

    public void setBulletin(int bulletin) {
        this.bulletin = bulletin;
    }

    public void setMissionContent(String missionContent) {
        this.missionContent = missionContent;
    }

    @Override
    public String toString() {
        // The text is labelled MissionModel rather than this class's name.
        return "MissionModel{" +
                "bulletin=" + bulletin +
                ", missionContent='" + missionContent + '\'' +
                '}';
    }
}
