/*
 * Binds each CommentInfo to one list row. It loads the avatar through GlideApp and fills in the
 * time, nickname and praise count. The body is rendered with FaceManager emoji spans inside an
 * ExpandableTextView, and the action and praise icons are picked from the item's flags. Under the
 * body it shows at most two reply previews, each a colored "name回复target：" prefix followed by the
 * reply's emoji-rendered content, plus a remaining-count line when there are more than two
 * replies. Taps on the praise counter and the action button are registered as child clicks for the
 * host to handle, and updateComment swaps one item and redraws the list.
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
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

/**
 * 评论Adapter
 */
public class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    /**
     * The layout resource is inflated for every row. The list may be null, as the annotation
     * allows.
     */
    public CommentAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        // Rows are recycled, so calling into() on the same ImageView replaces any request still
        // pending for the item the row showed before. The request is tied to mContext's lifecycle.
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .defaultOptions()
                .avatarOptions()
                .into(((ImageView) helper.getView(R.id.civ_user_head)));
        // The praise count is concatenated with "" because BaseViewHolder's setText overload that
        // takes an int reads it as a string resource id, not as a number to display.
        helper.setText(R.id.tv_comment_time, DateUtils.formatTime(item.getCreateTime()))
                .setText(R.id.tv_username, item.getUserNickName())
                .setText(R.id.tv_comment_up, "" + item.getPraiseNum())
                .addOnClickListener(R.id.tv_comment_up)
                .addOnClickListener(R.id.ib_action);
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        // The emoji spans are sized from the inner expandable_text view's text size, so the face
        // images match the font the collapsed and expanded body is drawn with.
        expandableTextView.setText(FaceManager.getInstance(mContext).buildFaceSpannable(item.getContent(), ((TextView) helper.getView(R.id.expandable_text)).getTextSize()));
        // A published item gets the trash-can icon. Otherwise it gets the report icon, yellow if
        // already reported and gray if not. Each branch sets an image, so a recycled row never
        // keeps the previous item's icon.
        if (item.isPublished()) {
            helper.setImageResource(R.id.ib_action, R.drawable.ic_trash_can_gray);
        } else {
            if (item.isReported()) {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_yellow);
            } else {
                helper.setImageResource(R.id.ib_action, R.drawable.ic_report_gray);
            }
        }
        // Both branches set a drawable, again so a recycled row does not keep a stale praised
        // state.
        if (item.isPraised()) {
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_yellow);
        } else {
            DrawableUtils.setTextDrawable(mContext, helper.getView(R.id.tv_comment_up), R.drawable.ic_up_gray);
        }
        // getReplaysSize chooses the layout, but each case indexes getReplays() directly. The list
        // must therefore hold at least one entry when the size is 1 and at least two when the size
        // is 2 or more, or get() throws.
        int size = item.getReplaysSize();
        switch (size) {
            case 0:
                // In BaseViewHolder, setGone(id, false) makes a view GONE, while setVisible(id,
                // false) would only make it INVISIBLE. With no replies the whole reply block
                // collapses and takes no space.
                helper.setGone(R.id.rl_comment_replay, false);
                break;
            case 1:
                // With one reply, the block and first line are shown, and the second line and the
                // count line are collapsed.
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setGone(R.id.tv_comment_replay_num, false);
                helper.setGone(R.id.tv_comment_second, false);
                // Example: nickname "Ann" and target "Bo" give "Ann回复Bo：". The first span covers
                // indexes 0 to 3, "Ann".
                SpannableStringBuilder builder1 = new SpannableStringBuilder(item.getReplays().get(0).getUserNickName());
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")), 0,
                        item.getReplays().get(0).getUserNickName().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder1.append("回复");
                builder1.append(item.getReplays().get(0).getReplayToUserNickName() + "：");
                // The +2 is the length of the two-character "回复". For "Ann"/"Bo" the span runs
                // from 5 to 7, coloring "Bo" and leaving the full-width colon at 7 uncolored.
                // Changing that literal means changing both offsets.
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),
                        item.getReplays().get(0).getUserNickName().length() + 2,
                        item.getReplays().get(0).getUserNickName().length() +
                                item.getReplays().get(0).getReplayToUserNickName().length() + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reply text goes after the colored prefix, so its spans do not shift the two
                // color ranges set above.
                builder1.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getReplays().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first, builder1);
                break;
            case 2:
                // With two replies, both lines are shown and only the remaining-count line is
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

                // The second reply is built the same way into tv_comment_second, with its emoji
                // sized from tv_comment_first's text size.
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
                // Any size above two falls here. Only the first two replies are rendered, and the
                // rest are summarized by the count line.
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

                // Example: 5 replies show two previews and "还有3条回复".
                helper.setText(R.id.tv_comment_replay_num, "还有" + (item.getReplaysSize() - 2) + "条回复");
                break;
        }
    }

    /**
     * The position is an index into getData(); an out-of-range value makes set() throw. Every row
     * is refreshed, not just the changed one.
     */
    public void updateComment(int position, CommentInfo item) {
        getData().set(position, item);
        notifyDataSetChanged();
    }
}
