/*
 * The shape of a class-detail response: status, class details, overall attendance by month, and a
 * current attendance summary, each as a list of inner records.
 */
package com.fendarix.android.modal;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ClassDetalParser implements Serializable {

    public String status;
    public ArrayList<Classdetail> classdetails;
    /**
     * These field names start with a capital and match their inner class names, because Gson binds
     * by field name and the JSON keys must match exactly.
     */
    public ArrayList<OverallAttendance> OverallAttendance;
    public ArrayList<Attendance> Attendance;

    public class Classdetail implements Serializable {

        /**
         * The JSON key "class" is a Java keyword, so Gson maps it onto the field classs through
         * this annotation.
         */
        @SerializedName("class")
        public String classs;
        public String section;
        public String teachername;
        public String academicYear;
        public String house;
        public String hostel;
        public String currentMonth;
        public String CSA;
        public String secondLanguage;
        public String thirdLanguage;
        
    }

    public class OverallAttendance implements Serializable {

        /**
         * Day counts arrive as strings, keyed with capitalised names.
         */
        public String Month;
        public String NoOfDaysPresent;
        public String NoOfDaysAbsent;
        
    }

    public class Attendance implements Serializable {

        public String NoOfDaysPresent;
        public String NoOfDaysAbsent;
        
    }
}
