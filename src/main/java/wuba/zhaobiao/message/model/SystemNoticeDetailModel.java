/*
 * Shows one system notice on its detail screen: the three init methods look up the time, title and
 * content text views of the activity's layout, and initData then fills them from the intent. All
 * three init methods must run before initData, because initData writes through the fields they set
 * and would fail on a null view.
 */
package wuba.zhaobiao.message.model;

import android.content.Intent;
import android.widget.TextView;

import com.lorvitec.R;

import wuba.zhaobiao.grab.model.GrabResultModel;
import wuba.zhaobiao.message.activity.SystemNoticeDetailActivity;

/**
 * 系统通知详情model: shows the notice it is given (extras "time", "title", "content").
 */
public class SystemNoticeDetailModel extends GrabResultModel<SystemNoticeDetailActivity> {

    private TextView tv_time, tv_title, tv_content;

    public SystemNoticeDetailModel(SystemNoticeDetailActivity context) {
        // Passes the notice-detail title string and this screen's name to the shared base model.
        super(context, R.string.message_notice_detail, "SystemNoticeDetailActivity");
    }

    public void initMessageTime() {
        tv_time = (TextView) context.findViewById(R.id.message_time);
    }

    public void initMessageTitle() {
        tv_title = (TextView) context.findViewById(R.id.message_title);
    }

    public void initMessageContent() {
        tv_content = (TextView) context.findViewById(R.id.message_content);
    }

    @Override
    public void initData() {
        Intent intent = context.getIntent();
        // A missing extra gives null, which leaves that text view empty instead of failing.
        tv_time.setText(intent.getStringExtra("time"));
        tv_title.setText(intent.getStringExtra("title"));
        tv_content.setText(intent.getStringExtra("content"));
    }
}
