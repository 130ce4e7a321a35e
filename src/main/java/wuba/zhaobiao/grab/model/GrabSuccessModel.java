package wuba.zhaobiao.grab.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.R;

import wuba.zhaobiao.grab.activity.GrabSuccessActivity;
import wuba.zhaobiao.order.activity.GrabOrderDetailActivity;

/**
 * The page for a won grab: it shows the order id (extra "orderId") beside the grab, has a
 * check-order entry, and leaves when the screen is switched off, as go-on-grab does.
 */
public class GrabSuccessModel extends GrabResultModel<GrabSuccessActivity> {

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            context.finish();
        }
    };

    public GrabSuccessModel(GrabSuccessActivity context) {
        super(context, R.string.grab_success, "GrabSuccessActivity");
    }

    public void initCheckOrder() {
        context.findViewById(R.id.btn_check_order).setOnClickListener(this);
    }

    public void initGoOnGrab() {
        context.findViewById(R.id.btn_go_on_grab).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) context.findViewById(R.id.tv_order_id)).setText(context.getString(R.string.grab_order_id, context.getIntent().getStringExtra("orderId")));
    }

    public void initScreenListener() {
        context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregisterScreenReceiver() {
        context.unregisterReceiver(screenReceiver);
    }

    /**
     * Check order opens the won order's detail.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_order) {
            context.startActivity(new Intent(context, GrabOrderDetailActivity.class).putExtra("orderId", context.getIntent().getStringExtra("orderId")));
        } else {
            super.onClick(v);
        }
    }
}
