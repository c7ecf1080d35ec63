/*
 * Child-click handler for the picked-picture grid of the post screen. Only taps on a picture's
 * delete button act, removing that picture through the activity's picture adapter.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.R;

/**
 * The delete button on a picked picture of the post screen takes that picture out again.
 */
class PictureItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PostActivity activity;

    PictureItemClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any other child view in the row are ignored.
        if (view.getId() == R.id.ib_delete_picture) {
            activity.pictureAdapter.removePicture(position);
        }
    }
}
