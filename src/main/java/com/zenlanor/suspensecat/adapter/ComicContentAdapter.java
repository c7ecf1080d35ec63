/*
 * Binds a chapter's page images, one per row. A shared static loader caches each decoded image on
 * disk and gives a ComicPageAutoHeightListener the target view.
 */
package com.zenlanor.suspensecat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicContentPic;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.List;

public class ComicContentAdapter extends BaseQuickAdapter<ComicContentPic, BaseViewHolder> {

    public ComicContentAdapter(int layoutResId, @Nullable List<ComicContentPic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicContentPic pic) {
            loadImage(mContext, pic.getImgPath(), helper.getView(R.id.iv_pic));
    }

    /**
     * Static, so other screens can load pages the same way without an adapter.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new ComicPageAutoHeightListener(imageView))
                .into(imageView);
    }
}
