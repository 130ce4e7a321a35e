/*
 * Converts a grab detail's rows, each a map with "key" and "value", into QDDetailBaseBean objects,
 * and those beans into inflated label-and-text row views. T is used only by casting, so it must be
 * QDDetailBaseBean or a supertype of it.
 */
package wuba.zhaobiao.grab.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.bean.popdetail.QDDetailBaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the rows of a grab detail's "data" ({"key": label, "value": text}) into beans, and the
 * beans into row views.
 */
public class GrabDetailCachUtils<T> {

    private final Context context;

    public GrabDetailCachUtils(Context context) {
        this.context = context;
    }

    /**
     * The unchecked cast always succeeds at runtime; a wrong T fails later, where a caller uses an
     * element as T.
     */
    @SuppressWarnings("unchecked")
    public List<T> transferListMapToListBean(List<Map<String, String>> listMap) {
        List<T> beans = new ArrayList<>();
        for (Map<String, String> row : listMap) {
            // A row without "key" or "value" gives a bean holding null for it.
            beans.add((T) new QDDetailBaseBean(row.get("key"), row.get("value")));
        }
        return beans;
    }

    public List<View> transferListBeanToListView(List<T> beans) {
        List<View> views = new ArrayList<>();
        for (T bean : beans) {
            // Each element must really be a QDDetailBaseBean, or this cast throws
            // ClassCastException.
            QDDetailBaseBean row = (QDDetailBaseBean) bean;
            // With no root, the row's top-level layout_ attributes are not applied until the
            // caller adds it to a parent.
            View view = LayoutInflater.from(context).inflate(R.layout.grab_detail_row, null);
            ((TextView) view.findViewById(R.id.row_key)).setText(row.getKey());
            ((TextView) view.findViewById(R.id.row_value)).setText(row.getValue());
            views.add(view);
        }
        return views;
    }
}
