/*
 * Binds OrderBean entries into order cards and shows action buttons according to the tab type
 * fixed at construction. Each card gets a title, a date range with the night count, a rounded
 * image and up to two buttons. Taps on those buttons go to onChildListener as button 1 or 2,
 * together with the item position.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToolUtils;

public class MyOrderAdapter extends BaseRecyclerAdapter<OrderBean, MyOrderAdapter.ViewHolder> {

    /**
     * Order tab type, "0" to "3"; decides which action buttons are shown
     */
    private String type;

    public MyOrderAdapter(Context context, String type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_order, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        OrderBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getHouseSourceTitle()));
        // Both dates are formatted by TimeUtil.getTime as yyyy-MM-dd and are followed by the day
        // count and 晚. A count of 2 therefore ends the line with "  2晚".
        holder.tv_time.setText(TimeUtil.getTime(bean.getStartTime(), "yyyy-MM-dd") + " - " + TimeUtil.getTime(bean.getEndTime(), "yyyy-MM-dd") + "  " + bean.getDay() + "晚");
        // The picture path from the bean is appended directly to the fixed base URL, with no
        // separator added.
        GlideUtils.loadImageRound(context, "https://images.example/wp-content/uploads" + bean.getPic() , holder.iv_icon, 3);
        // Both buttons are hidden before the switch, so only the ones a type case turns on are
        // shown on a reused holder.
        holder.tv_one.setVisibility(View.GONE);
        holder.tv_two.setVisibility(View.GONE);
        // Switching on a null String throws NullPointerException, so type must be set. Type "0"
        // shows both buttons with their layout text, "1" and "2" show one button labelled 查看订单,
        // and "3" shows one button whose text follows the refund status.
        switch (type) {
            case "0":
                holder.tv_one.setVisibility(View.VISIBLE);
                holder.tv_two.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "2":
                holder.tv_one.setVisibility(View.VISIBLE);
                 holder.tv_one.setText("查看订单");
                break;
            case "3":
                holder.tv_one.setVisibility(View.VISIBLE);
                // Only the statuses "6", "7" and "8" set text; any other status leaves the text
                // the view already had.
                if(bean.getRefundIstatus().equals("6")){
                    holder.tv_one.setText("退款中");
                }else if(bean.getRefundIstatus().equals("7")){
                    holder.tv_one.setText("退款失败");
                }else if(bean.getRefundIstatus().equals("8")){
                    holder.tv_one.setText("退款成功");
                }
                break;
            default:
                break;
        }

        holder.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iClickListener is called here with no null check, so this adapter needs a
                // non-null listener.
                iClickListener.onChildListener(1,position);
            }
        });
        holder.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onChildListener(2,position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_one;
        private TextView tv_two;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_one = itemView.findViewById(R.id.tv_one);
            tv_two = itemView.findViewById(R.id.tv_two);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
