/*
 * An SQLite helper for push.db, version 1, with one push table; insert writes one row per call and
 * closes the helper afterwards, and readers such as DetailMessageListStorageVM query it by type.
 */
package com.lorvitec.vm;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvitec.bean.push.PushBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local store of the pushes it received (SQLite), one row per push, keyed by its tag.
 */
public class PushStorage extends SQLiteOpenHelper {

    public PushStorage(Context context) {
        super(context, "push.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are numbered by the autoincrement _id, so ordering by _id gives insertion order.
        db.execSQL("CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, orderid INTEGER, status INTEGER, content TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(PushBean pushBean) {
        ContentValues values = new ContentValues();
        values.put("type", String.valueOf(pushBean.getTag()));
        values.put("orderid", pushBean.getOrderid());
        values.put("status", pushBean.getStatus());
        values.put("content", pushBean.getContent());
        // Stamps the device's current time to the minute, in yyyy-MM-dd HH:mm form, when the row
        // is written.
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        getWritableDatabase().insert("push", null, values);
        close();
    }
}
