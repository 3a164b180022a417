/*
 * A serializable record of one month's attendance, with present and absent counts kept as strings
 * rather than numbers.
 */
package com.fendarix.android.modal;

import java.io.Serializable;

public class AttendanceModal implements Serializable {

    public String month;
    public String present;
    public String absent;

    /**
     * The argument order is month, present, absent; since all three are Strings, a swapped call
     * still compiles.
     */
    public AttendanceModal(String month, String present, String absent) {
        this.month = month;
        this.present = present;
        this.absent = absent;
    }

    public String getAbsent() {
        return absent;
    }

    public String getMonth() {
        return month;
    }

    public String getPresent() {
        return present;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    @Override
    public String toString() {
        // Every value is quoted, so a null field prints as 'null' inside quotes.
        return "AttendanceModal{" +
                "month='" + month + '\'' +
                ", present='" + present + '\'' +
                ", absent='" + absent + '\'' +
                '}';
    }
}
