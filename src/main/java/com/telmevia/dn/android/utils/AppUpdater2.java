/*
 * Offers an app update through dialogs, then fetches the new package either by handing the URL to
 * the system DownloadManager or by streaming it over HttpURLConnection, and finally opens the
 * package installer. The constructor builds the file names and registers a receiver for
 * download-complete broadcasts. On the DownloadManager path that receiver is what starts
 * installation; unregisterReceiver is the matching call that releases it. The direct path in
 * downloadFile reports progress through the shared ProgressDialog and calls installApk itself.
 * Both paths remove the temporary file named by tempApkFileName.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ixlario.base.utils.FileUtils;
import config.AppConstants;
import com.telmevia.dn.android.newEntity.HomeEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用更新
 * 
 */
public class AppUpdater2 {
	/**
	 * Used as the Context for system services, dialogs and starting the installer; the download
	 * receiver is also registered on it.
	 */
	private Activity activity;
	private String appName;

	/**
	 * Destination name for both paths: DownloadManager stores it under the public /dl directory,
	 * and downloadFile stores it under FileUtils.basePath.
	 */
	private String apkFileName;// 文件名称
	/**
	 * Keyed by device id rather than app name; this class only checks for it and deletes it.
	 */
	private String tempApkFileName;// 临时文件名

	/**
	 * Running byte count shown on the progress bar; it is only ever increased, never reset within
	 * this class.
	 */
	private int downloadedBytes;
	/**
	 * Set true inside the read loop and false once the loop ends or an IOException is caught.
	 */
	private boolean downloading;
	/**
	 * Shared by showProgressDialog, the read loop in downloadFile and the IOException path, which
	 * all act on this single dialog.
	 */
	private ProgressDialog progressDialog;

	public AppUpdater2(Activity activity, String appName) {
		this.activity = activity;
		this.appName = appName;

		// For example, appName "demo" gives APK_PREFIX followed by "demo.apk".
		apkFileName = AppConstants.APK_PREFIX + appName + ".apk";
		tempApkFileName = AppConstants.APK_PREFIX + AppUtils.getDeviceId(this.activity) + ".apk";

		progressDialog = new ProgressDialog(this.activity);
		// The broadcast carries only a download id, which onReceive uses to look up that
		// download's status.
		this.activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * 下载广播接收器
	 */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Id of the finished download; the status query below is filtered to this id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = dm.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the status column decides what happens next.
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    switch (status) {
                    // Builds a file URI from the same name that downloadByManager used as its
                    // destination under /dl, and opens the installer on it.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                        String filePath = "/sdcard/dl/" + apkFileName;
                        intentInstall.setDataAndType(Uri.parse("file://" + filePath),
                                "application/vnd.android.package-archive");
                        activity.startActivity(intentInstall);
                        break;
                    // States that are not final leave the download alone.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    // On failure the user only sees a toast; the file is not retried or removed
                    // here.
                    case DownloadManager.STATUS_FAILED:
                        AppUtils2.showToast(activity, "下载失败，请稍后再试...");
                        break;
                    }
                }
            }
        }
    };

	/**
	 * 强制更新提示对话框
	 */
	public void showForcedUpdateDialog(final Activity activity, final HomeEntity.currentVersion version) {
		// Only a positive button exists and the dialog cannot be cancelled, so updating is the
		// user's only way forward; the builder uses the field activity, while the parameter is
		// used only for the toast.
		final AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("发现新版本")
				.setMessage(version.getContent()).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download request is enqueued off the UI thread; the download itself
						// is then carried out by the system DownloadManager.
						new Thread(new Runnable() {

							@Override
							public void run() {
								downloadByManager(version.getApp_url());
								AppUtils2.showToast(activity, "APP更新中，请暂停操作");
								// The Handler is bound to the main looper, so the delayed exit
								// runs on the UI thread two seconds after enqueuing, whatever this
								// worker thread is doing.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

									@Override
									public void run() {
										System.exit(0);
									}
								}, 2000);
							}
						}).start();
					}
				}).create();

		// 强制更新
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * app可选更新
	 * 
	 * @param version
	 */
	public void showOptionalUpdateDialog(final HomeEntity.currentVersion version) {
		// Unlike the forced dialog, this one has a "later" button; it is still not cancellable, so
		// the user must press one of the two buttons.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("发现新版本")
				.setMessage(version.getContent()).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed first, so it is gone before the download is
						// enqueued on the worker thread.
						dialog.dismiss();
						new Thread(new Runnable() {

							@Override
							public void run() {
								downloadByManager(version.getApp_url());
							}
						}).start();
					}
				}).setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * 使用系统下载器下载最新版本
	 * 
	 * @param downloadUrl
	 *            更新链接
	 */
	public void downloadByManager(String downloadUrl) {
		// Allows the download over mobile and Wi-Fi but not while roaming, and keeps the
		// completion notification visible.
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Request req = new DownloadManager.Request(uri);
		req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		req.setAllowedOverRoaming(false);
		// set type
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type is looked up from the URL's file extension, e.g. ".../app.apk" gives
		// "apk"; an extension with no mapping yields null.
		String mimeTypeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
		req.setMimeType(mimeTypeString);
		// The download notification will be visible, also after completion.
		req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The notification shows the app's label as its title.
		req.setTitle(AppUtils2.getAppLabel((Context) activity));
		req.setVisibleInDownloadsUi(true);
		// This destination name must match the path the receiver opens on success.
		req.setDestinationInExternalPublicDir("/dl", apkFileName);

		// Enqueue the request.
		dm.enqueue(req);

		// 判断临时文件是否存在
		File tempFile = new File(FileUtils.basePath + tempApkFileName);
		// enqueue returns right away, so this cleanup runs while the system download may still be
		// in progress.
		if (tempFile.exists()) {
			deleteFile(tempApkFileName);
		}
	}

	/**
	 * 下载文件;
	 */
	public File downloadFile(String downloadUrl) {
		// Streams the package directly: it reuses an existing file whose length equals the
		// server's Content-Length, otherwise deletes the old and temporary files, copies the body
		// in 1 KB chunks while updating the progress bar, then installs. It does network I/O, so
		// it must run off the main thread, where Android rejects such calls.
		File filePath = new File(FileUtils.basePath);
		if (!filePath.exists()) {
			// mkdir creates only the last directory level, not missing parents.
			filePath.mkdir();
		}
		final File apkFile = new File(FileUtils.basePath + apkFileName);
		try {
			URL url = new URL(downloadUrl);
			try {
				// 获取url地址的连接
				final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

				// getInputStream already opens the connection and sends the request, so the later
				// connect() call has no further effect.
				InputStream in = connection.getInputStream();
				// Example: the server reports 5,000,000 bytes and the file on disk has 5,000,000,
				// so it is installed without downloading again; an unknown length comes back as -1
				// and never matches.
				if (apkFile.exists() && connection.getContentLength() == apkFile.length()) {
					installApk(apkFile);
				} else {
					if (apkFile.exists()) {
						deleteFile(apkFileName);
					}
					if (new File(FileUtils.basePath + tempApkFileName).exists()) {
						deleteFile(tempApkFileName);
					}
					// Opening the stream creates the file or truncates an existing one.
					FileOutputStream out = new FileOutputStream(apkFile);
					// Posted to the UI thread because this method runs on a worker; the dialog's
					// maximum is the Content-Length, so its progress is counted in bytes.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showProgressDialog(connection.getContentLength());
						}
					});
					byte[] info = new byte[1024];
					double sum = 0;
					connection.connect();
					if (connection.getResponseCode() < 400) {
						// Each pass reads up to 1024 bytes, advances the progress bar and writes
						// what was read; a read that returns 0 or -1 ends the loop.
						while (sum <= 100 && in != null) {
							int number = in.read(info);
							downloading = true;
							downloadedBytes += number;
							progressDialog.setProgress(downloadedBytes);
							if (number > 0) {
								out.write(info, 0, number);
							} else {
								break;
							}
						}
					} else {
						Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
					}
					connection.disconnect(); // 断开连接
					out.close();
					in.close();
					progressDialog.dismiss();
					downloading = false;

					// The installer is started only after the output stream has been closed.
					installApk(apkFile);
				}
			} catch (IOException e) {
				// Deleting the partial file below keeps the next call's length check from
				// mistaking it for a complete download.
				e.printStackTrace();
				downloading = false;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
					}
				});
				if (apkFile.exists()) {
					deleteFile(apkFileName);
				}
				AppUtils2.showToast(activity, "更新失败，请稍后再试！");
			}
		} catch (MalformedURLException e) {
			// A malformed URL only produces a toast that includes the exception text.
			AppUtils2.showToast(activity, "更新失败，请稍后再试！" + e);
		}
		// The same File is returned on every path, including those where it was deleted or never
		// written.
		return apkFile;
	}

	/**
	 * 安装新版本
	 */
	private void installApk(File apkFile) {
		// FLAG_ACTIVITY_NEW_TASK starts the installer in a task of its own, and the data is a file
		// URI with the package-archive MIME type.
		Intent intentInstall = new Intent();
		intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置动作
		intentInstall.setAction(Intent.ACTION_VIEW);
		// 设置类型
		intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivity(intentInstall);
	}

	/**
	 * Resolves the name against FileUtils.basePath; a directory has its direct children deleted
	 * first, because File.delete fails on a non-empty directory, and only that one level is
	 * cleared.
	 */
	public void deleteFile(String filename) {
		File filePath = new File(FileUtils.basePath + filename);
		if (!filePath.exists()) {
		}
		if (filePath.isDirectory()) {
			String[] names = filePath.list();
			for (int i = 0; i < names.length; i++) {
				File f = new File(filePath, names[i]);
				f.delete();
			}
		}
		filePath.delete();
	}

	/**
	 * Style and maximum are applied again on every call before showing; it is reached through
	 * runOnUiThread because dialogs must be shown on the UI thread.
	 */
	private void showProgressDialog(int maxSize) {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(maxSize);
		progressDialog.setTitle("正在更新");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * The field is assigned before the constructor body runs, so the null check always passes; a
	 * second call throws IllegalArgumentException, since the receiver is no longer registered.
	 */
	public void unregisterReceiver() {
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
		}
	}
}
