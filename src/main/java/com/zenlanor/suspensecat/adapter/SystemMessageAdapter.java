/*
 * Binds each SystemMessage to a row laid out by layoutResId. The row shows the sender's avatar
 * loaded with Glide, the sender name, the formatted time and an expandable description in which
 * face codes are turned into images. mContext comes from BaseQuickAdapter.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.SystemMessage;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter( int layoutResId, @Nullable List<SystemMessage> data) {
        super( layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .avatarOptions()
                .defaultOptions()
                .into(((ImageView) helper.getView(R.id.civ_user_head)));
        // The time string is parsed as a long, so a non-numeric value throws NumberFormatException
        // while the row binds.
        helper.setText(R.id.tv_comment_time, DateUtils.formatDateTime(Long.valueOf(item.getTime())))
                .setText(R.id.tv_username, item.getName());

        ExpandableTextView view = helper.getView(R.id.expand_text_view);
        // Face images are sized to the text size of the inner expandable_text view so they line up
        // with the description text.
        view.setText(FaceManager.getInstance(mContext).buildFaceSpannable(item.getDescription(),((TextView) helper.getView(R.id.expandable_text)).getTextSize()));

    }
}
