/*
 * Picks one of four refund fragments from the "refund_type" extra, gives it the order id and shows
 * it as the whole window content, with no layout of its own. An unknown or missing type finishes
 * the activity at once and adds nothing.
 */
package wuba.zhaobiao.order.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import wuba.zhaobiao.common.fragment.RefundOrderBaseFragment;
import wuba.zhaobiao.order.fragment.RefundOrderAgainFragment;
import wuba.zhaobiao.order.fragment.RefundOrderCloseFragment;
import wuba.zhaobiao.order.fragment.RefundOrderFirstFragment;
import wuba.zhaobiao.order.fragment.RefundOrderResultFragment;

/**
 * The refund page of an order ("orderId") for its "refund_type": time_close (the window has
 * closed), first_refund, add_refund (more evidence) or refund_result. Another type closes it.
 */
public class RefundOrderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RefundOrderBaseFragment<?> fragment;
        // String.valueOf turns a missing extra into the text "null", so the switch reaches default
        // instead of throwing on a null string.
        switch (String.valueOf(getIntent().getStringExtra("refund_type"))) {
            case "time_close":
                fragment = new RefundOrderCloseFragment();
                break;
            case "first_refund":
                fragment = new RefundOrderFirstFragment();
                break;
            case "add_refund":
                fragment = new RefundOrderAgainFragment();
                break;
            case "refund_result":
                fragment = new RefundOrderResultFragment();
                break;
            default:
                finish();
                // The return is needed: without it the code below would use an unassigned
                // fragment.
                return;
        }
        fragment.setOrderId(getIntent().getStringExtra("orderId"));
        // The fragment fills the window's root content view, so this activity needs no layout
        // resource.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
