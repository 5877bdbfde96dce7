/*
 * Describes one chat image by URL, width and height, all kept as strings with public fields and no
 * accessors.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;

public class friendChatImageInfoBean implements Serializable {
    /**
     * A fixed id keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 7833363437855747646L;

    public String image_url;
    public String image_width;
    public String image_height;

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so unset fields print as 'null'.
        return "friendChatImageInfoBean{" +
                "image_url='" + image_url + '\'' +
                ", image_width='" + image_width + '\'' +
                ", image_height='" + image_height + '\'' +
                '}';
    }
}
