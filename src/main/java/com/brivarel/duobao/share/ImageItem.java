package com.brivarel.duobao.share;

import java.io.Serializable;

/**
 * A single image entry.
 */
public class ImageItem implements Serializable{
    /**
     * Serializable without a serialVersionUID, so changing these fields changes the computed
     * stream id.
     */
    public String imageId;
    public String thumbnailPath;//thumbnail path
    public String imagePath;//original image path
    public boolean isSelected = false;//not selected by default
}
