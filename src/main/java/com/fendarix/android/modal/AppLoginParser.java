/*
 * The shape of a login response: status and message strings, a list of user records, and a list of
 * linked student entries.
 */
package com.fendarix.android.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class AppLoginParser implements Serializable {

    public String status;
    public String msg;
    public ArrayList<Result> result;
    public ArrayList<StudentData> studentData;

    /**
     * Non-static inner classes, so each instance refers to an enclosing AppLoginParser.
     */
    public class Result implements Serializable {

        public String username;
        public String firstname;
        public String lastname;
        public String userImage;
        public String userType;
        public String id;
        public String mailId;
    }

    public class StudentData implements Serializable {

        public String emailId;
        public String studentName;
        public String id;

    }
}
