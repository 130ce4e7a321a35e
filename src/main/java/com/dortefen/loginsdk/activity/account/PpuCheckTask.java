/*
 * Posts the given PPU to NetworkHelper's CHECK_PPU endpoint in doInBackground and gets a
 * UserInfoBean back. onPostExecute then stores the user on success and reports the outcome to the
 * callbacks through LoginHelper.deliver.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;

import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.login.network.NetworkHelper;
import com.dortefen.loginsdk.model.LoginInfoFactory;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.UserInfoBean;
import com.dortefen.loginsdk.model.task.ConcurrentAsyncTask;

import java.io.IOException;

/**
 * 触发ppu同步: asks the sign-in server about the given PPU; a renewed PPU in the answer is stored,
 * and the callbacks hear onCheckPPUFinished.
 */
public class PpuCheckTask extends ConcurrentAsyncTask<String, Void, UserInfoBean> {
    private final Context context;

    public PpuCheckTask(Context context) {
        // Only the application context is kept, so the task holds no reference to the activity
        // that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected UserInfoBean doInBackground(String... ppu) {
        try {
            // Only the first parameter is read; running the task with no arguments throws
            // ArrayIndexOutOfBoundsException.
            return NetworkHelper.getInstance(context).execute(NetworkHelper.CHECK_PPU, NetworkHelper.params("ppu", ppu[0]), UserInfoBean.class);
        } catch (IOException e) {
            LoginLog.error("ppu check failed", e);
            // An IOException becomes null, which onPostExecute reports as a network failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserInfoBean bean) {
        final boolean isSuccess = bean != null && bean.isSuccess();
        if (isSuccess) {
            UserCenter.getInstance(context).saveUser(bean);
        }
        // A refused answer still passes on the server's own message; only a null bean gets the
        // fixed network text.
        final String msg = bean == null ? "网络连接失败" : bean.getMsg();
        // The result is read back from the session after saveUser, so it reflects the user just
        // stored; on failure it is null.
        final LoginSDKBean result = isSuccess ? LoginInfoFactory.create(null, UserCenter.getInstance(context)) : null;
        LoginHelper.deliver(callback -> callback.onCheckPPUFinished(isSuccess, msg, result));
    }
}
