/*
 * Holds per-category counts as ints (event, circular, homework, message, academic, achievement)
 * plus a response message string.
 */
package com.fendarix.android.modal;

import java.io.Serializable;

public class NotificationContParser implements Serializable {

    public int event;
    public int circular;
    public int homework;
    public int message;
    public int academic;
    public int achievement;
    public String Response_message;

}
