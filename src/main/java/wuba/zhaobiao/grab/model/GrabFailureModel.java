package wuba.zhaobiao.grab.model;

import com.lorvitec.R;

import wuba.zhaobiao.grab.activity.GrabFailureActivity;

/**
 * The page for a grab that did not succeed.
 */
public class GrabFailureModel extends GrabResultModel<GrabFailureActivity> {

    public GrabFailureModel(GrabFailureActivity context) {
        super(context, R.string.grab_failure, "GrabFailureActivity");
    }

    public void initGoOnGrab() {
        context.findViewById(R.id.btn_go_on_grab).setOnClickListener(this);
    }
}
