/*
 * Binds reply rows from CommentReplayContentInfo items: avatar, time, nickname, praise count, a
 * reply-target label and the reply text with emoji. The text is "回复name：" plus the content, with
 * that prefix painted transparent so it keeps its width but can't be seen. The action icon depends
 * on two flags, and the praise icon on a third. Taps on the praise count and on the action button
 * are registered as child clicks for the host.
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
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

public class RelativeCommentAdapter extends BaseQuickAdapter<CommentReplayContentInfo, BaseViewHolder> {

    public RelativeCommentAdapter(int layoutResId, @Nullable List<CommentReplayContentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplayContentInfo item) {
        GlideApp.with(mContext)
                .load(item.getUserHeadPortrait())
                .centerCrop()
                .circleCrop()
                .into((ImageView) helper.getView(R.id.civ_user_head));
        helper.setText(R.id.tv_comment_time, DateUtils.formatDateTime(item.getCreateTime()))
                .setText(R.id.tv_username, item.getUserNickName())
                .setText(R.id.tv_comment_up, "" + item.getPraiseNum())
                .setText(R.id.tv_to_user, item.getReplayToUserNickName() + "：")
                .addOnClickListener(R.id.tv_comment_up)
                .addOnClickListener(R.id.ib_action);
        // 表情符号的解析
        String expressionStr = "回复" + item.getReplayToUserNickName() + "：" + item.getContent();
        // Fetched only for its text size, which is passed to the emoji builder. The text is set on
        // the expandable view.
        TextView textView = helper.getView(R.id.expandable_text);
        SpannableStringBuilder s = FaceManager.getInstance(mContext)
                .buildFaceSpannable(expressionStr, textView.getTextSize());
        // 针对特殊位置的处理，类似“回复用户名：”的
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        // The end is the name length plus three: two chars for 回复 and one for the full-width
        // colon. For the name "Ann" the span covers 0..6, that is "回复Ann：". INCLUSIVE_EXCLUSIVE
        // also colours text inserted at the start, but not text inserted at the end.
        s.setSpan(span, 0, item.getReplayToUserNickName().length() + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        expandableTextView.setText(s);


        // 图标
        if (item.isPublished()) {
            // Published takes priority: the trash icon shows whatever the reported flag says.
            // Otherwise a reported item gets the yellow report icon and an unreported one the
            // gray.
            helper.setImageResource(R.id.ib_action, R.drawable.ic_trash_can_gray);
        } else {
            if (item.isReported()) {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_yellow);
            } else {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_gray);
            }
        }
        // 点赞
        if (item.isPraised()) {
            // 点赞小图标高亮
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_yellow);
        } else {
            // 还原
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_gray);
        }
    }
}
