/*
 * Lets the user write a post for a column with text, emoji and picked images, then sends it as a
 * signed JSON request. The post button checks the text first. With no images it submits at once.
 * Otherwise it shows a progress dialog, hands the image paths to UploadImgService, and collects
 * the upload results, which arrive as EventBus events on the main thread, until the final event
 * triggers submission. selectedMedia is shared by the picker callback, the adapter, the progress
 * text and the saved state. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.AddPictureAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.service.UploadImgService;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.KeyboardWatcher;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.expression.ExpressionPanel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    public static final String EXTRA_COLUMN_ID = "COLUMN_ID";
    public static final String EXTRA_COLUMN_NAME = "COLUMN_NAME";

    /**
     * Defaults to -1 when the starting intent carries no column id, and is also restored from
     * saved state.
     */
    private long columnId;
    private String columnName;

    private TextView backView;
    private TextView titleView;
    TextView postView;

    private ImageButton addPictureButton;
    private ImageButton addExpressionButton;

    private RecyclerView pictureList;
    EditText contentEdit;
    AddPictureAdapter pictureAdapter;

    /**
     * Current image selection, handed back to the picker so it opens with these images already
     * chosen, and used as the denominator of the upload progress text.
     */
    private ArrayList<LocalMedia> selectedMedia;

    private LinearLayout faceContainer;
    ExpressionPanel expressionPanel;
    //点击表情按钮时已强制隐藏软键盘
    boolean expressionRequested;

    /**
     * Whether this dialog is showing decides whether upload events are acted on, so dismissing it
     * is what stops further events from having any effect.
     */
    private AlertDialog uploadDialog;
    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * Upload results for the current attempt, in the order their events arrive; a new list is made
     * for each post attempt.
     */
    private ArrayList<String> uploadedImages;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the existing selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia.clear();
                    // The picker result is the full new selection, because the picker was opened
                    // with the old one preloaded, so the list is replaced rather than appended to.
                    selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    pictureAdapter.setNewData(selectedMedia);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The guard is keyed by view id, so each control is throttled on its own.
        if (DoubleClickGuard.isFastDoubleClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.tv_back:
                //返回按钮点击
                finish();
                break;

            case R.id.tv_post:
                //发帖按钮点击
                contentEdit.setError(null);
                String content = contentEdit.getText().toString().trim();
                // Whitespace-only text counts as empty; the trimmed text is used only for this
                // check, and the untrimmed text is what gets submitted.
                if (TextUtils.isEmpty(content)) {
                    contentEdit.setError("请先添加内容哦");
                    contentEdit.requestFocus();
                    return;
                }
                // Paths are collected in selection order; if nothing is selected this stays empty
                // and is sent as an empty imgs array.
                ArrayList<String> pictures = new ArrayList<>();
                if (selectedMedia.size() > 0) {
                    //有图片
                    for (LocalMedia media : selectedMedia) {
                        pictures.add(media.getPath());
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = View.inflate(this, R.layout.dialog_upload_image, null);
                    builder.setView(view);
                    // Not cancelable, so only an upload event can close the dialog, which keeps
                    // the event handling tied to this attempt.
                    builder.setCancelable(false);
                    uploadDialog = builder.create();
                    uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressText = view.findViewById(R.id.tv_progress);
                    // With 3 pictures the dialog starts at "0/3" with a bar maximum of 3, and each
                    // upload event moves it on by one.
                    progressText.setText("0/" + pictures.size());
                    progressBar = view.findViewById(R.id.progressbar);
                    progressBar.setMax(pictures.size());
                    uploadDialog.show();
                    // A new list is created before the uploads are enqueued, which replaces the
                    // null left behind by an earlier failure.
                    uploadedImages = new ArrayList<>();
                    uploadImages(pictures);
                } else {
                    submitPost(columnId, contentEdit.getText().toString(), pictures, CatApplication.getToken());
                }
                break;

            // Opens a multi-select image gallery with camera support, preloaded with the current
            // selection; the chosen images come back through onActivityResult under
            // CHOOSE_REQUEST.
            case R.id.ib_add_picture:
                // 上传图片按钮点击
                PictureSelector.create(PostActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)
                        .isZoomAnim(true)
                        //图片列表点击 缩放图片
                        .sizeMultiplier(0.8f)
                        .setOutputCameraPath("/CatPath")
                        .enableCrop(false)// 是否裁剪
                        .selectionMedia(selectedMedia)
                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.ib_add_expression:
                //展开/折叠表情列表
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    //软键盘显示中, 强制隐藏软键盘,操作表情版
                    KeyboardUtils.hideSoftInput(contentEdit, this);
                    // While the keyboard is showing, this tap only hides it and records why, and
                    // returns without toggling the panel.
                    expressionRequested = true;
                    return;
                }
                // 表情面板展开时收起并弹出软键盘, 否则展开表情面板
                if (expressionPanel.isShowing()) {
                    // Closing the panel hands input back to the soft keyboard, so the panel and
                    // the keyboard are not both open.
                    expressionPanel.hide();
                    KeyboardUtils.showSoftInput(contentEdit, this);
                } else {
                    expressionPanel.show();
                }
                break;
            // Tapping the text box closes the emoji panel, since typing goes through the keyboard.
            case R.id.et_content:
                //输入框点击
                expressionPanel.hide();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // 注册订阅者
        EventBus.getDefault().register(this);
        // The extras are read only when an intent is present; otherwise columnId stays 0 and
        // columnName stays null.
        if (getIntent() != null) {
            //栏目id
            columnId = getIntent().getLongExtra(EXTRA_COLUMN_ID, -1);
            //栏目名称
            columnName = getIntent().getStringExtra(EXTRA_COLUMN_NAME);
        }
        // Must exist before any click or picker result, because the picker, the post button and
        // the event handler all read it.
        selectedMedia = new ArrayList<>();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removes the picker's cached files when the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
        // Unregister订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Upload events are handled only while this screen's upload dialog is showing, so events
     * arriving before it, after a failure or after completion are ignored and never touch
     * uploadedImages once it has been set to null. 1132 ends the upload as failed, 1131 records one
     * uploaded image, and 1130 records the last one and submits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent event) {

        switch (event.getType()) {
            case 1132:
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    //上传图片失败
                    ToastUtils.show(this, "哦哦，发布失败了，请检查网络后重试哦", Toast.LENGTH_SHORT);
                    uploadedImages = null;
                    uploadDialog.dismiss();
                }
                break;
            case 1131:
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    // The bar itself works as the counter: after 2 of 3 uploads the progress goes
                    // from 2 to 3 and the text reads "3/3".
                    int progress = progressBar.getProgress();
                    progressBar.setProgress(++progress);
                    // selectedMedia.size() equals the number of paths enqueued, because that path
                    // list was built from it.
                    progressText.setText(progress + "/" + selectedMedia.size());
                    uploadedImages.add(event.getContent());
                }
                break;
            case 1130:
                //上传图片完成,发布
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    int progress = progressBar.getProgress();
                    progressBar.setProgress(++progress);
                    progressText.setText(progress + "/" + selectedMedia.size());
                    uploadedImages.add(event.getContent());
                    // Dismissed before submitting, so any later upload event fails the isShowing
                    // check and is ignored.
                    uploadDialog.dismiss();
                    // Submits the collected upload results instead of the local paths, with the
                    // current text of the box.
                    submitPost(columnId, contentEdit.getText().toString(), uploadedImages, CatApplication.getToken());
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getLong("columnId");
            columnName = savedInstanceState.getString("columnName");
            // Replaces the selection list with the saved one, so its contents survive recreation.
            selectedMedia = savedInstanceState.getParcelableArrayList("selectedMedia");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("columnId", columnId);
        outState.putString("columnName", columnName);
        outState.putParcelableArrayList("selectedMedia", selectedMedia);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        postView = findViewById(R.id.tv_post);
        addPictureButton = findViewById(R.id.ib_add_picture);
        addExpressionButton = findViewById(R.id.ib_add_expression);
        backView.setOnClickListener(this);
        postView.setOnClickListener(this);
        addPictureButton.setOnClickListener(this);
        addExpressionButton.setOnClickListener(this);
        contentEdit = findViewById(R.id.et_content);
        contentEdit.setOnClickListener(this);
        contentEdit.addTextChangedListener(new PostTextWatcher(this));

        faceContainer = findViewById(R.id.chat_face_container);
        expressionPanel = new ExpressionPanel(faceContainer, contentEdit, this);
        pictureList = findViewById(R.id.rv_list);
        // Picked images are shown in a three-column grid.
        pictureList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts empty and is filled from the picker result.
        pictureAdapter = new AddPictureAdapter(R.layout.list_item_picture, new ArrayList<LocalMedia>());
        pictureAdapter.setOnItemChildClickListener(new PictureItemClickListener(this));
        pictureAdapter.bindToRecyclerView(pictureList);

        // Keyboard visibility changes are reported to PostKeyboardListener, which is handed this
        // activity.
        KeyboardWatcher.attach(this, new PostKeyboardListener(this));

    }

    /**
     * 发布页启动
     *
     * @param columnId
     * @param columnName
     */
    public static void launch(Context context, long columnId, String columnName) {
        // The column id and name travel as intent extras under the keys that onCreate reads.
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        intent.putExtra(EXTRA_COLUMN_NAME, columnName);
        context.startActivity(intent);
    }

    /**
     * Only enqueues the paths; progress and results come back later as CatMessageEvent events
     * handled in onMessageEvent.
     */
    public void uploadImages(ArrayList<String> images) {
        UploadImgService.enqueueImages(this, images);
    }


    private void submitPost(long columnId, String content, ArrayList<String> mPhotos, String token) {
        try {
            JSONObject postData = new JSONObject();
            // columnId is sent as a string, for example 12 becomes "12".
            postData.put("columnId", "" + columnId);
            postData.put("content", content);
            postData.put("imgs", new JSONArray(mPhotos));
            String postDataString = postData.toString();
            long timeStamp = System.currentTimeMillis();
            // The signature is the MD5 hex of client key, client secret, the MD5 of the JSON body
            // text and the timestamp, in that order; the same timestamp is sent as a header.
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + Md5Util.md5(postDataString) + timeStamp);
            PostRequest request = OkGo
                    .post(ApiConfig.getStoryBaseUrl())
                    .headers("timestamp", "" + timeStamp)
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(postData);
            // The response is handled by PublishCallback, which is given this activity both as
            // context and as its owner.
            request.execute(new PublishCallback(this, this, true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
