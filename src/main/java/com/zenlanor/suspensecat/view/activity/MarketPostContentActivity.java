/*
 * Shows one market post with its comment list, and lets the user comment, like the post
 * ("scream"), share it, and report or delete it. onCreate takes the post id from the intent or
 * from saved state, reads the stored user id, builds the header, list and input views, then sends
 * two requests: one for the post detail and one for the first page of comments. Each request
 * carries timestamp, sign and Authorization headers. The sign is built from the client key, the
 * client secret, an MD5 of the body or the query string (or nothing) and the timestamp, then
 * hashed with toMd5Hex. Responses and clicks go to separate callback and listener classes that are
 * each given this activity. Those classes work through its package-private fields such as
 * postInfo, modified, clickedPosition and commentAdapter.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.library.HeaderDecoration;
import com.zenlanor.library.ItemTouchHelperListener;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.MarketPostCommentAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.KeyboardWatcher;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPostContentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MarketPostContentActivi";
    /**
     * onActivityResult reacts only to results carrying this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_POST = 1121;

    /**
     * Read in onCreate with -1 as the default when the extra is absent.
     */
    public static final String EXTRA_POST_ID = "POST_ID";
    public static final String EXTRA_RESULT_LIKE = "RESULT_LIKE";
    /**
     * Used in both directions: outgoing it carries the post's comment count from postInfo,
     * incoming it carries a serialized MarketPostCommentInfo to put back into the list.
     */
    public static final String EXTRA_RESULT_COMMENT = "RESULT_COMMENT";
    public static final String EXTRA_RESULT_DELETE = "RESULT_DELETE";

    private UMShareAPI shareApi;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Carried across recreation through the saved instance state; onCreate still reloads from page
     * 1.
     */
    int currentPage;
    private ImageView emptyImage;
    TextView emptyText;
    /**
     * Stays null until the detail response is stored. Share, the action dialog and the back result
     * all check it first.
     */
    MarketPostContentInfo postInfo;
    /**
     * Only when this is true (and postInfo is set) does leaving the screen return RESULT_OK with
     * the like state and comment count.
     */
    boolean modified;
    /**
     * A string from preferences defaulting to "-1". It is parsed with Long.parseLong both for the
     * adapter and for the ownership check in onClick.
     */
    String userId;
    /**
     * The adapter position that onActivityResult overwrites with the returned comment.
     */
    int clickedPosition;
    long postId;
    ImageButton screamButton;
    /**
     * Sent as the "order" query value; 1 until restored from saved state.
     */
    int orderType = 1;
    private View emptyView;
    /**
     * Sent as the "master" query value, for example "master=false".
     */
    boolean onlyMaster;
    NineGridView nineGridView;
    CircleImageView userHead;
    TextView username;
    TextView commentTime;
    private TextView author;
    TextView officialTag;
    TextView readCount;
    TextView contentView;
    private ImageButton backButton;
    private ImageButton shareButton;
    ImageButton actionButton;
    MarketPostCommentAdapter commentAdapter;
    EditText commentInput;
    ImageButton expressionButton;
    Button sendButton;
    private LinearLayout faceContainer;
    ExpressionPanel expressionPanel;

    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_POST) {
            // A delete flag reloads the list from page 1 with 20 items under the current filters.
            // Otherwise the returned comment replaces the row at clickedPosition.
            if (data.getBooleanExtra(EXTRA_RESULT_DELETE, false)) {
                loadComments(postId, 1, 20, onlyMaster, orderType, CatApplication.getToken());
            } else {
                LogUtils.error("result", ((MarketPostCommentInfo) data.getSerializableExtra(EXTRA_RESULT_COMMENT)).toString());
                commentAdapter.replaceItem(clickedPosition,
                        (MarketPostCommentInfo) data.getSerializableExtra(EXTRA_RESULT_COMMENT));
            }
        }
        // Forwarded for every result, whatever the code, so the share SDK can complete flows it
        // started from this activity.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if (modified && postInfo != null) {
            Intent intent = new Intent();
            // Both extras are read from postInfo, so they reflect whatever the last detail or like
            // response stored there; without it (recreated, not yet reloaded) none is reported.
            intent.putExtra(EXTRA_RESULT_LIKE, postInfo.isUserLike());
            intent.putExtra(EXTRA_RESULT_COMMENT, postInfo.getComments());
            setResult(RESULT_OK, intent);
        }
        // The activity finishes whether or not a result was set.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Taps that the guard, keyed by view id, reports as a quick repeat are dropped before any
        // branch runs.
        if (DoubleClickGuard.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_back:
                // Builds the same result as onBackPressed so both ways out report identically.
                if (modified && postInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_LIKE, postInfo.isUserLike());
                    intent.putExtra(EXTRA_RESULT_COMMENT, postInfo.getComments());
                    setResult(RESULT_OK, intent);

                }
                finish();
                break;
            case R.id.ib_share:
                if (postInfo != null) {
                    // For postId 42 this yields the share base URL followed by "?id=42".
                    String target = ApiConfig.getShareStoryUrl() + "?id=" + postId;
                    LogUtils.error("shareUrl", target);
                    //封装参数
                    UMWeb media = new UMWeb(target);
                    // The post content serves as both title and description. A thumbnail is
                    // attached only when there is at least one image, and then only the first.
                    media.setTitle(postInfo.getContent());
                    if (postInfo.getImgs().size() > 0) {
                        media.setThumb(new UMImage(this, postInfo.getImgs().get(0)));  //缩略图

                    }
                    media.setDescription(postInfo.getContent());
                    // Opens a picker over six targets; outcomes go to shareListener.
                    new ShareAction(this)
                            .withMedia(media)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .open();
                }
                break;
            case R.id.ib_action:
                // Report dialog when logged out or when the post belongs to someone else; delete
                // dialog only for the post's author. userId is "-1" when no id is stored. Nothing
                // opens before the post's details have arrived.
                if (postInfo == null) {
                    break;
                }
                // isEmpty short-circuits, so the stored user id is parsed only when a token
                // exists. When it is parsed, it is compared with the post's owner id.
                if (TextUtils.isEmpty(CatApplication.getToken()) || postInfo.getUserId() != Long.parseLong(userId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View alertView = View.inflate(this, R.layout.dialog_management_delete, null);
                    builder.setView(alertView);
                    builder.setCancelable(true);
                    final AlertDialog alertDialog = builder.create();
                    // A transparent window background lets the inflated layout supply the dialog's
                    // visible shape.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView alertDesc = alertView.findViewById(R.id.tv_desc);
                    alertDesc.setText("确定要举报文章吗？");
                    Button btnCancel = alertView.findViewById(R.id.btn_cancel);
                    Button btnConfirm = alertView.findViewById(R.id.btn_confirm);
                    btnCancel.setOnClickListener(new MarketPostDismissListener(this, alertDialog));
                    // Confirming is handed to a listener given this activity and the dialog.
                    btnConfirm.setOnClickListener(new MarketPostReportConfirmClickListener(this, alertDialog));
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View alertView = View.inflate(this, R.layout.dialog_management_delete, null);
                    builder.setView(alertView);
                    builder.setCancelable(true);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView alertDesc = alertView.findViewById(R.id.tv_desc);
                    alertDesc.setText("确定要删除文章吗？");
                    Button btnCancel = alertView.findViewById(R.id.btn_cancel);
                    Button btnConfirm = alertView.findViewById(R.id.btn_confirm);
                    // Same layout as the report dialog, but with its own cancel and confirm
                    // listener classes.
                    btnCancel.setOnClickListener(new MarketPostDismissClickListener(this, alertDialog));
                    btnConfirm.setOnClickListener(new MarketPostDeleteConfirmListener(this, alertDialog));
                    alertDialog.show();
                }
                break;
            case R.id.ib_add_expression:
                // Acts as a toggle: hiding the panel brings the soft keyboard back onto the input,
                // while showing it is left to ExpressionPanel.
                if (expressionPanel.isShowing()) {
                    expressionPanel.hide();
                    KeyboardUtils.showSoftInput(commentInput, this);
                } else {
                    expressionPanel.show();
                }
                break;
            case R.id.btn_send:
                // The text is trimmed, so input made only of whitespace is rejected with a toast
                // and nothing is sent.
                String cmt = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(cmt)) {
                    ToastUtils.show(this, "请输入评论内容", Toast.LENGTH_SHORT);
                    return;
                }
                postComment(postId, cmt, CatApplication.getToken());
                break;
            case R.id.ib_scream:
                // When logged out, the login dialog is shown instead of sending the like request.
                if (TextUtils.isEmpty(CatApplication.getToken())) {
                    LoginDialogFragment dialog = new LoginDialogFragment();
                    dialog.show(getSupportFragmentManager(), "login_dialog_fragment");
                    break;
                }
                screamPost(postId, CatApplication.getToken());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_post_content);
        LogUtils.error(TAG, "onCreate");
        // Obtained first, so onActivityResult can always forward to it.
        shareApi = UMShareAPI.get(this);
        if (getIntent() != null) {
            postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
            LogUtils.error("postId", String.valueOf(postId));
        }
        // Saved values override what the intent supplied. onSaveInstanceState writes every key
        // read here, so no defaults come into play.
        if (savedInstanceState != null) {
            postId = savedInstanceState.getLong("postId");
            orderType = savedInstanceState.getInt("orderType");
            onlyMaster = savedInstanceState
                    .getBoolean("onlyMaster");
            modified = savedInstanceState.getBoolean("modified");
            currentPage = savedInstanceState.getInt("currentPage");
            clickedPosition = savedInstanceState.getInt("clickedPosition");
        }
        // Must be read before initViews, whose adapter constructor parses it.
        userId = (String) PrefsHelper.get(this, ApiConfig
                .getUserIdKey(), "-1");
        initViews();
        // the input field exists only after initViews()
        if (savedInstanceState != null) {
            commentInput.setText(savedInstanceState.getString("strComment"));
        }
        loadPostDetail(postId, CatApplication.getToken());
        // Both requests go out together, and their responses may arrive in either order. The list
        // always restarts at page 1 with size 20.
        loadComments(postId, 1, 20, onlyMaster, orderType, CatApplication.getToken());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("postId", postId);
        outState.putInt("orderType", orderType);
        outState.putBoolean("onlyMaster", onlyMaster);
        outState.putBoolean("modified", modified);
        outState.putInt("currentPage", currentPage);
        // The unsent draft is saved here and put back into the input after initViews on
        // recreation.
        outState.putString("strComment", commentInput.getText().toString());
        outState.putInt("clickedPosition", clickedPosition);
    }

    /**
     * PUT to the story-like URL plus the id. The JSON body {"storyId":"<id>"} is only hashed into
     * the sign and is not attached to the request. If JSONObject.put throws, the stack trace is
     * printed and no request is made.
     */
    private void screamPost(long postId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storyId", String.valueOf(postId));

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            // For example, key K, secret S, body hash H and time T give toMd5Hex("KSHT"), sent
            // alongside T as the timestamp header.
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            PutRequest request = OkGo.put(ApiConfig
                    .getStoryLikeUrl() + postId)
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);

            request.execute(new MarketPostLikeCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the toolbar buttons, the list with its header and empty view, the comment input with
     * the expression panel, the like button and a keyboard watcher. Everything this activity's
     * onClick handles is registered here.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.ib_back);
        shareButton = findViewById(R.id.ib_share);
        actionButton = findViewById(R.id.ib_action);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent without attaching, so it takes that parent's layout
        // params and is then added to the adapter as a header.
        View header = getLayoutInflater().inflate(R.layout
                        .list_header_market_post_content,
                (ViewGroup) recyclerView.getParent(), false);
        nineGridView = header.findViewById(R.id
                .nineGrid);
        userHead = (CircleImageView) header
                .findViewById(R.id.civ_user_head);
        username = header.findViewById(R.id.tv_username);
        commentTime = (TextView) header
                .findViewById(R.id.tv_comment_time);
        author = header.findViewById(R.id.tv_author);
        officialTag = header.findViewById(R.id.tv_official);
        readCount = header.findViewById(R.id.tv_read);
        contentView = header.findViewById(R.id.tv_content);

        // The adapter starts with an empty list and receives the current user's id as a long.
        commentAdapter = new MarketPostCommentAdapter(R.layout.list_item_post_comment, new ArrayList<>(), Long.parseLong(userId));
        commentAdapter.addHeaderView(header);
        emptyView = getLayoutInflater().inflate(R.layout.list_view_post_comment_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new MarketPostRefreshClickListener(this));
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(R.drawable.ic_empty_comic_comment);
        emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("还没人出现，快来抢占有利地形！");
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.setOnItemClickListener(new MarketPostCommentClickListener(this));
        commentAdapter.setOnItemChildClickListener(new CommentItemChildClickListener(this));
        commentAdapter.setOnLoadMoreListener(new MarketLoadMoreListener(this), recyclerView);

        commentAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(commentAdapter);
        // One decoration instance goes to the list, the touch listener and the data observer, so
        // all three share it.
        HeaderDecoration headerDecoration = new HeaderDecoration(commentAdapter);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_color_primary, 0));

        ItemTouchHelperListener helperListener = new ItemTouchHelperListener
                (recyclerView, headerDecoration);
        helperListener.setOnHeaderClickListener(new EmptyItemClickListener(this));
        recyclerView.addOnItemTouchListener(helperListener);

        commentAdapter.setItemClickListener(new MarketCommentOptionListener(this));
        commentAdapter.registerAdapterDataObserver(new MarketAdapterDataObserver(this, headerDecoration));

        commentInput = findViewById(R.id.et_comment_input);
        expressionButton = findViewById(R.id.ib_add_expression);
        expressionButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        faceContainer = findViewById(R.id.chat_face_container);
        // Must come after commentInput is found, because the panel is built around that input.
        expressionPanel = new ExpressionPanel(faceContainer, commentInput, this);

        screamButton = findViewById(R.id.ib_scream);
        screamButton.setOnClickListener(this);
        KeyboardWatcher.attach(this, new KeyboardVisibilityListener(this));
    }

    /**
     * DELETE to the comment URL plus the comment id. The body {"storyCommentId":…} is only hashed
     * into the sign. It shares a callback class with likeComment.
     */
    void deleteComment(String commentId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storyCommentId", commentId);

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            DeleteRequest request = OkGo.delete(ApiConfig
                    .getStoryCommentUrl() + commentId)
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);

            request.execute(new MarketPostCommentReloadCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the query string instead of a body. For example, page 1, size 20, master false and
     * order 1 give "page=1&size=20&master=false&order=1", which is appended after "?" and hashed
     * with the key, secret and timestamp. The page number, first-page flag and filters are passed
     * to the callback.
     */
    final void loadComments(long
                                    postId, final int pageNum, int pageSize, boolean onlyMaster, int order, String token) {
        boolean isFirstPage = pageNum == 1;
        String requireArgs = "page=" + pageNum + "&size=" + pageSize +
                "&master=" + onlyMaster + "&order=" + order;
        long now = System.currentTimeMillis();
        String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + requireArgs + now;
        sign = ApiConfig.toMd5Hex(sign);

        GetRequest request = OkGo.get(ApiConfig
                .getStoryCommentUrl() + postId + "?" + requireArgs)
                .headers("Authorization", token)
                .headers("timestamp", now + "")
                .headers("sign", sign);

        request.execute(new MarketPostCommentsCallback(this, this, isFirstPage, pageNum, onlyMaster, order));
    }

    /**
     * POST to the report URL. Unlike the delete and like requests, the same JSON that is hashed
     * ({"module","targetId"}) is also sent as the body. The module is passed on to the callback as
     * well.
     */
    void reportPost(final int target_module, String targetId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module", target_module);
            jsonObject.put("targetId", targetId);

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            PostRequest request = OkGo.post(ApiConfig
                    .getReportUrl())
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(jsonObject);

            request.execute(new MarketPostReportCallback(this, this, false, target_module));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * DELETE to the story URL plus the id. The string-valued storyId body only feeds the sign.
     */
    void deletePost(long postId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storyId", String.valueOf(postId));

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            DeleteRequest request = OkGo.delete(ApiConfig
                    .getStoryUrl() + postId)
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);

            request.execute(new MarketPostDeleteCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POST to the comment URL with the body attached. storyId goes in as a number here, not as a
     * string as in screamPost and deletePost, so the hashed text differs accordingly. The callback
     * also receives postId.
     */
    private void postComment(long postId, String content, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storyId", postId);
            jsonObject.put("content", content);

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            PostRequest request = OkGo.post(ApiConfig.getCommentUrl())
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(jsonObject);

            request.execute(new MarketPostCommentCallback(this, this, true, postId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PUT to the comment-like URL plus the comment id. The body only feeds the sign, and the
     * response goes to the same callback class as deleteComment.
     */
    void likeComment(String commentId, String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storyCommentId", commentId);

            String strBody = jsonObject.toString();
            long now = System.currentTimeMillis();
            String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(strBody) + now;
            sign = ApiConfig.toMd5Hex(sign);

            PutRequest request = OkGo.put(ApiConfig
                    .getStoryCommentLikeUrl() + commentId)
                    .headers("timestamp", now + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);

            request.execute(new MarketPostCommentReloadCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no body or query, the sign covers just the key, secret and timestamp. The response goes
     * to the callback that handles the post detail.
     */
    private void loadPostDetail(long postId, String token) {
        long now = System.currentTimeMillis();
        String sign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + now;
        sign = ApiConfig.toMd5Hex(sign);

        GetRequest request = OkGo.get(ApiConfig
                .getStoryUrl() + postId)
                .headers("timestamp", now + "")
                .headers("Authorization", token)
                .headers("sign", sign);
        request.execute(new MarketPostContentCallback(this, this, false));
    }

}
