/*
 * Lists the bed entries of a listing being published and lets the caller edit the list in place
 * with add, change and remove, each followed by a full redraw. Taps on a row go to
 * onItemClickListener with the row position, which the caller can pass back to change or remove.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.BedInfoBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class PublishBedInfoAdapter extends BaseRecyclerAdapter<BedInfoBean, PublishBedInfoAdapter.ViewHolder> {

    public PublishBedInfoAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    public void remove(int postion){
        // Positions at or beyond the list size, or a list that ToolUtils.isList rejects, leave
        // everything unchanged.
        if(ToolUtils.isList(mList)&&postion<mList.size()){
            mList.remove(postion);
            notifyDataSetChanged();
        }
    }

    public void change(int postion, BedInfoBean bean){
        if(ToolUtils.isList(mList)&&postion<mList.size()){
            mList.set(postion,bean);
            notifyDataSetChanged();
        }
    }

    public void add(BedInfoBean bean) {
        // When mList is null the bean is dropped without notice, so the list must exist before
        // anything is added.
        if(mList!=null){
            mList.add(bean);
            notifyDataSetChanged();
        }
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pubilsh_bed_info, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        BedInfoBean bean = mList.get(position);
        if(bean!=null){
            // Bed type "1" shows 单人床, and every other value, missing ones included, shows 双人床.
            holder.tv_title.setText(ToolUtils.getString(bean.getBed_type()).equals("1")?"单人床":"双人床");
            // Length and width are shown in metres exactly as the bean gives them, with no number
            // formatting.
            holder.tv_des.setText("长："+ToolUtils.getString(bean.getBed_long())+"米  宽："+ToolUtils.getString(bean.getWide())+"米");
        }

        // The click listener is attached even when the bean is null, so such a row still reports
        // its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iClickListener!=null){
                    iClickListener.onItemClickListener(v,position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }
}
