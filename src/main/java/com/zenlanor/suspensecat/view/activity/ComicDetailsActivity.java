/*
 * Shows one comic's detail screen: a collapsing header, three pager tabs for info, catalog and
 * comments, and a bottom bar for continuing to read, adding to the bookshelf and posting comments.
 * onCreate builds the views first and then calls initData. initData reads the comic id from the
 * intent, opens a live Realm query of that comic's read history and fires signed OkGo requests for
 * the detail and the comment total, plus the bookshelf status when a token exists. Every request
 * carries a millisecond timestamp header and a sign header, the MD5 hex of client key, client
 * secret, any request parameters and that timestamp, and each hands its response to its own
 * callback class. The Realm and its change listener live from initData until onDestroy or the next
 * onNewIntent.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.IconTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.fragment.ComicCatalogFragment;
import com.zenlanor.suspensecat.fragment.ComicCommentsFragment;
import com.zenlanor.suspensecat.fragment.ComicDetailsFragment;
import com.zenlanor.suspensecat.fragment.ConfirmDialog;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.util.DensityUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, so every view registered with setOnClickListener(this)
 * in initViews must have a case there or it falls to default.
 */
public class ComicDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Extra key shared by startActivity and initData; an intent without it makes initData read
     * comicId as -1.
     */
    private static final String EXTRA_COMIC_ID = "COMICID";

    /**
     * With three pages, a limit of 2 keeps every other page alive from any selected tab, so no
     * fragment is torn down while switching.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    private CoordinatorLayout coordinatorLayout;
    RelativeLayout bottomBar;
    LinearLayout bottomCommentLayout;
    private AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    ViewPager viewPager;
    TagContainerLayout tagContainer;

    private TabLayout tabLayout;
    private ImageButton backButton;
    private TextView hasReadText;
    private TextView continueReadText;
    private ImageView continueImage;
    TextView addBookshelfText;
    EditText commentInput;
    Button addBookshelfButton;
    TextView popularityText;
    TextView collectionText;
    ImageView backgroundImage;
    ImageView coverImage;

    private ArrayList<Fragment> mFragments;
    /**
     * Both arrays go to the pager adapter together with mFragments, which gets three fragments in
     * initViews, so each array holds one entry per tab in that order.
     */
    private String[] tabTitles = {"", "", ""};
    int[] tabIcons = {R.drawable.ic_recommend, R.drawable.ic_decreasing_sequence, R.drawable.ic_add_expression
    };
    CircleImageView userAvatar;
    private LinearLayout chatFaceContainer;
    ExpressionPanel expressionPanel;
    private ImageButton addExpressionButton;
    private Button sendButton;
    /**
     * False until the preference is set; while false, initViews shows the ConfirmDialog. Also
     * saved and restored with instance state.
     */
    private boolean notFirstIn;
    /**
     * Set from the intent by initData and used in every request URL or sign below.
     */
    private long comicId;
    /**
     * Stays null until assigned outside this file; both continue-reading clicks do nothing while
     * it is null.
     */
    ComicDetailInfo comicDetail;

    ComicDetailsFragment infoFragment;
    ComicCatalogFragment chapterFragment;
    ComicCommentsFragment commentListFragment;
    IconTitleFragmentPagerAdapter pagerAdapter;
    ArrayList<TagInfo> tags;
    /**
     * Set only in initData, and only when the query returns at least one row; the continue action
     * opens the chapter it names.
     */
    ReadHistory lastReadHistory;
    /**
     * Opened in initData; onDestroy and onNewIntent close it after removing the listeners on
     * readHistories, which belongs to it.
     */
    Realm realm;
    private RealmResults<ReadHistory> readHistories;

    /**
     * Starts the screen for one comic, passing the id as a long extra under EXTRA_COMIC_ID.
     */
    public static void startActivity(Context context, long comicId) {
        Intent intent = new Intent(context, ComicDetailsActivity.class);
        intent.putExtra(EXTRA_COMIC_ID, comicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_details);
        // Stays registered until onDestroy; meanwhile onDataSynEvent receives CatMessageEvent
        // posts on the default bus.
        EventBus.getDefault().register(this);
        tags = new ArrayList<>();
        // The flag defaults to false, so on the first visit initViews shows the dialog and stores
        // true.
        notFirstIn = (boolean) PrefsHelper.get(this, ApiConfig.getComicDetailNotFirstInKey(),
                false);

        // initViews must run before initData, because initData writes to hasReadText,
        // continueReadText and the bookshelf views that initViews looks up.
        initViews();
        initData();
    }

    /**
     * Delivered on the main thread. Type 1121 reloads the bookshelf status with the current token,
     * 1127 reloads the comment count with target type 1, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CatMessageEvent event) {
        switch (event.getType()) {
            case 1121:
                loadComicDetail(CatApplication.getToken());
                break;
            case 1127:
                loadCommentList(1, comicId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Listeners are removed before the Realm that owns these results is closed.
        readHistories.removeAllChangeListeners();
        realm.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.error("ComicDetailsActivity", "onNewIntent");
        // setIntent makes getIntent in initData return the new intent, so comicId and the history
        // query follow the newly requested comic.
        setIntent(intent);
        // initData opens a new Realm and listener, so the ones of the earlier intent are released.
        readHistories.removeAllChangeListeners();
        realm.close();
        // Only data is reloaded here; the views, fragments and pager built in initViews are kept
        // as they are.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        if (savedInstanceState != null) {
            // This runs after onCreate, so initData has already read comicId from the intent;
            // these values only affect later uses of the fields.
            comicId = savedInstanceState.getLong("comicId");
            notFirstIn = savedInstanceState.getBoolean("notFirstIn");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same keys that onRestoreInstanceState reads back.
        savedInstanceState.putLong("comicId", comicId);
        savedInstanceState.putBoolean("notFirstIn", notFirstIn);
    }

    @Override
    protected void setTranslucentStatusBar() {
        // Hook from BaseActivity; lets the header draw behind a translucent status bar.
        StatusBarUtil.setTranslucent(this);
    }

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        bottomBar = findViewById(R.id.rl_bottombar);
        bottomCommentLayout = findViewById(R.id.ll_bottombar_comment);
        appBarLayout = findViewById(R.id.appbarlayout);
        // App bar offset changes go to AppBarOffsetListener, which is given this activity.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        hasReadText = findViewById(R.id.tv_has_read);
        continueReadText = findViewById(R.id.tv_continue_read);
        popularityText = findViewById(R.id.tv_popularity);
        collectionText = findViewById(R.id.tv_collection);
        backgroundImage = findViewById(R.id.iv_bg_comic);
        coverImage = findViewById(R.id.iv_comics_cover);
        continueImage = findViewById(R.id.iv_continue);
        continueImage.setOnClickListener(this);
        continueReadText.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        addBookshelfText = findViewById(R.id.tv_add_to_bookshelf);
        addBookshelfText.setOnClickListener(this);
        tagContainer = findViewById(R.id.tg_comic);
        // Tag taps are handled by TagClickListener, which is given this activity.
        tagContainer.setOnTagClickListener(new TagClickListener(this));
        addBookshelfButton = findViewById(R.id.btn_add_bookshelf);
        addBookshelfButton.setOnClickListener(this);

        commentInput = findViewById(R.id.et_comment_input);
        chatFaceContainer = findViewById(R.id.chat_face_container);
        // 初始化表情面版
        expressionPanel = new ExpressionPanel(chatFaceContainer,commentInput,this);

        addExpressionButton = findViewById(R.id.ib_add_expression);
        addExpressionButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        userAvatar = findViewById(R.id.civ_user);

        // The order of adds fixes the tab order: info, catalog, comments.
        mFragments = new ArrayList<>();
        infoFragment = new ComicDetailsFragment();
        chapterFragment = new ComicCatalogFragment();
        commentListFragment = new ComicCommentsFragment();
        mFragments.add(infoFragment);
        mFragments.add(chapterFragment);
        mFragments.add(commentListFragment);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        pagerAdapter = new IconTitleFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments, tabTitles, tabIcons);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 设置标签之间的分割线
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // TabLayout's first child is its tab strip, a LinearLayout, so dividers set on it are
        // drawn between the tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,
                R.drawable.tab_divider));
        // 8 dp is converted to pixels for the current screen density before being used as divider
        // padding.
        linearLayout.setDividerPadding(DensityUtils.dpToPx(this, 8.0F));
        // Tab selection changes go to ComicDetailsTabListener, which is given this activity.
        tabLayout.addOnTabSelectedListener(new ComicDetailsTabListener(this));

        // The preference is written right after the dialog is shown, so later visits skip it; the
        // field itself stays false for this instance.
        if (!notFirstIn) {
            new ConfirmDialog().show(getSupportFragmentManager(),
                    "comic_detail_dialog_fragment");
            PrefsHelper.put(this, ApiConfig.getComicDetailNotFirstInKey(), true);
        }
    }


    private void initData() {
        // A missing extra gives -1, and the query and requests below then use -1.
        comicId = getIntent().getLongExtra(EXTRA_COMIC_ID, -1);

        realm = Realm.getDefaultInstance();
        // The results are live and filtered only by comicId, with no sort, so "last" below means
        // last in Realm's result order.
        readHistories = realm.where(ReadHistory.class)
                .equalTo("comicId", comicId).findAll();
        if (readHistories.size() > 0) {
            int lastIndex = readHistories.size() - 1;
            lastReadHistory = readHistories.get(lastIndex);
        }

        // Fills the progress labels from the current results before the listener exists, so the
        // screen is right even if no change ever fires.
        updateReadProgress(readHistories);

        // Later writes to this comic's history reach ReadHistoryChangeListener.
        readHistories.addChangeListener(new ReadHistoryChangeListener(this));

        // 获取漫画详情信息
        loadComicInfo(comicId);

        // 获取评论条目
        loadCommentList(1, comicId);

        // 判断是否登录
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            // Bookshelf status needs the Authorization header, so it is only requested with a
            // non-empty token; otherwise the bookshelf labels are set to the logged-out state with
            // white text.
            loadComicDetail(CatApplication.getToken());
        } else {
            addBookshelfButton.setText("");
            addBookshelfText.setText("");
            addBookshelfText.setTextColor(ContextCompat.getColor(this,
                    R.color.white));
        }
    }

    /**
     * GETs the bookshelf status for comicId with timestamp, sign and Authorization headers. The
     * sign covers only key, secret and time: with t = 1234 the hashed string is key + secret +
     * "1234". Any exception is printed and the screen keeps its current labels.
     */
    private void loadComicDetail(final String token) {
        try {
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + t;
            final String sign = ApiConfig.toMd5Hex(signCode);

            // 关注状态
            GetRequest bookRackStatusRequest = OkGo
                    .get(
                            ApiConfig.getBookRackStatusUrl()
                                    + comicId)
                    .headers("timestamp",
                            t + "").headers(
                            "sign", sign)
                    .headers("Authorization", token);

            bookRackStatusRequest.execute(new ComicDetailsBookshelfCallback(this,
                    this, false));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or empty result clears both labels. Otherwise the chapter name of lastReadHistory,
     * not an element of histories, is split on spaces and its first piece is shown, so "Chapter 12
     * Start" shows "Chapter".
     */
    void updateReadProgress(RealmResults<ReadHistory> histories) {
        if (
                histories == null ||
                        histories.size() == 0) {
            hasReadText.setText("");
            continueReadText.setText("");
        } else {
            String[] names = lastReadHistory.getCapterName().split(" ");
            hasReadText.setText("" + names[0]);
            continueReadText.setText("");
        }
    }

    /**
     * GETs the comic detail for comicId. There is no Authorization header, so it runs logged in or
     * not; the sign again covers only key, secret and time. The callback also receives comicId.
     */
    private void loadComicInfo(long comicId) {
        try {
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + t;
            final String sign = ApiConfig.toMd5Hex(signCode);

            GetRequest cartoonDetailRequest = OkGo
                    .get(
                            ApiConfig.getCartoonDetailUrl()
                                    + comicId)
                    .headers("timestamp",
                            t + "").headers(
                            "sign", sign);

            cartoonDetailRequest.execute(new ComicDetailCallback(this, this, true, comicId));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the comment total, not the comments. For targetType 1 and comicId 42 the parameter
     * is "1&sourceId=42", the URL is the total URL + "?1&sourceId=42", and the hashed string is
     * key + secret + "1&sourceId=42" + t.
     */
    private void loadCommentList(int targetType, long comicId) {
        // 评论加载 targetType 区分动漫或章节
        // sourceId 为对应动漫或章节的ID
        try {
            // 加载评论总数的URL
            String parameter = targetType + "" + "&sourceId" + "=" + comicId;
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey()
                    + ApiConfig.getClientSecret() + parameter + t + "";
            final String sign = ApiConfig.toMd5Hex(signCode);

            GetRequest commentOfTotalRequest = OkGo
                    .get(ApiConfig.getCommentTotalUrl()
                            + "?" + parameter).headers("timestamp",
                            t + "")
                    .headers("sign", sign);

            commentOfTotalRequest.execute(new ComicCommentCountCallback(this, this,
                    false));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs a comment as JSON with cartoonOrChapter, sourceId and content. Unlike the GETs, the
     * sign hashes the MD5 of the JSON text: MD5hex(key + secret + md5(json) + t). The same
     * JSONObject whose text was hashed is sent as the body. The input box is not cleared here.
     */
    private void postComment(final String token, int targetType, long comicId, String
            message) {
        try {
            // 更新网络数据 提交评论的接口是post 附带的参数是json
            // targetType 区分动漫或章节
            // sourceId 为对应动漫或章节的ID
            Map<String, String> map = new HashMap<>();
            map.put("cartoonOrChapter", targetType + "");
            map.put("sourceId", comicId + "");
            map.put("content", message);
            JSONObject jsonObject = new JSONObject(map);
            String parameterJson = jsonObject.toString();
            LogUtils.error(parameterJson);
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey()
                    + ApiConfig.getClientSecret()
                    + Md5Util.md5(parameterJson)
                    + t;
            final String sign = ApiConfig.toMd5Hex(signCode);

            PostRequest commentPostRequest = OkGo
                    .post(ApiConfig.getCommentUrl())
                    .headers(
                            "timestamp", t
                                    + "")
                    .headers("sign", sign).headers(
                            "Authorization", token).upJson(jsonObject);

            commentPostRequest.execute(new ComicCommentCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs to the bookshelf URL with comicId appended and sends no body. The one-entry JSON map
     * exists only for the sign, which hashes the raw JSON text, not its MD5 as postComment does.
     */
    private void addToBookshelf(final String token, final long comicId) {
        try {
            // 添加到书架的接口是post，参数json只参与签名
            Map<String, String> map = new HashMap<>();
            map.put("", comicId + "");
            JSONObject jsonObject = new JSONObject(map);
            String parameterJson = jsonObject.toString();
            LogUtils.error(parameterJson);
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey()
                    + ApiConfig.getClientSecret()
                    + parameterJson + t;
            final String sign = ApiConfig.toMd5Hex(signCode);

            PostRequest addToBookshelfPostRequest = OkGo
                    .post(ApiConfig.getBookRackUrl()
                            + comicId)
                    .headers(
                            "timestamp", t
                                    + "")
                    .headers("sign", sign)
                    .headers("Authorization", token);

            addToBookshelfPostRequest.execute(new ComicAddShelfCallback(this,
                    this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs one page of the comic's chapters. For page 1, pageSize 1 and asc false, the query is
     * "1&pageSize=1&order=desc" after comicId + "/chapters?", and that same query string goes into
     * the sign.
     */
    private void loadChapterList(long comicId, int page, int pageSize, boolean asc) {
        try {
            String parameter = page + "" + "&pageSize" + "="
                    + pageSize + "&order" + "=" + (asc ? "" :
                    "desc");
            final long t = System.currentTimeMillis();
            String signCode = ApiConfig.getClientKey()
                    + ApiConfig.getClientSecret()
                    + parameter + t;
            final String sign = ApiConfig.toMd5Hex(signCode);

            GetRequest chapterDetailGetRequest = OkGo
                    .get(ApiConfig
                            .getCartoonUrl()
                            + comicId
                            + "/chapters"
                            + "?" + parameter)
                    .headers("timestamp",
                            t + "").headers(
                            "sign", sign);

            chapterDetailGetRequest.execute(new ComicDetailsCatalogCallback(this, this,
                    false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The guard is keyed by view id, so a quick repeat tap on the same view is dropped while
        // taps on different views still pass.
        if (!DoubleClickGuard.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.iv_continue:
                    // With history, opens ComicContentActivity at the chapter built from
                    // lastReadHistory's id, name and order number. With no history but a loaded
                    // detail, asks for the first chapter, ascending with page size 1, and leaves
                    // the rest to the catalog callback. With no detail, nothing happens.
                    if (comicDetail != null && readHistories != null && readHistories.size() != 0) {
                        MobclickAgent.onEvent(getApplicationContext(),
                                "comic_detail_bottombar_click", "");
                        ComicCatalog comicCatalog = new ComicCatalog();
                        comicCatalog.setId(lastReadHistory.getCapterId());
                        comicCatalog.setName(lastReadHistory.getCapterName());
                        comicCatalog.setOrderNum(lastReadHistory.getOrderNum());
                        ComicContentActivity.start(this, comicCatalog,
                                comicDetail);
                    } else if (comicDetail != null) {
                        MobclickAgent.onEvent(getApplicationContext(),
                                "comic_detail_bottombar_click", "");
                        loadChapterList(comicId, 1, 1, true);
                    }
                    break;
                case R.id.tv_continue_read:
                    // Same logic as the iv_continue case, so the label and the icon behave alike.
                    if (comicDetail != null && readHistories != null && readHistories.size() != 0) {
                        MobclickAgent.onEvent(getApplicationContext(),
                                "comic_detail_bottombar_click", "");
                        ComicCatalog comicCatalog = new ComicCatalog();
                        comicCatalog.setId(lastReadHistory.getCapterId());
                        comicCatalog.setName(lastReadHistory.getCapterName());
                        comicCatalog.setOrderNum(lastReadHistory.getOrderNum());
                        ComicContentActivity.start(this, comicCatalog,
                                comicDetail);
                    } else if (comicDetail != null) {
                        MobclickAgent.onEvent(getApplicationContext(),
                                "comic_detail_bottombar_click", "");
                        loadChapterList(comicId, 1, 1, true);
                    }
                    break;
                // Logged out, the login dialog is shown. Logged in, the add request is sent only
                // when the trimmed button label equals the literal checked, so its current label
                // decides whether a tap does anything.
                case R.id.btn_add_bookshelf:
                    MobclickAgent.onEvent(getApplicationContext(), "add_to_bookshelf", "");
                    // 如果没有登录的情况下弹登录对话框
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                        loginDialogFragment.show(getSupportFragmentManager(),
                                "login_dialog_fragment");
                    } else {
                        if (addBookshelfButton.getText().toString().trim().equals(
                                "")) {
                            addToBookshelf(CatApplication.getToken(), comicId);
                        }
                    }
                    break;
                // Same as the button case, but the text view's own label decides.
                case R.id.tv_add_to_bookshelf:
                    // 添加到书架
                    MobclickAgent.onEvent(getApplicationContext(), "add_to_bookshelf", "");
                    // 如果没有登录的情况下弹登录对话框
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                        loginDialogFragment.show(getSupportFragmentManager(),
                                "login_dialog_fragment");
                    } else {
                        if (addBookshelfText.getText().toString().trim().equals(
                                "")) {
                            addToBookshelf(CatApplication.getToken(), comicId);
                        }
                    }
                    break;
                case R.id.ib_add_expression:
                    MobclickAgent.onEvent(getApplicationContext(), "comic_detail_bottombar_click",
                            "打开或关闭表情面板");
                    // Shows or hides the expression panel that initViews bound to the comment
                    // input.
                    expressionPanel.toggle();
                    break;
                case R.id.btn_send:
                    // 点击发送按钮的逻辑
                    MobclickAgent.onEvent(getApplicationContext(),
                            "comic_detail_bottombar_click", "");
                    // Trimming means whitespace-only input counts as empty and shows a toast
                    // instead of posting.
                    String editTextContent = commentInput.getText().toString()
                            .trim();
                    if (TextUtils.isEmpty(editTextContent)) {
                        ToastUtils.showLong(this,
                                "");
                    } else {
                        // 判断是否登录，如果没有登录，则提醒用户登录
                        if (TextUtils.isEmpty(CatApplication.getToken())) {
                            // 未登录
                            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                            loginDialogFragment.show(getSupportFragmentManager(),
                                    "login_dialog_fragment");
                        } else {
                            // Target type 1 with comicId posts against the comic itself, the same
                            // pair loadCommentList uses for the count.
                            postComment(CatApplication.getToken(), 1, comicId, editTextContent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
