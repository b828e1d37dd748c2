/*
 * Runs a caller's work through an Android AsyncTask. The supplier runs first in onPreExecute. The
 * work then runs in doInBackground with a ProgressListener that forwards percentages to an
 * optional ProgressDialog. Finally onPostExecute dismisses that dialog and hands the result to the
 * callback. The task starts as soon as runAsync builds it, and it is returned to the caller.
 */
package com.ixlario.base.utils.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class AsyncRunner {

	public interface ValueSupplier<V> {
		public V get();
	}

	public interface ProgressListener {
		public void onProgress(int percent);
	}

	public interface BackgroundWork<V> {
		public V run(ProgressListener listener);
	}

	public interface ResultCallback<V> {
		public void onResult(V data);
	}

	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> runAsync(
			final ValueSupplier<Void> supplier,
			final BackgroundWork<Result> work,
			final ResultCallback<Result> callback, final ProgressDialog dialog) {

		AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {

			@Override
			protected Result doInBackground(Params... p) {
				Object result = null;
				try {
					// Any Exception thrown by the work leaves result null, so the callback then
					// receives null.
					result = work.run(new ProgressListener() {
						@Override
						public void onProgress(int percent) {
							updateProgress(percent);
						}
					});
				} catch (Exception e) {
				}
				return (Result) result;
			}

			// The dialog is optional; with a null dialog, progress reports are dropped.
			public void updateProgress(Integer... progress) {
				if (dialog != null) {
					dialog.setProgress(progress[0]);
				}
			}

			@Override
			protected void onPostExecute(Result result) {
				super.onPostExecute(result);
				if (dialog != null) {
					dialog.dismiss();
				}
				callback.onResult(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				supplier.get();
			}

		};
		task.execute((Params[]) null);
		return task;
	}
}
