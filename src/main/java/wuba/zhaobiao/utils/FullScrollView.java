package wuba.zhaobiao.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view that holds the business filter's lists.
 */
public class FullScrollView extends ScrollView {

    public FullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
