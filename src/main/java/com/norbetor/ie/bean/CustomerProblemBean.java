/*
 * Nests a Problem type, a title with its content, two levels deep inside empty wrapper classes.
 * Only Problem holds data, its two fields are read-only, and it is referenced as
 * CustomerProblemBean.ProblemList.Problem.
 */
package com.norbetor.ie.bean;

public class CustomerProblemBean {


    public static class ProblemList {


        public static class Problem {

            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
