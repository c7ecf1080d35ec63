/*
 * Binds each DisscussMessageInfo to one row of a discussion-message list. It loads the avatar
 * through GlideApp and fills in the time, nickname and praise count. The body is shown with
 * FaceManager emoji spans in an ExpandableTextView, and icons are chosen from the published,
 * reported and praised flags. Unlike CommentAdapter, it also shows a badge with the item's unread
 * reply count. Below the body it previews up to two replies, each as a colored "name回复target："
 * prefix plus emoji-rendered content, with a remaining-count line when there are more. Praise and
 * action-button taps are registered as child clicks, and updateMessage replaces one item before
 * redrawing the whole list.
 */
package com.zenlanor.suspensecat.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

/**
 * Rows come from the layout resource given to the constructor, and the backing list may be null,
 * as the annotation allows.
 */
public class DiscussMessageAdapter extends BaseQuickAdapter<DisscussMessageInfo, BaseViewHolder> {
    public DiscussMessageAdapter(int layoutResId, @Nullable List<DisscussMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisscussMessageInfo item) {
        // Because rows are recycled, loading into the same ImageView replaces any avatar request
        // still pending for the item the row held before.
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .defaultOptions()
                .avatarOptions()
                .into(((ImageView) helper.getView(R.id.civ_user_head)));
        // The count is turned into a string with "" because an int passed to setText would be
        // taken as a string resource id.
        helper.setText(R.id.tv_comment_time, DateUtils.formatTime(item.getCreateTime()))
                .setText(R.id.tv_username, item.getUserNickName())
                .setText(R.id.tv_comment_up, "" + item.getPraiseNum())
                .addOnClickListener(R.id.tv_comment_up)
                .addOnClickListener(R.id.ib_action);
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        // Emoji images are scaled from the inner expandable_text view's text size, so they match
        // the body text whether collapsed or expanded.
        expandableTextView.setText(FaceManager.getInstance(mContext).buildFaceSpannable(item.getContent(), ((TextView) helper.getView(R.id.expandable_text)).getTextSize()));
        // A published item shows the trash can. Otherwise the report icon is yellow once reported
        // and gray if not. Every path sets an image, so recycled rows do not show another item's
        // icon.
        if (item.isPublished()) {
            helper.setImageResource(R.id.ib_action, R.drawable.ic_trash_can_gray);
        } else {
            if (item.isReported()) {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_yellow);
            } else {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_gray);
            }
        }
        // Both branches set the praise drawable, so the praised state of a previously bound item
        // never carries over.
        if (item.isPraised()) {
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_yellow);
        } else {
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_gray);
        }
        //未读回复
        if (item.getUnReadReplayNum() > 0) {
            // The badge shows the exact unread count, for example 4 shows "4". The count is
            // concatenated with "" so it is not read as a resource id.
            helper.setVisible(R.id.tv_badge_num, true);
            helper.setText(R.id.tv_badge_num, "" + item.getUnReadReplayNum());
        } else {
            // A count of zero or less removes the badge entirely with GONE rather than leaving an
            // empty gap.
            helper.setGone(R.id.tv_badge_num, false);
        }
        // The switch is keyed on getReplaysSize, yet every case reads getReplays() by index. The
        // list needs one entry for size 1 and two for any larger size, or get() throws.
        int size = item.getReplaysSize();
        switch (size) {
            case 0:
                // setGone(id, false) sets GONE, so a message with no replies drops the reply block
                // from the layout altogether.
                helper.setGone(R.id.rl_comment_replay, false);
                break;
            case 1:
                // One reply: the first line is shown, and the second line and remaining-count line
                // are collapsed.
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setGone(R.id.tv_comment_replay_num, false);
                helper.setGone(R.id.tv_comment_second, false);
                // Example: replier "Kai" replying to "Lu" gives "Kai回复Lu：", and this first span
                // colors indexes 0 to 3.
                SpannableStringBuilder builder1 = new SpannableStringBuilder(item.getReplays().get(0).getUserNickName());
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(0).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder1.append("回复");
                builder1.append(item.getReplays().get(0).getReplayToUserNickName() + "：");
                // The offset 2 is the length of "回复". For "Kai"/"Lu" the second span covers 5 to
                // 7, so only "Lu" is colored and the full-width colon is not.
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(0).getUserNickName().length() + 2,
                        item.getReplays().get(0).getUserNickName().length() +
                                item.getReplays().get(0).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The content is appended only after both color spans are placed, so its emoji
                // spans cannot move those ranges.
                builder1.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first, builder1);
                break;
            case 2:
                // Two replies: both preview lines are shown and the remaining-count line is
                // collapsed.
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setVisible(R.id.tv_comment_second, true);
                helper.setGone(R.id.tv_comment_replay_num, false);
                SpannableStringBuilder builder2_1 = new SpannableStringBuilder(item.getReplays().get(0).getUserNickName());
                builder2_1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(0).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2_1.append("回复");
                builder2_1.append(item.getReplays().get(0).getReplayToUserNickName() + "：");
                builder2_1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(0).getUserNickName().length() + 2,
                        item.getReplays().get(0).getUserNickName().length() +
                                item.getReplays().get(0).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2_1.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first, builder2_1);

                // The second preview repeats the same prefix layout for the reply at index 1. Its
                // emoji are sized from tv_comment_first, not tv_comment_second.
                SpannableStringBuilder builder2_2 = new SpannableStringBuilder(item.getReplays().get(1).getUserNickName());
                builder2_2.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(1).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2_2.append("回复");
                builder2_2.append(item.getReplays().get(1).getReplayToUserNickName() + "：");
                builder2_2.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(1).getUserNickName().length() + 2,
                        item.getReplays().get(1).getUserNickName().length() +
                                item.getReplays().get(1).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2_2.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(1).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_second, builder2_2);
                break;
            default:
                // More than two replies: both previews and the count line are shown, and replies
                // past the second are not rendered.
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setVisible(R.id.tv_comment_second, true);
                helper.setVisible(R.id.tv_comment_replay_num, true);
                SpannableStringBuilder builder3_1 = new SpannableStringBuilder(item.getReplays().get(0).getUserNickName());
                builder3_1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(0).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder3_1.append("回复");
                builder3_1.append(item.getReplays().get(0).getReplayToUserNickName() + "：");
                builder3_1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(0).getUserNickName().length() + 2,
                        item.getReplays().get(0).getUserNickName().length() +
                                item.getReplays().get(0).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder3_1.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first, builder3_1);

                SpannableStringBuilder builder3_2 = new SpannableStringBuilder(item.getReplays().get(1).getUserNickName());
                builder3_2.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(1).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder3_2.append("回复");
                builder3_2.append(item.getReplays().get(1).getReplayToUserNickName() + "：");
                builder3_2.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(1).getUserNickName().length() + 2,
                        item.getReplays().get(1).getUserNickName().length() +
                                item.getReplays().get(1).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder3_2.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(1).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_second, builder3_2);

                // Example: 7 replies give "还有5条回复", since two are already previewed.
                helper.setText(R.id.tv_comment_replay_num, "还有" + (item.getReplaysSize() - 2) + "条回复");
                break;
        }
    }

    /**
     * The position must be a valid index into getData(), otherwise set() throws. The whole list is
     * redrawn afterward.
     */
    public void updateMessage(int position, DisscussMessageInfo item) {
        getData().set(position, item);
        notifyDataSetChanged();
    }
}
