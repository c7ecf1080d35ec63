/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, user id and post count.
 * refreshUserInfoViews fills the views from values stored through PrefsHelper and switches between
 * a logged-out layout and the full profile, depending on whether CatApplication holds a token.
 * onResume requests fresh user info when there is a token and redraws; EventBus events 1119 to
 * 1121 also redraw, with the subscription lasting from onCreate to onDestroy. Taps lead to login,
 * a permission check and image picker whose cropped result is uploaded, gender updates, nickname
 * editing and MyPostActivity, all server calls being signed requests.
 */
package com.zenlanor.suspensecat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.PermissionRationaleDialog;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.BitmapCodec;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.view.activity.ChangeNicknameActivity;
import com.zenlanor.suspensecat.view.activity.MyPostActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import com.lzy.okgo.OkGo;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的->个人信息->fragment
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
  private TextView nicknameView;
  CircleImageView userHeadView;
  private Button loginButton;
  private TextView genderLabel;
  private TextView boyView;
  private TextView girlView;
  private TextView userIdLabel;
  private TextView userIdView;
  private TextView postLabel;
  TextView postNumView;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result of the image picker is handled; with single selection, entry 0 is
    // the one picked image.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // 图片选择结果回调
        case PictureConfig.CHOOSE_REQUEST:
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // getCutPath is the cropped file, since cropping is enabled in the picker setup.
          String path = selectList.get(0).getCutPath();
          uploadAvatar(path, CatApplication.getToken());
          break;
      }
    }
  }

  @Override public void onClick(View view) {
    // Quick repeat taps on the same view are dropped before any action runs.
    if (DoubleClickGuard.isFastDoubleClick(view.getId())) return;
    switch (view.getId()) {
      case R.id.btn_login: {
        new LoginDialogFragment().show(getFragmentManager(), "login_dialog_fragment");
        break;
      }
      case R.id.civ_user_head: {
        // Without a token, the avatar opens the login dialog instead of the picker.
        if (TextUtils.isEmpty(CatApplication.getToken())) {
          new LoginDialogFragment().show(getFragmentManager(), "login_dialog_fragment");
        } else {
          String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE };
          // If either storage permission is missing, the request is started and this tap ends
          // without opening the picker.
          if (!AndPermission.hasPermissions(getActivity(), permissions)) {
            requestPermissions(permissions);
            return;
          }
          MobclickAgent.onEvent(getActivity().getApplicationContext(), "user_info_click", "修改头像");
          // Opens a single-image picker with a camera option, forces a square crop of 500 by 500
          // and uses getAvatarSavePath as the compress path; the result comes back in
          // onActivityResult under CHOOSE_REQUEST.
          PictureSelector.create(this)
             .openGallery(PictureMimeType.ofImage())// 仅选择图片
                         .imageSpanCount(4)// 每行显示个数
                         .selectionMode(PictureConfig.SINGLE)// 单选
                         .previewImage(true)// 是否可预览图片
                         .isCamera(true)// 是否显示拍照按钮
                         .imageFormat(".png")// 拍照保存图片格式后缀
                         .isZoomAnim(true)// 图片列表点击 缩放效果
                         .sizeMultiplier(0.8f)// glide 加载图片大小
                         .setOutputCameraPath("/CatPath")// 自定义拍照保存路径
                         .enableCrop(true)// 是否裁剪
                         .withAspectRatio(1, 1)// 裁剪比例
                         .compressSavePath(getAvatarSavePath())// 自定义压缩存储地址
                         .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                         .showCropFrame(true)// 是否显示裁剪矩形边框
                         .showCropGrid(true)// 是否显示裁剪矩形网格
                         .previewEggs(true)// 预览时底部是否显示所有的图片
                         .minimumCompressSize(100)// 小于100kb的图片不压缩
                         .cropWH(500,500)// 裁剪图片自定义宽高
                         .rotateEnabled(true)// 裁剪是否可旋转图片
                         .scaleEnabled(true)// 裁剪是否可放大缩小图片
                         .isDragFrame(false)// 是否可拖动裁剪框（固定）
                         .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
          break;
        }
        break;
      }
      case R.id.tv_boy: {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "user_info_click", "修改性别为男");
        // Boy sends sex code "2" and girl sends "1", the same codes refreshUserInfoViews reads
        // from the stored sex key.
        updateGender(CatApplication.getToken(), "2");
        break;
      }
      case R.id.tv_girl: {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "user_info_click", "修改性别为女");
        updateGender(CatApplication.getToken(), "1");
        break;
      }
      case R.id.tv_nickname: {
        MobclickAgent.onEvent(getActivity().getApplicationContext(), "user_info_click", "修改昵称");
        // The stored nickname, or an empty string when none is saved, is handed to the editing
        // screen.
        String nickname = (String) PrefsHelper.get(getActivity(), ApiConfig.getUserNicknameKey(), "");
        ChangeNicknameActivity.start(getActivity(), nickname);
        break;
      }
      case R.id.tv_post_num: {
        startActivity(new Intent(getActivity(), MyPostActivity.class));
        break;
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the whole fragment lifetime, from here until the unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
    initViews(rootView);
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because the handler changes views; types 1119, 1120 and 1121 all
   * redraw from stored values, and any other type is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CatMessageEvent event) {
    switch (event.getType()) {
      case 1119: {
        refreshUserInfoViews();
        break;
      }
      case 1120: {
        refreshUserInfoViews();
        break;
      }
      case 1121: {
        refreshUserInfoViews();
        break;
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("用户信息页卡");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("用户信息页卡");
    // With a token, fresh user info is requested; the redraw below runs at once from stored values
    // and does not wait for that request.
    if (!TextUtils.isEmpty(CatApplication.getToken())) fetchUserInfo(CatApplication.getToken());
    refreshUserInfoViews();
  }

  private void fetchUserInfo(String accessToken) {
    // Signed like the other requests from key, secret and timestamp, with the token sent as
    // Authorization; the response goes to UserStoryCountCallback with this fragment.
    long timestamp = System.currentTimeMillis();
    String temp = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp;
    String sign = ApiConfig.toMd5Hex(temp);
    String url = ApiConfig.getUserInfoUrl();
    GetRequest request = OkGo.get(url)
        .headers("timestamp", "" + timestamp)
        .headers("sign", sign)
        .headers("Authorization", accessToken);
    request.execute(new UserStoryCountCallback(this, getActivity(), false));
  }

  final void refreshUserInfoViews() {
    // No token means logged out: a placeholder avatar, the login button, and every profile field
    // hidden.
    if (TextUtils.isEmpty(CatApplication.getToken())) {
      GlideApp.with(getActivity())
                .load(R.drawable.ic_unlogin)
                .centerCrop()
                .dontAnimate()
                .circleCrop()
                .into(userHeadView);
      loginButton.setVisibility(View.VISIBLE);
      genderLabel.setVisibility(View.GONE);
      boyView.setVisibility(View.GONE);
      girlView.setVisibility(View.GONE);
      userIdLabel.setVisibility(View.GONE);
      userIdView.setVisibility(View.GONE);
      nicknameView.setVisibility(View.GONE);
      postLabel.setVisibility(View.GONE);
      postNumView.setVisibility(View.GONE);
    } else {
      // Logged in: the avatar is loaded from the stored head-portrait value and all profile fields
      // are shown.
      String imagePath = (String) PrefsHelper.get(getActivity(), ApiConfig.getUserHeadPortraitKey(), "");
      GlideApp.with(getActivity()).load(imagePath).centerCrop().dontAnimate().circleCrop().into(userHeadView);
      loginButton.setVisibility(View.GONE);
      genderLabel.setVisibility(View.VISIBLE);
      boyView.setVisibility(View.VISIBLE);
      girlView.setVisibility(View.VISIBLE);
      userIdLabel.setVisibility(View.VISIBLE);
      userIdView.setVisibility(View.VISIBLE);
      nicknameView.setVisibility(View.VISIBLE);
      postLabel.setVisibility(View.VISIBLE);
      postNumView.setVisibility(View.VISIBLE);
      // Sex code "1" gives the girl option the light background and color, "2" gives them to the
      // boy option, "" puts both in the normal style, and any other code leaves their styling as
      // it was.
      String key = (String) PrefsHelper.get(getActivity(), ApiConfig.getUserSexKey(), "");
      switch (key) {
        case "":
          boyView.setBackgroundResource(R.drawable.bg_gender);
          boyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGender));
          girlView.setBackgroundResource(R.drawable.bg_gender);
          girlView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGender));
          break;
        case "1":
          boyView.setBackgroundResource(R.drawable.bg_gender);
          boyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGender));
          girlView.setBackgroundResource(R.drawable.bg_gender_light);
          girlView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGenderLight));
          break;
        case "2":
          boyView.setBackgroundResource(R.drawable.bg_gender_light);
          boyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGenderLight));
          girlView.setBackgroundResource(R.drawable.bg_gender);
          girlView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGender));
          break;
      }
      // User id and nickname fall back to an empty string when nothing is stored.
      userIdView.setText((String) PrefsHelper.get(getActivity(), ApiConfig.getUserIdKey(), ""));
      nicknameView.setText((String) PrefsHelper.get(getActivity(), ApiConfig.getUserNicknameKey(), ""));
      // Read with default 0 and passed through String.valueOf, so the count shows whatever type
      // was stored.
      Object postNum = PrefsHelper.get(getActivity(), ApiConfig.getUserCircleKey(), 0);
      postNumView.setText(String.valueOf(postNum));
    }
  }

  final void requestStoragePermission() {
    // Opens the app's permission settings screen; PermissionSettingsListener runs when the user
    // comes back from it.
    AndPermission.with(this).runtime().setting().onComeback(new PermissionSettingsListener(this)).start();
  }

  private void initViews(View rootView) {
    // Only the nickname, login button, avatar, both gender options and post count react to taps;
    // the labels and the user id do not.
    nicknameView = rootView.findViewById(R.id.tv_nickname);
    nicknameView.setOnClickListener(this);
    loginButton = rootView.findViewById(R.id.btn_login);
    loginButton.setOnClickListener(this);
    userHeadView = rootView.findViewById(R.id.civ_user_head);
    userHeadView.setOnClickListener(this);
    genderLabel = rootView.findViewById(R.id.tv_key_gender);
    boyView = rootView.findViewById(R.id.tv_boy);
    girlView = rootView.findViewById(R.id.tv_girl);
    boyView.setOnClickListener(this);
    girlView.setOnClickListener(this);
    userIdLabel = rootView.findViewById(R.id.tv_key_userid);
    userIdView = rootView.findViewById(R.id.tv_userid);
    postLabel = rootView.findViewById(R.id.tv_post);
    postNumView = rootView.findViewById(R.id.tv_post_num);
    postNumView.setOnClickListener(this);
  }

  /**
   * PermissionRationaleDialog handles the explanation step. Grant and denial go to the two listeners on
   * this fragment.
   */
  private void requestPermissions(String... permissions) {
    AndPermission.with(this).runtime().permission(permissions).rationale(new PermissionRationaleDialog()).onGranted(
        new PermissionGrantedListener(this)).onDenied(
        new PermissionDeniedListener(this)).start();
  }

  public void showPermissionDeniedDialog(Context context, List<String> deniedPermissions) {

    // 提醒用户去设置中开启权限.
    List<String> permissionNames = Permission.transformText(context, deniedPermissions);
    String message = context.getString(R.string.message_permission_always_failed_select_pictures,
        TextUtils.join("\n", permissionNames));

    // Not cancelable, so the dialog closes only through its settings or cancel button.
    new AlertDialog.Builder(context).setCancelable(false)
                                    .setTitle(R.string.title_dialog)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.setting,
                                        new DialogPositiveListener(this))
                                    .setNegativeButton(R.string.cancel,
                                        new NoOpDialogClickListener(this))
                                    .show();
  }

  private void uploadAvatar(String fileName, String accessToken) {
    try {
      JSONObject json = null;
      Map<String, String> params = new HashMap<>();
      // The crop file is decoded to a Bitmap and Base64-encoded, then sent as the single field
      // base64data in a JSON body.
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      String base64Data = BitmapCodec.bitmapToBase64(bitmap);
      params.put("base64data", base64Data);
      json = new JSONObject(params);
      long timestamp = System.currentTimeMillis();
      // Unlike updateGender, this sign covers only key, secret and timestamp, not the image body.
      String temp = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp;
      String sign = ApiConfig.toMd5Hex(temp);
      String url = ApiConfig.getModifyHeadPortraitUrl();
      PostRequest request = OkGo.post(url)
          .headers("timestamp", "" + timestamp)
          .headers("sign", sign)
          .headers("Authorization", accessToken)
          .upJson(json);
      // Any exception before this point is only printed, and no upload is sent.
      request.execute(new AvatarUploadCallback(this, getActivity(), true));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateGender(String accessToken, final String gender) {
    // Exceptions while building the request are only printed, and no gender change is sent.
    try {
      JSONObject json = null;
      Map<String, String> params = new HashMap<>();
      params.put("sex", gender);
      json = new JSONObject(params);
      // The body text is part of the sign: for gender "2" the body is {"sex":"2"} and the sign is
      // the MD5 hex of key, secret, that text and the timestamp joined in that order.
      String body = json.toString();
      long timestamp = System.currentTimeMillis();
      String temp = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + body + timestamp;
      String sign = ApiConfig.toMd5Hex(temp);
      String url = ApiConfig.getModifyUserUrl();
      PostRequest request = OkGo.post(url)
          .headers("timestamp", "" + timestamp)
          .headers("sign", sign)
          .headers("Authorization", accessToken)
          .upJson(json);
      // The chosen code is passed to SaveGenderCallback as well.
      request.execute(new SaveGenderCallback(this, getActivity(), false, gender));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取头像持久化存储路径
   *
   * @return 头像持久化存储路径
   */
  private String getAvatarSavePath() {
    // A fixed folder under the external storage root; the mkdirs result is not checked, so the
    // same path is returned whether the folder was just made, already existed, or could not be
    // created.
    String path = Environment.getExternalStorageDirectory() + "/Luban/cat_image/";
    File file = new File(path);
    if (file.mkdirs()) {

    }
    return path;
  }

}
