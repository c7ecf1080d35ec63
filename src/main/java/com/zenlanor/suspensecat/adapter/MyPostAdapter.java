/*
 * Binds rows of the user's own posts from MarketColumnDetailInfo items. Each convert call fills
 * one row with the first image, the emoji-parsed text, the like and comment counts, the author,
 * the time and the like icon. updateLike and updateCommentCount change the backing item in place
 * and then refresh the whole list, so the next convert pass shows the new values. A tap on
 * ll_scream is only registered as a child click here, and the adapter changes no like state on its
 * own.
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
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.FaceManager;

import java.util.List;

public class MyPostAdapter extends BaseQuickAdapter<MarketColumnDetailInfo, BaseViewHolder> {

    public MyPostAdapter(int layoutResId, @Nullable List<MarketColumnDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketColumnDetailInfo item) {
        // Only the first image is shown and any others are ignored. getImgs() must not be null,
        // and an empty list takes the else branch.
        int imgCount = item.getImgs().size();
        if (imgCount > 0) {
            // 只有一张图片
            helper.setVisible(R.id.iv_pic, true);
            GlideApp.with(mContext)
                    .load(item.getImgs().get(0))
                    .centerCrop()
                    .roundCorners()
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {

            // setVisible(false) makes the view INVISIBLE rather than GONE, so a row without a
            // picture still keeps the picture's space.
            helper.setVisible(R.id.iv_pic, false);
        }
        // The title view is fetched only to read its text size, which is passed to the emoji
        // builder along with the content.
        TextView textView = helper.getView(R.id.tv_title);
        CharSequence s = FaceManager.getInstance(mContext)
                .buildFaceSpannable(item.getContent(), textView.getTextSize());

        helper.setText(R.id.tv_title, s)
                .setText(R.id.tv_scream, String.valueOf(item.getLikes()))
                .setText(R.id.tv_comment, String.valueOf(item.getComments()))
                .setText(R.id.tv_username, item.getNickName())
                .setText(R.id.tv_comment_time, DateUtils.formatDateTime(item.getCreateTime()))
                .addOnClickListener(R.id.ll_scream);

        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .centerCrop()
                .roundCorners()
                .circleCrop()
                .into((ImageView) helper.getView(R.id.civ_user_head));


        // Both branches set the icon because rows are recycled, so a liked state can't carry over
        // from the previous item.
        if (item.isUserLike()) {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream_light);
        } else {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream);
        }


    }

    /**
     * Stores the result on the item at this index of the data list. Only on success does it add
     * one to the count and refresh, so 7 likes become 8. With false the flag is cleared but
     * nothing is refreshed, and the row shows the change only when it is next bound.
     */
    public void updateLike(int position, boolean isLikeSuccess) {
        getData().get(position).setUserLike(isLikeSuccess);
        // 成功后 LikeCount + 1
        if (isLikeSuccess) {
            long count = getData().get(position).getLikes();
            getData().get(position).setLikes(count + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新评论数量
     *
     * @param position                 position
     * @param currentUserCommentCount 评论数量
     */
    public void updateCommentCount(int position, long currentUserCommentCount) {
        // Replaces the stored count instead of adding to it, so the caller passes the new total.
        // The full-list refresh rebinds every visible row.
        getData().get(position).setComments(currentUserCommentCount);
        notifyDataSetChanged();
    }

}
