/*
 * Runs a countdown for an activity and reports the whole seconds left to onTimerTick once a
 * second, then calls onTimerFinish. startTimer creates the CountDownTimer on first use and keeps
 * it in countDownTimer, and the running flag follows start, finish and cancel. cancelTimer stops
 * without finishing, while cancelTimerDelayed forces a finish one second later.
 */
package com.smart.android.ui.tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.smart.android.ui.BaseActivity;

public abstract class TimerActivity extends BaseActivity {

    /**
     * 重写此方法。返回倒计时总时间
     */
    public int getTimerDuration() {
        return 60000;
    }

    /**
     * @param secondsLeft 剩余多少秒
     */
    protected abstract void onTimerTick(int secondsLeft);

    protected abstract void onTimerFinish();


    protected CountDownTimer countDownTimer;


    private boolean running = false;

    public void cancelTimerDelayed() {
        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    // Calling onFinish directly runs onTimerFinish and clears running before the
                    // timer is cancelled and dropped.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }, 1000);
    }

    /**
     * Stops the countdown at once, without onTimerFinish, and drops the timer.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        running = false;
    }

    public CountDownTimer createTimer() {

        if (countDownTimer != null) {
            return countDownTimer;
        }

        // A duration of zero or less falls back to 60000 ms.
        int duration = getTimerDuration() > 0 ? getTimerDuration() : 60 * 1000;

        return new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59500 ms left reports 59.
                onTimerTick((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                onTimerFinish();
                running = false;
                // The timer stays in countDownTimer after finishing, so a later startTimer reuses
                // this object.
                cancel();
            }
        };
    }

    /**
     * 计时是不是正在进行
     */
    public boolean isRunning() {
        return running;
    }


    public void startTimer() {

        if (countDownTimer == null) {
            countDownTimer = createTimer();
        }

        // start() on an existing timer restarts the countdown from the full duration.
        countDownTimer.start();
        running = true;
    }

}
