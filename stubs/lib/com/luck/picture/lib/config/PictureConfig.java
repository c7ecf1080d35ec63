// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib.config;

/**
 * Selection modes and the request code the picker answers to.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
