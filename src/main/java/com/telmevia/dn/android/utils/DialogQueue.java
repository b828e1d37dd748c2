/*
 * Keeps a static first-in, first-out list of dialogs and shows one at a time: enqueue appends, and
 * showNext shows and removes the head unless the dialog shown last is still on screen. Nothing
 * calls showNext on its own, so callers call it again after each dialog closes.
 */
package com.telmevia.dn.android.utils;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * 对话框队列，可通过入队顺序控制对话框顺序
 * 
 */
public class DialogQueue {
	private DialogQueue() {
	}
	
	/** 对话框是否弹出 */
	private static boolean showing = false;
	/** 对话框队列 */
	private static ArrayList<Dialog> queue = new ArrayList<Dialog>();
	/** 当前弹出的对话框 */
	private static Dialog current = null;
	
	/** 入队 */
	public static void enqueue(Dialog dialog) {
		queue.add(dialog);
	}
	
	/** 显示对话框 */
	public static void showNext() {
		// Returns while the previous dialog is still visible; once it has been dismissed, showing
		// is cleared and the head of the queue is tried.
		if (showing && current != null && current.isShowing())
			return;
		showing = false;
		if (queue.size() == 0 || queue.get(0).getWindow() == null) 
			return;
		current = queue.get(0);
		current.show();
		queue.remove(0);
		showing = true;
	}
	
	/** 对话框是否弹出 */
	public static boolean isShowing() {
		return showing && current != null && current.isShowing();
	}
	
	public interface ShowCallback {
		void onShow();
	}
}
