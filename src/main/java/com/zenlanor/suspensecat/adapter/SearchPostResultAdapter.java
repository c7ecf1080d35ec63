/*
 * Binds post rows in search results from MarketColumnDetailInfo items in the same way as the
 * user's own post list. Each row gets the first image, the emoji-parsed text, the like and comment
 * counts, the author, the time and the like icon. updateLike and updateCommentCount change the
 * backing item and refresh every row, so the next bind shows the new numbers. The ll_scream tap is
 * only passed on as a child click.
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

public class SearchPostResultAdapter extends BaseQuickAdapter<MarketColumnDetailInfo, BaseViewHolder> {

    public SearchPostResultAdapter(int layoutResId, @Nullable List<MarketColumnDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketColumnDetailInfo item) {
        // Only image 0 is loaded, and the rest are ignored. getImgs() must be non-null; an empty
        // list hides the picture.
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

            // INVISIBLE rather than GONE, so rows without a picture keep the same layout height.
            helper.setVisible(R.id.iv_pic, false);
        }
        // Needed only for its text size, which the emoji builder receives with the content.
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


        // Set in both branches so a recycled row never keeps the previous post's highlighted icon.
        if (item.isUserLike()) {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream_light);
        } else {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream);
        }


    }

    /**
     * Writes the flag at this data index. Only when it is true does the count go up by one and the
     * list refresh, so 12 becomes 13. With false the flag is cleared with no refresh, and the row
     * updates only on its next bind.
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
        // Overwrites the count with the given total instead of adding to it, then rebinds all
        // visible rows.
        getData().get(position).setComments(currentUserCommentCount);
        notifyDataSetChanged();
    }
}
