package com.ixlario.base.utils.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlario.base.AppResources;
import com.ixlario.base.utils.NetworkUtils;
import com.ixlario.base.utils.Logger2;
import com.ixlario.base.utils.ToastUtils;
import com.squareup.okhttp.f;
import com.squareup.okhttp.s;
import com.squareup.okhttp.t;
import com.squareup.okhttp.u;
import com.squareup.okhttp.v;
import com.squareup.okhttp.w;
import com.squareup.okhttp.x;
import com.squareup.okhttp.y;
import com.squareup.okhttp.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.m;

import org.apache.commons.io.h;
import org.apache.commons.io.k;

public class HttpUtil {

    private static final String TAG = "HttpUtil";
    private v client;
    private static HttpUtil instance;

    private HttpUtil() {
        client = new v();
        client.a(30, TimeUnit.SECONDS);
        client.b(30, TimeUnit.SECONDS);
        client.c(30, TimeUnit.SECONDS);
    }

    /**
     * There is one shared instance, so the loading dialog and the custom layout id are shared by
     * every caller.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    // ############# GET Request ##############

    public <T> T getSync(String url, TypeToken<T> token, boolean syncDataToSpFile) {
        // Only a 200 result is parsed. Any other status, an IOException or an unparseable body
        // returns null.
        Object t = null;
        w.a builder = new w.a().a(url).a();
        w request = builder.d();
        // the header is set on the builder after the request was built
        builder.b("Content-Type", "application/json; charset=utf-8");
        try {
            y response = client.a(request).a();
            if (response.c() == 200) {
                z body = response.h();
                t = JsonUtil.fromJson2(body.g(), token);
            }
        } catch (IOException e) {
            Logger2.debug(TAG, "[get for VisibleForTesting] fail and reason is " + e.toString());
        }
        return (T) t;
    }

    /**
     * No status check is made here. Whatever body arrives is passed to onSuccess, and only the
     * IOException path calls onFailure.
     */
    public void getString(String url, final StringCallback callback) {
        w request1 = new w.a().a(url).a().d();
        client.a(request1).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    /**
     * With a null url nothing is requested. The callback gets def only when def is non-null;
     * otherwise it is not called.
     */
    public <T> void getObject(String url, final ObjectCallback<T> callback, final TypeToken<T> token, final T def) {
        if (url == null) {
            if (callback != null&&def!=null) {
                callback.onSuccess(def);
            }
            return;
        }
        getString(url, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                Logger2.debug(TAG, "[get] [onSuccess] token is " + token + "content is " + content);
                if (callback != null) {
                    // fromJson2 returns null for a body it cannot parse, so onSuccess may receive
                    // null even after a response arrived.
                    T t = JsonUtil.fromJson2(content, token);
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFailure(String failMsg) {
                Logger2.debug(TAG, "[get] [onFail] token is " + token + " reason is " + failMsg);
                if (callback != null) {
                    callback.onSuccess(null);
                    callback.onError(failMsg);
                }
            }
        });
    }

    /**
     * controlDialogs is optional and each flag defaults to true. The first flag controls both the
     * "no network" toast and the loading dialog. The second controls whether the dialog is closed
     * when the call ends. Passing (true, false) leaves the dialog open for the caller to close
     * with dismissLoading.
     */
    public <T> void getWithLoading(final Activity activity, String url, final ObjectCallback<T> callback, final TypeToken<T> token, boolean... controlDialogs) {
        boolean showDialog = true;
        boolean dismiss = true;
        NetworkUtils netWorkUtil = new NetworkUtils();
        //设置进度条
        if (controlDialogs.length >= 1) {
            showDialog = controlDialogs[0];
        }
        if (controlDialogs.length >= 2) {
            dismiss = controlDialogs[1];
        }

        //先检测网络可用性
        if (!netWorkUtil.isNetworkConnected(activity)) {
            if (showDialog) {
                ToastUtils.show(activity, "网络未连接");
            }
            return;
        }
        //显示加载框
        if (showDialog) {
            showLoading(activity, "");
        }
        final boolean shouldDismiss = dismiss;
        getString(url, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                Logger2.debug(TAG, "[get] [onSuccess] token is " + token + "content is " + content);
                if (shouldDismiss) {
                    // The dismissal is posted before the result, so the dialog is closed by the
                    // time onSuccess runs.
                    runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading(activity);
                        }
                    });
                }
                if (callback != null) {
                    // Parsing runs on the thread that delivered the response, and only the
                    // callback is posted to the UI thread. It is dropped if the activity is null
                    // or finishing by then.
                    final T t = JsonUtil.fromJson2(content, token);
                    runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String failMsg) {
                Logger2.debug(TAG, "[get] [onFail] token is " + token + " reason is " + failMsg);
                if (shouldDismiss) {
                    runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading(activity);
                        }
                    });
                }
                if (callback != null) {
                    runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(failMsg);
                        }
                    });
                }
            }
        });
    }

    // ################ POST/PUT Request ###############

    public interface RequestParams {

    }

    /**
     * The request is sent in every case. The method returns null when needResult is false, when
     * the status is not 200, or on an IOException.
     */
    public <T, E> T postSync(String url, E request, TypeToken<T> token, boolean needResult) {
        T t = null;
        // toJson2 turns a null request into the text "null", whereas postString sends an empty
        // body for a null request.
        x body = x.a(JSON_MEDIA_TYPE, JsonUtil.toJson2(request));
        w.a a = new w.a().a(url).a(body);
        a.b("Content-Type", "application/x-www-form-urlencoded");
        w request1 = a.d();
        try {
            y response = client.a(request1).a();
            if (needResult && response.c() == 200) {
                z body1 = response.h();
                t = JsonUtil.fromJson2(body1.g(), token);
            }
        } catch (IOException e) {
            Logger2.debug(TAG, "[putPost for VisibleForTesting] fail and reason is " + e.toString());
        }
        return t;
    }

    public <E> void postString(String url, E request, final StringCallback callback) {
        x body = request != null ? x.a(JSON_MEDIA_TYPE, JsonUtil.toJson2(request)) : x.a(JSON_MEDIA_TYPE, "");

        w request1 = new w.a().a(url).a(body).d();
        client.a(request1).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }

            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    /**
     * A null url reports onSuccess(null) and sends nothing. Unlike getObject there is no default
     * value.
     */
    public <T, E> void postObject(String url, E request, final ObjectCallback<T> callback, final TypeToken<T> token) {
        if (url == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        postString(url, request, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                Logger2.debug(TAG, "[putPost] [onSuccess] token is " + token + "content is " + content);
                if (callback != null) {
                    callback.onSuccess(JsonUtil.fromJson2(content, token));
                }
            }

            @Override
            public void onFailure(String failMsg) {
                Logger2.debug(TAG, "[putPost] [onFail] token is " + token + " reason is " + failMsg);
                if (callback != null) {
                    callback.onError(failMsg);
                }
            }
        });
    }

    // ############ Upload/download file ###############

    private static final t PNG_MEDIA_TYPE = t.a("image/png");

    /**
     * The part is always named "uploadfile" and labelled image/png, whatever the file holds.
     */
    public void uploadFile(String url, File f, String fileName, final StringCallback callback) {
        u multiPartBody = new u()
                .a(u.e)
                .a("uploadfile", fileName
                        , x.a(PNG_MEDIA_TYPE, f));

        w request = new w.a().a(url).a(multiPartBody.a()).d();

        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    // The failure message falls back to "" when no exception is supplied.
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    public void uploadBytes(String url, byte[] f, String fileName, final StringCallback callback) {
        w.a builder = new w.a().a(url);
        // With null bytes no body is attached to the request.
        if (f != null) {
            u multiPartBody = new u()
                    .a(u.e)
                    .a("uploadfile", fileName
                            , x.a(PNG_MEDIA_TYPE, f));
            builder.a(multiPartBody.a());
        }
        w request = builder.d();

        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    public void uploadBytesList(String host, List<byte[]> imgList, String fileName, final StringCallback callback) {
        w.a builder = new w.a().a(host);
        builder.b("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (imgList != null) {
            u multiPartBody = new u()
                    .a(u.e);
            // Every image goes into its own part under the same field name and the same fileName.
            // A null imgList attaches no body.
            for (byte[] b : imgList) {
                multiPartBody.a("uploadfile", fileName
                        , x.a(PNG_MEDIA_TYPE, b));
            }
            builder.a(multiPartBody.a());
        }
        w request = builder.d();
        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    public void uploadBytesListWithParams(String host, List<byte[]> imgList
            , String fileName, RequestParams params
            , final StringCallback callback) {
        w.a builder = new w.a().a(host);
        builder.b("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (imgList != null) {
            u multiPartBody = new u()
                    .a(u.e);
            for (byte[] b : imgList) {
                multiPartBody.a("uploadfile", fileName
                        , x.a(PNG_MEDIA_TYPE, b));
            }
            if (params != null) {
                // params is serialized with Gson, so any object implementing RequestParams is sent
                // as one extra JSON part after the images.
                x json = x.a(JSON_MEDIA_TYPE, JsonUtil.toJson2(params));
                multiPartBody.a(json);
                builder.a(multiPartBody.a());
            }
        }
        w request = builder.d();
        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    /**
     * Builds the same request and reports through the same callbacks as uploadFile.
     */
    public void uploadFileQuiet(String url, File f, String fileName, final StringCallback callback) {
        u multiPartBody = new u()
                .a(u.e)
                .a("uploadfile", fileName
                        , x.a(PNG_MEDIA_TYPE, f));

        w request1 = new w.a()
                .a(url)
                .a(multiPartBody.a())
                .d();

        client.a(request1).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (callback != null) {
                    z body = response.h();
                    callback.onSuccess(body.g());
                }
            }
        });
    }

    /**
     * options.isExternal() selects the target. True writes to filePath; false writes fileName in
     * the app's private files directory through openFileOutput. A non-null listener makes the body
     * report progress as it is read.
     */
    public void downloadFile(final String url, final DownloadOptions options, final ProgressListener listener, final DownloadCallback callback) {
        w request = new w.a().a(url).d();
        if (listener != null) {
            client.x().add(new s() {
                @Override
                public y a(s.a chain) throws IOException {
                    y originalResponse = chain.a(chain.b());
                    return originalResponse.i()
                            .a(new ProgressResponseBody(originalResponse.h(), listener))
                            .a();
                }
            });
        }

        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void a(y response) throws IOException {
                if (options.isExternal()) {
                    File file = new File(options.getFilePath());
                    h.a(file, response.h().e());
                } else {
                    // MODE_PRIVATE replaces any existing file of that name rather than appending
                    // to it.
                    FileOutputStream fos = options.getContext().openFileOutput(options.getFileName(), Context.MODE_PRIVATE);
                    fos.flush();
                    k.a(response.h().e(), fos);
                }
                if (callback != null) {
                    // onSuccess reports getFilePath() in both branches. In the private-file case
                    // it is whatever filePath was set to, possibly null.
                    callback.onSuccess(options.getFilePath());
                }
            }
        });
    }

    /**
     * Runs on the calling thread, and the callback fires before this method returns. Only an
     * IOException is turned into onFailure.
     */
    public void downloadToPath(final String url, String path, final DownloadCallback callback) {
        w request1 = new w.a().a(url).d();
        try {
            y response = client.a(request1).a();
            File file = new File(path);
            h.a(file, response.h().e());
            if (callback != null) {
                callback.onSuccess(path);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(e.toString());
            }
        }
    }

    /**
     * Same as downloadToPath, except that progress goes to the listener during the copy when
     * listener is non-null.
     */
    public void downloadToPathWithProgress(final String url, String path, final DownloadCallback callback, final ProgressListener listener) {
        w request = new w.a().a(url).d();
        if (listener != null) {
            client.x().add(new s() {
                @Override
                public y a(s.a chain) throws IOException {
                    y originalResponse = chain.a(chain.b());
                    return originalResponse.i()
                            .a(new ProgressResponseBody(originalResponse.h(), listener))
                            .a();
                }
            });
        }
        try {
            y response = client.a(request).a();
            File file = new File(path);
            h.a(file, response.h().e());
            if (callback != null) {
                callback.onSuccess(path);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(e.toString());
            }
        }
    }

    public void saveToFile(final String url, final String path) {
        w request = new w.a().a(url).a().d();
        try {
            y response = client.a(request).a();
            File file = new File(path);
            h.a(file, response.h().e());
        } catch (IOException e) {
        }
    }

    public void getText(String url, final StringCallback callback) {
        w request = new w.a().a(url).a().d();
        client.a(request).a(new f() {
            @Override
            public void a(w request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void a(y response) {
                // Reading the body is inside the try, so a failure while reading also ends in
                // onFailure instead of escaping the callback.
                try {
                    String text = k.a(response.h().e());
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(e.toString());
                    }
                }
            }
        });
    }

    // Wraps a response body and reports the bytes read to a listener
    private static class ProgressResponseBody extends z {
        private final z responseBody;
        private final ProgressListener progressListener;
        private okio.e bufferedSource;

        public ProgressResponseBody(z responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public t a() {
            return responseBody.a();
        }

        @Override
        public long b() throws IOException {
            return responseBody.b();
        }

        @Override
        public okio.e c() throws IOException {
            // The wrapped source is created once and cached, so every read goes through one
            // wrapper and totalBytesRead keeps counting. A fresh wrapper per call would restart
            // the total at zero.
            if (bufferedSource == null) {
                bufferedSource = m.a(wrapSource(responseBody.c()));
            }
            return bufferedSource;
        }

        private okio.t wrapSource(okio.t source) {
            return new okio.h(source) {
                long totalBytesRead = 0L;

                @Override
                public long a(okio.c sink, long byteCount) throws IOException {
                    long bytesRead = super.a(sink, byteCount);
                    // A return of -1 marks the end of the stream and adds nothing. Reads of 4096,
                    // 4096 and then -1 report totals of 4096, 8192 and 8192, and the last report
                    // has done set to true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // responseBody.b() is passed through as the listener's contentLength on every
                    // read.
                    progressListener.onProgress(totalBytesRead, responseBody.b(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }

    }

    /**
     * Which fields are needed depends on external: filePath when it is true, context and fileName
     * when it is false.
     */
    public static class DownloadOptions {
        private Context context;
        private String filePath;
        private boolean external;
        private String fileName;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public boolean isExternal() {
            return external;
        }

        public void setExternal(boolean external) {
            this.external = external;

        }
        public String getFileName() {
            return fileName;
        }
        public void setFileName(String fileName) {
            this.fileName = fileName;

        }
    }

    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(String msg);
    }

    /**
     * onSuccess may be called with null, for example when the body does not parse.
     */
    public interface ObjectCallback<T> {
        void onSuccess(T t);

        void onError(String msg);
    }

    public interface StringCallback {
        void onSuccess(String content);

        void onFailure(String msg);
    }

    /**
     * totalBytes is cumulative for the whole body. done is true only on the read that reaches the
     * end of the stream.
     */
    public interface ProgressListener {
        void onProgress(long totalBytes, long contentLength, boolean done);
    }

    // #################### Json parse ##################
    public static class JsonUtil {
        /**
         * Only JsonSyntaxException is caught, so a null result means either invalid JSON or a JSON
         * null value.
         */
        public static <T> T fromJson2(String json, TypeToken<T> clazz) {
            T t = null;
            Gson gson = new Gson();
            try {
                t = gson.fromJson(json, clazz.getType());
            } catch (JsonSyntaxException e) {
            }
            return t;
        }

        /**
         * A null object yields the text "null", not an empty string.
         */
        public static String toJson2(Object object) {
            String json;
            Gson gson = new Gson();
            json = gson.toJson(object);
            return json;
        }
    }
    public static final t JSON_MEDIA_TYPE = t.a("application/json; charset=utf-8");

    /**
     * Runnables for a null or finishing activity are dropped, not queued, so callbacks routed
     * through here may never run.
     */
    public static void runOnMainThread(Activity context, Runnable runnable) {
        if (context == null || context.isFinishing()) {
            return;
        }
        context.runOnUiThread(runnable);
    }

    // ############### Loading Dialog #############
    private Dialog loadingDialog;
    private int layoutId ;

    public void showLoading(Activity context, String step) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Any dialog still open from an earlier call is closed first, since only one dialog
        // reference is kept.
        dismissLoading(context);
        loadingDialog = createLoadingDialog(context, step);
        loadingDialog.show();
    }

    public void dismissLoading(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private Dialog createLoadingDialog(Context context, String message) {
        Dialog customProgressDialog = new Dialog(context, AppResources.StyleIds.base_transparentDialog);
        // A layoutId of 0 means no custom layout was set, so the default loading layout is used.
        View contentView = View.inflate(context, layoutId==0?AppResources.LayoutIds.base_dialog_loading:layoutId, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customProgressDialog.setContentView(contentView, params);
        // The user cannot cancel the dialog; it closes only through dismissLoading.
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    /**
     * Affects only dialogs created afterwards; 0 restores the default layout.
     */
    public void setLayoutId(int id) {
        layoutId = id;
    }
}
