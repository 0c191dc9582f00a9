package com.zenrolix.kangwu.ui.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image. sourceType 1 marks an image already on the server (path is its URL); other
 * values are local files.
 */
public class ImageItem implements Serializable {

    private String path;
    private int sourceType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
