/*
 * A Serializable holder of one read-only compressPath string.
 */
package com.norbetor.ie.bean;

import java.io.Serializable;

public class TImage implements Serializable {

    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }
}
