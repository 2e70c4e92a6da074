/*
 * Uploads a single file as a multipart POST and delivers the outcome to a DataCallBack on the main
 * thread. uploadFile enqueues the call on a shared client; OkHttp's callback thread reads the
 * response, and both the success and failure paths post to a Handler on the main looper, failures
 * through fail.
 */
package com.eltevan.jsyx.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 文件上传，回调在主线程 */
public class OkHttp {

    /**
     * One client for all uploads so connections and threads are shared between calls.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestFailure(Request request, IOException e);

        /**
         * May throw; uploadFile catches and prints anything it throws.
         */
        void requestSuccess(String result) throws Exception;
    }

    /** 上传一个文件，表单字段名 file */
    public static void uploadFile(String filePath, String url, final DataCallBack callBack) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        final Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported as a failure with a message such as
                // HTTP 500.
                if (!response.isSuccessful()) {
                    response.close();
                    fail(request, new IOException("HTTP " + response.code()), callBack);
                    return;
                }
                // The body is read here on the network thread, since string() does I/O, and only
                // the finished text is posted.
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private static void fail(final Request request, final IOException e, final DataCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure(request, e);
            }
        });
    }
}
