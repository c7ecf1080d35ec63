// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker for a fragment or an activity and hands the picked files back to its
 * onActivityResult.
 */
public final class PictureSelector {

    static final String EXTRA_SELECTED_MEDIA = "com.luck.picture.lib.selected_media";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> selected = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_SELECTED_MEDIA);
        return selected == null ? new ArrayList<LocalMedia>() : selected;
    }

    /**
     * Answers on the main thread after the current work, as a picker screen would on closing:
     * RESULT_OK with the files, or RESULT_CANCELED when none was picked.
     */
    void deliver(final int requestCode, final ArrayList<LocalMedia> selected) {
        final int resultCode = selected.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = selected.isEmpty() ? null : new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selected);
        // No picker screen opens here: the given files go straight to onActivityResult on the main
        // thread, whereas the library starts its own picker activity and the result comes back
        // through startActivityForResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                } else if (!activity.isFinishing()) {
                    deliverToActivity(requestCode, resultCode, data);
                }
            }
        });
    }

    private void deliverToActivity(int requestCode, int resultCode, Intent data) {
        try {
            // Activity.onActivityResult is protected, hence the reflective call; with the library,
            // Android itself calls it when the picker closes.
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the picked files", e);
        }
    }
}
