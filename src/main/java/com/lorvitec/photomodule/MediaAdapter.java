package com.lorvitec.photomodule;

import android.app.Activity;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventType;
import com.lorvitec.eventbus.EventbusAgent;

import java.util.List;

/**
 * The pictures of a refund in a row, each with a close mark, and an add cell while there are fewer
 * than maxCount (when editable). Taps are posted as EVENT_GRIDVIEW_ITEM (data the picture),
 * EVENT_GRIDVIEW_ITEM_CLOSE (data the picture) and EVENT_GRIDVIEW_ITEM_ADD.
 */
public class MediaAdapter extends BaseAdapter {

    private final Activity context;
    private List<BaseMediaBean> beans;
    private final boolean editable;
    private final int maxCount;

    public MediaAdapter(Activity context, List<BaseMediaBean> beans, boolean editable, int maxCount) {
        this.context = context;
        this.beans = beans;
        this.editable = editable;
        this.maxCount = maxCount;
    }

    public void refreshDatas(List<BaseMediaBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public List<BaseMediaBean> getDataSources() {
        return beans;
    }

    @Override
    public int getCount() {
        return beans.size() + (editable && beans.size() < maxCount ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < beans.size() ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
        FrameLayout cell = new FrameLayout(context);
        cell.setPadding(0, 0, size / 8, 0);
        if (position == beans.size()) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFDDDDDD);
            add.setOnClickListener(post(EventType.EVENT_GRIDVIEW_ITEM_ADD, null));
            cell.addView(add, size, size);
            return cell;
        }
        BaseMediaBean bean = beans.get(position);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setBackgroundColor(0xFFBBBBBB);
        picture.setImageURI(Uri.parse(bean.getUrl()));
        picture.setOnClickListener(post(EventType.EVENT_GRIDVIEW_ITEM, bean));
        cell.addView(picture, size, size);
        if (editable) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(0xFFFFFFFF);
            close.setBackgroundColor(0xFFF45E46);
            close.setPadding(size / 12, 0, size / 12, 0);
            close.setOnClickListener(post(EventType.EVENT_GRIDVIEW_ITEM_CLOSE, bean));
            cell.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return cell;
    }

    private View.OnClickListener post(final EventType type, final Object data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAction action = new EventAction(type);
                action.data = data;
                EventbusAgent.getInstance().post(action);
            }
        };
    }
}
