/*
 * Shows one comic chapter as a vertical list of pictures. Bottom popups hold the chapter catalogue
 * and the chapter's comments, and a footer offers previous and next chapter plus related comics.
 * onCreate gets the chapter and comic from the saved state or the launching intent, opens Realm,
 * builds the views, reads the saved scroll position, and then starts the network loads; the loads
 * depend on the adapters and readPage that those earlier steps set. Every request signs an MD5
 * over client key, client secret, a payload and a timestamp, and sends the timestamp in a header.
 * onDestroy writes read history and position back to Realm before closing it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.ComicCatalogSimpleAdapter;
import com.zenlanor.suspensecat.adapter.ComicContentAdapter;
import com.zenlanor.suspensecat.adapter.CommentAdapter;
import com.zenlanor.suspensecat.adapter.RelativeRecomendComicsAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicContentPic;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.ClassicTag;
import com.zenlanor.suspensecat.bean.ComicCatalogInfo;
import com.zenlanor.suspensecat.bean.ComicContent;
import com.zenlanor.suspensecat.bean.SimpleComicInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.fragment.ReadGuideDialogFragment;
import com.zenlanor.suspensecat.util.DensityUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.KeyboardWatcher;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/** 漫画内容界面 */
public class ComicContentActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Intent extra keys; start() writes them and onCreate reads them when there is no saved state.
   */
  private static final String EXTRA_COMIC_DETAIL = "COMICDETAIL";
  private static final String EXTRA_COMIC_CATALOG = "COMICCATALOG";
  /**
   * Request code that onActivityResult checks before using a returned comment or the delete flag.
   */
  private static final int LOGIN_REQUEST_CODE = 1121;

  TextView catalogSortButton;
  private RecyclerView catalogList;
  TextView serialView;
  private RecyclerView commentList;
  TextView hotOrderView;
  TextView timeOrderView;
  private TextView catalogButton;
  private TextView commentButton;
  private ImageButton backButton;
  private ImageButton shareButton;
  private TextView previousButton;
  private TextView nextButton;
  private View catalogView;
  private View commentView;
  TextView commentCountView;
  SwipeRefreshLayout commentRefresh;
  /**
   * Handed to the content adapter as its initial data when the views are built.
   */
  private ArrayList<ComicContentPic> contentPics;
  EditText commentInput;
  private ImageButton expressionButton;
  private Button sendButton;
  private LinearLayout faceContainer;
  ExpressionPanel expressionPanel;
  TextView comicNameView;
  ImageButton jumpToTopButton;
  TextView chapterNameView;

  private Toolbar toolbar;
  RecyclerView contentList;
  ComicCatalog comicCatalog;
  /**
   * Read from preferences on a fresh start and from saved state on recreation; when false,
   * initViews shows the reading guide dialog.
   */
  private boolean notFirstIn;

  ComicContentAdapter contentAdapter;
  PopupWindow commentPopup;
  PopupWindow catalogPopup;
  ImageView lastChapterNote;
  CommentAdapter commentAdapter;
  ComicCatalogSimpleAdapter catalogAdapter;
  LinearLayout footerNavi;

  /**
   * Pixel top of the first visible picture row; saveScrollPosition writes it and
   * restoreScrollPosition uses it together with lastPosition.
   */
  int lastOffset;
  /**
   * Adapter position of the first visible picture row, paired with lastOffset.
   */
  int lastPosition;
  int currentPage = 1;
  /**
   * Catalogue sort direction: true requests "asc", false requests "desc". The sort button flips
   * it.
   */
  boolean ascending;
  ComicDetailInfo comicDetail;
  int currentCatalogPage;
  /**
   * Comment ordering mode. The time-order header sets 1, which pages by a lastCommentId cursor.
   * The hot-order header sets 2, which pages by page number.
   */
  int commentOrder = 1;
  /**
   * Cursor for mode 1; an empty value asks for the first batch.
   */
  String lastCommentId;
  int currentCommentPage = 1;
  RecyclerView recommendList;
  RelativeRecomendComicsAdapter recommendAdapter;
  /**
   * Chapter ids taken from every stored ReadHistory when the activity is created.
   */
  ArrayList<Long> readChapterIds = new ArrayList<>();
  /**
   * Opened in onCreate and closed last in onDestroy; loadReadPosition and the destroy transactions
   * rely on it being open.
   */
  Realm realm;
  /**
   * Multiplier for the size of the first picture request. With a stored value of 3, onCreate asks
   * for page 1 with 60 pictures, so the saved scroll position can be reached at once. When no
   * position is stored it stays 1, giving 20.
   */
  int readPage = 1;
  private UMShareListener shareListener = new ComicContentShareListener(this);

  @Override
  public void onClick(View v) {
    // Returns early when the same view id is tapped again too quickly, so one tap cannot start two
    // loads or open two dialogs.
    if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
      return;
    }

    switch (v.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.ib_share:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_share", "分享漫画");
        // Share link shape is shareUrl?chapter=<value>, where the value is the chapter id as text,
        // AES-encrypted with the configured key and Base64-encoded.
        StringBuilder shareUrl = new StringBuilder();
        shareUrl.append(ApiConfig.getShareUrl()).append("?");
        String chapterId = "" + comicCatalog.getId();

        try {
          // The receiver append runs before the argument, so if encryption throws, the link still
          // ends in "chapter=" with no value and sharing continues.
          shareUrl.append("chapter=")
              .append(
                  Base64.encodeToString(
                          ApiConfig.encryptAes(
                              chapterId.getBytes(), ApiConfig.getAesKey().getBytes()),
                          Base64.DEFAULT)
                      .replace("/", "[xm]")
                      .trim());
        } catch (Exception e) {
          e.printStackTrace();
        }

        LogUtils.error("shareUrl", shareUrl.toString());
        UMWeb web = new UMWeb(shareUrl.toString());
        web.setTitle(comicDetail.getName());
        web.setThumb(new UMImage(this, comicDetail.getImgPath()));
        web.setDescription(comicDetail.getDescription());
        // Opens the share panel with six targets; results go to shareListener, and
        // onActivityResult forwards to shareApi.
        new ShareAction(this)
            .withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA)
            .setCallback(shareListener)
            .open();
        break;
      case R.id.tv_previous:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_navigation_click", "上一话");
        // The last argument is the upDown value: 0 here for the previous chapter, 1 below for the
        // next, both relative to the current order number.
        loadPrevNextChapter(comicDetail.getId(), comicCatalog.getOrderNum(), 0);
        break;
      case R.id.tv_next:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_navigation_click", "下一话");
        loadPrevNextChapter(comicDetail.getId(), comicCatalog.getOrderNum(), 1);
        break;
      case R.id.tv_catalog:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_bottombar_click", "打开或关闭目录");
        // The same button toggles the catalogue popup between shown and dismissed.
        if (!catalogPopup.isShowing()) {
          showPopup(catalogPopup, catalogView);
        } else {
          catalogPopup.dismiss();
        }
        break;
      case R.id.tv_comment:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_bottombar_click", "打开或关闭评论");
        if (!commentPopup.isShowing()) {
          showPopup(commentPopup, commentView);
        } else {
          commentPopup.dismiss();
        }
        break;
      case R.id.tv_sorting:
        // Flipping the order reloads from page 1 with 20 items, so the list restarts in the new
        // direction instead of appending to the old one.
        ascending = !ascending;
        if (ascending) {
          MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_catalog_order", "正序");
        } else {
          MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_catalog_order", "倒序");
        }
        loadCatalog(comicDetail.getId(), 1, 20, ascending);
        break;
      case R.id.ib_jump_to_top:
        commentList.smoothScrollToPosition(0);
        break;
      case R.id.ib_add_expression:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_comment_bottombar_click", "打开或关闭表情面板");
        // The keyboard is hidden first so it and the expression panel do not cover the input
        // together.
        if (KeyboardUtils.isSoftInputVisible(this)) {
          LogUtils.error("isSoftInputVisible", "true");
          KeyboardUtils.hideSoftInput(commentInput, this);
        }
        expressionPanel.toggle();
        break;
      case R.id.btn_send:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_comment_bottombar_click", "发表评论");
        String content = commentInput.getText().toString().trim();
        // Text is trimmed first, so input of only spaces counts as empty and shows a toast instead
        // of posting.
        if (!TextUtils.isEmpty(content)) {
          String token = CatApplication.getToken();
          // With no token the login dialog opens instead. The typed text stays in the field, so
          // the user can send again after logging in.
          if (!TextUtils.isEmpty(token)) {
            postComment(token, 2, comicCatalog.getId(), content);
          } else {
            new LoginDialogFragment().show(getSupportFragmentManager(), "login_dialog_fragment");
          }
        } else {
          ToastUtils.showLong(this, "请输入评论内容");
        }
        break;
      case R.id.tv_hot_order:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_comment_order", "根据点赞数倒序排");
        // Hot mode pages by number, so it starts from page 1 with an empty cursor.
        commentOrder = 2;
        loadComments(
            CatApplication.getToken(),
            2,
            comicCatalog.getId(),
            commentOrder,
            "",
            1);
        break;
      case R.id.tv_time_order:
        MobclickAgent.onEvent(this.getApplicationContext(), "comic_content_comment_order", "根据时间倒序排序");
        // Time mode uses the cursor, so an empty cursor restarts it; loadComments ignores the -1
        // page in this mode.
        commentOrder = 1;
        loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", -1);
        break;
    }
  }

  /**
   * Shows a popup at the bottom of the given view, in full-screen mode. It is shown unfocusable,
   * its content gets the immersive flags, and only then is it made focusable and updated again.
   * The flags are therefore in place before the popup takes focus, and the comment field can still
   * receive input afterwards.
   */
  public void showPopup(PopupWindow popupWindow, View parent) {
    popupWindow.setFocusable(false);
    popupWindow.update();
    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    fullScreenImmersive(popupWindow.getContentView());
    popupWindow.setFocusable(true);
    popupWindow.update();
  }

  /**
   * Launches the reader for one chapter. Both objects must be non-null, because onCreate and
   * initViews read their ids and names at once.
   */
  public static void start(Context context, ComicCatalog comic, ComicDetailInfo detail) {
    Intent intent = new Intent(context, ComicContentActivity.class);
    intent.putExtra(EXTRA_COMIC_CATALOG, comic);
    intent.putExtra(EXTRA_COMIC_DETAIL, detail);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comic_content);
    // Kept for the life of the activity: results are forwarded to it in onActivityResult and it is
    // released in onDestroy.
    shareApi = UMShareAPI.get(this);
    // Registered here and unregistered in onDestroy; onMessageEvent runs on the main thread
    // between the two.
    EventBus.getDefault().register(this);
    // On recreation every paging, sort and scroll field comes back from the keys written in
    // onSaveInstanceState. The guide flag is read from preferences only on a fresh start.
    if (savedInstanceState != null) {
      comicCatalog = (ComicCatalog) savedInstanceState.getSerializable("currentComicCatalog");
      comicDetail = (ComicDetailInfo) savedInstanceState.getSerializable("comicDetailInfo");
      currentPage = savedInstanceState.getInt("currentPage");
      currentCatalogPage = savedInstanceState.getInt("currentCatalogPage");
      ascending = savedInstanceState.getBoolean("isAsc");
      lastOffset = savedInstanceState.getInt("lastOffset");
      lastPosition = savedInstanceState.getInt("lastPosition");
      lastCommentId = savedInstanceState.getString("strLastCommentId");
      commentOrder = savedInstanceState.getInt("currentCommentOrder");
      currentCommentPage = savedInstanceState.getInt("currentCommentPage");
      notFirstIn = savedInstanceState.getBoolean("notFirstIn");
      clickedPosition = savedInstanceState.getInt("clickedPosition");
    } else {
      notFirstIn =
          (boolean)
              PrefsHelper.get(this, ApiConfig.getComicContentNotFirstInKey(), false);
      comicCatalog = (ComicCatalog) getIntent().getSerializableExtra(EXTRA_COMIC_CATALOG);
      comicDetail = (ComicDetailInfo) getIntent().getSerializableExtra(EXTRA_COMIC_DETAIL);
    }
    realm = Realm.getDefaultInstance();
    // Every stored read history contributes its chapter id, not just this comic's.
    RealmResults<ReadHistory> readHistories = realm.where(ReadHistory.class).findAll();
    for (ReadHistory readHistory : readHistories) {
      readChapterIds.add(readHistory.getCapterId());
    }
    // Must come before the loads below: loadCatalog and loadComments switch load-more on their
    // adapters, which exist only after initViews.
    initViews();
    // Overwrites lastOffset and lastPosition, including values restored from the bundle, and sets
    // readPage before it sizes the first picture request.
    loadReadPosition();
    postStatistics(comicCatalog.getId(), comicDetail.getId());
    loadChapterPictures(comicCatalog.getId(), 1, readPage * 20);
    loadCatalog(comicDetail.getId(), 1, 20, ascending);
    // Asks for the chapter after the current one (upDown 1) as soon as the reader opens.
    loadAdjacentChapter(comicDetail.getId(), comicCatalog.getOrderNum(), 1);
    // The first comment request follows the current mode: cursor mode with an empty cursor, or
    // page mode from page 1.
    if (commentOrder == 1) {
      loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", -1);
    } else {
      loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", 1);
    }
  }

  private void initViews() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    backButton = findViewById(R.id.ib_back);
    backButton.setOnClickListener(this);
    shareButton = findViewById(R.id.ib_share);
    shareButton.setOnClickListener(this);
    contentList = findViewById(R.id.rv_list);
    // Picture list adapter. It starts loading the next page when three items remain, and its
    // footer carries chapter navigation and recommendations.
    contentAdapter =
        new ComicContentAdapter(R.layout.list_item_comic_content, this.contentPics);
    contentAdapter.setPreLoadNumber(3);
    contentAdapter.openLoadAnimation();
    View footerView =
        getLayoutInflater()
            .inflate(R.layout.footer_comic_content, (ViewGroup) contentList.getParent(), false);
    footerNavi = footerView.findViewById(R.id.footer_navi);
    previousButton = footerView.findViewById(R.id.tv_previous);
    nextButton = footerView.findViewById(R.id.tv_next);
    previousButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    lastChapterNote = footerView.findViewById(R.id.footer_last_chapter_note);

    recommendList = footerView.findViewById(R.id.footer_recommend_list);
    recommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recommendAdapter = new RelativeRecomendComicsAdapter(R.layout.list_item_latest_recomend, new ArrayList<>());
    recommendAdapter.setOnItemClickListener(new ComicRecommendItemClickListener(this));
    recommendList.setAdapter(recommendAdapter);
    // Index 0 puts the navigation footer first among the adapter's footers.
    contentAdapter.addFooterView(footerView, 0);

    contentList.setLayoutManager(new LinearLayoutManager(this));
    contentList.setAdapter(contentAdapter);

    contentAdapter.setOnLoadMoreListener(new ComicContentLoadMoreListener(this), contentList);
    contentList.addOnScrollListener(new ComicScrollListener(this));

    catalogButton = findViewById(R.id.tv_catalog);
    catalogButton.setOnClickListener(this);
    commentButton = findViewById(R.id.tv_comment);
    commentButton.setOnClickListener(this);

    catalogView = LayoutInflater.from(this).inflate(R.layout.pop_comic_catalog, null);
    catalogSortButton = catalogView.findViewById(R.id.tv_sorting);
    catalogSortButton.setOnClickListener(this);
    serialView = catalogView.findViewById(R.id.tv_serial);
    catalogList = catalogView.findViewById(R.id.rv_comic_catalog);

    // The current chapter id is passed to the catalogue adapter so it can tell that entry apart
    // from the others.
    long currentCapterId = comicCatalog.getId();
    catalogAdapter =
        new ComicCatalogSimpleAdapter(R.layout.list_item_catalog, new ArrayList<>(), currentCapterId);
    // Catalogue entries are laid out four to a row.
    catalogList.setLayoutManager(new GridLayoutManager(this, 4));
    catalogList.setAdapter(catalogAdapter);

    catalogAdapter.setOnLoadMoreListener(new ComicCatalogLoadMoreListener(this), contentList);
    catalogAdapter.setOnItemClickListener(new ComicCatalogClickListener(this));

    // Full width (-1) and wrapped height (-2). The transparent background together with
    // outside-touchable lets a tap outside close the popup.
    catalogPopup = new PopupWindow(catalogView, -1, -2);
    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.color.transparent);
    Drawable drawable = new BitmapDrawable(this.getResources(), bitmap);
    catalogPopup.setBackgroundDrawable(drawable);
    catalogPopup.setOutsideTouchable(true);
    catalogPopup.setAnimationStyle(R.style.popwin_anim_style);

    commentView = LayoutInflater.from(this).inflate(R.layout.pop_comic_comment, null);
    commentRefresh =
        (SwipeRefreshLayout) commentView.findViewById(R.id.swiperefreshlayout);
    commentRefresh.setColorSchemeResources(
        android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    // Pulling the comment list down refreshes it through this listener.
    commentRefresh.setOnRefreshListener(new ComicContentRefreshListener(this));

    commentList = commentView.findViewById(R.id.rv_comic_comment);
    commentList.setLayoutManager(new LinearLayoutManager(this));
    commentList.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_color_primary, 0));
    commentList.addOnScrollListener(new ComicContentScrollListener(this));

    commentAdapter = new CommentAdapter(R.layout.list_item_comment, new ArrayList<>());
    commentAdapter.setOnLoadMoreListener(
        new ComicContentCommentLoadMoreListener(this), commentList);
    commentAdapter.setOnItemClickListener(new ComicCommentItemClickListener(this));
    commentAdapter.setOnItemChildClickListener(new ComicCommentItemChildClickListener(this));

    View headerView =
        getLayoutInflater()
            .inflate(
                R.layout.list_header_comic_comments, (ViewGroup) commentList.getParent(), false);
    timeOrderView = headerView.findViewById(R.id.tv_time_order);
    hotOrderView = headerView.findViewById(R.id.tv_hot_order);
    commentCountView = headerView.findViewById(R.id.tv_comment_num);
    timeOrderView.setOnClickListener(this);
    hotOrderView.setOnClickListener(this);
    // The header holds the two order switches and the count, so it must be in place before the
    // adapter is attached.
    commentAdapter.addHeaderView(headerView);
    commentList.setAdapter(commentAdapter);
    // Fixed height of 410 dp, converted to pixels for the current screen. It shares the
    // catalogue's background drawable.
    commentPopup =
        new PopupWindow(commentView, -1, DensityUtils.dpToPx(this, 410f));
    // The popup asks for the soft keyboard and pans when it appears, so the comment field stays
    // visible.
    commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    commentPopup.setBackgroundDrawable(drawable);
    commentPopup.setOutsideTouchable(true);
    commentPopup.setAnimationStyle(R.style.popwin_anim_style);

    chapterNameView = findViewById(R.id.tv_capter_name);
    comicNameView = findViewById(R.id.tv_toolbar_comics_name);
    comicNameView.setText(comicDetail.getName());
    chapterNameView.setText(comicCatalog.getName());
    jumpToTopButton = commentView.findViewById(R.id.ib_jump_to_top);
    jumpToTopButton.setOnClickListener(this);

    commentInput = commentView.findViewById(R.id.et_comment_input);
    expressionButton = commentView.findViewById(R.id.ib_add_expression);
    expressionButton.setOnClickListener(this);
    sendButton = commentView.findViewById(R.id.btn_send);
    sendButton.setOnClickListener(this);
    faceContainer = commentView.findViewById(R.id.chat_face_container);
    // Builds the expression panel on the comment field inside faceContainer; the expression button
    // toggles it.
    expressionPanel = new ExpressionPanel(faceContainer, commentInput, this);

    KeyboardWatcher.attach(this, new ComicContentKeyboardListener(this));

    if (!notFirstIn) {
      ReadGuideDialogFragment guideDialogFragment = new ReadGuideDialogFragment();
      guideDialogFragment.show(getSupportFragmentManager(), "comic_content_dialog_fragment");
    }
  }

  /**
   * Reads the stored scroll state for the current chapter id and uses the first match. With no
   * match, offset and position reset to 0 and readPage keeps its current value.
   */
  final void loadReadPosition() {
    RealmResults<ComicReadPosition> result =
        realm
            .where(ComicReadPosition.class)
            .equalTo("capterId", (Long) comicCatalog.getId())
            .findAll();
    if (result != null && result.size() > 0) {
      lastOffset = result.get(0).getLastOffset();
      lastPosition = result.get(0).getLastPosition();
      readPage = result.get(0).getCurrentPage();
    } else {
      lastOffset = 0;
      lastPosition = 0;
    }
    LogUtils.error(lastOffset + "-" + lastPosition);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on a successful result for LOGIN_REQUEST_CODE. The delete flag reloads the list in
    // the current mode. Otherwise the returned comment replaces the row at clickedPosition.
    if (resultCode == Activity.RESULT_OK && requestCode == LOGIN_REQUEST_CODE) {
      if (data.getBooleanExtra("RESULT_DELETE", false)) {
        if (commentOrder == 1) {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), 1, "", -1);
        } else {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), 2, "", 1);
        }
      } else {
        CommentInfo comment = (CommentInfo) data.getSerializableExtra("RESULT_COMMENT");
        commentAdapter.updateComment(clickedPosition, comment);
      }
    }
    // Called for every result, not only the login code, so share results still reach the share
    // API.
    shareApi.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // When the window regains focus the immersive flags are applied again, so full screen returns
    // after a dialog or the keyboard took it.
    if (hasFocus) {
      setImmersiveWindow(this.getWindow());
    }
  }

  /**
   * Asks for the previous or next chapter around orderNum; the result goes to
   * ComicChapterCallback. The signed text must match the query sent. For cartoonId 7, orderNum 3
   * and upDown 0 it is key + secret + "cartoonId=7&orderNum=3&upDown=0" + timestamp.
   */
  private void loadPrevNextChapter(long id, int orderNum, int orderType) {
    try {
      StringBuilder parameter = new StringBuilder();
      parameter.append("cartoonId=").append(id);
      parameter.append("&orderNum=").append(orderNum);
      parameter.append("&upDown=").append(orderType);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<SimpleComicInfo>>get(ApiConfig.getChapterUpOrDownUrl() + "?" + parameter.toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign).execute(new ComicChapterCallback(this, this, false, orderType));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same request and signature as loadPrevNextChapter, but the answer goes to
   * AdjacentChapterCallback, which also gets the comic id. onCreate uses it with upDown 1.
   */
  void loadAdjacentChapter(long cartoonId, int orderNum, int upDown) {
    try {
      StringBuilder parameter = new StringBuilder();
      parameter.append("cartoonId=").append(cartoonId);
      parameter.append("&orderNum=").append(orderNum);
      parameter.append("&upDown=").append(upDown);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<SimpleComicInfo>>get(ApiConfig.getChapterUpOrDownUrl() + "?" + parameter.toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign).execute(new AdjacentChapterCallback(this, this, false, cartoonId));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Asks for the comics related to this one (the caller passes the comic id), shown after the last
   * chapter. The id travels only in the path, so the signature covers just key, secret and
   * timestamp.
   */
  void loadChapterDetail(long chapterId) {
    try {
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timeStamp);
      OkGo.<LzyResponse<ArrayList<ComicDetailInfo>>>get(ApiConfig.getRecommendByCartoonIdUrl() + chapterId).headers("timestamp", "" + timeStamp)
              .headers("sign", sign).execute(new ComicRecommendCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests one catalogue page for a comic. The comic id travels in the path, so only the query
   * is signed, for example "pageNum=1&pageSize=20&order=desc".
   */
  void loadCatalog(long cartoonId, int pageNum, int pageSize, boolean isAscending) {
    try {
      // Load-more is switched off while page 1 reloads, so a scroll cannot append an older page to
      // the fresh list. The callback receives the page number.
      if (pageNum == 1) {
        catalogAdapter.setEnableLoadMore(false);
      }
      StringBuilder parameter = new StringBuilder();
      parameter.append("pageNum=").append(pageNum).append("&");
      parameter.append("pageSize=").append(pageSize).append("&");
      parameter.append("order=").append(isAscending ? "asc" : "desc");
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<ComicCatalogInfo>>get(ApiConfig.getCartoonUrl() + cartoonId + "/chapters?" + parameter
          .toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .execute(new ComicCatalogCallback(this, this, false, isAscending, pageNum));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests one page of pictures for a chapter. The chapter id is in the path and only the page
   * query is signed. onCreate asks for page 1 of size readPage × 20.
   */
  void loadChapterPictures(long chapterId, int pageNum, int pageSize) {
    try {
      StringBuilder parameter = new StringBuilder();
      parameter.append("pageNum=").append(pageNum).append("&");
      parameter.append("pageSize=").append(pageSize);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<ComicContent>>get(ApiConfig.getChapterUrl() + chapterId + "/pictures?" + parameter
          .toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .execute(new ComicContentPageCallback(this, this, false, pageNum));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the current chapter's comments afresh, with comment order, page and cursor reset, as a
   * newly reached chapter needs.
   */
  final void reloadChapterComments() {
    commentOrder = 1;
    currentCommentPage = 1;
    lastCommentId = "";
    loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, lastCommentId, -1);
  }

  /**
   * Builds the comment query for one of two modes. Mode 1 adds lastCommentId only when it is
   * non-empty; an empty cursor means a first load and switches load-more off. Mode 2 always adds
   * the page and switches load-more off for page 1. Any other mode sends neither. The token goes
   * in the Authorization header, and the callback gets the mode, cursor and page it was asked
   * with.
   */
  final void loadComments(String token, int commentSource, long sourceId, int commentOrder,
      String lastCommentId, int pageNum) {
    try {
      StringBuilder parameter = new StringBuilder();
      parameter.append("cartoonOrChapter=" + commentSource);
      parameter.append("&sourceId=" + sourceId);
      parameter.append("&commentOrder=" + commentOrder);
      if (commentOrder == 1) {
        if (TextUtils.isEmpty(lastCommentId)) {
          commentAdapter.setEnableLoadMore(false);
        } else {
          parameter.append("&lastCommentId=" + lastCommentId);
        }
      } else if (commentOrder == 2) {
        if (pageNum == 1) {
          commentAdapter.setEnableLoadMore(false);
        }
        // Example: mode 2, page 3, chapter 42 signs
        // "cartoonOrChapter=2&sourceId=42&commentOrder=2&page=3".
        parameter.append("&page=" + pageNum);
      }
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<List<CommentInfo>>>get(ApiConfig.getCommentUrl() + "?" + parameter.toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .headers("Authorization", token)
              .execute(
                  new ComicCommentListCallback(
                      this, this, false, commentOrder, lastCommentId, pageNum));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests the total number of comments for a source. The signed text is just the two query
   * fields; the result goes to the count callback.
   */
  void loadCommentCount(int commentSource, long sourceId) {
    try {
      StringBuilder parameter = new StringBuilder();
      parameter.append("cartoonOrChapter=" + commentSource);
      parameter.append("&sourceId=" + sourceId);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + parameter
              .toString() + timeStamp);
      OkGo.<LzyResponse<Long>>get(ApiConfig.getCommentTotalUrl() + "?" + parameter.toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .execute(new ComicContentCommentCountCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts a comment as a JSON body of source type, source id and text. Unlike the other calls, the
   * signature covers the MD5 of that JSON text rather than the text itself. The body is sent with
   * upJson from the same JSONObject.
   */
  private void postComment(String token, int commentSource, long sourceId, String content) {
    try {
      HashMap<String, String> map = new HashMap<>();
      map.put("cartoonOrChapter", "" + commentSource);
      map.put("sourceId", "" + sourceId);
      map.put("content", content);
      JSONObject jsonObject = new JSONObject(map);
      String custom = jsonObject.toString();
      LogUtils.error(custom);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(custom) + timeStamp);
      OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .headers("Authorization", token)
              .upJson(jsonObject)
              .execute(new ComicContentCommentSubmitCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The JSON holding the comment id is built only for the signature; the id reaches the server
   * through the path. The callback reloads the comments, so the position is not used.
   */
  void praiseComment(String token, String commentId, final int position) {
    try {
      HashMap<String, String> map = new HashMap<>();
      map.put("commentId", commentId);
      JSONObject jsonObject = new JSONObject(map);
      String custom = jsonObject.toString();
      LogUtils.error(custom);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + custom + timeStamp);
      OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/praise")
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .headers("Authorization", token)
              .execute(
                  new ComicCommentsReloadCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports a comment. The id is in the path, the signature covers the JSON text of the id, and no
   * body is sent. The row position goes to ComicCommentReportCallback.
   */
  void reportComment(String token, String commentId, final int position) {
    try {
      HashMap<String, String> map = new HashMap<>();
      map.put("commentId", commentId);
      JSONObject jsonObject = new JSONObject(map);
      String custom = jsonObject.toString();
      LogUtils.error(custom);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + custom + timeStamp);
      OkGo.<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/report")
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .headers("Authorization", token)
              .execute(
                  new ComicCommentReportCallback(
                      this, this, false, position));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The comment id goes in the path, and the signature covers the JSON text of that id. The
   * response goes to the callback that reloads the comments.
   */
  void deleteComment(String token, String commentId) {
    try {
      HashMap<String, String> map = new HashMap<>();
      map.put("commentId", commentId);
      JSONObject jsonObject = new JSONObject(map);
      String custom = jsonObject.toString();
      LogUtils.error(custom);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + custom + timeStamp);
      OkGo.<LzyResponse<String>>delete(ApiConfig.getCommentUrl() + "/" + commentId)
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .headers("Authorization", token)
              .execute(new ComicCommentsReloadCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Scrolls the picture list so that row lastPosition starts lastOffset pixels from the top. The
   * layout manager must be a LinearLayoutManager.
   */
  final void restoreScrollPosition(RecyclerView recyclerView) {
    if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
      LogUtils.error("scrollToPosition");
      ((LinearLayoutManager) recyclerView.getLayoutManager())
          .scrollToPositionWithOffset(lastPosition, lastOffset);
    }
  }

  /**
   * Stores the first attached row's adapter position and its top edge. A top of -120 means that
   * row has scrolled 120 px above the list, and restoring with that offset returns to the same
   * spot. With no rows attached, the previous values stay.
   */
  void saveScrollPosition(RecyclerView recyclerView) {
    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
    View v = manager.getChildAt(0);
    if (v != null) {
      lastOffset = v.getTop();
      lastPosition = manager.getPosition(v);
    }
  }

  /**
   * Reports a view of this chapter. The chapter id is in the path and the comic id in the query.
   * The signature covers the JSON text {"id": chapterId}, which is not sent as a body, so the
   * comic id is left out of the signed text.
   */
  void postStatistics(long chapterId, long cartoonId) {
    try {
      HashMap<String, String> map = new HashMap<>();
      map.put("id", "" + chapterId);
      JSONObject jsonObject = new JSONObject(map);
      String custom = jsonObject.toString();
      StringBuilder parameter = new StringBuilder();
      parameter.append("cartoonId=").append(cartoonId);
      long timeStamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(
          ApiConfig.getClientKey() + ApiConfig.getClientSecret() + custom + timeStamp);
      OkGo.<LzyResponse<ClassicTag>>post(ApiConfig.getChapterUrl() + chapterId + "/statistics?" + parameter
          .toString())
              .headers("timestamp", "" + timeStamp)
              .headers("sign", sign)
              .execute(new ComicStatisticsCallback(this, this, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Row index of the comment that onActivityResult replaces with the returned one; it survives
   * recreation through the saved state.
   */
  int clickedPosition;

  private UMShareAPI shareApi;

  /** Sets the given drawable resource as the left compound drawable of the text view. */
  void setDrawableLeft(TextView view, int drawableRes) {
    Drawable drawable = getResources().getDrawable(drawableRes);
    // Bounds are set explicitly because setCompoundDrawables draws with the drawable's own bounds;
    // without them it would have zero size and not show.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    view.setCompoundDrawables(drawable, null, null, null);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keys must match those read in onCreate. readPage is not saved; loadReadPosition sets it
    // again from Realm on recreation.
    outState.putSerializable("currentComicCatalog", comicCatalog);
    outState.putSerializable("comicDetailInfo", comicDetail);
    outState.putInt("currentPage", currentPage);
    outState.putInt("currentCatalogPage", currentCatalogPage);
    outState.putBoolean("isAsc", ascending);
    outState.putInt("lastOffset", lastOffset);
    outState.putInt("lastPosition", lastPosition);
    outState.putString("strLastCommentId", lastCommentId);
    outState.putInt("currentCommentOrder", commentOrder);
    outState.putInt("currentCommentPage", currentCommentPage);
    outState.putBoolean("notFirstIn", notFirstIn);
    outState.putInt("clickedPosition", clickedPosition);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CatMessageEvent event) {
    // Both handled event types reload the comments from the start in the current mode, page mode
    // from page 1 and cursor mode with an empty cursor. Any other type is ignored.
    switch (event.getType()) {
      case 1125:
        if (commentOrder == 1) {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", -1);
        } else {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", 1);
        }
        break;
      case 1121:
        LogUtils.error("ComicContentActivity", "登录成功");
        if (commentOrder == 1) {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", -1);
        } else {
          loadComments(CatApplication.getToken(), 2, comicCatalog.getId(), commentOrder, "", 1);
        }
        break;
    }
  }

  public void fullScreenImmersive(View view) {
    // The immersive-sticky flag exists only from API 19 on, so older versions keep the default
    // system bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 隐藏虚拟按键，并且全屏
      view.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
      );
    }
  }

  public void setImmersiveWindow(Window window) {
    if (window != null) {
      fullScreenImmersive(window.getDecorView());
    }
  }

  @Override
  protected void setTranslucentStatusBar() {
    // Paints the status bar in the primary colour, replacing the base activity's behaviour.
    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Ends the analytics page here; onResume starts it again, so the two calls must stay paired.
    MobclickAgent.onPageEnd("漫画内容页");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("漫画内容页");
    MobclickAgent.onResume(this);
    // Popups that are open when the activity resumes get the full-screen flags again.
    if (commentPopup.isShowing()) {
      fullScreenImmersive(commentPopup.getContentView());
    }
    if (catalogPopup.isShowing()) {
      fullScreenImmersive(catalogPopup.getContentView());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    shareApi.release();
    EventBus.getDefault().unregister(this);
    // Finds the history entries for this chapter and removes them in a transaction before the
    // recorder saves a new one.
    RealmResults<ReadHistory> readHistories =
        realm.where(ReadHistory.class).equalTo("capterId", (Long) comicCatalog.getId()).findAll();
    realm.executeTransaction(new RemoveReadHistoryTransaction(this, readHistories));
    ReadHistoryRecorder.saveReadHistory(realm, comicDetail, comicCatalog);
    // Stores the scroll state, and Realm is closed only after all three writes, because each one
    // uses the open instance.
    realm.executeTransaction(new SaveReadPositionTransaction(this));
    realm.close();
  }
}
