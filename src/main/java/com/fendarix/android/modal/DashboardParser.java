/*
 * The shape of a dashboard response: alert and status strings plus lists of vision, mission,
 * event, message and achievement records. Each record is a non-static inner class, so it refers to
 * an enclosing DashboardParser. A mission holds its own list of Content items, each with one
 * missionloop string. Event, Message and Achievement each carry a nodata string next to their data
 * fields.
 */
package com.fendarix.android.modal;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardParser implements Serializable {

    public String alert;
    public String status;

    public ArrayList<Vision> vision;
    public ArrayList<Mission> mission;
    public ArrayList<Event> events;
    public ArrayList<Message> messages;
    public ArrayList<Achievement> achievements;

    public class Vision implements Serializable {

        public String title;
        public String content;

    }

    public class Mission implements Serializable {

        public String title;
        public ArrayList<Content> content;

        /**
         * ArrayList.toString calls Content.toString for each item, so a mission prints its loop
         * strings inline.
         */
        @Override
        public String toString() {
            return "Mission{" +
                    "title='" + title + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    public class Content implements Serializable {

        public String missionloop;

        @Override
        public String toString() {
            return "Content{" +
                    "missionloop='" + missionloop + '\'' +
                    '}';
        }
    }

    public class Event implements Serializable {

        public String source;
        public String youtubeUrl;
        public String filename;
        public String message;
        public String eventDate;
        public String branch;
        public String title;
        public String nodata;

    }

    public class Message implements Serializable {

        public String FILE;
        public String title;
        public String message;
        public String flyerDate;
        public String branch;
        public String nodata;

    }

    public class Achievement implements Serializable {

        public String source;
        public String youtubeUrl;
        public String title;
        public String achievementDate;
        public String branch;
        public String description;
        public String pdfName;
        public String pdfFile;
        public String FILE;
        public String nodata;

    }

    /**
     * The lists print through ArrayList.toString. Mission and Content show their fields, while
     * Vision, Event, Message and Achievement have no toString override and print as Object's
     * default class-and-hash form.
     */
    @Override
    public String toString() {
        return "DashboardParser{" +
                "vision=" + vision +
                ", mission=" + mission +
                ", events=" + events +
                ", messages=" + messages +
                ", achievements=" + achievements +
                ", alert='" + alert + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
