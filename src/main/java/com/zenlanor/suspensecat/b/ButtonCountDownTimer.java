/*
 * Counts down on a button: every tick disables it and shows the seconds left, and on finish it is
 * enabled again and given back the text it had when the timer was built. start() is inherited from
 * CountDownTimer.
 */
package com.zenlanor.suspensecat.b;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时: while running the button is disabled and shows the seconds left; when done it is
 * enabled again with the text it had when the timer was made.
 */
public class ButtonCountDownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence originalText;

    public ButtonCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Read once here, so any text put on the button after construction is replaced when the
        // timer finishes.
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on each tick because CountDownTimer has no callback for start. Example: 1500 ms
        // left shows "2s" and 1000 ms shows "1s".
        button.setEnabled(false);
        // Rounded up, so a 60 s timer starts at "60s" rather than "59s".
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(originalText);
    }
}
