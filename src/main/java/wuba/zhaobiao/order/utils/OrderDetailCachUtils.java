package wuba.zhaobiao.order.utils;

import android.app.Activity;
import android.view.View;

import com.lorvitec.bean.popdetail.QDDetailBaseBean;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventType;
import com.lorvitec.eventbus.EventbusAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wuba.zhaobiao.grab.utils.GrabDetailCachUtils;
import wuba.zhaobiao.order.model.GrabOrderDetailModel;

/**
 * The rows of an order detail's "data", {"key": label, "value": text}, as in a grab detail, and two
 * kinds more: "type": "phone" is the client's phone (its value), "type": "refund" with "state"
 * 0 window closed, 1 first refund, 2 evidence to add, 3 result; a tap on it posts that refund
 * page's event.
 */
public class OrderDetailCachUtils<T> extends GrabDetailCachUtils<T> {

    private static final EventType[] REFUND_EVENTS = {EventType.EVENT_TUIDAN_NOT_TIME,
            EventType.EVENT__FIRST_SUBMIT_TUIDAN, EventType.EVENT_ADD_TUIDAN, EventType.EVENT_TUIDAN_RESULT};

    public OrderDetailCachUtils(Activity context) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> transferListMapToListBean(List<Map<String, String>> listMap) {
        List<T> beans = new ArrayList<>();
        for (Map<String, String> row : listMap) {
            String type = row.get("type");
            if ("phone".equals(type)) {
                GrabOrderDetailModel.clientPhone = row.get("value");
            }
            beans.add((T) ("refund".equals(type)
                    ? new RefundRow(row.get("key"), row.get("value"), REFUND_EVENTS[Integer.parseInt(row.get("state"))])
                    : new QDDetailBaseBean(row.get("key"), row.get("value"))));
        }
        return beans;
    }

    @Override
    public List<View> transferListBeanToListView(List<T> beans) {
        List<View> views = super.transferListBeanToListView(beans);
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i) instanceof RefundRow) {
                final EventType event = ((RefundRow) beans.get(i)).event;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventbusAgent.getInstance().post(new EventAction(event));
                    }
                });
            }
        }
        return views;
    }

    private static class RefundRow extends QDDetailBaseBean {

        final EventType event;

        RefundRow(String key, String value, EventType event) {
            super(key, value);
            this.event = event;
        }
    }
}
