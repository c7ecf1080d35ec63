/*
 * Settings tab that shows the cache size and app version and offers logout, cache clearing and an
 * update check. It keeps the logout button enabled only while CatApplication holds a non-empty
 * token. Clicks open confirmation dialogs whose buttons are handled by separate listener classes
 * that receive this fragment, and requestLogout is package-visible. The update check first needs
 * both storage permissions; without them the request goes through AndPermission, whose grant, deny
 * and settings-return callbacks also receive this fragment. The fragment is an EventBus subscriber
 * from onCreate to onDestroy and re-applies the token rule to the logout button on events of type
 * 1119 or 1121.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.UpdateInfo;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.PermissionRationaleDialog;
import com.zenlanor.suspensecat.util.AppUtils;
import com.zenlanor.suspensecat.util.CacheUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cache size text from CacheUtils; when reading it throws, this keeps its previous value,
     * which is null before the first success.
     */
    private String cacheSize;
    private Button exitButton;
    private RelativeLayout cacheLayout;
    private RelativeLayout updateLayout;
    private TextView versionText;

    TextView cacheText;

    boolean ignoreUpdate;
    UpdateInfo updateInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click that DoubleClickGuard reports as a fast repeat for this view id is dropped
        // before any dialog or request.
        if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_exit: {
                MobclickAgent.onEvent(getActivity().getApplicationContext(),"setting_click","退出登录");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.dialog_management_delete, null);
                builder.setView(dialogView);
                // Cancelable, so the back key and outside taps also close the dialog without
                // reaching the confirm listener.
                builder.setCancelable(true);
                final AlertDialog dialog = builder.create();
                // The window background is made transparent so only the inflated layout is drawn;
                // both dialogs reuse the delete-confirmation layout and change only its text.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView descText = dialogView.findViewById(R.id.tv_desc);
                descText.setText("确定要退出当前账号吗？");
                Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
                Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
                cancelBtn.setOnClickListener(new SettingsCancelListener(this, dialog));
                confirmBtn.setOnClickListener(new LogoutConfirmListener(this, dialog));
                dialog.show();
                break;
            }
            case R.id.rl_cache: {
                MobclickAgent.onEvent(getActivity().getApplicationContext(),"setting_click","清理缓存");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = View.inflate(getActivity(), R.layout.dialog_management_delete, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView descText = dialogView.findViewById(R.id.tv_desc);
                descText.setText("确定要清除缓存吗？");
                Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
                Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
                cancelBtn.setOnClickListener(new SettingsDismissListener(this, dialog));
                confirmBtn.setOnClickListener(new ClearCacheListener(this, dialog));
                dialog.show();
                break;
            }
            case R.id.rl_check_update: {
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // Both storage permissions must already be held; otherwise they are requested and
                // this click ends without checking, and what follows a grant is left to
                // PermissionSuccessCallback.
                if (!AndPermission.hasPermissions(getActivity(), permissions)) {
                    requestPermissions(permissions);
                    return;
                }
                checkUpdate();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, which keeps exactly one
        // EventBus registration for the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so the button can be changed directly; it applies the same
     * token rule as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent event) {
        int type = event.getType();
        if(type == 1119 || type == 1121) {
            if(!TextUtils.isEmpty(CatApplication.getToken())) {
                exitButton.setEnabled(true);
            } else {
                exitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the analytics page start and end
        // pair up.
        MobclickAgent.onPageEnd("设置页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页卡");
        try {
            // Cache size, token state and version are re-read on every resume, so changes made
            // elsewhere appear when the tab returns.
            cacheSize = CacheUtils.getCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheText.setText(cacheSize);
        if(!TextUtils.isEmpty(CatApplication.getToken())) {
            exitButton.setEnabled(true);
        } else {
            exitButton.setEnabled(false);
        }
        versionText.setText(AppUtils.getVersionName(getActivity()));
    }

    final void requestStoragePermission() {
        // Opens the AndPermission settings page; SettingReturnCallback runs when the user comes
        // back.
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new SettingReturnCallback(this)).start();
    }

    private void initViews(View view) {
        cacheText = view.findViewById(R.id.tv_cache);
        cacheLayout = view.findViewById(R.id.rl_cache);
        cacheLayout.setOnClickListener(this);
        exitButton = view.findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this);
        updateLayout = view.findViewById(R.id.rl_check_update);
        updateLayout.setOnClickListener(this);
        versionText = view.findViewById(R.id.tv_version_name);
    }

    /**
     * 请求权限。
     */
    private void requestPermissions(String... permissions) {
        // AndPermission shows the rationale dialog when it decides one is needed; grant and deny
        // outcomes go to callbacks that hold this fragment.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new PermissionSuccessCallback(this))
                .onDenied(new PermissionFailureCallback(this))
                .start();
    }

    /**
     * 提示权限被拒绝，引导用户前往设置。
     */
    public void showPermissionDeniedDialog(Context context, List<String> rationale) {
        // The denied permissions are turned into readable names and joined one per line into the
        // string resource; for example, both storage permissions give two lines.
        String message = context.getString(R.string.message_permission_always_failed_storge,
                TextUtils.join("\n", Permission.transformText(context, rationale)));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the user must pick either the settings button or the cancel button.
        builder
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new SettingDialogConfirmListener(this))
                .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this))
                .show();
    }

    private void checkUpdate() {
        try {
            // The query string is built once and used both in the URL and in the signature, so the
            // two match; for example, "versionName=V&channel=C" is appended after "?".
            String urlParam = "versionName=" + AppUtils.getVersionName(getActivity()) + "&channel=" + AppUtils.getChannel(getActivity().getApplicationContext());
            String requestUrl = ApiConfig.getForcedUpdateUrl() + "?" + urlParam;
            // One timestamp is taken and used both in the signed string and in the timestamp
            // header; reading the clock twice could make them differ.
            long timeStamp = System.currentTimeMillis();
            String originSign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + urlParam + timeStamp;
            // sign = toMd5Hex(clientKey + clientSecret + urlParam + timestamp), in exactly that
            // order.
            String serverSign = ApiConfig.toMd5Hex(originSign);
            GetRequest request = (GetRequest) OkGo.get(requestUrl).headers("timestamp", timeStamp+"");
            request.headers("sign", serverSign)
                    .execute(new UpdateCheckCallback(this, getActivity(), true));
        } catch (Exception e) {
            // Any exception is printed and swallowed, so this method gives the user no feedback on
            // failure.
            e.printStackTrace();
        }
    }

    void requestLogout(String token) {
        try {
            long timeStamp = System.currentTimeMillis();
            // The logout signature has no query part: toMd5Hex(clientKey + clientSecret +
            // timestamp), with the same timestamp sent in the header.
            String originSign = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timeStamp;
            String serverSign = ApiConfig.toMd5Hex(originSign);
            GetRequest request = (GetRequest) OkGo.get(ApiConfig.getLogoutUrl()).headers("timestamp", timeStamp+"");
            // The token goes into the Authorization header as given, with no prefix added here.
            request.headers("sign", serverSign)
                    .headers("Authorization", token)
                    .execute(new LogoutCallback(this, getActivity(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
