/*
 * Routes taps on a comment row's child views, but only when a login token exists; without one it
 * shows the login dialog instead. The action button opens a confirm dialog built from one shared
 * layout: published comments get a delete prompt, unreported ones get a report prompt, and an
 * already-reported comment gets nothing. The praise view calls the fragment's praiseComment with
 * the token, the comment id and the row position, skipping comments already praised. Dialog
 * buttons are wired to separate listener objects that receive this listener and the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.umeng.analytics.MobclickAgent;

// 评论子控件点击：点赞、删除自己的评论或举报他人评论
class CommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ComicCommentsFragment fragment;

    CommentItemChildClickListener(ComicCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // getToken is read on every tap, so logging in later enables the actions without
        // re-creating this listener.
        if(!TextUtils.isEmpty(CatApplication.getToken())){
            switch (view.getId()){
                case R.id.ib_action:
                    // isPublished is checked first, so a comment that is both published and
                    // reported still gets the delete prompt.
                    if(((CommentInfo)adapter.getItem(position)).isPublished()){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        View dialogView = View.inflate(fragment.getActivity(), R.layout.dialog_management_delete, null);
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        // The transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog background.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
                        tvDesc.setText("确定删除评论吗？");
                        Button cancel = dialogView.findViewById(R.id.btn_cancel);
                        Button confirm = dialogView.findViewById(R.id.btn_confirm);
                        cancel.setOnClickListener(new CommentDismissListener(this,dialog));
                        confirm.setOnClickListener(new DeleteCommentListener(this, adapter, position, dialog));
                        dialog.show();
                    }else if(!((CommentInfo)adapter.getItem(position)).isReported()){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        View dialogView = View.inflate(fragment.getActivity(), R.layout.dialog_management_delete, null);
                        builder.setView(dialogView);
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
                        tvDesc.setText("确定举报评论吗？");
                        Button cancel = dialogView.findViewById(R.id.btn_cancel);
                        Button confirm = dialogView.findViewById(R.id.btn_confirm);
                        // The report prompt's cancel button uses a different listener class from
                        // the delete prompt's, though both receive the dialog to close.
                        cancel.setOnClickListener(new CommentCancelListener(this,dialog));
                        confirm.setOnClickListener(new ReportCommentListener(this, adapter, position, dialog));
                        dialog.show();
                    }
                    break;
                case R.id.tv_comment_up:
                    // The praised check stops a second praise request for the same comment from
                    // this row.
                    if(!((CommentInfo)adapter.getItem(position)).isPraised()){
                        MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "comic_detail_comment_action", "评论点赞");
                        fragment.praiseComment(CatApplication.getToken(), ((CommentInfo)adapter.getItem(position)).getId(), position);
                    }
                    break;
                default:
                    break;
            }
        }else{
            //登录
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(fragment.getFragmentManager(),"login_dialog_fragment");
        }
    }
}
