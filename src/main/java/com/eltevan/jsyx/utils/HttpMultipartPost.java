/*
 * Posts a multipart form to the server's add_comment endpoint on a background thread and passes
 * the response text to a callback on the main thread. doInBackground builds a text part per map
 * entry and an image part per path, runs the request synchronously and returns the body or an
 * empty string; onPostExecute hands that string to CalInterface.
 */
package com.eltevan.jsyx.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.eltevan.jsyx.Constants;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 提交评价：文字字段 + 图片（字段名 file） */
public class HttpMultipartPost extends AsyncTask<Void, Void, String> {

    /**
     * Receives the body of a successful response, or an empty string on HTTP error or exception.
     */
    public interface CalInterface {
        void getResult(String result);
    }

    private final Map<String, Object> params;
    private final List<String> filePaths;
    private final CalInterface calInterface;

    public HttpMultipartPost(Context context, Map<String, Object> params, List<String> filePaths,
                             int width, int height, CalInterface calInterface) {
        this.params = params;
        this.filePaths = filePaths;
        this.calInterface = calInterface;
    }

    @Override
    protected String doInBackground(Void... v) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Each value goes through String.valueOf, so a null value is sent as the text null.
            builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (String path : filePaths) {
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            File f = new File(path);
            // Every image uses the same field name file, so the server receives repeated parts in
            // list order.
            builder.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
        }
        Request request = new Request.Builder().url(Constants.SERVER_URL + "zapiToApp/add_comment")
                .post(builder.build()).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                // Non-2xx responses and exceptions both produce an empty string; the response is
                // closed in all cases.
                return response.isSuccessful() ? response.body().string() : "";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e("HttpMultipartPost", String.valueOf(e));
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground returns.
        calInterface.getResult(result);
    }
}
