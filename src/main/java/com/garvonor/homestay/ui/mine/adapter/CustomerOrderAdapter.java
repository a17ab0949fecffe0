/*
 * Renders customer orders for one tab, chosen by the type string given at construction. Each row
 * shows the house info, the first picture, the first check-in guest and the stay dates, and for
 * status "4" also the reason and the refund state. The type then decides which of the two action
 * buttons are visible. No click handling is wired in this adapter.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.OrderBean;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.TimeUtil;
import com.garvonor.homestay.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomerOrderAdapter extends BaseRecyclerAdapter<OrderBean, CustomerOrderAdapter.ViewHolder> {
    /**
     * Tab id from the pager, compared against "0" to "3" in bindHolder to pick the visible
     * buttons; it is switched on, so it must not be null.
     */
    private String type;

    public CustomerOrderAdapter(Context context, String type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_customer_order, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final OrderBean data = mList.get(position);
        if (data != null) {
            holder.tv_title.setText(ToolUtils.getString(data.getHouseInfo()));

            // pic holds '#'-separated paths; only the first is loaded, appended to a fixed upload
            // base URL and drawn with corner radius 5.
            String pic = data.getPic();
            if (!TextUtils.isEmpty(pic)) {
                String[] split = pic.split("#");
                if (split != null && split.length > 0) {
                    String url = "https://img.example/wp-content/uploads" + split[0];
                    GlideUtils.loadImageRound(context, url, holder.iv_icon, 5);
                }
            }

            // checkInUser is a JSON array of users; only the first guest's name and phone are
            // shown, and the line is cleared if the list is empty.
            String checkInUser = data.getCheckInUser();
            Gson gson = new Gson();
            // Parsed again on every bind with a new Gson; the TypeToken keeps the List<UserBean>
            // element type for the conversion.
            List<UserBean> userBeanList = gson.fromJson(checkInUser, new TypeToken<List<UserBean>>() {
            }.getType());
            if (ToolUtils.isList(userBeanList)) {
                UserBean userBean = userBeanList.get(0);
                holder.tv_name.setText(ToolUtils.getString("入住人：" + userBean.getRealName() + " " + userBean.getTel()));
            } else {
                holder.tv_name.setText("");
            }
            // Start and end times are both formatted by TimeUtil.getTime with the same yyyy-MM-dd
            // pattern.
            holder.tv_time.setText("入住时间：" + TimeUtil.getTime(data.getStartTime(), "yyyy-MM-dd") + " - " + TimeUtil
                    .getTime(data.getEndTime(), "yyyy-MM-dd"));

            // Status "4" shows the reason and sets the refund status text from refund codes 6, 7
            // and 8; other codes leave the old button text. Other statuses show no reason.
            if (ToolUtils.getString(data.getIstatus())
                    .equals("4")) {
                holder.tv_state.setText(ToolUtils.getString(data.getReason()));
                switch (ToolUtils.getString(data.getRefundIstatus())) {
                    case "6":
                        holder.tv_one.setText("退款中");
                        break;
                    case "7":
                        holder.tv_one.setText("退款失败");
                        break;
                    case "8":
                        holder.tv_one.setText("退款成功");
                        break;
                }
            } else {
                holder.tv_state.setText("");
            }

            // Both buttons are hidden first because holders are recycled. The switch then shows
            // tv_one for types "0", "2" and "3", tv_two for "1", and neither for any other type,
            // so refund text set on tv_one above is seen only on tabs that show tv_one.
            holder.tv_one.setVisibility(View.GONE);
            holder.tv_two.setVisibility(View.GONE);
            switch (type) {
                case "0":
                    holder.tv_one.setVisibility(View.VISIBLE);

                    break;
                case "1":
                    holder.tv_two.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.tv_one.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.tv_one.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_one;
        private TextView tv_two;
        private TextView tv_state;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_one = itemView.findViewById(R.id.tv_one);
            tv_two = itemView.findViewById(R.id.tv_two);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
