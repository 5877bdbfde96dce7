/*
 * Wraps a single list of tip strings behind a getter.
 */
package com.norbetor.ie.bean;

import java.util.List;

public class MatchTipsList {

    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
