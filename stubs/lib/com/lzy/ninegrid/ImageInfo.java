// Stand-in written for this project, from the app's callers, for NineGridView's ImageInfo: one
// picture of the grid, a thumbnail URL for the cell and a big URL for the preview.
package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * The library's ImageInfo also keeps each cell's size and position.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
