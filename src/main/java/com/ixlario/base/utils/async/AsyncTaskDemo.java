/*
 * Shows one call of AsyncRunner.runAsync with a no-op supplier, work that reports progress and
 * returns an empty string, an empty callback and no dialog.
 */
package com.ixlario.base.utils.async;

import com.ixlario.base.utils.async.AsyncRunner.BackgroundWork;
import com.ixlario.base.utils.async.AsyncRunner.ProgressListener;
import com.ixlario.base.utils.async.AsyncRunner.ResultCallback;
import com.ixlario.base.utils.async.AsyncRunner.ValueSupplier;

public class AsyncTaskDemo {

	public static void main(String[] args) {
		AsyncRunner.runAsync(new ValueSupplier<Void>() {

			@Override
			public Void get() {
				return null;
			}
		}, new BackgroundWork<String>() {

			@Override
			public String run(ProgressListener listener) {
				for (int i = 1000; i > 0; i--) {
					// Integer division maps i from 1000 down to 1 onto percents 100 down to 0, so
					// most percents are reported ten times in a row.
					listener.onProgress(i / 10);
				}
				String result = "";
				return result;
			}
		}, new ResultCallback<String>() {

			@Override
			public void onResult(String data) {
			}
		}, null);
	}

}
