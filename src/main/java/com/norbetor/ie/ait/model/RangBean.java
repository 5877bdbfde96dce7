/*
 * A span of text positions, from to to, that can be tested for overlap, shifted and sorted.
 */
package com.norbetor.ie.ait.model;

public class RangBean implements Comparable<RangBean> {

    protected int from;
    protected int to;

    public RangBean(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    // true when the edit [start, end) reaches inside this range
    public boolean isWrapped(int start, int end) {
        return start < to && end > from;
    }

    /**
     * Shifts both ends by the same amount, so the length is kept: [4, 9) with offset -2 becomes
     * [2, 7).
     */
    public void setOffset(int offset) {
        from += offset;
        to += offset;
    }

    @Override
    public int compareTo(RangBean o) {
        // Orders by from only, so ranges with the same start compare equal.
        return from - o.from;
    }
}
