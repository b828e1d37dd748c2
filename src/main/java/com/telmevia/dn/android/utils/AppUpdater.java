/*
 * Checks the server for a newer app version and, by its update flag, offers an optional or a
 * forced update dialog; accepting either downloads the APK on a new thread into FileUtils.basePath
 * and hands it to the system installer. checkUpdate starts the flow: its callback sets downloadUrl
 * and newApkName, which downloadApk later reads, so a download depends on an earlier successful
 * check. installApk launches the installer only when the archive's package name and signatures
 * match the running app. The silent flag suppresses the notice dialog shown when the server sends
 * no version data.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.utils.FileUtils;
import config.AppConstants;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.VersionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class AppUpdater {
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Set true while chunks are being read and back to false after the copy finishes or an I/O
     * error occurs.
     */
    private boolean downloading;
    /**
     * Running byte total passed to progressDialog, whose maximum is the server's content length,
     * so progress is measured in bytes.
     */
    private int downloadedBytes;
    private boolean silent;
    /**
     * Both this and newApkName are filled only by checkUpdate's callback and read when a download
     * runs.
     */
    private String downloadUrl;
    private String newApkName;
    /**
     * File name derived from the installed version; a file by this name is deleted before a new
     * download is written.
     */
    private String currentApkName;

    public AppUpdater(Activity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
        // The installed version name is used as is, dots included, whereas newApkName strips the
        // dots; for server version "1.2.3" the new file ends in "123.apk".
        currentApkName = AppConstants.Update.APK_PREFIX + AppUtils.getVersionName(activity) + ".apk";

        // Created once here and reused; its style, title and maximum are set only when a download
        // starts.
        progressDialog = new ProgressDialog(activity);
    }

    public void checkUpdate() {
        String url = ApiUrls.VERSION;
        Type type = new TypeToken<VersionEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity entity) {
                VersionEntity.DataBean versionBean = entity.getData();
                if (versionBean != null) {
                    String versionUpdate = versionBean.getVersion_update();
                    String serverVersionName = versionBean.getVersion_id();
                    downloadUrl = versionBean.getVersion_url();

                    // Dots are removed before building the file name, e.g. "2.0.1" becomes "201".
                    String versionName = serverVersionName.replace(".", "");
                    newApkName = AppConstants.Update.APK_PREFIX + versionName + ".apk";

                    // "0" gives the dismissible dialog and "1" the forced one; any other value
                    // shows no dialog at all.
                    if (versionUpdate.equals("0")) {
                        showOptionalUpdateDialog(versionBean);
                    }else if (versionUpdate.equals("1")) {
                        showForceUpdateDialog(versionBean);
                    }
                } else {
                    // A reply with no data is treated as a message from the server, shown only
                    // when not silent.
                    showNoticeDialog(entity);
                }
            }
        }, true, !silent);
    }

    private void showNoticeDialog(VersionEntity entity) {
        if (!silent) {
            new AlertDialog2.Builder(activity)
                    .setTitle("提示")
                    .setMessage(entity.getMsg())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * No negative button and no cancel by back key or outside touch, so updating is the only way
     * to close this dialog.
     */
    private void showForceUpdateDialog(VersionEntity.DataBean versionBean) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("v" + versionBean.getVersion_id() + "更新说明")
                .setMessage(versionBean.getVersion_info())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download does network I/O, which Android does not allow on the main
                        // thread, so it gets its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(downloadUrl);
                            }
                        }).start();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showOptionalUpdateDialog(VersionEntity.DataBean versionBean) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("v" + versionBean.getVersion_id() + "更新说明")
                .setMessage(versionBean.getVersion_info())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(downloadUrl);
                            }
                        }).start();
                    }
                })
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns the target file path in every case, including after an error, so callers cannot take
     * the returned File as proof of a finished download.
     */
    protected File downloadApk(String url) {
        File parent = new File(FileUtils.basePath);
        // mkdir creates only the last directory level, so the parent of basePath must already
        // exist.
        if (!parent.exists()) {
            parent.mkdir();
        }
        final File saveFile = new File(FileUtils.basePath + newApkName);

        try {
            URL apkUrl = new URL(url);
            try {
                final HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
                InputStream is = conn.getInputStream();

                // An existing file whose length equals the Content-Length is installed without
                // downloading again; e.g. a 5242880-byte header and a 5242880-byte file skip the
                // copy. An unknown length reports -1 and so never matches.
                if (saveFile.exists() && conn.getContentLength() == saveFile.length()) {
                    installApk(saveFile);
                } else {
                    // Otherwise any stale copy of the new APK and the file named after the
                    // installed version are removed before writing.
                    if (saveFile.exists()) {
                        deleteFile(newApkName);
                    }
                    File currentApk = new File(FileUtils.basePath + currentApkName);
                    if (currentApk.exists()) {
                        deleteFile(currentApkName);
                    }

                    FileOutputStream fos = new FileOutputStream(saveFile);

                    // The dialog must be shown on the UI thread; its maximum is the content length
                    // from the same connection.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadProgress(conn.getContentLength());
                        }
                    });

                    double count = 0;
                    byte buf[] = new byte[1024];
                    int numread;

                    conn.connect();
                    // A code of 400 or more skips the copy, but the file is still closed and
                    // passed to installApk, where an empty archive fails the signature check and
                    // is deleted.
                    if (conn.getResponseCode() >= 400) {
                        Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reads 1024-byte chunks and stops when read returns 0 or -1, the end of
                        // the stream.
                        while (count <= 100) {
                            if (is != null) {
                                numread = is.read(buf);
                                downloading = true;
                                downloadedBytes = downloadedBytes + numread;
                                progressDialog.setProgress(downloadedBytes);
                                if (numread <= 0) {
                                    break;
                                }
                                fos.write(buf, 0, numread);
                            } else {
                                break;
                            }
                        }
                    }
                    conn.disconnect();
                    fos.close();
                    is.close();
                    progressDialog.dismiss();
                    downloading = false;
                    installApk(saveFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                downloading = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils2.showToast(activity, "更新失败，请稍后再试！");
                    }
                });
            }
        } catch (MalformedURLException e) {
            // A malformed URL is reported to the user, as are I/O errors above.
            AppUtils2.showToast(activity, "更新失败，请稍后再试！" + e);
        }

        return saveFile;
    }

    /**
     * Archives that fail the signature check are deleted and a failure toast is posted to the UI
     * thread; only matching ones are opened with ACTION_VIEW and the package-archive MIME type,
     * which starts the system installer.
     */
    private void installApk(File file) {
        if (!hasMatchingSignature(file)) {
            file.delete();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils2.showToast(activity, "更新失败，请稍后再试！");
                }
            });
            return;
        }
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(android.content.Intent.ACTION_VIEW);

        String type = "application/vnd.android.package-archive";
        install.setDataAndType(Uri.fromFile(file), type);
        activity.startActivity(install);
    }

    /**
     * True only when the archive parses, carries at least one signature, has this app's package
     * name and its signature array equals the installed one element by element in the same order;
     * an installed package that cannot be found gives false.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showDownloadProgress(int size) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(size);
        progressDialog.setTitle("正在更新");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * The name is resolved under basePath; a directory has its direct children deleted first,
     * because File.delete fails on a directory that still has entries.
     */
    public void deleteFile(String apkName) {
        File file = new File(FileUtils.basePath + apkName);
        if(!file.exists()) {
            return;
        }else{
            if (file.isDirectory()) {
                String[] list = file.list();
                for(int i=0;i<list.length;i++){
                    File childFile = new File(file, list[i]);
                    childFile.delete();
                }
            }
            file.delete();
        }
    }
}
