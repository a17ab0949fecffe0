/*
 * Lists balance records as rows showing the remark, the creation time and a signed amount coloured
 * by its sign.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BalanceRecordBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToolUtils;

/**
 * 余额明细：说明、时间和金额(收入为正，支出为负)
 */
public class BalanceAdapter extends BaseRecyclerAdapter<BalanceRecordBean, BalanceAdapter.ViewHolder> {

    public BalanceAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_balance, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        BalanceRecordBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getRemark()));
        // TimeUtil.getTime turns createTime into the text shown.
        holder.tv_time.setText(TimeUtil.getTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        //金额以分为单位，收入前面加“+”
        if (bean.getMoney() > 0) {
            // For example, 1250 becomes 1250 / 100.0 = 12.5, which goes to ToolUtils.getDouble and
            // is shown after a plus sign in appColor. Dividing by 100.0 rather than 100 keeps the
            // fraction.
            holder.tv_money.setText("+" + ToolUtils.getDouble(bean.getMoney() / 100.0));
            holder.tv_money.setTextColor(ToolUtils.showColor(context, R.color.appColor));
        } else {
            // Zero and negative amounts land here. No plus sign is added, so -300 becomes -3.0
            // before formatting and any minus sign comes from the value itself; the colour is
            // color_333333.
            holder.tv_money.setText(ToolUtils.getDouble(bean.getMoney() / 100.0));
            holder.tv_money.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
    }

    /**
     * Caches the three text views for each holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
