package com.lorvitec.photomodule;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvitec.R;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventType;
import com.lorvitec.eventbus.EventbusAgent;

import java.util.ArrayList;

/**
 * The phone's pictures, to tick up to "maxCount" of them ("selected" ticked at the start). OK posts
 * EVENT_SELECTED_AVATAR with the ticked ones (ActivityUtils.goToGalleryActivity starts it).
 */
public class GalleryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private int maxCount;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ArrayList<MediaPicBean> selected = (ArrayList<MediaPicBean>) getIntent().getSerializableExtra("selected");
        for (MediaPicBean bean : selected) {
            if (!paths.contains(bean.getUrl())) {
                paths.add(0, bean.getUrl());
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener(this);
        for (MediaPicBean bean : selected) {
            list.setItemChecked(paths.indexOf(bean.getUrl()), true);
        }
        Button ok = new Button(this);
        ok.setText(R.string.dialog_ok);
        ok.setOnClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.getCheckedItemCount() > maxCount) {
            list.setItemChecked(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<MediaPicBean> chosen = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.add(new MediaPicBean(paths.get(i)));
            }
        }
        EventAction action = new EventAction(EventType.EVENT_SELECTED_AVATAR);
        action.data = new PhotoBean(chosen);
        EventbusAgent.getInstance().post(action);
        finish();
    }
}
