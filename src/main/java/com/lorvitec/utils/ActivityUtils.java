package com.lorvitec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvitec.photomodule.GalleryActivity;
import com.lorvitec.photomodule.MediaPicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityUtils {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void goToDialActivity(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the gallery to choose up to maxCount pictures of the given type (1 pictures), with the
     * selected ones ticked; it posts EVENT_SELECTED_AVATAR.
     */
    public static void goToGalleryActivity(Activity activity, int maxCount, int type, ArrayList<MediaPicBean> selected) {
        activity.startActivity(new Intent(activity, GalleryActivity.class).putExtra("maxCount", maxCount).putExtra("selected", selected));
    }

    /**
     * Opens the activity with each entry of the map as a String extra.
     */
    public static void goToActivityWithString(Context context, Class<?> cls, HashMap<String, String> map) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }
}
