/*
 * Backs a list of stored reminder pushes, one row per bean showing its time and content, in the
 * order of the list it was given. The ListView recycles rows through convertView, and positions
 * double as ids.
 */
package wuba.zhaobiao.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushToStorageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder rows, in the order given: each shows when the push came and its text.
 */
public class RemindMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so the list shows no rows before setDataSources.
     */
    private List<PushToStorageBean> beans = new ArrayList<PushToStorageBean>();

    public RemindMessageAdapter(Context context) {
        this.context = context;
    }

    public void setDataSources(List<PushToStorageBean> beans) {
        // Keeps the caller's list itself, so later changes to it show up after the next
        // notifyDataSetChanged.
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only its two texts are rewritten below.
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_remind_item, parent, false);
        }
        PushToStorageBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.message_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.message_content)).setText(bean.getContent());
        return convertView;
    }
}
