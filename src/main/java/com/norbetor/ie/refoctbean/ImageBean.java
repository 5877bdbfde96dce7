/*
 * Holds an image's URL and its width and height, all kept as strings.
 */
package com.norbetor.ie.refoctbean;

public class ImageBean {

    public String image_height;
    public String image_url;
    public String image_width;

    public String getImage_height() {
        return image_height;
    }

    public String getImage_width() {
        return image_width;
    }
}
