// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib.config;

/**
 * Kinds of media the picker offers, and image file suffixes.
 */
public final class PictureMimeType {

    public static final String PNG = ".png";

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
