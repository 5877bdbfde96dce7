/*
 * Holds a voice clip's URL, duration and status as strings; only the URL field is public.
 */
package com.norbetor.ie.refoctbean;

public class VoiceBean {

    private String status;
    private String voice_time;
    public String voice_url;

    public String getStatus() {
        return status;
    }

    public String getVoice_time() {
        return voice_time;
    }
}
