/*
 * Handles taps on the action and like buttons inside DiscussMessageFragment's comment rows.
 * Without a token from CatApplication, any tap only opens the login dialog. With a token, the
 * action button opens a confirm dialog: a delete prompt when isPublished() is true, or a report
 * prompt when the comment is not yet reported. The like button asks the fragment to praise the
 * comment. The dialog buttons are handed to separate listener classes that receive this listener
 * and the dialog, and the confirm ones also get the adapter and position.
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
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;

class CommentChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final DiscussMessageFragment fragment;

    CommentChildClickListener(DiscussMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // TextUtils.isEmpty treats both null and "" as logged out, so either case falls through to
        // the login dialog.
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            switch (view.getId()) {
                case R.id.ib_action:
                    // The item is cast to DisscussMessageInfo, so the adapter must hold only that
                    // type; an unpublished comment that is already reported gets no dialog at all.
                    if (((DisscussMessageInfo) adapter.getItem(position)).isPublished()) {
                        //删除评论
                        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
                        // The delete and report branches inflate the same dialog_management_delete
                        // layout and differ only in the tv_desc text and the listeners attached.
                        View deleteDialogView = View.inflate(fragment.getActivity(), R.layout.dialog_management_delete, null);
                        deleteDialogBuilder.setView(deleteDialogView);
                        // setCancelable(true) lets a back press dismiss the dialog without running
                        // either button listener.
                        deleteDialogBuilder.setCancelable(true);
                        AlertDialog deleteDialog = deleteDialogBuilder.create();
                        // A transparent window background, so the inflated layout
                        // supplies the dialog's whole look.
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView descView = deleteDialogView.findViewById(R.id.tv_desc);
                        descView.setText("确定删除评论吗？");
                        Button cancelButton = deleteDialogView.findViewById(R.id.btn_cancel);
                        Button confirmButton = deleteDialogView.findViewById(R.id.btn_confirm);

                        cancelButton.setOnClickListener(new DiscussListDeleteCancelListener(this, deleteDialog));
                        // The confirm listener receives the adapter, position and dialog, so the
                        // row it acts on is the one at this position when tapped.
                        confirmButton.setOnClickListener(new DiscussListDeleteConfirmListener(this, adapter, position, deleteDialog));
                        deleteDialog.show();
                    } else {
                        if (!((DisscussMessageInfo) adapter.getItem(position)).isReported()) {
                            //举报评论
                            final AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(fragment.getActivity());
                            View deleteDialogView = View.inflate(fragment.getActivity(), R.layout.dialog_management_delete, null);
                            deleteDialogBuilder.setView(deleteDialogView);
                            deleteDialogBuilder.setCancelable(true);
                            final AlertDialog deleteDialog = deleteDialogBuilder.create();
                            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView descView = deleteDialogView.findViewById(R.id.tv_desc);
                            descView.setText("确定举报评论吗？");
                            Button cancelButton = deleteDialogView.findViewById(R.id.btn_cancel);
                            Button confirmButton = deleteDialogView.findViewById(R.id.btn_confirm);

                            cancelButton.setOnClickListener(new DiscussListReportCancelListener(this, deleteDialog));
                            // Confirm here goes to DiscussListReportConfirmListener, which calls
                            // reportComment. The delete branch above uses
                            // DiscussListDeleteConfirmListener.
                            confirmButton.setOnClickListener(new DiscussListReportConfirmListener(this, adapter, position, deleteDialog));
                            deleteDialog.show();
                        }
                    }
                    break;
                case R.id.tv_comment_up:
                    // A like is sent only while the item is not praised. DiscussPraiseCallback sets the
                    // flag on success, so later taps are ignored.
                    if (!((DisscussMessageInfo) adapter.getItem(position)).isPraised()) {
                        fragment.praiseComment(CatApplication.getToken(), ((DisscussMessageInfo) adapter.getItem(position)).getId(), position);
                    }
                    break;
            }
        } else {
            //跳转登录
            new LoginDialogFragment().show(fragment.getFragmentManager(), "login_dialog_fragment");
        }

    }
}
