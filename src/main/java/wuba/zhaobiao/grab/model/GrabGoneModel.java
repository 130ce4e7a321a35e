package wuba.zhaobiao.grab.model;

import com.lorvitec.R;

import wuba.zhaobiao.grab.activity.GrabGoneActivity;

/**
 * The page for a grab that someone else took first.
 */
public class GrabGoneModel extends GrabResultModel<GrabGoneActivity> {

    public GrabGoneModel(GrabGoneActivity context) {
        super(context, R.string.grab_gone, "GrabGoneActivity");
    }
}
