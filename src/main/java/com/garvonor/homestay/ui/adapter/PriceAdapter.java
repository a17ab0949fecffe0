/*
 * Shows CommonType items from mList as price chips prefixed with the yen sign and keeps at most
 * one item selected. A tap selects that row, repaints every row and then reports the position
 * through onChoseListener; clearSelect resets every item to unselected.
 */
package com.garvonor.homestay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.CommonType;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class PriceAdapter extends BaseRecyclerAdapter<CommonType, PriceAdapter.ViewHolder> {

    public PriceAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_price,parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(final ViewHolder holder, final int position) {
        final CommonType commonType = mList.get(position);
        if (commonType!=null){
            holder.set_num_text.setText(ToolUtils.getString("¥"+commonType.getName()));
            
            // Both branches set color and background, so a recycled holder never keeps the styling
            // of the row it showed before.
            if(commonType.isSelect()){
                holder.set_num_text.setTextColor(ToolUtils.showColor(context,R.color.white));
                holder.set_num_text.setBackgroundResource(R.drawable.round_appcolor_30);
            }else{
                holder.set_num_text.setTextColor(ToolUtils.showColor(context,R.color.color_333333));
                holder.set_num_text.setBackgroundResource(R.drawable.round_f6f6f6_30);
            }

        }

        holder.set_num_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so the listener already sees
                // the new state in mList.
                setSelect(position);
                iClickListener.onChoseListener(position);
            }
        });
    }

    /**
     *  选中
     * */
    private void setSelect(int pos){
        // Each item is set to whether its index equals pos, e.g. pos 2 of four items leaves only
        // index 2 selected; a pos outside the list clears them all.
        for(int i = 0;i < mList.size();i++){
            mList.get(i).setSelect(i == pos);
        }
        notifyDataSetChanged();
    }

    /**
     *  清除选中
     * */
    public void clearSelect(){
        for(int i = 0;i < mList.size();i++){
            mList.get(i).setSelect(false);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView set_num_text;

        public ViewHolder(View itemView) {
            super(itemView);
            set_num_text = itemView.findViewById(R.id.set_num_text);
        }
    }
}
