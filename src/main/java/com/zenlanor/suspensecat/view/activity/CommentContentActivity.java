/*
 * Shows one comment with its replies and lets the user reply, praise, report or delete. onCreate
 * reads the CommentInfo from saved state or from the launching intent. initViews then builds the
 * header and the list, and the first page of replies is requested. Each network method signs its
 * request with an MD5 of client key, client secret, a request-specific string and the current
 * timestamp. It sends the timestamp, sign and token as headers and hands the response to a
 * callback built with this activity. When the modified flag is set, both back paths return the
 * updated comment as the activity result.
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
import com.zenlanor.suspensecat.adapter.RelativeCommentAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommentContentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which the launching screen passes the CommentInfo that onCreate
	 * reads.
	 */
	public static final String EXTRA_COMMENT_INFO = "COMMENT_INFO";
	/**
	 * Result extra holding commentInfo with the adapter's replies, set by onBackPressed and by the
	 * back button when modified is true.
	 */
	public static final String EXTRA_RESULT_COMMENT = "RESULT_COMMENT";
	public static final String EXTRA_RESULT_DELETE = "RESULT_DELETE";
	private ImageButton backButton;
	TextView titleView;
	private RecyclerView commentRecyclerView;
	EditText inputEditText;
	private ImageButton expressionButton;
	private Button sendButton;
	private LinearLayout faceContainer;
	ImageButton jumpToTopButton;
	ImageButton actionButton;
	private RelativeLayout mainCommentLayout;
	private CircleImageView userHeadView;
	private TextView usernameView;
	private TextView commentTimeView;
	private TextView contentView;
	TextView praiseView;
	TextView replayNumView;

	/**
	 * Comment shown in the header; every request uses its id, and it is saved and restored across
	 * recreation.
	 */
	CommentInfo commentInfo;
	/**
	 * Target of the next reply. It starts as the comment's author, is restored from saved state
	 * and is reset to the author when the header is tapped; postReplay sends all three fields.
	 */
	long replayUserId;
	String replayUserNickName;
	String replayUserHeadPortrait;

	ExpressionPanel expressionPanel;

	RelativeCommentAdapter adapter;

	/**
	 * When true, leaving through back returns the updated comment with RESULT_OK; it is saved and
	 * restored with the instance state.
	 */
	boolean modified;
	/**
	 * Paging cursor for replies, where -1 means the first page. It is not put in the saved state,
	 * so a recreated activity loads from the start.
	 */
	long lastReplayId = -1;

	@Override
	public void onBackPressed() {
		// Copies the adapter's current list into commentInfo so the returned comment carries the
		// replies shown on screen; without modified no result is set and Android reports the
		// default canceled result.
		if (modified) {
			Intent intent = new Intent();
			commentInfo.setReplays((ArrayList) adapter.getData());
			intent.putExtra(EXTRA_RESULT_COMMENT, commentInfo);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id that the guard counts as a fast double click are
		// dropped, so one tap cannot send two replies or open two dialogs.
		if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
			case R.id.ib_add_expression:
				expressionPanel.toggle();
				break;
			case R.id.btn_send:
				String content = inputEditText.getText().toString().trim();
				// Empty or whitespace-only input shows a toast and sends nothing. Sending needs a
				// token; without one the login dialog opens and the text stays in the field.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showLong(this, "请输入评论内容");
				} else if (!TextUtils.isEmpty(CatApplication.getToken())) {
					postReplay(CatApplication.getToken(), commentInfo, replayUserId,
							replayUserNickName, replayUserHeadPortrait, content);
				} else {
					LoginDialogFragment dialogFragment = new LoginDialogFragment();
					dialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
				}
				break;
			case R.id.ib_back:
				// Same result handling as onBackPressed, so the back button and the system back
				// key return identical data.
				if (modified) {
					Intent intent = new Intent();
					commentInfo.setReplays((ArrayList) adapter.getData());
					intent.putExtra(EXTRA_RESULT_COMMENT, commentInfo);
					setResult(Activity.RESULT_OK, intent);
				}
				finish();
				break;
			case R.id.ib_jump_to_top:
				commentRecyclerView.smoothScrollToPosition(0);
				break;
			case R.id.ib_action:
				// Without a token every action opens login. When isPublished is true the dialog's
				// confirm deletes; otherwise, if not yet reported, it reports; an already reported
				// comment gets no dialog at all.
				if (!TextUtils.isEmpty(CatApplication.getToken())) {
					if (commentInfo.isPublished()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						final View view = View.inflate(this, R.layout.dialog_management_delete, null);
						builder.setView(view);
						builder.setCancelable(true);
						final AlertDialog dialog = builder.create();
						// The window background is made transparent so only the inflated layout's
						// own drawing shows.
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView desc = view.findViewById(R.id.tv_desc);
						desc.setText("确定删除评论吗？");
						Button btn_cancel = view.findViewById(R.id.btn_cancel);
						Button btn_confirm = view.findViewById(R.id.btn_confirm);
						btn_cancel.setOnClickListener(new CommentCancelClickListener(this, dialog));
						btn_confirm.setOnClickListener(new CommentDeleteClickListener(this, dialog));
						dialog.show();
					} else if (!commentInfo.isReported()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						final View view = View.inflate(this, R.layout.dialog_management_delete, null);
						builder.setView(view);
						builder.setCancelable(true);
						final AlertDialog dialog = builder.create();
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView desc = view.findViewById(R.id.tv_desc);
						desc.setText("确定举报评论吗？");
						Button btn_cancel = view.findViewById(R.id.btn_cancel);
						Button btn_confirm = view.findViewById(R.id.btn_confirm);
						btn_cancel.setOnClickListener(new CommentDialogDismissListener(this, dialog));
						btn_confirm.setOnClickListener(new CommentReportConfirmListener(this, dialog));
						dialog.show();
					}
				} else {
					LoginDialogFragment dialogFragment = new LoginDialogFragment();
					dialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
				}
				break;
			case R.id.tv_comment_up:
				if (!TextUtils.isEmpty(CatApplication.getToken())) {
					// A comment already praised sends no request.
					if (!commentInfo.isPraised()) {
						praiseComment(CatApplication.getToken(), commentInfo.getId(), -1);
					}
				} else {
					LoginDialogFragment dialogFragment = new LoginDialogFragment();
					dialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
				}
				break;
			case R.id.rl_main_comment:
				// Tapping the header makes the next reply target the comment's author again and
				// updates the hint to match.
				replayUserId = commentInfo.getUserId();
				replayUserNickName = commentInfo.getUserNickName();
				replayUserHeadPortrait = commentInfo.getHeadPortrait();
				inputEditText.setHint("回复" + commentInfo.getUserNickName());
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_content);
		EventBus.getDefault().register(this);
		// Restored state takes priority over the intent extra, so a reply target chosen before
		// recreation is kept.
		if (savedInstanceState != null) {
			commentInfo = (CommentInfo) savedInstanceState.getSerializable
					("currentCommentInfo");
			replayUserId = savedInstanceState.getLong("replayUserId");
			replayUserNickName = savedInstanceState.getString("replayUserNickName");
			replayUserHeadPortrait = savedInstanceState.getString("replayUserHeadPortrait");
			modified = savedInstanceState.getBoolean("modified");
		} else {
			// The extra must be present, since commentInfo is dereferenced on the next line.
			commentInfo = (CommentInfo) getIntent().getSerializableExtra(EXTRA_COMMENT_INFO);
			replayUserId = commentInfo.getUserId();
			replayUserNickName = commentInfo.getUserNickName();
			replayUserHeadPortrait = commentInfo.getHeadPortrait();
		}

		// initViews creates the adapter and header first; the first page is then requested with
		// the cursor still at -1.
		initViews();
		loadReplays(CatApplication.getToken(), commentInfo.getId(), lastReplayId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber registered in onCreate, keeping the pair balanced.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CatMessageEvent event) {
		// Events of type 1121 reset the cursor and reload replies from the first page; the
		// subscription runs on the main thread, so views can be touched here.
		if (event.getType() == 1121) {
			lastReplayId = -1;
			loadReplays(CatApplication.getToken(), commentInfo.getId(), lastReplayId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart and onResume in onResume, so page tracking covers exactly the
		// time the screen is in front.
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
		outState.putSerializable("currentCommentInfo", commentInfo);
		outState.putString("replayUserNickName", replayUserNickName);
		outState.putString("replayUserHeadPortrait", replayUserHeadPortrait);
		outState.putLong("replayUserId", replayUserId);
		outState.putBoolean("modified", modified);
	}

	/**
	 * Gets one page of replies. With replayId -1 no parameter is added, the URL ends in a bare
	 * "?", and the sign covers only key, secret and timestamp. With 42 the query is
	 * "lastReplayId=42", and that same text goes into both URL and sign; the callback also
	 * receives replayId.
	 */
	final void loadReplays(String token, String commentId, long replayId) {
		try {
			String queryString = "";
			if (replayId != -1) {
				queryString = "lastReplayId=" + replayId;
			}
			// The same timestamp goes into the sign and into the header, so both must use this one
			// value.
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/replays?" +
					queryString;
			GetRequest request = OkGo.get(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentRepliesCallback(this, this,
					false, replayId));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes one reply by path. The sign covers the JSON text of commentId and replayId, with
	 * replayId stored as a string, but no body is sent; for replayId 7 the URL ends in
	 * "/replay/7".
	 */
	void deleteReplay(String token, String commentId, long replayId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("commentId", commentId);
			jsonObject.put("replayId", "" + replayId);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/replay/" + replayId;
			DeleteRequest request = OkGo.delete(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentReplayDeleteCallback(this, this,
					false));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initViews() {
		titleView = findViewById(R.id.tv_title);
		// Title and the header count come from getReplaysSize on the comment passed in, not from
		// the loaded list.
		titleView.setText(commentInfo.getReplaysSize() + "条评论");
		backButton = findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);

		commentRecyclerView = findViewById(R.id.rv_comment);
		commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		commentRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
				R.drawable.divider_color_primary, 0));
		commentRecyclerView.addOnScrollListener(new CommentContentScrollListener(this));
		//评论列表上拉加载更多
		adapter = new RelativeCommentAdapter(R.layout.list_item_relative_comment, new ArrayList<>());
		adapter.setOnLoadMoreListener(new CommentLoadMoreListener(this), commentRecyclerView);
		adapter.setOnItemClickListener(new CommentReplayItemClickListener(this));
		adapter.setOnItemChildClickListener(new CommentReplayItemChildClickListener(this));
		// Inflated against the list's parent for layout params but not attached; it becomes an
		// adapter header, so the main comment scrolls with the replies.
		final View headerView = getLayoutInflater().inflate(R.layout.list_header_comment_replay, (ViewGroup)
				commentRecyclerView.getParent(), false);
		mainCommentLayout = headerView.findViewById(R.id.rl_main_comment);
		mainCommentLayout.setOnClickListener(this);
		userHeadView = headerView.findViewById(R.id.civ_user_head);
		usernameView = headerView.findViewById(R.id.tv_username);
		commentTimeView = headerView.findViewById(R.id.tv_comment_time);
		praiseView = headerView.findViewById(R.id.tv_comment_up);
		contentView = headerView.findViewById(R.id.tv_comment_content);
		replayNumView = headerView.findViewById(R.id.tv_replay_num);
		actionButton = headerView.findViewById(R.id.ib_action);
		praiseView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		GlideApp.with(this)
				.load(commentInfo.getHeadPortrait())
				.centerCrop()
				.dontAnimate()
				.into(userHeadView);
		usernameView.setText(commentInfo.getUserNickName());
		commentTimeView.setText(DateUtils.formatDateTime(commentInfo.getCreateTime()));
		praiseView.setText(commentInfo.getPraiseNum() + "");
		contentView.setText(FaceManager.getInstance(this).buildFaceSpannable(commentInfo
				.getContent(), contentView.getTextSize()));
		// The icon matches the dialog choice in onClick: trash for a published comment, yellow
		// report for a reported one, gray report otherwise.
		if (commentInfo.isPublished()) {
			actionButton.setImageResource(R.drawable.ic_trash_can_gray);
		} else if (commentInfo.isReported()) {
			actionButton.setImageResource(R.drawable.ic_report_yellow);
		} else {
			actionButton.setImageResource(R.drawable.ic_report_gray);
		}
		if (commentInfo.isPraised()) {
			DrawableUtils.setTextDrawable(this, praiseView, R.drawable.ic_up_yellow);
		} else {
			DrawableUtils.setTextDrawable(this, praiseView, R.drawable.ic_up_gray);
		}
		replayNumView.setText("总评论（" + commentInfo.getReplaysSize() + "）");
		// The header is added before setAdapter is called.
		adapter.addHeaderView(headerView);
		commentRecyclerView.setAdapter(adapter);

		//表情选择
		inputEditText = findViewById(R.id.et_comment_input);
		inputEditText.setHint("回复" + commentInfo.getUserNickName());
		expressionButton = findViewById(R.id.ib_add_expression);
		expressionButton.setOnClickListener(this);
		sendButton = findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		faceContainer = findViewById(R.id.chat_face_container);
		// The panel is built over faceContainer and the input field and is toggled by the
		// expression button.
		expressionPanel = new ExpressionPanel(faceContainer, inputEditText, this);
		jumpToTopButton = findViewById(R.id.ib_jump_to_top);
		jumpToTopButton.setOnClickListener(this);
	}

	/**
	 * Praises one reply, signed like deleteReplay but with "/praise" appended to the path;
	 * position is handed to the callback to identify the row.
	 */
	final void praiseReplay(String token, String commentId, long replayId, int
			position) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("commentId", commentId);
			jsonObject.put("replayId", "" + replayId);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/replay/" +
					replayId + "/praise";
			PostRequest request = OkGo.post(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentReplayPraiseCallback(this,
					this, false, position));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Praises the main comment. The sign covers the JSON text holding only commentId, and the
	 * request has no body.
	 */
	private void praiseComment(String token, String commentId, int position) {
		try {
			HashMap<String, String> jsonMap = new HashMap<String, String>();
			jsonMap.put("commentId", commentId);
			JSONObject jsonObject = new JSONObject(jsonMap);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/praise";
			PostRequest request = OkGo.post(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentPraiseCallback(this, this, false));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the main comment at the comment URL itself, signed over the same commentId JSON text
	 * as praiseComment.
	 */
	final void deleteComment(String token, String commentId) {
		try {
			HashMap<String, String> jsonMap = new HashMap<String, String>();
			jsonMap.put("commentId", commentId);
			JSONObject jsonObject = new JSONObject(jsonMap);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId;
			DeleteRequest request = OkGo.delete(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentDeleteCallback(this, this,
					false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other requests this one has a body: secondJson with the reply target and content,
	 * and the user id as a string. The sign covers an MD5 of firstJson's text followed by
	 * secondJson's, and that digest is then hashed again with key, secret and timestamp.
	 */
	private void postReplay(String token, CommentInfo info, long replayToUserId,
	                        String replayToUserNickName, String replayToHeadPortrait, String
			                        content) {
		try {
			//commentId
			HashMap<String, String> jsonMap = new HashMap<String, String>();
			jsonMap.put("commentId", info.getId());
			JSONObject firstJson = new JSONObject(jsonMap);
			//replayToUserId&replayToUserNickName&replayToHeadPortrait&content
			HashMap<String, String> replayJsonMap = new HashMap<String, String>();
			replayJsonMap.put("replayToUserId", "" + replayToUserId);
			replayJsonMap.put("replayToUserNickName", replayToUserNickName);
			replayJsonMap.put("replayToHeadPortrait", replayToHeadPortrait);
			replayJsonMap.put("content", content);
			JSONObject secondJson = new JSONObject(replayJsonMap);
			String queryString = firstJson.toString() + secondJson.toString();
			LogUtils.error("data", queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + Md5Util.md5(queryString) + timestamp);
			// The path carries the comment id that firstJson holds, so the body only needs the
			// reply fields.
			String url = ApiConfig.getCommentUrl() + "/" + info.getId() + "/replay";
			PostRequest request = OkGo.post(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token)
					.upJson(secondJson);
			request.execute(new CommentSubmitCallback(this, this,
					false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports one reply at ".../replay/{replayId}/report", signed like praiseReplay; position goes
	 * to the callback.
	 */
	final void reportReplay(String token, String commentId, long replayId, int
			position) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("commentId", commentId);
			jsonObject.put("replayId", "" + replayId);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/replay/" +
					replayId + "/report";
			PostRequest request = OkGo.post(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentReplayReportCallback(this,
					this, false, position));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reports the main comment at ".../{commentId}/report", signed over the commentId JSON text.
	 */
	final void reportComment(String token, String commentId) {
		try {
			HashMap<String, String> jsonMap = new HashMap<String, String>();
			jsonMap.put("commentId", commentId);
			JSONObject jsonObject = new JSONObject(jsonMap);
			String queryString = jsonObject.toString();
			LogUtils.error(queryString);
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig
					.getClientSecret() + queryString + timestamp);
			String url = ApiConfig.getCommentUrl() + "/" + commentId + "/report";
			PostRequest request = OkGo.post(url)
					.headers("timestamp", "" + timestamp)
					.headers("sign", sign)
					.headers("Authorization", token);
			request.execute(new CommentReportCallback(this, this, false));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
