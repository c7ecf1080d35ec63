/*
 * Screen for editing the user's nickname. The current nickname comes from the start intent, or
 * from saved state after the activity is recreated. The input field is prefilled with it and
 * capped at 10 characters. Tapping complete checks the trimmed text, hides the keyboard and posts
 * the new name as signed JSON. The result is handled by NicknameUpdateCallback, which gets the new
 * name. Back simply finishes the activity.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_NICKNAME = "NICKNAME";
    private ImageButton backButton;
    private TextView descText;
    /**
     * This holds the nickname the screen opened with. Typing does not change it, and it is what
     * gets saved in the state bundle.
     */
    private String nickname;
    private EditText nicknameInput;
    Button completeButton;

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        descText = findViewById(R.id.tv_desc);
        completeButton = findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
        nicknameInput = findViewById(R.id.et_username);
        nicknameInput.setText(nickname);
        // The cursor is placed at the end of the prefilled text. This needs nickname to be
        // non-null, that is, a start intent that carries the extra.
        nicknameInput.setSelection(nickname.length());
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
        // The length filter stops typing past 10 characters, and isValidNickname still checks the
        // trimmed text on submit.
        nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated taps on the same view id are dropped, so one tap sends one update request.
        if (!DoubleClickGuard.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.btn_complete:
                    // Any earlier error is cleared first, so a valid retry does not keep showing
                    // the old message.
                    nicknameInput.setError(null);
                    String nickName = nicknameInput.getText().toString().trim();
                    if (!Md5Util.isValidNickname(nickName)) {
                        nicknameInput.setError("昵称应由10位以内中文、英文字母组成");
                        nicknameInput.requestFocus();
                    } else {
                        // The keyboard is hidden before the request starts. It is hidden only when
                        // it is showing.
                        if (KeyboardUtils.isSoftInputVisible(this)) {
                            LogUtils.error("isSoftInputVisible", "true");
                            KeyboardUtils.hideSoftInput(nicknameInput, this);
                        }
                        updateNickname(CatApplication.getToken(), nickName);
                    }
                    break;
                case R.id.ib_back:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        // Saved state is preferred over the intent. setContentView comes first because initViews
        // looks up views from this layout.
        if (savedInstanceState != null) {
            nickname = savedInstanceState.getString("nickName");
        } else {
            Intent intent = getIntent();
            nickname = intent.getStringExtra(EXTRA_NICKNAME);
        }
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改昵称页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改昵称页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is the nickname the screen opened with, not the text being edited.
        outState.putString("nickName", nickname);
    }

    public static void start(Context view, String nickname) {
        Intent intent = new Intent(view, ChangeNicknameActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        view.startActivity(intent);
    }

    private void updateNickname(String token, String nickname) {
        try {
            Map<String, Object> ObjectMap = new HashMap<>();
            ObjectMap.put("nickname", nickname);
            JSONObject jsonObject = new JSONObject(ObjectMap);
            String jsonBodyStr = jsonObject.toString();
            long timestamp = System.currentTimeMillis();
            LogUtils.error(jsonBodyStr + timestamp);
            // The sign covers key, secret, the JSON body text and the timestamp, in that order.
            // The body that upJson sends must therefore match jsonBodyStr.
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + jsonBodyStr + timestamp);
            OkGo
                    .<LzyResponse<String>>post(ApiConfig.getModifyUserUrl())
                    .headers("timestamp", timestamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", token)
                    .upJson(jsonObject)
                    .execute(new NicknameUpdateCallback(this, this, false, nickname));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
