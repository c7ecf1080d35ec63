/*
 * Binds reply rows under a post from MarketPostCommentReplyInfo items: avatar, time, name, like
 * count, a reply-target label and the reply text with emoji. The text is built as a "回复name："
 * prefix plus the content, and the prefix is painted transparent so it takes up space without
 * being seen. currentUserId, fixed at construction, decides between a trash icon for the viewer's
 * own replies and a report icon for everyone else's. Taps on the like count and on the action
 * button are registered as child clicks for the host to handle.
 */
package com.zenlanor.suspensecat.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

public class PostRelativeCommentAdapter extends BaseQuickAdapter<MarketPostCommentReplyInfo, BaseViewHolder> {
    /**
     * Compared with each item's user id in convert. Nothing reassigns it after construction.
     */
    private long currentUserId;

    public PostRelativeCommentAdapter(int layoutResId, @Nullable List<MarketPostCommentReplyInfo> data, long currentUserId) {
        super(layoutResId, data);
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketPostCommentReplyInfo item) {
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .centerCrop()
                .circleCrop()
                .into((ImageView) helper.getView(R.id.civ_user_head));
        helper.setText(R.id.tv_comment_time, DateUtils.formatDateTime(item.getCreateTime()))
                .setText(R.id.tv_username, item.getNickName())
                .setText(R.id.tv_comment_up, "" + item.getLikes())
                .setText(R.id.tv_to_user, item.getReplyToUserNickName() + "：")
                .addOnClickListener(R.id.tv_comment_up)
                .addOnClickListener(R.id.ib_action);
        // 表情符号的解析
        String expressionStr = "回复" + item.getReplyToUserNickName() + "：" + item.getContent();
        // Read only for its text size, which goes to the emoji builder. The built text itself is
        // set on the expandable view below.
        TextView textView = helper.getView(R.id.expandable_text);
        SpannableStringBuilder s = FaceManager.getInstance(mContext)
                .buildFaceSpannable(expressionStr, textView.getTextSize());
        // 针对特殊位置的处理，类似“回复用户名：”的
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers 回复 (two chars), the name, and the full-width colon (one char). For the
        // name "Tom" it ends at 3 + 3 = 6, hiding "回复Tom：". With INCLUSIVE_EXCLUSIVE, text
        // inserted at the start would also be transparent, but text at the end would not.
        s.setSpan(span, 0, item.getReplyToUserNickName().length() + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        expandableTextView.setText(s);
        // 官方信息
        if (item.isOfficial()) {
            helper.setVisible(R.id.tv_official, true);
        } else {
            // The true branch uses setVisible while this uses setGone, so the badge is removed
            // from the layout and takes up space only on official replies.
            helper.setGone(R.id.tv_official, false);
        }
        // 图标
        if (item.getUserId() == currentUserId) {
            // Own replies get the trash icon and others the report icon. The click registered on
            // ib_action is the same in both cases.
            helper.setImageResource(R.id.ib_action, R.drawable.ic_trash_can_gray);
        } else {
            helper.setImageResource(R.id.ib_action, R.drawable.ic_report_gray);
        }

        // 是否点赞
        if (item.isUserLike()) {
            // Set in both branches because rows are recycled. The drawable goes onto the
            // like-count TextView rather than onto a separate ImageView.
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_scream_light);
        } else {
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_scream);
        }
    }
}
