/*
 * Shows one comment with its replies and lets the user reply, like, delete or report. onCreate
 * takes the comment from saved state or the launching intent, builds the header and list in
 * initViews, then fetches replies. Each network method puts an MD5 sign header over the client
 * key, the secret, an optional digest of a JSON body and a timestamp. It then hands the response
 * to a separate callback object that receives this activity. replyUserId holds the target of the
 * next reply. When modified is true, leaving returns the comment with the adapter's current
 * replies to the caller.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.PostRelativeCommentAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentContentActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private RecyclerView commentList;
    PostRelativeCommentAdapter adapter;
    private LinearLayout faceContainer;
    ExpressionPanel faceManager;
    EditText commentInput;
    private ImageButton addExpressionButton;
    private Button sendButton;
    MarketPostCommentInfo commentInfo;
    TextView titleView;
    private RelativeLayout mainCommentLayout;
    private CircleImageView userHead;
    private TextView usernameView;
    private TextView commentTimeView;
    TextView likeView;
    private TextView contentView;
    TextView replyCountView;
    private TextView officialView;
    private ImageButton actionButton;
    /**
     * Target of the next reply. It starts as the comment author and resets to the author when the
     * main comment is tapped. It is saved under the key "replayUserId".
     */
    long replyUserId;
    /**
     * Read from prefs with the default "-1", then parsed with Long.parseLong in initViews and
     * onClick. A non-numeric stored value therefore throws NumberFormatException.
     */
    String currentUserId;
    public static final String EXTRA_COMMENT_INFO = "COMMENT_INFO";
    ImageButton jumpToTopButton;
    public static final String RESULT_COMMENT_KEY = "RESULT_COMMENT";
    public static final String RESULT_DELETE_KEY = "RESULT_DELETE";
    /**
     * When true, both exit paths call setResult(RESULT_OK) with the comment under
     * RESULT_COMMENT_KEY. Otherwise no result is set and the caller gets the default canceled
     * result.
     */
    boolean modified;

    /**
     * Same result handling as the ib_back case in onClick. The reply list is copied from the
     * adapter so the returned comment reflects what is displayed.
     */
    @Override
    public void onBackPressed() {
        if (modified) {
            Intent result = new Intent();
            commentInfo.setStoryReplyComments(adapter.getData());
            result.putExtra(RESULT_COMMENT_KEY, commentInfo);
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_content);
        // Registered before anything can post type 1121; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        currentUserId = (String) PrefsHelper.get(this, ApiConfig.getUserIdKey(), "-1");
        // Saved state takes precedence, so replyUserId and modified survive recreation. A fresh
        // launch requires EXTRA_COMMENT_INFO, since commentInfo is dereferenced right away.
        if (savedInstanceState != null) {
            commentInfo = (MarketPostCommentInfo) savedInstanceState.getSerializable("currentCommentInfo");
            replyUserId = savedInstanceState.getLong("replayUserId");
            modified = savedInstanceState.getBoolean("modified");
        } else {
            commentInfo = (MarketPostCommentInfo) this.getIntent()
                                                      .getSerializableExtra(EXTRA_COMMENT_INFO);
            replyUserId = commentInfo.getUserId();
        }
        initViews();
        loadReplyList(CatApplication.getToken(), commentInfo.getId());
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in onCreate. Without it, EventBus would keep
        // delivering events to the finished activity and hold a reference to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent messageEvent) {
        // Event type 1121 asks for the reply list to be reloaded
        if (messageEvent.getType() == 1121) {
            loadReplyList(CatApplication.getToken(), commentInfo.getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume for the page session
        // to pair up.
        MobclickAgent.onPageEnd("评论二级页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论二级页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key names here must match the getters in onCreate, including the spelling
        // "replayUserId".
        outState.putSerializable("currentCommentInfo", commentInfo);
        outState.putLong("replayUserId", replyUserId);
        outState.putBoolean("modified", modified);
    }

    /**
     * Sends a PUT to the like URL with the comment id appended. The JSON body only feeds the
     * signature digest and is not attached to the request.
     */
    private void likeComment(String commentId, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("storyCommentId", commentId);
            String body = object.toString();
            long timeStamp = System.currentTimeMillis();
            // Request signature over the client credentials, the body digest and the timestamp
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<MarketPostContentInfo>>put(ApiConfig.getStoryCommentLikeUrl() + commentId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new PostCommentLikeCallback(this, this, false));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void loadReplyList(String token, String commentId) {
        try {

            long timeStamp = System.currentTimeMillis();
            // A GET carries no body, so the signature covers only client key, secret and
            // timestamp, with no body digest.
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timeStamp);
            OkGo.<LzyResponse<ArrayList<MarketPostCommentReplyInfo>>>get(ApiConfig.getStoryCommentReplyListUrl() + commentId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new PostCommentRepliesCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Issues a DELETE on .../commentId/replyId. As in likeComment, the JSON is hashed for the sign
     * header but not uploaded.
     */
    void deleteReply(String token, String commentId, String replyId) {
        try {
            JSONObject object = new JSONObject();
            object.put("storyCommentId", commentId);
            object.put("storyReplyCommentId ", replyId);
            String body = object.toString();
            long timeStamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<String>>delete(ApiConfig.getStoryCommentReplyUrl() + commentId + "/" + replyId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new PostReplyDeleteCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every view and fills the header from commentInfo, so commentInfo and currentUserId
     * must be set before this runs.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        // The title uses the reply count already stored in commentInfo, not the size of the
        // fetched list.
        titleView.setText(commentInfo.getReplyCount() + "条评论");
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        commentList = findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.addItemDecoration(
                new DividerItemDecoration(PostCommentContentActivity.this, LinearLayoutManager.VERTICAL,
                        R.drawable.divider_color_primary, 0));
        commentList.addOnScrollListener(new PostCommentScrollListener(PostCommentContentActivity.this));
        // The adapter starts empty and receives currentUserId as a long, so a non-numeric stored
        // id fails here first.
        adapter = new PostRelativeCommentAdapter(R.layout.list_item_relative_comment,
                new ArrayList<>(),
                Long.parseLong(currentUserId));
        adapter.setOnItemClickListener(new CommentReplyClickListener(PostCommentContentActivity.this));
        adapter.setOnItemChildClickListener(new PostCommentChildClickListener(this));
        // Inflated against the list's parent so layout params resolve, but not attached (false).
        // addHeaderView later places it above the replies.
        View headView = getLayoutInflater()
                .inflate(R.layout.list_header_comment_replay, (ViewGroup) commentList.getParent(), false);
        mainCommentLayout = headView.findViewById(R.id.rl_main_comment);
        mainCommentLayout.setOnClickListener(this);
        userHead = headView.findViewById(R.id.civ_user_head);
        usernameView = headView.findViewById(R.id.tv_username);
        commentTimeView = headView.findViewById(R.id.tv_comment_time);
        likeView = headView.findViewById(R.id.tv_comment_up);
        officialView = headView.findViewById(R.id.tv_official);
        DrawableUtils.setTextDrawable(this, likeView, R.drawable.ic_scream);
        contentView = headView.findViewById(R.id.tv_comment_content);
        replyCountView = headView.findViewById(R.id.tv_replay_num);
        actionButton = headView.findViewById(R.id.ib_action);
        likeView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The official tag is shown only when commentInfo marks the comment official, and is
        // hidden otherwise.
        if (commentInfo.isOfficial()) {
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }
        GlideApp.with(this)
                .asBitmap()
                .load(commentInfo.getHeadPortrait())
                .circleCrop()
                .into(userHead);
        usernameView.setText(commentInfo.getNickName());
        commentTimeView.setText(DateUtils.formatDateTime(commentInfo.getCreateTime()));
        likeView.setText(commentInfo.getLikes() + "");
        contentView.setText(FaceManager.getInstance(this)
                                            .buildFaceSpannable(commentInfo.getContent(),
                                                    contentView.getTextSize()));
        // A logged-in user viewing their own comment gets a trash icon; everyone else gets a
        // report icon. The ib_action case in onClick repeats the same test to choose the delete or
        // the report dialog.
        if (!TextUtils.isEmpty(CatApplication.getToken()) &&
            commentInfo.getUserId() == Long.parseLong(currentUserId)) {
            actionButton.setImageResource(R.drawable.ic_trash_can_gray);
        } else {
            actionButton.setImageResource(R.drawable.ic_report_gray);
        }
        // The like icon reflects isUserLike. The tv_comment_up click handler uses the same flag to
        // skip a second like.
        if (commentInfo.isUserLike()) {
            DrawableUtils.setTextDrawable(this, likeView, R.drawable.ic_scream_light);
        } else {
            DrawableUtils.setTextDrawable(this, likeView, R.drawable.ic_scream);
        }
        replyCountView.setText("总评论（" + commentInfo.getReplyCount() + "）");
        // The header is added to the adapter before the adapter is set on the list.
        adapter.addHeaderView(headView);
        commentList.setAdapter(adapter);
        commentInput = findViewById(R.id.et_comment_input);
        // The hint names the current reply target; it starts as the comment author to match
        // replyUserId.
        commentInput.setHint("回复" + commentInfo.getNickName());
        addExpressionButton = findViewById(R.id.ib_add_expression);
        addExpressionButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        faceContainer = findViewById(R.id.chat_face_container);
        // The expression panel works on faceContainer and inserts into commentInput.
        // ib_add_expression toggles it.
        faceManager = new ExpressionPanel(faceContainer, commentInput, this);
        jumpToTopButton = findViewById(R.id.ib_jump_to_top);
        jumpToTopButton.setOnClickListener(this);
    }

    /**
     * Unlike the other write calls, this one also uploads the body with upJson, so the signed
     * digest matches what is sent. module is passed through to CommentReportResultCallback as
     * well.
     */
    void reportComment(int module, String targetId, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("module", module);
            object.put("targetId", targetId);
            String body = object.toString();
            long timeStamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<MarketPostCommentInfo>>post(ApiConfig.getReportUrl())
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(object)
                    .execute(new CommentReportResultCallback(this, this, false, module));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Issues a PUT on .../commentId/replyId. position is handed on to PostReplyLikeCallback. The
     * body is signed but not uploaded.
     */
    void likeReply(String token, String commentId, String replyId, final int position) {
        try {
            JSONObject object = new JSONObject();
            object.put("storyCommentId", commentId);
            object.put("storyReplyCommentId", replyId);
            String body = object.toString();
            long timeStamp = System.currentTimeMillis();

            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<String>>put(
                    ApiConfig.getStoryCommentLikeReplyUrl() + commentId + "/" + replyId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new PostReplyLikeCallback(this, this, false, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Issues a DELETE for the whole comment on the comment URL plus its id. The body is used only
     * for the sign digest.
     */
    void deleteComment(String commentId, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("storyCommentId", commentId);
            String body = object.toString();
            long timeStamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<MarketPostContentInfo>>delete(ApiConfig.getStoryCommentUrl() + commentId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new PostCommentDeleteCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The digest covers the object JSON immediately followed by the body JSON, for example
     * {"storyCommentId":"42"} then the jsonBody string. Only jsonBody is uploaded; the comment id
     * travels in the URL.
     */
    private void postReply(String commentId, long replyToId, String content, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("storyCommentId", commentId);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("replyToUserId", replyToId);
            jsonBody.put("content", content);
            String body = object.toString() + jsonBody.toString();
            long timeStamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(
                    ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(body) +
                    timeStamp);
            OkGo.<LzyResponse<MarketPostCommentInfo>>post(ApiConfig.getStoryCommentReplyUrl() + commentId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(jsonBody)
                    .execute(new PostCommentCallback(this, this, true));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that DoubleClickGuard reports as fast repeats for the same view id are ignored
        // entirely, including send.
        if (!DoubleClickGuard.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.ib_back:
                    if (modified) {
                        Intent result = new Intent();
                        commentInfo.setStoryReplyComments(adapter.getData());
                        result.putExtra(RESULT_COMMENT_KEY, commentInfo);
                        setResult(Activity.RESULT_OK, result);
                    }
                    finish();
                    break;
                case R.id.ib_add_expression:
                    faceManager.toggle();
                    break;
                case R.id.btn_send:
                    // The content is trimmed first, so input made only of spaces counts as empty
                    // and shows the toast instead of posting.
                    String content = commentInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // Without a token, the login dialog is shown and the typed text stays in
                        // the input.
                        if (!TextUtils.isEmpty(CatApplication.getToken())) {
                            postReply(commentInfo.getId(), replyUserId, content,
                                    CatApplication.getToken());
                        } else {
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            loginDialogFragment.show(getSupportFragmentManager(),
                                    "login_dialog_fragment");
                        }
                    } else {
                        ToastUtils.showLong(this, "请输入评论内容");
                    }
                    break;
                case R.id.rl_main_comment:
                    // Tapping the main comment points replies back at its author and updates the
                    // hint to match.
                    replyUserId = commentInfo.getUserId();
                    commentInput.setHint("回复" + commentInfo.getNickName());
                    break;
                case R.id.tv_comment_up:
                    if (!TextUtils.isEmpty(CatApplication.getToken())) {
                        // An already-liked comment sends nothing, so repeated taps never issue a
                        // second like request.
                        if (!commentInfo.isUserLike()) {
                            likeComment(commentInfo.getId(), CatApplication.getToken());
                        }
                    } else {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                        loginDialogFragment.show(getSupportFragmentManager(),
                                "login_dialog_fragment");
                    }
                    break;
                case R.id.ib_action:
                    if (!TextUtils.isEmpty(CatApplication.getToken())) {
                        // The same ownership test as initViews. The user's own comment gets a
                        // delete confirmation, anyone else's a report confirmation. Both dialogs
                        // reuse the dialog_management_delete layout with different text and button
                        // listeners.
                        if (!TextUtils.isEmpty(CatApplication.getToken()) &&
                            commentInfo.getUserId() == Long.parseLong(currentUserId)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            View dialogView = View.inflate(this, R.layout.dialog_management_delete, null);
                            builder.setView(dialogView);
                            builder.setCancelable(true);

                            final AlertDialog dialog = builder.create();
                            // Clears the window's default background so only the inflated layout
                            // draws.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView desc = dialogView.findViewById(R.id.tv_desc);
                            desc.setText("确定删除评论吗？");
                            Button cancel = dialogView.findViewById(R.id.btn_cancel);
                            Button confirm = dialogView.findViewById(R.id.btn_confirm);
                            cancel.setOnClickListener(new PostCommentDismissListener(this, dialog));
                            confirm.setOnClickListener(
                                    new PostCommentDeleteConfirmListener(this, dialog));

                            dialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            View dialogView = View.inflate(this, R.layout.dialog_management_delete, null);
                            builder.setView(dialogView);
                            builder.setCancelable(true);

                            final AlertDialog dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView desc = dialogView.findViewById(R.id.tv_desc);
                            desc.setText("确定举报评论吗？");
                            Button cancel = dialogView.findViewById(R.id.btn_cancel);
                            Button confirm = dialogView.findViewById(R.id.btn_confirm);
                            cancel.setOnClickListener(new PostCommentCancelListener(this, dialog));
                            confirm.setOnClickListener(
                                    new PostCommentReportConfirmListener(this, dialog));

                            dialog.show();
                        }
                    } else {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                        loginDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
                    }
                    break;
                case R.id.ib_jump_to_top:
                    // Scrolls back to adapter position 0, which places the header in view.
                    commentList.smoothScrollToPosition(0);
                    break;
            }
        }
    }
}
