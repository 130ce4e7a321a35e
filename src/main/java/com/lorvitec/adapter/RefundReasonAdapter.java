package com.lorvitec.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.bean.tt.RefundFirstReasonEntity;
import com.lorvitec.mediator.RefundMediator;

import java.util.List;

/**
 * The refund reasons as grid cells; a tap makes that reason the one in RefundMediator.checkedId.
 * New reasons clear the choice.
 */
public class RefundReasonAdapter extends BaseAdapter {

    private final Activity context;
    private List<RefundFirstReasonEntity> reasons;

    public RefundReasonAdapter(Activity context, List<RefundFirstReasonEntity> reasons) {
        this.context = context;
        refreshDataSources(reasons);
    }

    public void refreshDataSources(List<RefundFirstReasonEntity> reasons) {
        this.reasons = reasons;
        RefundMediator.checkedId.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RefundFirstReasonEntity reason = reasons.get(position);
        boolean checked = RefundMediator.checkedId.contains(reason.getId());
        TextView cell = new TextView(context);
        cell.setText(reason.getReason());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 16, 8, 16);
        cell.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        cell.setBackgroundColor(checked ? 0xFFF45E46 : 0xFFEEEEEE);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundMediator.checkedId.clear();
                RefundMediator.checkedId.add(reason.getId());
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
