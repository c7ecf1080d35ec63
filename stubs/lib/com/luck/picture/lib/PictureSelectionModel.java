// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib;

import android.os.Environment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The picker's options. There is no picker screen here: the choice is the files already selected
 * plus the newest images of the shared Pictures folder (only images are offered), up to one file
 * in single mode and {@link #MAX_SELECT_NUM} in multiple mode. Options about the screen, the camera and compression
 * are taken and have no effect; with cropping on, each file is its own cut.
 */
public class PictureSelectionModel {

    static final int MAX_SELECT_NUM = 9;
    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");

    private final PictureSelector selector;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean enableCrop;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel compressSavePath(String compressSavePath) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public void forResult(int requestCode) {
        int max = selectionMode == PictureConfig.SINGLE ? 1 : MAX_SELECT_NUM;
        ArrayList<LocalMedia> selected = new ArrayList<>();
        List<String> selectedPaths = new ArrayList<>();
        if (selectionMode != PictureConfig.SINGLE) {
            for (LocalMedia media : selectionMedia) {
                if (selected.size() < max) {
                    selected.add(media);
                    selectedPaths.add(media.getPath());
                }
            }
        }
        for (File image : galleryImages()) {
            if (selected.size() >= max) {
                break;
            }
            String path = image.getAbsolutePath();
            if (!selectedPaths.contains(path)) {
                selected.add(new LocalMedia(path, enableCrop ? path : null));
                selectedPaths.add(path);
            }
        }
        selector.deliver(requestCode, selected);
    }

    /**
     * Images of the shared Pictures folder, newest first.
     */
    private static List<File> galleryImages() {
        // The library queries the MediaStore across all folders. This stub lists only the files
        // that sit directly in the public Pictures folder, not in its subfolders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        if (files == null) {
            return images;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot >= 0 && IMAGE_SUFFIXES.contains(name.substring(dot))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                int byAge = Long.compare(second.lastModified(), first.lastModified());
                return byAge != 0 ? byAge : first.getName().compareTo(second.getName());
            }
        });
        return images;
    }
}
