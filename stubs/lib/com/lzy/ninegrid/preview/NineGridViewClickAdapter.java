// Stand-in written for this project, from the app's callers, for NineGridView's click adapter: a
// tap on a picture opens it full screen (the big URL, the cached thumbnail first when the loader
// has one); a tap on the preview closes it.
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        // Only the tapped picture is shown, in a full-screen dialog with no swiping; the library
        // starts its own preview activity over the whole list.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView preview = new ImageView(context);
        preview.setBackgroundColor(Color.BLACK);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageInfo info = imageInfo.get(index);
        NineGridView.ImageLoader loader = NineGridView.getImageLoader();
        if (loader != null) {
            Bitmap cached = loader.getCacheImage(info.getThumbnailUrl());
            if (cached != null) {
                preview.setImageBitmap(cached);
            }
            loader.onDisplayImage(context, preview, info.getBigImageUrl());
        }
        dialog.setContentView(preview);
        dialog.show();
    }
}
