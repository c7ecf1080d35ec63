/*
 * Binds each market column post to a list row: its text with emoji faces, a round avatar, the
 * author name, the post time, formatted comment and like counts, a like icon, an official badge
 * and a nine-image grid. Each row is drawn only from the item's fields, so setLiked and
 * setCommentCount change the stored item first and then call notifyDataSetChanged to redraw every
 * row from the new values.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DataUtils;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GhostMarketColumnAdapter extends BaseQuickAdapter<MarketColumnDetailInfo, BaseViewHolder> {
    public GhostMarketColumnAdapter(int layoutResId, @Nullable List<MarketColumnDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketColumnDetailInfo item) {
        TextView titleView = helper.getView(R.id.tv_title);
        // The face spannable is sized from the title view's current text size, which is why the
        // view is fetched before setText, so emoji faces match the height of the text around them.
        helper.setText(R.id.tv_title, FaceManager.getInstance(mContext).buildFaceSpannable(item.getContent(), titleView.getTextSize()));
        // centerCrop followed by circleCrop gives a round avatar, and dontAnimate skips Glide's
        // fade-in transition.
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .centerCrop()
                .dontAnimate()
                .circleCrop()
                .into((ImageView) helper.getView(R.id.civ_user_head));
        helper.setText(R.id.tv_username, item.getNickName());
        helper.setText(R.id.tv_comment_time, DateUtils.formatDateTime(item.getCreateTime()));
        // Both counts go through DataUtils.formatCount instead of being shown as raw numbers.
        helper.setText(R.id.tv_comment, DataUtils.formatCount(item.getComments()));
        helper.setText(R.id.tv_scream, DataUtils.formatCount(item.getLikes()));
        if (item.isUserLike()) {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream_light);
        } else {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream);
        }
        if (item.isOfficial()) {
            helper.setVisible(R.id.tv_official, true);
        } else {
            // setGone with false sets the badge to GONE, so a hidden badge takes no space; the
            // other branch makes it visible.
            helper.setGone(R.id.tv_official, false);
        }
        // Registers a child click on the like area, so the adapter's child-click listener receives
        // taps on it.
        helper.addOnClickListener(R.id.ll_scream);
        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        ArrayList<String> imgs = item.getImgs();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each URL is used as both the thumbnail and the full-size image, so the preview opens the
        // same file; an empty list gives an empty grid.
        for (String url : imgs) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(url);
            info.setBigImageUrl(url);
            imageInfo.add(info);
        }
        // A new click adapter is set on every bind because the grid view is reused for different
        // items.
        nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
    }

    /**
     * Only a like changes the count and redraws: liking a post with 9 likes stores 10, while
     * un-liking clears the flag and leaves the count and the screen as they are until the next
     * redraw.
     */
    public void setLiked(int pos, boolean likeStatus) {
        getData().get(pos).setUserLike(likeStatus);
        if (likeStatus) {
            long likeCount = getData().get(pos).getLikes();
            getData().get(pos).setLikes(likeCount + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the stored comment count with the given total rather than adding to it, then
     * redraws every row.
     */
    public void setCommentCount(int pos, long commentCount) {
        getData().get(pos).setComments(commentCount);
        notifyDataSetChanged();
    }
}
