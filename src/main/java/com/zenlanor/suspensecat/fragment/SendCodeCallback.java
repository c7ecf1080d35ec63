/*
 * Handles a successful verification-code request from the login dialog: it starts the 60-second
 * resend countdown on the get-code button, moves focus to the code field and shows a toast.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class SendCodeCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final LoginDialogFragment dialog;

    SendCodeCallback(LoginDialogFragment loginDialogFragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.dialog = loginDialogFragment;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The countdown starts only here on success, so a failed request leaves the button free
        // for another try.
        this.dialog.countDownTimer.start();
        this.dialog.codeInput.requestFocus();
        ToastUtils.showLong(this.dialog.getActivity(), "验证码已发送");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
