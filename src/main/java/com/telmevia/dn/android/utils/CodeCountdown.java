/*
 * Runs a 60-second countdown on a TextView through a Handler that reposts message 1 every second
 * and writes the seconds left into the view. When the count reaches zero or running is false, the
 * view is re-enabled, its label is restored and the count resets to 60.
 */
package com.telmevia.dn.android.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 获取验证码的倒计时
 *
 */
public class CodeCountdown {

    private TextView textView;
    private int countdown = 60;
    /**
     * start() does not set this flag back to true, so after a finished countdown, setRunning(true)
     * must be called first or the next tick just restores the label.
     */
    private boolean running = true;

    public CodeCountdown(TextView textView) {
        this.textView = textView;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs this object, which
     * must have one, usually the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (countdown > 0 && isRunning()) {
                    // The first tick arrives one second after start and shows 60, so the last
                    // number shown is 1, and the label is restored one second later.
                    textView.setText(String.valueOf(countdown));
                    countdown--;
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    setRunning(false);
                    // The view is only re-enabled here; disabling it is left to the caller.
                    textView.setEnabled(true);
                    textView.setText("获取验证码");
                    countdown = 60;
                }
            }
        }
    };

    public void stop() {
        // Drops pending ticks but leaves the count, the text and the running flag as they are.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        stop();
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
