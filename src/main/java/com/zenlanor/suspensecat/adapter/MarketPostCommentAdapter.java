/*
 * Binds the comments on a market post to rows and supplies a sticky header bar with total/author
 * labels and a sort toggle. Each row shows the commenter, the floor number, the raw like count,
 * badges, expandable text with emoji faces, and a trash or report icon depending on whether the
 * comment belongs to the current user. It also shows up to two inline reply previews plus a count
 * of the remaining replies. highlightTotal and sortOrder affect only the header, and the setters,
 * setLiked and replaceItem change state and then call notifyDataSetChanged so rows and header
 * redraw together.
 */
package com.zenlanor.suspensecat.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.library.StickyHeaderAdapter;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

public class MarketPostCommentAdapter extends BaseQuickAdapter<MarketPostCommentInfo,BaseViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Decides which of the two header labels gets which color, and it is changed only through
     * setHighlightTotal.
     */
    private boolean highlightTotal;
    /**
     * A value of 1 makes the header show the reverse label and icon, and any other value shows the
     * forward ones.
     */
    private int sortOrder;
    /**
     * Each comment's user id is compared with this value to choose between the trash icon and the
     * report icon.
     */
    private long currentUserId;
    ItemClickListener itemClickListener;

    public MarketPostCommentAdapter(int layoutResId, @Nullable List<MarketPostCommentInfo> data, long currentUserId) {
        super(layoutResId, data);
        this.currentUserId = currentUserId;
    }

    /**
     * Redraws even when the value is unchanged, so the header label and icon always follow the new
     * value.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketPostCommentInfo item) {
        GlideApp.with(mContext)
                .load(item.getHeadPortrait())
                .centerCrop()
                .circleCrop()
                .into((ImageView) helper.getView(R.id.civ_user_head));
        // The floor number is followed by "楼", and the like count is concatenated raw, so 12345
        // shows as 12345. Both the like area and the action button report child clicks.
        helper.setText(R.id.tv_comment_time, DateUtils.formatDateTime(item.getCreateTime()))
                .setText(R.id.tv_username, item.getNickName())
                .setText(R.id.tv_comment_floor, item.getFloorNum() + "楼")
                .setText(R.id.tv_comment_up, "" + item.getLikes())
                .addOnClickListener(R.id.ll_scream)
                .addOnClickListener(R.id.ib_action);
        // The author and official tags are shown with setVisible and hidden with setGone(false),
        // so a hidden tag takes no space.
        if (item.isFloorOwener()) {
            helper.setVisible(R.id.tv_author, true);
        } else {
            helper.setGone(R.id.tv_author, false);
        }
        if (item.isOfficial()) {
            helper.setVisible(R.id.tv_official, true);
        } else {
            helper.setGone(R.id.tv_official, false);
        }
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
        // The face spannable is sized by the inner TextView with id expandable_text, which
        // displays the text inside the ExpandableTextView.
        expandableTextView.setText(FaceManager.getInstance(mContext).buildFaceSpannable(item.getContent(), ((TextView) helper.getView(R.id.expandable_text)).getTextSize()));
        // Both icons sit on the same ib_action view, so a click on it arrives the same way whether
        // the comment is the user's own or someone else's.
        if (currentUserId == item.getUserId()) {
            helper.setImageResource(R.id.ib_action, R.drawable.ic_trash_can_gray);
        } else {
            helper.setImageResource(R.id.ib_action, R.drawable.ic_report_gray);
        }
        if (item.isUserLike()) {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream_light);
        } else {
            helper.setImageResource(R.id.iv_scream, R.drawable.ic_scream);
        }
        List<MarketPostCommentReplyInfo> replyInfos = item.getStoryReplyComments();
        // The list size picks the reply layout: 0 hides the block, 1 shows the first line, 2 shows
        // two lines, and larger sizes show two lines plus a remaining-count line. Previews always
        // come from the first two elements.
        switch (replyInfos.size()) {
            case 0:
                helper.setGone(R.id.rl_comment_replay, false);
                break;
            case 1:
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setGone(R.id.tv_comment_replay_num, false);
                helper.setGone(R.id.tv_comment_second, false);
                // Builds "name回复target：content" with both names colored. For name "Ann" and target
                // "Bob", the first span covers 0–3, "回复" fills 3–5, and the second span covers
                // 5–8, which is name length + 2 to name length + target length + 2. The 2 is the
                // length of "回复", and the colon and the content stay uncolored.
                SpannableStringBuilder firstReplyText = new SpannableStringBuilder(item.getStoryReplyComments().get(0).getNickName());
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),0,item.getStoryReplyComments().get(0).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append("回复");
                firstReplyText.append(item.getStoryReplyComments().get(0).getReplyToUserNickName() + "：");
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),item.getStoryReplyComments().get(0).getNickName().length()+2,item.getStoryReplyComments().get(0).getNickName().length() +item.getStoryReplyComments().get(0).getReplyToUserNickName().length() +2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getStoryReplyComments().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first,firstReplyText);
                break;
            // The first reply is built as in case 1, and the second reply is built the same way
            // into tv_comment_second.
            case 2:
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setVisible(R.id.tv_comment_second, true);
                helper.setGone(R.id.tv_comment_replay_num, false);
                firstReplyText = new SpannableStringBuilder(item.getStoryReplyComments().get(0).getNickName());
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),0,item.getStoryReplyComments().get(0).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append("回复");
                firstReplyText.append(item.getStoryReplyComments().get(0).getReplyToUserNickName() + "：");
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),item.getStoryReplyComments().get(0).getNickName().length() +2,item.getStoryReplyComments().get(0).getNickName().length() +item.getStoryReplyComments().get(0).getReplyToUserNickName().length() +2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getStoryReplyComments().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first,firstReplyText);
                SpannableStringBuilder secondReplyText = new SpannableStringBuilder(item.getStoryReplyComments().get(1).getNickName());
                secondReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),0,item.getStoryReplyComments().get(1).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondReplyText.append("回复");
                secondReplyText.append(item.getStoryReplyComments().get(1).getReplyToUserNickName() + "：");
                secondReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),item.getStoryReplyComments().get(1).getNickName().length()+2,item.getStoryReplyComments().get(1).getNickName().length() +item.getStoryReplyComments().get(1).getReplyToUserNickName().length() +2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondReplyText.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getStoryReplyComments().get(1).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_second,secondReplyText);
                break;
            // Reached for three or more listed replies, and it adds the count line below the two
            // previews.
            default:
                helper.setVisible(R.id.rl_comment_replay, true);
                helper.setVisible(R.id.tv_comment_first, true);
                helper.setVisible(R.id.tv_comment_second, true);
                helper.setVisible(R.id.tv_comment_replay_num, true);
                firstReplyText = new SpannableStringBuilder(item.getStoryReplyComments().get(0).getNickName());
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),0,item.getStoryReplyComments().get(0).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append("回复");
                firstReplyText.append(item.getStoryReplyComments().get(0).getReplyToUserNickName() + "：");
                firstReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),item.getStoryReplyComments().get(0).getNickName().length() +2,item.getStoryReplyComments().get(0).getNickName().length() +item.getStoryReplyComments().get(0).getReplyToUserNickName().length() +2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstReplyText.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getStoryReplyComments().get(0).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_first,firstReplyText);
                secondReplyText = new SpannableStringBuilder(item.getStoryReplyComments().get(1).getNickName());
                secondReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),0,item.getStoryReplyComments().get(1).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondReplyText.append("回复");
                secondReplyText.append(item.getStoryReplyComments().get(1).getReplyToUserNickName() + "：");
                secondReplyText.setSpan(new ForegroundColorSpan(Color.parseColor("#b4f2ea")),item.getStoryReplyComments().get(1).getNickName().length()+2,item.getStoryReplyComments().get(1).getNickName().length() +item.getStoryReplyComments().get(1).getReplyToUserNickName().length() +2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondReplyText.append(FaceManager.getInstance(mContext).buildFaceSpannable(item.getStoryReplyComments().get(1).getContent(), ((TextView) helper.getView(R.id.tv_comment_first)).getTextSize()));
                helper.setText(R.id.tv_comment_second,secondReplyText);
                // The remainder comes from getReplyCount, not from the list size, so replyCount 7
                // shows "还有5条回复", which is the total minus the two previews.
                helper.setText(R.id.tv_comment_replay_num,"还有" + (item.getReplyCount()-2) +"条回复");
        }
    }

    /**
     * pos must index getData(). Liking adds one to the local count and un-liking takes one off, so
     * the row shows the new total without a reload.
     */
    public void setLiked(int pos, boolean likeStatus) {
        getData().get(pos).setUserLike(likeStatus);
        long likeCount = getData().get(pos).getLikes();
        getData().get(pos).setLikes(likeStatus ? likeCount + 1 : likeCount - 1);
        notifyDataSetChanged();
    }

    /**
     * Inflates the comment bar layout for the sticky header. onBindHeaderViewHolder casts every
     * holder to HeaderViewHolder because this method creates only that type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_market_post_comment_bar, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When highlightTotal is true the total label gets textColorPrimary and the author label
        // gets vpTextSelected, and when it is false the colors are swapped. Both labels get a
        // color on every bind, so a reused header never keeps an old color.
        if (highlightTotal) {
            ((HeaderViewHolder) holder).totalView.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
            ((HeaderViewHolder) holder).authorView.setTextColor(mContext.getResources().getColor(R.color.vpTextSelected));
        } else {
            ((HeaderViewHolder) holder).totalView.setTextColor(mContext.getResources().getColor(R.color.vpTextSelected));
            ((HeaderViewHolder) holder).authorView.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
        }
        if (sortOrder == 1) {
            ((HeaderViewHolder) holder).sortingView.setText("倒序");
            // DrawableUtils.setTextDrawable places the matching sort icon on the same label whose
            // text was just set.
            DrawableUtils.setTextDrawable(mContext, ((HeaderViewHolder) holder).sortingView, R.drawable.ic_catalog_reverse);
        } else {
            ((HeaderViewHolder) holder).sortingView.setText("正序");
            DrawableUtils.setTextDrawable(mContext, ((HeaderViewHolder) holder).sortingView, R.drawable.ic_catalog_positive);
        }
       ((HeaderViewHolder) holder).totalView.setOnClickListener(new MarketPostCommentTotalClickListener(this,position));
       ((HeaderViewHolder) holder).authorView.setOnClickListener(new MarketPostCommentAuthorClickListener(this,position));
       ((HeaderViewHolder) holder).sortingView.setOnClickListener(new MarketPostCommentSortingClickListener(this,position));
    }

    /**
     * Redraws only when the value actually changes, so repeated calls with the same value cause no
     * redraw, unlike setSortOrder.
     */
    public void setHighlightTotal(boolean highlightTotal) {
        if (this.highlightTotal != highlightTotal) {
            this.highlightTotal = highlightTotal;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the three header labels once per inflated bar, so binding can reach them without
     * searching the view again.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView totalView;
        private TextView authorView;
        private TextView sortingView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            totalView = itemView.findViewById(R.id.tv_total);
            authorView = itemView.findViewById(R.id.tv_author);
            sortingView = itemView.findViewById(R.id.tv_sorting);
        }
    }

    /**
     * Swaps the element in place without inserting or removing, so other positions stay the same,
     * then redraws every row. position must index getData().
     */
    public void replaceItem(int position, MarketPostCommentInfo item) {
        this.getData().set(position,item);
        this.notifyDataSetChanged();
    }

    /**
     * The callback receives the clicked view and the adapter position of its item.
     */
    public interface  ItemClickListener{
        void onItemClick(View v, int pos);
    }

    /**
     * Position 0 gets -1 and every other position gets 1, so only two distinct header ids are ever
     * reported.
     */
    @Override
    public long getHeaderId(int position) {
            // position 0 gets its own header id
            if (position == 0)
                return -1;

            return 1;
    }
}
