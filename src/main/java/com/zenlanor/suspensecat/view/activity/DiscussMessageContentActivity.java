/*
 * Shows one discussion comment as the header of a paged reply list. From there the user can reply
 * to it, like it, report it or delete it, and each action is sent as a signed OkGo request whose
 * result goes to a separate callback class that holds a reference back to this activity. onCreate
 * takes the comment from the launching intent or from saved state, builds the views in initViews,
 * and then asks loadReplays for the first page. ReplayListCallback fills the adapter and moves
 * lastReplayId forward, and that cursor is passed to loadReplays again for the next page. The
 * reply-target fields decide whom a sent reply addresses, and the modified flag decides whether
 * leaving the screen returns the updated comment to the caller. Every request signs the client
 * key, client secret, a request-specific data string and the current timestamp with
 * ApiConfig.toMd5Hex, then sends the timestamp, the sign and the token as headers.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.zenlanor.suspensecat.adapter.RelativeMessageAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 讨论详情
 */
public class DiscussMessageContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 当前评论
     */
    public static final String EXTRA_DISCUSS_INFO = "DISSCUSS_INFO";

    /**
     * Result extra key under which the comment, with its reply list replaced by the adapter's
     * current data, is handed back when modified is set.
     */
    public static final String RESULT_COMMENT = "RESULT_COMMENT";
    public static final String RESULT_DELETE = "RESULT_DELETE";

    /**
     * The comment shown in the header, taken from EXTRA_DISCUSS_INFO or from saved state; it must
     * be non-null before initViews runs, because nearly every method reads it, and it is the
     * object returned as the result.
     */
    DisscussMessageInfo discussMessageInfo;

    /**
     * 评论数目
     */
    TextView titleView;

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 评论回复列表
     */
    private RecyclerView commentList;

    /**
     * 评论回复
     */
    RelativeMessageAdapter adapter;

    /**
     * 表情盒子
     */
    private LinearLayout faceContainer;

    /**
     * 表情盒子管理器
     */
    ExpressionPanel expressionPanel;

    /**
     * 评论输入框
     */
    EditText commentInput;

    /**
     * 添加表情按钮
     */
    private ImageButton addExpressionButton;

    /**
     * 发送按钮
     */
    private Button sendButton;

    /**
     * 头部主评论布局
     */
    private RelativeLayout mainCommentLayout;

    /**
     * 头部评论头像
     */
    private CircleImageView userHeadView;

    /**
     * 头部评论用户名
     */
    private TextView usernameView;

    /**
     * 头部评论时间
     */
    private TextView commentTimeView;

    /**
     * 头部评论点赞
     */
    TextView commentUpView;

    /**
     * 头部评论内容
     */
    private TextView commentContentView;

    /**
     * 头部评论回复数
     */
    TextView replayNumView;

    /**
     * 管理按钮
     */
    ImageButton actionButton;

    /**
     * 跳到页面顶端
     */
    ImageButton jumpToTopButton;

    /**
     * 分页加载
     */
    long lastReplayId = -1;

    /**
     * 是否修改
     */
    boolean modified;


    /**
     * 回复的用户id
     */
    long replayUserId;

    /**
     * 回复的用户名
     */
    String replayUserNickName;

    /**
     * 回复的用户头像
     */
    String replayUserHeadPortrait;

    /**
     * Same result handling as the back button in onClick: only when modified is set is the comment
     * returned with RESULT_OK, its replies first overwritten with the adapter's list so the caller
     * sees the replies as they stand now; otherwise the activity finishes without setting any
     * result.
     */
    @Override
    public void onBackPressed() {
        if (modified) {
            Intent data = new Intent();
            discussMessageInfo.setReplays((ArrayList<CommentReplayContentInfo>) adapter.getData());
            data.putExtra(RESULT_COMMENT, discussMessageInfo);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks that the guard reports as a fast repeat for the same view id are dropped
        // entirely, so one double tap cannot send two requests.
        if (!DoubleClickGuard.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                // Tapping the header comment resets the reply target to the comment's author, the
                // same values onCreate starts with, and the input hint shows that name.
                case R.id.rl_main_comment:
                    replayUserId = discussMessageInfo.getUserId();
                    replayUserNickName = discussMessageInfo.getUserNickName();
                    replayUserHeadPortrait = discussMessageInfo.getHeadPortrait();
                    commentInput.setHint("回复" + discussMessageInfo.getUserNickName());
                    break;
                case R.id.ib_back:
                    if (modified) {
                        Intent data = new Intent();
                        discussMessageInfo.setReplays((ArrayList<CommentReplayContentInfo>) adapter.getData());
                        data.putExtra(RESULT_COMMENT, discussMessageInfo);
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
                // Liking the main comment needs a token, and without one the login dialog is shown
                // instead; an already liked comment sends no request, so this button never sends
                // an unlike.
                case R.id.tv_comment_up:
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        // 登录对话框
                        new LoginDialogFragment().show(getSupportFragmentManager(), "login_dialog_fragment");
                    } else {
                        // 如果未点赞就提交点赞
                        if (!discussMessageInfo.isPraised()) {
                            praiseComment(CatApplication.getToken(), discussMessageInfo.getId(), -1);
                        }
                    }
                    break;
                case R.id.ib_add_expression:
                    // 点击添加表情按钮
                    expressionPanel.toggle();
                    break;
                // The action button deletes when the comment is the user's own (isPublished) and
                // reports otherwise, and an already reported comment opens no dialog at all; both
                // dialogs reuse one layout with different text.
                case R.id.ib_action:
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        // 登录对话框
                        new LoginDialogFragment().show(getSupportFragmentManager(), "login_dialog_fragment");
                    } else {
                        // 自己发布的评论或回复，可以删除
                        if (discussMessageInfo.isPublished()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            final AlertDialog dialog;
                            View view = View.inflate(this, R.layout.dialog_management_delete, null);
                            builder.setView(view);
                            builder.setCancelable(true);
                            dialog = builder.create();
                            // A transparent window background means only the inflated layout is
                            // drawn, without the default dialog background behind it.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView descView = view.findViewById(R.id.tv_desc);
                            descView.setText("确定删除评论吗？");
                            Button cancelButton = view.findViewById(R.id.btn_cancel);
                            Button confirmButton = view.findViewById(R.id.btn_confirm);
                            // The cancel and confirm listeners get this activity and the dialog,
                            // so they can dismiss it and call back into the activity.
                            cancelButton.setOnClickListener(new DiscussDeleteCancelListener(this, dialog));

                            confirmButton.setOnClickListener(new DiscussDeleteClickListener(this, dialog));

                            dialog.show();
                        } else {
                            if (!discussMessageInfo.isReported()) {
                                // 举报评论
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                final AlertDialog dialog;
                                View view = View.inflate(this, R.layout.dialog_management_delete, null);
                                builder.setView(view);
                                builder.setCancelable(true);
                                dialog = builder.create();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                TextView descView = view.findViewById(R.id.tv_desc);
                                descView.setText("确定举报评论吗？");
                                Button cancelButton = view.findViewById(R.id.btn_cancel);
                                Button confirmButton = view.findViewById(R.id.btn_confirm);
                                cancelButton.setOnClickListener(new DiscussReportCancelListener(this, dialog));
                                confirmButton.setOnClickListener(new DiscussReportConfirmListener(this, dialog));
                                dialog.show();
                            }
                        }
                    }
                    break;
                case R.id.ib_jump_to_top:
                    // 跳到顶部
                    commentList.smoothScrollToPosition(0);
                    break;
                // Content is trimmed first, so input made only of whitespace counts as empty and
                // shows the toast; the emptiness check also comes before the login check, so empty
                // input never opens the login dialog.
                case R.id.btn_send:
                    final String content = commentInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (TextUtils.isEmpty(CatApplication.getToken())) {
                            // 登录对话框
                            new LoginDialogFragment().show(getSupportFragmentManager(), "login_dialog_fragment");
                        } else {
                            // The reply is addressed to whoever the reply-target fields name at
                            // this moment, either the comment's author or a target chosen earlier.
                            postReply(CatApplication.getToken(), discussMessageInfo, replayUserId, replayUserNickName, replayUserHeadPortrait, content);
                        }
                    } else {
                        ToastUtils.showLong(this, "请输入评论内容");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_message_content);

        // Registered before any request is sent and unregistered in onDestroy, so onMessageEvent
        // receives events only while this activity exists.
        EventBus.getDefault().register(this);

        // 恢复数据
        if (savedInstanceState != null) {
            // Restoring from the bundle keeps the chosen reply target and the modified flag across
            // recreation; lastReplayId is not among the saved keys, so it keeps its initial -1 and
            // the first page is fetched again.
            discussMessageInfo = (DisscussMessageInfo) savedInstanceState.getSerializable("currentDisscussMessageInfo");
            replayUserId = savedInstanceState.getLong("replayUserId");
            replayUserNickName = savedInstanceState.getString("replayUserNickName");
            replayUserHeadPortrait = savedInstanceState.getString("replayUserHeadPortrait");
            modified = savedInstanceState.getBoolean("modified");
        } else {
            // On a fresh start the extra must hold the comment, because its getters are called
            // right away; the reply target defaults to the comment's author.
            discussMessageInfo = (DisscussMessageInfo) getIntent().getSerializableExtra(EXTRA_DISCUSS_INFO);
            replayUserId = discussMessageInfo.getUserId();
            replayUserNickName = discussMessageInfo.getUserNickName();
            replayUserHeadPortrait = discussMessageInfo.getHeadPortrait();
        }

        // 初始化控件
        initViews();

        // On both the fresh and the restored path lastReplayId is -1 here, so this fetches the
        // first page.
        loadReplays(CatApplication.getToken(), discussMessageInfo.getId(), lastReplayId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent event) {
        // 收到该类型的通知后重新加载回复
        if (event.getType() == 1121) {
            // Events of type 1121 reset the cursor to -1, so loadReplays asks for the first page
            // and ReplayListCallback replaces the list instead of appending to it.
            lastReplayId = -1;
            loadReplays(CatApplication.getToken(), discussMessageInfo.getId(), lastReplayId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so Umeng
        // records how long the page was on screen.
        MobclickAgent.onPageEnd("讨论二级页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("讨论二级页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here must match the ones read back in onCreate, or restored fields
        // silently fall back to their defaults.
        super.onSaveInstanceState(outState);
        // 当前评论
        outState.putSerializable("currentDisscussMessageInfo", discussMessageInfo);
        // 回复的用户名
        outState.putString("replayUserNickName", replayUserNickName);
        // 回复的用户头像
        outState.putString("replayUserHeadPortrait", replayUserHeadPortrait);
        // 回复的用户id
        outState.putLong("replayUserId", replayUserId);
        // 是否修改
        outState.putBoolean("modified", modified);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The title count is fixed from the passed-in comment and does not change as pages of
        // replies load.
        titleView = findViewById(R.id.tv_title);
        // The count comes from the info that was passed in, e.g. 12 gives "12条评论".
        // DiscussReplyDeleteCallback updates it later.
        titleView.setText(discussMessageInfo.getReplaysSize() + "条评论");

        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        // 评论列表
        commentList = findViewById(R.id.rv_comment);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(linearLayoutManager);

        commentList.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_color_primary, 0));
        // ReplayScrollListener is given the activity itself, so it can reach the list and the
        // buttons it holds.
        commentList.addOnScrollListener(new ReplayScrollListener(this));

        // The adapter starts empty; ReplayListCallback fills it with setNewData for the first page
        // and addData for each later page.
        adapter = new RelativeMessageAdapter(R.layout.list_item_relative_comment, new ArrayList<CommentReplayContentInfo>());

        // Load-more is bound to commentList; ReplayListCallback closes each load with
        // loadMoreComplete, with loadMoreEnd when a page comes back empty, or with loadMoreFail on
        // error.
        adapter.setOnLoadMoreListener(new ReplayLoadMoreListener(this), commentList);
        adapter.setOnItemClickListener(new ReplayItemClickListener(this));
        adapter.setOnItemChildClickListener(new DiscussItemChildClickListener(this));
        // The header is inflated against the list's parent without attaching it, so its layout
        // params resolve while addHeaderView decides where it sits.
        View header = getLayoutInflater().inflate(R.layout.list_header_comment_replay, (ViewGroup) commentList.getParent(), false);
        // 主评论
        mainCommentLayout = header.findViewById(R.id.rl_main_comment);
        // 设置点击监听
        mainCommentLayout.setOnClickListener(this);
        // 评论头像
        userHeadView = header.findViewById(R.id.civ_user_head);
        // 评论用户名
        usernameView = header.findViewById(R.id.tv_username);
        // 评论时间
        commentTimeView = header.findViewById(R.id.tv_comment_time);
        // 评论点赞
        commentUpView = header.findViewById(R.id.tv_comment_up);
        // 评论内容
        commentContentView = header.findViewById(R.id.tv_comment_content);
        // 评论回复数
        replayNumView = header.findViewById(R.id.tv_replay_num);
        // 管理按钮
        actionButton = header.findViewById(R.id.ib_action);
        // 设置点赞点击监听，仅仅限于主评论的点赞，对于回复的点赞单独处理
        commentUpView.setOnClickListener(this);
        // The click handlers for the header's like and action buttons live in onClick; likes on
        // replies go through DiscussItemChildClickListener instead.
        actionButton.setOnClickListener(this);

        // 设置头像
        GlideApp.with(this).load(discussMessageInfo.getHeadPortrait()).centerCrop().circleCrop().into(userHeadView);
        // 设置用户名
        usernameView.setText(discussMessageInfo.getUserNickName());
        // 设置评论时间
        commentTimeView.setText(DateUtils.formatDateTime(discussMessageInfo.getCreateTime()));

        // 设置评论点赞
        commentUpView.setText(discussMessageInfo.getPraiseNum() + "");

        // 设置评论内容
        commentContentView.setText(FaceManager.getInstance(this).buildFaceSpannable(discussMessageInfo.getContent(), commentContentView.getTextSize()));

        // 设置举报显示
        if (discussMessageInfo.isPublished()) {
            // The icon mirrors the branch taken in onClick: trash can for the user's own comment,
            // yellow report icon once reported, gray report icon otherwise.
            actionButton.setImageResource(R.drawable.ic_trash_can_gray);
        } else {
            if (discussMessageInfo.isReported()) {
                actionButton.setImageResource(R.drawable.ic_report_yellow);
            } else {
                actionButton.setImageResource(R.drawable.ic_report_gray);
            }
        }

        // 设置点赞显示
        if (discussMessageInfo.isPraised()) {
            // The like icon is yellow once this user has liked the comment and gray otherwise,
            // matching the isPraised check in onClick.
            DrawableUtils.setTextDrawable(this, commentUpView, R.drawable.ic_up_yellow);
        } else {
            DrawableUtils.setTextDrawable(this, commentUpView, R.drawable.ic_up_gray);
        }
        // 设置回复数
        replayNumView.setText("全部回复");

        // The header is added before setAdapter, so it is already present when the list first lays
        // out.
        adapter.addHeaderView(header);


        commentList.setAdapter(adapter);

        // 输入框
        commentInput = findViewById(R.id.et_comment_input);
        // The first hint names the comment's author, matching the default reply target set in
        // onCreate.
        commentInput.setHint("回复" + discussMessageInfo.getUserNickName());
        // 添加表情按钮
        addExpressionButton = findViewById(R.id.ib_add_expression);
        addExpressionButton.setOnClickListener(this);

        // 发送评论按钮
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        // 表情盒子
        faceContainer = findViewById(R.id.chat_face_container);
        // The panel gets both the emoji container and the input, so the add-expression button only
        // has to call toggle.
        expressionPanel = new ExpressionPanel(faceContainer, commentInput, this);

        // 跳到顶部
        jumpToTopButton = findViewById(R.id.ib_jump_to_top);
        jumpToTopButton.setOnClickListener(this);
    }

    /**
     * 删除评论回复
     *
     * @param token     token
     * @param commentId id
     * @param replayId  回复
     */
    void deleteReply(String token, String commentId, long replayId) {
        // The ids go into the DELETE path; the JSON of commentId and replayId (replayId as a
        // string) is built only to feed the signature.
        try {
            // 提交参数
            JSONObject json = new JSONObject();
            json.put("commentId", commentId);
            json.put("replayId", replayId + "");

            String dataString = json.toString();

            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            // For example, commentId "c1" and replayId 42 give the URL getCommentUrl() +
            // "/c1/replay/42".
            OkGo.<LzyResponse<String>>delete(ApiConfig.getCommentUrl() + "/" + commentId + "/" + "replay" + "/" + replayId)
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token).execute(new DiscussReplyDeleteCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交评论回复
     *
     * @param token              token
     * @param discussMessageInfo 被回复的评论
     * @param content            回复内容
     */
    private void postReply(String token, DisscussMessageInfo discussMessageInfo, long replayToUserId, String replayToUserNickName, String replayToHeadPortrait, String content) {
        // The signed data is the comment JSON followed by the reply JSON, and that string is
        // MD5-hashed before signing, while the request body carries only the reply JSON and the
        // comment id travels in the path.
        try {
            // 提交参数
            HashMap commentMap = new HashMap();
            commentMap.put("commentId", discussMessageInfo.getId());
            JSONObject commentJson = new JSONObject(commentMap);
            HashMap replayMap = new HashMap();
            // replayToUserId goes out as a string, in the same way the other requests send ids.
            replayMap.put("replayToUserId", replayToUserId + "");
            replayMap.put("replayToUserNickName", replayToUserNickName);
            replayMap.put("replayToHeadPortrait", replayToHeadPortrait);
            replayMap.put("content", content);
            JSONObject replayJson = new JSONObject(replayMap);

            String dataString = commentJson.toString() + replayJson.toString();
            LogUtils.error("data", dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(dataString) + currentTime);

            OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + discussMessageInfo.getId() + "/" + "replay")
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(replayJson)
                    .execute(new ReplySubmitCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param token     token
     * @param commentId 评论id
     * @param replayId
     * @param position  所在的位置
     */
    final void praiseReply(String token, String commentId, long replayId, int position) {
        // position is the adapter row of the reply and is passed straight through to
        // DiscussReplyPraiseCallback; the POST itself has no body, only the path and the signed
        // headers.
        try {
            // 提交参数
            JSONObject json = new JSONObject();
            json.put("commentId", commentId);
            json.put("replayId", replayId + "");

            String dataString = json.toString();

            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            // For example, commentId "c1" and replayId 42 give getCommentUrl() +
            // "/c1/replay/42/praise".
            OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/" + "replay" + "/" + replayId + "/" + "praise")
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new DiscussReplyPraiseCallback(this, this, false, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param token     token
     * @param commentId 评论id
     */
    private void praiseComment(String token, String commentId, int type) {
        // The signature covers the JSON of commentId alone, built from a HashMap; the type
        // argument is not used in the request, and PraiseCallback handles the result.
        try {
            // 提交参数
            HashMap map = new HashMap();
            map.put("commentId", commentId);
            JSONObject json = new JSONObject(map);
            String dataString = json.toString();
            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            PostRequest request = OkGo.post(ApiConfig.getCommentUrl() + "/" + commentId + "/" + "praise")
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);
            request.execute(new PraiseCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论
     *
     * @param token     token
     * @param commentId 评论id
     */
    final void deleteComment(String token, String commentId) {
        // Removes the whole comment through DELETE getCommentUrl() + "/" + commentId; the JSON is
        // only signed, not sent, and DeleteResultCallback handles the outcome.
        try {
            // 提交参数
            HashMap map = new HashMap();
            map.put("commentId", commentId);

            JSONObject json = new JSONObject(map);
            String dataString = json.toString();

            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            OkGo.<LzyResponse<String>>delete(ApiConfig.getCommentUrl() + "/" + commentId)
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token).execute(new DeleteResultCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报评论回复
     *
     * @param token     token
     * @param commentId 评论id
     * @param replayId
     * @param position  所在的位置
     */
    final void reportReply(String token, String commentId, long replayId, int position) {
        // Same signing as praiseReply, with "/report" at the end of the path; position goes to
        // DiscussReplyReportCallback so the answer can be tied to that row.
        try {
            // 提交参数
            JSONObject json = new JSONObject();
            json.put("commentId", commentId);
            json.put("replayId", replayId + "");

            String dataString = json.toString();

            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/" + "replay" + "/" + replayId + "/" + "report")
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .execute(new DiscussReplyReportCallback(this, this, false, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报评论
     *
     * @param token     token
     * @param commentId 评论id
     */
    final void reportComment(String token, String commentId) {
        // Reports the main comment with a body-less POST to getCommentUrl() + "/" + commentId +
        // "/report"; ReportCallback handles the answer.
        try {
            // 提交参数
            HashMap map = new HashMap();
            map.put("commentId", commentId);
            JSONObject json = new JSONObject(map);
            String dataString = json.toString();
            LogUtils.error(dataString);
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + dataString + currentTime);
            PostRequest request = OkGo.post(ApiConfig.getCommentUrl() + "/" + commentId + "/" + "report")
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);
            request.execute(new ReportCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取评论回复
     *
     * @param token     token
     * @param commentId 评论id
     * @param lastId    上一页最后一条回复的id，-1表示第一页
     */
    final void loadReplays(String token, String commentId, long lastId) {
        // lastId -1 means the first page: data stays empty, so the URL ends in "replays?" and the
        // signature covers only key, secret and timestamp. Otherwise, for example with lastId 57,
        // data is "lastReplayId=57", used both as the query string and as the signed data. The
        // base URL here is getMyCommentsUrl, not getCommentUrl.
        try {
            String data;
            if (lastId == -1) {
                data = "";
            } else {
                data = "lastReplayId=" + lastId;
            }
            long currentTime = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + data + currentTime);
            GetRequest request = OkGo.get(ApiConfig.getMyCommentsUrl() + "/" + commentId + "/replays?" + data)
                    .headers("timestamp", currentTime + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);
            // lastId goes to the callback so it can tell a first-page load, which replaces the
            // list, from a next page, which appends to it.
            request.execute(new ReplayListCallback(this, this, false, lastId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
