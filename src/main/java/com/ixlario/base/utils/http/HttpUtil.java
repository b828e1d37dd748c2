/*
 * Wraps one shared OkHttp client with 30-second connect, read and write timeouts behind a lazily
 * created singleton, and builds GET, POST, multipart upload and download calls on it. Asynchronous
 * methods enqueue the call and hand the raw body text to a StringCallback. The object variants
 * parse that text with Gson through JsonUtil, and getWithLoading adds a network check, a loading
 * dialog and delivery on the UI thread. Synchronous variants block the calling thread and return
 * or write the result directly. Progress-reporting downloads run on a cloned client whose network
 * interceptor wraps the body in ProgressResponseBody, and the loading dialog lives in one instance
 * field shared by every caller of the singleton.
 */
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
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Okio;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Instance methods are reached only through getInstance, because the constructor is private, so
 * the client, the loading dialog and the layout id are shared by all callers.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Used by every request except downloads given a progress listener, which run on a clone so
     * their interceptor stays off this client.
     */
    private OkHttpClient client;
    private static HttpUtil instance;

    /**
     * The three timeouts apply separately to connecting, to each socket read and to each socket
     * write.
     */
    private HttpUtil() {
        client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    // ############# GET Request ##############

    public <T> T getSync(String url, TypeToken<T> token, boolean syncDataToSpFile) {
        // Blocks the calling thread and returns the parsed body only for status 200; any other
        // status, an IOException or JSON that Gson rejects gives null.
        Object t = null;
        Request.Builder builder = new Request.Builder().url(url).get();
        Request request = builder.build();
        // the header is set on the builder after the request was built
        builder.addHeader("Content-Type", "application/json; charset=utf-8");
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                ResponseBody body = response.body();
                t = JsonUtil.fromJson2(body.string(), token);
            }
        } catch (IOException e) {
            Logger2.debug(TAG, "[get for VisibleForTesting] fail and reason is " + e.toString());
        }
        return (T) t;
    }

    /**
     * OkHttp calls onFailure only when no response arrives, for example on a timeout, so a
     * completed response with any status code, a 404 included, reaches onSuccess with its body
     * text.
     */
    public void getString(String url, final StringCallback callback) {
        Request request1 = new Request.Builder().url(url).get().build();
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * A null url skips the network and delivers def, but only when def is non-null; otherwise the
     * callback is never invoked. Parsing runs on OkHttp's callback thread, and content Gson cannot
     * parse arrives as onSuccess(null).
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
                    T t = JsonUtil.fromJson2(content, token);
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFailure(String failMsg) {
                Logger2.debug(TAG, "[get] [onFail] token is " + token + " reason is " + failMsg);
                if (callback != null) {
                    // On a transport failure the callback receives onSuccess(null) first and then
                    // onError, so an implementation sees both calls in that order for one request.
                    callback.onSuccess(null);
                    callback.onError(failMsg);
                }
            }
        });
    }

    /**
     * Callbacks and dialog changes are posted to the UI thread of activity, so a caller can touch
     * views directly inside ObjectCallback.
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
        // Copied into a final local because the anonymous callback below can only capture final
        // variables.
        final boolean shouldDismiss = dismiss;
        getString(url, new StringCallback() {
            @Override
            public void onSuccess(String content) {
                Logger2.debug(TAG, "[get] [onSuccess] token is " + token + "content is " + content);
                if (shouldDismiss) {
                    // OkHttp delivers responses on a background thread, so dialog work is posted
                    // to the UI thread; if the activity is finishing by then, runOnMainThread
                    // drops the runnable and nothing is dismissed.
                    runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading(activity);
                        }
                    });
                }
                if (callback != null) {
                    // Parsed on the background thread before posting, so only delivery runs on the
                    // UI thread; unparseable content arrives as null.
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
     * Serializes request with Gson as a JSON body and blocks; the parsed result is returned only
     * when needResult is true and the status is 200, otherwise null, also after an IOException.
     */
    public <T, E> T postSync(String url, E request, TypeToken<T> token, boolean needResult) {
        T t = null;
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtil.toJson2(request));
        Request.Builder a = new Request.Builder().url(url).post(body);
        a.addHeader("Content-Type", "application/x-www-form-urlencoded");
        Request request1 = a.build();
        try {
            Response response = client.newCall(request1).execute();
            if (needResult && response.code() == 200) {
                ResponseBody body1 = response.body();
                t = JsonUtil.fromJson2(body1.string(), token);
            }
        } catch (IOException e) {
            Logger2.debug(TAG, "[putPost for VisibleForTesting] fail and reason is " + e.toString());
        }
        return t;
    }

    public <E> void postString(String url, E request, final StringCallback callback) {
        // A null request object still sends a POST, with an empty JSON-typed body.
        RequestBody body = request != null ? RequestBody.create(JSON_MEDIA_TYPE, JsonUtil.toJson2(request)) : RequestBody.create(JSON_MEDIA_TYPE, "");

        Request request1 = new Request.Builder().url(url).post(body).build();
        // As with getString, every completed response reaches onSuccess with its body text
        // whatever its status.
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }

            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * Unlike getObject, a null url reports onSuccess(null) to a non-null callback; no default
     * value is involved, and a transport failure calls only onError.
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

    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    /**
     * Sends f as one multipart form part named uploadfile under the given fileName, typed
     * image/png whatever the file holds; OkHttp reads the file when it writes the body, not here.
     */
    public void uploadFile(String url, File f, String fileName, final StringCallback callback) {
        MultipartBuilder multiPartBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("uploadfile", fileName
                        , RequestBody.create(PNG_MEDIA_TYPE, f));

        Request request = new Request.Builder().url(url).post(multiPartBody.build()).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    // A null exception is reported as an empty message, so onFailure still
                    // receives a String.
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * When f is null no body is attached and the builder keeps its default method, so a GET is
     * sent to url instead of a POST.
     */
    public void uploadBytes(String url, byte[] f, String fileName, final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (f != null) {
            MultipartBuilder multiPartBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uploadfile", fileName
                            , RequestBody.create(PNG_MEDIA_TYPE, f));
            builder.post(multiPartBody.build());
        }
        Request request = builder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * Each byte array becomes its own part, all with the field name uploadfile and the same
     * fileName; three images produce three parts in list order. A null list sends a GET with no
     * body, as in uploadBytes.
     */
    public void uploadBytesList(String host, List<byte[]> imgList, String fileName, final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(host);
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (imgList != null) {
            MultipartBuilder multiPartBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM);
            for (byte[] b : imgList) {
                multiPartBody.addFormDataPart("uploadfile", fileName
                        , RequestBody.create(PNG_MEDIA_TYPE, b));
            }
            builder.post(multiPartBody.build());
        }
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * params becomes one JSON part after the image parts, with no form-data name of its own; it is
     * added only when imgList is non-null, so a null list sends neither images nor params.
     */
    public void uploadBytesListWithParams(String host, List<byte[]> imgList
            , String fileName, RequestParams params
            , final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(host);
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (imgList != null) {
            MultipartBuilder multiPartBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM);
            for (byte[] b : imgList) {
                multiPartBody.addFormDataPart("uploadfile", fileName
                        , RequestBody.create(PNG_MEDIA_TYPE, b));
            }
            if (params != null) {
                RequestBody json = RequestBody.create(JSON_MEDIA_TYPE, JsonUtil.toJson2(params));
                multiPartBody.addPart(json);
            }
            builder.post(multiPartBody.build());
        }
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * Builds the same single-part request as uploadFile and reports through the callback the same
     * way.
     */
    public void uploadFileQuiet(String url, File f, String fileName, final StringCallback callback) {
        MultipartBuilder multiPartBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("uploadfile", fileName
                        , RequestBody.create(PNG_MEDIA_TYPE, f));

        Request request1 = new Request.Builder()
                .url(url)
                .post(multiPartBody.build())
                .build();

        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    if (e != null) {
                        callback.onFailure(e.toString());
                    } else {
                        callback.onFailure("");
                    }
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (callback != null) {
                    ResponseBody body = response.body();
                    callback.onSuccess(body.string());
                }
            }
        });
    }

    /**
     * options chooses the target: when external is set, the bytes go to getFilePath through
     * FileUtils, which creates missing parent directories; otherwise they go to a private app file
     * named getFileName opened through the options' Context. The whole body is read into memory
     * with bytes() before writing.
     */
    public void downloadFile(final String url, final DownloadOptions options, final ProgressListener listener, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        // The clone gets its own interceptor list, so the progress interceptor added below affects
        // only this call and not the shared client.
        OkHttpClient callClient = client.clone();
        if (listener != null) {
            // A network interceptor sees each response as it comes off the wire, so the wrapped
            // body counts the bytes read from the network.
            callClient.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), listener))
                            .build();
                }
            });
        }

        callClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Runs on OkHttp's callback thread, and the body is written whatever the status
                // code, so an error page is saved like a file.
                if (options.isExternal()) {
                    File file = new File(options.getFilePath());
                    FileUtils.writeByteArrayToFile(file, response.body().bytes());
                } else {
                    // MODE_PRIVATE replaces any existing file of that name with the new content.
                    FileOutputStream fos = options.getContext().openFileOutput(options.getFileName(), Context.MODE_PRIVATE);
                    fos.flush();
                    IOUtils.write(response.body().bytes(), fos);
                }
                if (callback != null) {
                    // In both branches the callback receives getFilePath, including the internal
                    // branch, which writes to fileName.
                    callback.onSuccess(options.getFilePath());
                }
            }
        });
    }

    /**
     * Runs the request on the calling thread and invokes the callback there; the body is written
     * to path whatever the status code, and an IOException from the request or the write goes to
     * onFailure.
     */
    public void downloadToPath(final String url, String path, final DownloadCallback callback) {
        Request request1 = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request1).execute();
            File file = new File(path);
            FileUtils.writeByteArrayToFile(file, response.body().bytes());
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
     * Blocking form of the download with progress: the listener fires on the calling thread as
     * bytes() drains the wrapped body, before the file is written.
     */
    public void downloadToPathWithProgress(final String url, String path, final DownloadCallback callback, final ProgressListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient callClient = client.clone();
        if (listener != null) {
            callClient.networkInterceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), listener))
                            .build();
                }
            });
        }
        try {
            Response response = callClient.newCall(request).execute();
            File file = new File(path);
            FileUtils.writeByteArrayToFile(file, response.body().bytes());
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
     * Blocking and silent: an IOException is caught with no report, and a body with any status is
     * still written to path.
     */
    public void saveToFile(final String url, final String path) {
        Request request = new Request.Builder().url(url).get().build();
        try {
            Response response = client.newCall(request).execute();
            File file = new File(path);
            FileUtils.writeByteArrayToFile(file, response.body().bytes());
        } catch (IOException e) {
        }
    }

    /**
     * Unlike getString, the bytes are decoded by IOUtils with the platform default charset, and a
     * read error inside onResponse is routed to callback.onFailure.
     */
    public void getText(String url, final StringCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.toString());
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String text = IOUtils.toString(response.body().bytes());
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
    private static class ProgressResponseBody extends ResponseBody {
        /**
         * The body that actually holds the stream; content type and length are forwarded to it
         * unchanged.
         */
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Built lazily on the first source() call and reused, so one counting wrapper exists and
         * every read adds to the same total.
         */
        private okio.BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return responseBody.contentLength();
        }

        @Override
        public okio.BufferedSource source() throws IOException {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        /**
         * totalBytesRead lives in the forwarding source, so it counts from zero for each wrapped
         * body.
         */
        private okio.Source wrapSource(okio.Source source) {
            return new okio.ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(okio.Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read of -1 marks end of stream and adds nothing. Example: with
                    // contentLength 1000 and reads of 600, 400 and then -1, the listener gets
                    // (600,1000,false), (1000,1000,false) and (1000,1000,true).
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // responseBody.contentLength() is passed through as the listener's contentLength on every
                    // read.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }

    }

    /**
     * Mutable settings read only by downloadFile: external selects the filePath branch, and
     * otherwise context and fileName are used. No field is checked, and filePath is what the
     * success callback receives in both branches.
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

    /**
     * onSuccess receives the path written to, and onFailure the exception text.
     */
    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(String msg);
    }

    /**
     * getObject can call onSuccess(null) and then onError for one failed request; the other
     * methods call only one of them per request.
     */
    public interface ObjectCallback<T> {
        void onSuccess(T t);

        void onError(String msg);
    }

    /**
     * onSuccess means that a response arrived and its body was read, not that its status was 2xx.
     */
    public interface StringCallback {
        void onSuccess(String content);

        void onFailure(String msg);
    }

    /**
     * totalBytes is cumulative, contentLength is -1 when OkHttp knows no length, and done is true
     * on end-of-stream reads.
     */
    public interface ProgressListener {
        void onProgress(long totalBytes, long contentLength, boolean done);
    }

    // #################### Json parse ##################
    public static class JsonUtil {
        /**
         * A new Gson is made per call; malformed JSON gives null instead of an exception, so a
         * caller cannot tell bad JSON from a JSON null.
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
         * Uses default Gson settings; a null object serializes to the text null.
         */
        public static String toJson2(Object object) {
            String json;
            Gson gson = new Gson();
            json = gson.toJson(object);
            return json;
        }
    }
    /**
     * Media type of every JSON request body and of the params part in multipart uploads.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Posts runnable to the UI thread of the activity; a null or finishing activity makes this a
     * no-op, so the runnable is dropped rather than run.
     */
    public static void runOnMainThread(Activity context, Runnable runnable) {
        if (context == null || context.isFinishing()) {
            return;
        }
        context.runOnUiThread(runnable);
    }

    // ############### Loading Dialog #############
    private Dialog loadingDialog;
    /**
     * The default 0 selects the built-in loading layout; setLayoutId replaces it for dialogs
     * created later.
     */
    private int layoutId ;

    /**
     * Any earlier dialog is dismissed first, so the single loadingDialog field never loses track
     * of a visible one; a null or finishing activity gets no dialog.
     */
    public void showLoading(Activity context, String step) {
        if (context == null || context.isFinishing()) {
            return;
        }
        dismissLoading(context);
        loadingDialog = createLoadingDialog(context, step);
        loadingDialog.show();
    }

    /**
     * With a finishing activity the dialog is neither dismissed nor cleared, and the next
     * showLoading on a live activity dismisses it.
     */
    public void dismissLoading(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The dialog is not cancelable, so the back key does not close it; only dismissLoading does.
     * The content view wraps its size inside the transparent dialog style.
     */
    private Dialog createLoadingDialog(Context context, String message) {
        Dialog customProgressDialog = new Dialog(context, AppResources.StyleIds.base_transparentDialog);
        View contentView = View.inflate(context, layoutId==0?AppResources.LayoutIds.base_dialog_loading:layoutId, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customProgressDialog.setContentView(contentView, params);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    /**
     * The id is stored on the singleton, so every later loading dialog from any caller uses it
     * until it is set again.
     */
    public void setLayoutId(int id) {
        layoutId = id;
    }
}
