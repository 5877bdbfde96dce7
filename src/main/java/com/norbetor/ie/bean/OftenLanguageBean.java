/*
 * Entry with read-only content, id, note, status, time and URL strings, plus two primitive boolean
 * flags, selected and selectedPlay, that callers can toggle.
 */
package com.norbetor.ie.bean;

public class OftenLanguageBean {

    private String content;
    private String id;
    private String note;
    private boolean selected;
    /**
     * selectedPlay is independent of selected. Both start false, and nothing here keeps them in
     * step or clears one when the other changes.
     */
    private boolean selectedPlay;
    private String status;
    private String time;
    private String url;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedPlay() {
        return selectedPlay;
    }

    public void setSelectedPlay(boolean selectedPlay) {
        this.selectedPlay = selectedPlay;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
