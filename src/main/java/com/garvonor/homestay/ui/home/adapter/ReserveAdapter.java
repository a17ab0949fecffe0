/*
 * Shows saved guest entries with name, phone and ID card, and hands delete requests to the click
 * listener given to the constructor. It never changes its own list, so removing the entry and
 * refreshing the view are left to that listener.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.SaveInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;

public class ReserveAdapter extends BaseRecyclerAdapter<SaveInfoBean, ReserveAdapter.ViewHolder> {

    public ReserveAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_reserve, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveInfoBean saveInfoBean = mList.get(position);
        holder.tv_name.setText(saveInfoBean.getRealName());
        // tv_del shows the phone number from getTel.
        holder.tv_del.setText(saveInfoBean.getTel());
        holder.tv_identity.setText(saveInfoBean.getIdCard());
        // Each bind installs a new listener that captures this row's position, and a tap on the
        // icon passes that position to onDelItemListener.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onDelItemListener(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_del;
        private TextView tv_identity;
        private ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_del = itemView.findViewById(R.id.tv_del);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
