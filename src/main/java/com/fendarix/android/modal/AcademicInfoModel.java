/*
 * A serializable holder pairing a branches string with an expanded flag, with getters and setters
 * for both.
 */
package com.fendarix.android.modal;

import java.io.Serializable;

public class AcademicInfoModel implements Serializable {

    public String branches;
    public boolean isExpanded;

    /**
     * The flag comes first and the string second, the reverse of the field order.
     */
    public AcademicInfoModel(boolean isExpanded, String branches) {
        this.branches = branches;
        this.isExpanded = isExpanded;
    }

    public String getBranches() {
        return branches;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setBranches(String branches) {
        this.branches = branches;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    @Override
    public String toString() {
        // The output uses the labels ContactUsModel and missionContent, giving the same form as
        // ContactUsModel's toString.
        return "ContactUsModel{" +
                "missionContent='" + branches + '\'' +
                ", isExpanded=" + isExpanded +
                '}';
    }
}
