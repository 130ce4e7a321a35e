/*
 * Reads every stored push whose type text matches the set type, in _id order, and hands the list
 * to the callback. setType must come before getData; the storage is opened per call and closed in
 * finally.
 */
package com.lorvitec.vm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.huangye.commonlib.vm.callback.StorageVMCallBack;
import com.lorvitec.bean.push.PushToStorageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored pushes of one type, oldest first, and answers through the callback.
 */
public class DetailMessageListStorageVM {

    private final Context context;
    private final StorageVMCallBack callBack;
    private String type;

    public DetailMessageListStorageVM(Context context, StorageVMCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void getData() {
        List<PushToStorageBean> beans = new ArrayList<PushToStorageBean>();
        PushStorage storage = new PushStorage(context);
        try {
            // Column order here fixes the cursor indices below: 0 orderid, 1 status, 2 content, 3
            // time. Types are stored as text, e.g. tag 101 as "101".
            Cursor cursor = storage.getReadableDatabase().query("push", new String[]{"orderid", "status", "content", "time"},
                    "type = ?", new String[]{type}, null, null, "_id");
            while (cursor.moveToNext()) {
                beans.add(new PushToStorageBean(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
        } catch (SQLException e) {
            callBack.getDataFailure();
            // Returns after reporting failure so getDataSuccess is not also called; finally still
            // closes the storage.
            return;
        } finally {
            storage.close();
        }
        callBack.getDataSuccess(beans);
    }
}
