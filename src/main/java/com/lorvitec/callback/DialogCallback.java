package com.lorvitec.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;

import com.lorvitec.R;
import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * CommonCallback that shows a progress dialog on the activity while the request waits, when asked.
 * The body reaches onResponse as T (a String as it is, a bean through fastjson).
 */
public abstract class DialogCallback<T> extends CommonCallback<T> {

    private ProgressDialog dialog;

    public DialogCallback(Activity activity, Boolean needProgress) {
        if (needProgress) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.loading));
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
