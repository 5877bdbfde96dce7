/*
 * An empty outer class whose nested ListBean records one points entry: a date and time, a points
 * value, the surplus points, a note and a nested NotesBean. NotesBean holds a prefix, a nickname,
 * a suffix and a from_uid. All fields in both classes are read-only Strings.
 */
package com.norbetor.ie.bean;

public class IntePointsBean {


    public static class ListBean {

        private String date;
        private String note;
        /**
         * notes is null when nothing filled it, so read its parts only after a null check. The
         * plain note field is separate and does not depend on notes.
         */
        private NotesBean notes;
        private String points;
        /**
         * surplus_points is text, like points, so parse both before comparing them or subtracting
         * one from the other.
         */
        private String surplus_points;
        private String time;

        public String getDate() {
            return date;
        }

        public String getNote() {
            return note;
        }

        public NotesBean getNotes() {
            return notes;
        }

        public String getPoints() {
            return points;
        }

        public String getSurplus_points() {
            return surplus_points;
        }

        public String getTime() {
            return time;
        }

        public static class NotesBean {

            private String from_uid;
            private String nickname;
            private String prefix;
            private String suffix;

            public String getFrom_uid() {
                return from_uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPrefix() {
                return prefix;
            }

            public String getSuffix() {
                return suffix;
            }
        }
    }
}
