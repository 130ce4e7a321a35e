/*
 * Runs a refund submission off the main thread. The two public submit methods differ only in
 * endpoint and form fields, and both feed submit, which uploads the pictures one at a time,
 * collects the returned urls and posts the form last. Every request goes through call, which posts
 * to the fixed host, or to the scheme, host and port named by the server.override system property.
 * call turns a failed HTTP status or a nonzero code into an IOException. The activity passed to
 * each submit is used only to switch back to its main thread for callbacks.
 */
package wuba.zhaobiao.order.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvitec.photomodule.BaseMediaBean;
import com.lorvitec.picupload.UICallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a refund (or the evidence added to one): each picture file goes to app/uploadPicture
 * (multipart "file", reply {"code":0,"data":"<picture url>"}), then the form with the picture urls
 * joined by commas as "evidence" goes to app/refund or app/addRefund (reply {"code":0,"msg":...}).
 * A code other than 0 or an HTTP failure ends it with its msg. Progress ("0%" first) and the
 * result reach the callback on the main thread; the requests run on a thread of their own.
 */
public class UploadPicturePresenter {

    private static final String HOST = "https://bidding.example/app/";
    /**
     * One client is shared by all uploads and form posts of this presenter.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Each submit names the activity whose main thread gets the callbacks.
     */
    public UploadPicturePresenter(Activity activity) {
    }

    public void submitRefund(Activity activity, String orderId, String reasonId, String description,
                             List<BaseMediaBean> pictures, UICallback callback) {
        // Refund form: order, chosen reason and description; submit adds the evidence field.
        submit(activity, "refund", new FormBody.Builder().add("orderId", orderId).add("reasonId", reasonId)
                .add("detailDesc", description), pictures, callback);
    }

    public void submitAddRefund(Activity activity, String userId, String orderId, String description,
                                List<BaseMediaBean> pictures, UICallback callback) {
        // The added-evidence form sends the user id in place of a reason.
        submit(activity, "addRefund", new FormBody.Builder().add("userId", userId).add("orderId", orderId)
                .add("detailDesc", description), pictures, callback);
    }

    private void submit(final Activity activity, final String path, final FormBody.Builder form,
                        List<BaseMediaBean> pictures, final UICallback callback) {
        // Copied so that changes the caller makes to its list after submit do not reach the worker
        // thread.
        final List<BaseMediaBean> files = new ArrayList<>(pictures);
        // Sent right away on the caller's thread, before the thread starts, so the progress shows
        // 0% at once.
        callback.onUploadPrecent("0%");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder evidence = new StringBuilder();
                    for (int i = 0; i < files.size(); i++) {
                        File file = new File(files.get(i).getUrl());
                        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file",
                                file.getName(), RequestBody.create(MediaType.get("image/jpeg"), file)).build();
                        // Urls are joined with commas and no leading separator: two pictures give
                        // "u1,u2", and no pictures give an empty evidence field.
                        evidence.append(i == 0 ? "" : ",").append(call("uploadPicture", body).getString("data"));
                        // Integer percent after each finished picture: with three pictures this
                        // gives 33%, 66% and then 100%. The loop does not run for an empty list,
                        // so there is no division by zero.
                        final String precent = (i + 1) * 100 / files.size() + "%";
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUploadPrecent(precent);
                            }
                        });
                    }
                    // Adding to the builder changes it, so the form is built exactly once, after
                    // every picture url is known.
                    final String msg = call(path, form.add("evidence", evidence.toString()).build()).getString("msg");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadPicSuccess(msg);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadPicFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private JSONObject call(String path, RequestBody body) throws IOException {
        // Example: path "refund" becomes the host url followed by refund.
        HttpUrl.Builder url = HttpUrl.get(HOST + path).newBuilder();
        String override = System.getProperty("server.override");
        if (override != null && !override.isEmpty()) {
            HttpUrl base = HttpUrl.get(override);
            url.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        // try-with-resources closes the response body whether the reply passes or throws.
        try (Response response = client.newCall(new Request.Builder().url(url.build()).post(body).build()).execute()) {
            JSONObject reply = response.isSuccessful() ? JSON.parseObject(response.body().string()) : null;
            // A non-2xx status leaves reply null and gives the message "HTTP" plus the status
            // code, for example "HTTP 500"; otherwise the server's msg becomes the exception text.
            if (reply == null || reply.getIntValue("code") != 0) {
                throw new IOException(reply == null ? "HTTP " + response.code() : reply.getString("msg"));
            }
            return reply;
        }
    }
}
