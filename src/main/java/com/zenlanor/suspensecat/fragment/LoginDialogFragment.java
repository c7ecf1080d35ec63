/*
 * Login dialog that works with a phone number and a verification code. The get-code button checks
 * that the phone field is not empty, then sends a signed GET for a code; on success
 * SendCodeCallback starts the 60-second button countdown and focuses the code field. The login
 * button checks both fields and the phone format, then sends a signed JSON POST, and its
 * LoginCallback stores the session and dismisses this dialog. Both requests build a sign from
 * ApiConfig.toMd5Hex over key, secret, parameter text and a millisecond timestamp, and send the
 * timestamp and sign as headers.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.ButtonCountDownTimer;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.Md5Util;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import com.lzy.okgo.OkGo;

import org.json.JSONObject;

public class LoginDialogFragment
        extends DialogFragment
        implements View.OnClickListener {
    private EditText phoneInput;
    /**
     * Package-visible so that LoginCallback can hide the keyboard through it and SendCodeCallback
     * can focus it.
     */
    EditText codeInput;
    private Button getCodeButton;
    private Button loginButton;
    private ImageButton cancelButton;

    /**
     * Created in bindViews over the get-code button with a 60,000 ms run and a 1,000 ms tick;
     * SendCodeCallback starts it only after a code has been sent.
     */
    ButtonCountDownTimer countDownTimer;

    @Override
    public void onClick(View v) {
        // Quick repeated taps on the same view id are ignored, so a double tap cannot fire two
        // code or login requests.
        if (!DoubleClickGuard.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {

                case R.id.btn_get_code:
                    this.phoneInput.setError(null);
                    String phone = this.phoneInput.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        this.phoneInput.setError("手机号不能为空");
                        this.phoneInput.requestFocus();
                        return;
                    }
                    // Only emptiness is checked here; the phone format check happens only on
                    // login.
                    sendCode(phone);
                    break;
                case R.id.ib_cancel:
                    dismiss();
                    break;
                case R.id.btn_login:
                    login();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_dialog);
        // With cancelable off, back and outside touches do not close the dialog; the cancel button
        // and a successful login call dismiss.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_login, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped so its ticks no longer update the button once the dialog is
        // destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录页卡");
    }

    private void bindViews(View view) {
        this.phoneInput = view.findViewById(R.id.et_phone);
        this.codeInput = view.findViewById(R.id.et_code);
        this.getCodeButton = view.findViewById(R.id.btn_get_code);
        this.loginButton = view.findViewById(R.id.btn_login);
        this.cancelButton = view.findViewById(R.id.ib_cancel);
        this.getCodeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.countDownTimer = new ButtonCountDownTimer(this.getCodeButton, 60 * 1000, 1 * 1000);
    }


    private void sendCode(String phone) {
        try {

            // The same millisecond value feeds both the sign and the timestamp header, so the two
            // match.
            long timestamp = System.currentTimeMillis();
            String urlParams = "phone=" + phone;
            // 请求签名: key + secret + 参数 + 时间戳
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + urlParams + timestamp);

            // The signed text is appended as is. For phone 12345 the URL ends in ?phone=12345, the
            // same string that went into the sign.
            GetRequest request = OkGo.get(ApiConfig.getVerificationCodeUrl() + "?" + urlParams);
            request.headers("timestamp", timestamp + "")
                    .headers("sign", sign).execute(new SendCodeCallback(this, getActivity(), false));
        } catch (Exception exception) {
            // Any exception while building or sending the request is only printed, and no message
            // is shown in the dialog.
            exception.printStackTrace();
        }
    }

    private void login() {
        this.phoneInput.setError(null);
        this.codeInput.setError(null);

        String phone = this.phoneInput.getText().toString().trim();
        String code = this.codeInput.getText().toString().trim();
        // When both fields are empty, only the phone error shows, because phone is checked first.
        if ((TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(code))) {
            if (TextUtils.isEmpty(phone)) {
                this.phoneInput.setError("手机号不能为空");
                this.phoneInput.requestFocus();
            } else {
                this.codeInput.setError("验证码不能为空");
                this.codeInput.requestFocus();
            }
        } else {
            // A number that fails Md5Util.isValidPhone gets an error on the phone field, and no
            // request is sent.
            if (Md5Util.isValidPhone(phone)) {
                try {
                    Map params = new HashMap();
                    params.put("phone", phone);
                    params.put("verificationCode", code);
                    // This object's text is signed below, and the same object is uploaded as the
                    // request body.
                    JSONObject jsonObject = new JSONObject(params);

                    long timestamp = System.currentTimeMillis();

                    String urlParams = jsonObject.toString();
                    String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + urlParams + timestamp);

                    // The casts are needed because headers returns the general request type. Login
                    // passes showLoading true, while sending a code passes false.
                    PostRequest request = OkGo.post(ApiConfig.getLoginUrl());
                    ((PostRequest) ((PostRequest) request.headers("timestamp", timestamp + ""))
                            .headers("sign", sign)).upJson(jsonObject).execute(new LoginCallback(this, getActivity(), true));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                this.phoneInput.setError("请检查手机号码是否正确");
                this.phoneInput.requestFocus();
            }
        }
    }
}
