/*
 * Binds CommonType items from mList to item_set_num rows, showing each item's name in a TextView
 * colored by the item's own resource ID.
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

public class SetNumAdapter extends BaseRecyclerAdapter<CommonType, SetNumAdapter.ViewHolder> {

    public SetNumAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_set_num,parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        final CommonType commonType = mList.get(position);
        // A null item is skipped, leaving the holder's previous text and color.
        if (commonType!=null){
            holder.set_num_text.setText(ToolUtils.getString(commonType.getName()));
            // getResId() is read as a color resource: zero or a negative value falls back to
            // color_333333, so resId 0 shows that default, while a positive ID is passed to
            // ToolUtils.showColor as it is.
            holder.set_num_text.setTextColor(ToolUtils.showColor(context,commonType.getResId()<=0
                    ?R.color.color_333333:commonType.getResId()));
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
