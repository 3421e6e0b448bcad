package com.brivarel.duobao.share;

import java.util.List;

/**
 * A named group of images with its item count.
 */
public class ImageBucket {
    /**
     * count is kept apart from imageList, so whoever fills the list must keep the two in step.
     */
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
