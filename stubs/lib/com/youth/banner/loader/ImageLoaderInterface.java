// Stand-in written for this project, from the app's callers, for the Banner library's loader
// interface: makes the view of one banner page and draws an image path into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
