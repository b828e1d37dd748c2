/*
 * Abstract countdown that calls onTick at a fixed interval and onFinish once time runs out, with
 * pause, resume and cancel. start stores the interval and computes an end time from
 * elapsedRealtime; each MSG_TICK reads the remaining time again and reposts itself with a delay
 * that accounts for how long onTick took. pause keeps the remaining milliseconds and drops pending
 * ticks, and resume schedules that remainder again. The public methods and the tick handling all
 * lock this object.
 */
package com.telmevia.dn.android.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Locale;

/**
 * 倒计时基类
 */
public abstract class CountdownTimer {

	/**
	 * 毫秒数(倒计时总时间,如果调用start()后为5s的话,那么倒计时就是5s)
	 */
	private long millisInFuture;

	/**
	 * 间隔时间(每隔多长时间执行一次onTick函数,如果是1s的话,会执行5次onTick
	 */
	private long countDownInterval;

	/**
	 * 停止时间(倒计时计算出来的最后停止时间点)
	 */
	private long stopTimeInFuture;

	/**
	 * 停止时剩余时间
	 */
	private long pausedRemaining;

	/**
	 * 取消标记
	 */
	private boolean cancelled = false;

	/**
	 * 停止标记
	 */
	private boolean paused = false;

	private static final int MSG_TICK = 1;

	/**
	 * handler循环发送
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (CountdownTimer.this) {
				// Ticks that were already queued when cancel or pause ran are ignored here.
				if (cancelled || paused) {
					return;
				}

				// elapsedRealtime is not affected by wall-clock changes, so the end time holds
				// even if the user changes the clock.
				final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else {
					// Example: interval 1000 and an onTick that takes 150 ms give a next delay of
					// 850 ms.
					long lastTickStart = SystemClock.elapsedRealtime();

					onTick(millisLeft);
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

					// special case:user's onTick took more than interval to
					// complete,skip to next interval
					while (delay < 0) {
						// Example: interval 1000 and an onTick that took 2300 ms give -1300, then
						// -300, then 700, so the missed ticks are skipped.
						delay += countDownInterval;
					}

					sendMessageDelayed(obtainMessage(MSG_TICK), delay);
				}
			}
		}
	};

	/**
	 * 内部方法
	 * 
	 * @param millisInFuture
	 *            总的倒计时
	 */
	private synchronized CountdownTimer schedule(long millisInFuture) {
		// Clearing the flag lets a cancelled timer be started again.
		cancelled = false;
		// A total of zero or less calls onFinish at once, on the caller's thread.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;

			// 开始定时
			handler.sendMessage(handler.obtainMessage(MSG_TICK));
		}
		return this;
	}

	/**
	 * 开始
	 * 
	 * @param millisInFuture
	 *            总的倒计时
	 */
	public final synchronized void start(long millisInFuture, long countDownInterval) {

		// 间隔大于1秒时总时间多加15毫秒
		if (countDownInterval > 1000)
			millisInFuture += 15;

		// With an interval over 1000 ms the total has already been raised by 15 ms, e.g.
		// start(5000, 2000) stores 5015.
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;

		paused = false;
		// The first tick is posted with no delay, so onTick first sees nearly the full total.
		schedule(millisInFuture);
	}

	/**
	 * 设置 间隔时间
	 */
	public final synchronized void setInterval(long interval) {
		// Takes effect when the next delay is computed; a tick that is already queued keeps its
		// old delay.
		this.countDownInterval = interval;
	}

	/**
	 * 取消
	 */
	public final synchronized void cancel() {
		cancelled = true;
		handler.removeMessages(MSG_TICK);
	}

	/**
	 * 停止
	 */
	public final synchronized void pause() {
		// Pausing after cancel does nothing, so resume cannot revive a cancelled timer.
		if (cancelled) {
			return;
		}

		paused = true;
		// If the time has already run out this is zero or negative, and resume then calls onFinish
		// directly through schedule.
		pausedRemaining = stopTimeInFuture - SystemClock.elapsedRealtime();
		handler.removeMessages(MSG_TICK);
	}

	/**
	 * 重新开始
	 */
	public final synchronized void resume() {
		if (cancelled) {
			return;
		}

		if (paused) {
			paused = false;
			// Only acts when paused, so a second resume has no effect.
			schedule(pausedRemaining);
		}
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * 格式化输出 剩余时间
	 * 
	 * @param ms
	 *            毫秒数
	 */
	public String formatTime(long ms) {
		/* 毫秒 */
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		// One day is 86,400,000 ms, which still fits in an int.
		int dd = hh * 24;

		// Example: 3,723,456 ms gives 1 h 2 min 3 s 456 ms, printed as "01:02:03"; 123,456 ms has
		// no hours and prints "02:03:456". Hours are taken modulo a day, so 25 hours prints as
		// "01:...".
		int day = (int) (ms / dd);
		int hour = (int) ((ms % dd) / hh);
		int minute = (int) ((ms % hh) / mi);
		int second = (int) ((ms % mi) / ss);
		int milliSecond = (int) (ms % ss);
		String sDay = padNumber(day, 2);
		String sHour = padNumber(hour, 2);
		String sMinute = padNumber(minute, 2);
		String sSecond = padNumber(second, 2);
		String sMilliSecond = padNumber(milliSecond, 3);

		if ("00".equals(sHour)) {
			return sMinute + ":" + sSecond + ":" + sMilliSecond;
		} else {
			return sHour + ":" + sMinute + ":" + sSecond;
		}
	}

	private String padNumber(int value, int total) {
		// e.g. padNumber(7, 3) returns "007".
		return String.format(Locale.getDefault(), "%0" + total + "d", value);
	}
}
