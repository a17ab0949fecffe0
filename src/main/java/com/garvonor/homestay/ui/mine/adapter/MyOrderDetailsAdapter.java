/*
 * Lists the guests attached to an order, binding each UserBean's real name, phone number and ID
 * card number into one item_ruzhuren row; no click handling is set.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.UserBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class MyOrderDetailsAdapter extends BaseRecyclerAdapter<UserBean, MyOrderDetailsAdapter.ViewHolder> {

    public MyOrderDetailsAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_ruzhuren, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        UserBean userBean = mList.get(position);
        // The name is set exactly as returned, while the phone and ID card values pass through
        // ToolUtils.getString first.
        holder.tv_name.setText(userBean.getRealName());
        holder.tv_phone.setText(ToolUtils.getString(userBean.getTel()));
        holder.tv_identity.setText(ToolUtils.getString(userBean.getIdCard()));
    }

    /**
     * Holds the three text views, looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_identity;
        private TextView tv_name;
        private TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
