/*
 * Holds a three-level nesting of read-only records. The outer list wrapper holds entries, and each
 * entry has points, surplus points, a time string and a nested notes record of nickname, prefix
 * and suffix. The outer class has no members of its own; only its nested static classes carry
 * data, and none of them defines a setter.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class IntePointsCompBean {


    public static class ListBean {

        private List<ListBean2> list;

        public List<ListBean2> getList() {
            return list;
        }

        public static class ListBean2 {

            private NotesBean notes;
            /**
             * Points values are kept as strings, so callers must parse them before doing any
             * arithmetic.
             */
            private String points;
            private String surplus_points;
            private String time;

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

                private String nickname;
                private String prefix;
                private String suffix;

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
}
