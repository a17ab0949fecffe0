/*
 * Binds a list of String names from mList to item_set_name rows, one TextView per row, with no
 * click handling.
 */
package com.garvonor.homestay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;

public class SetNameAdapter extends BaseRecyclerAdapter<String, SetNameAdapter.ViewHolder> {

    public SetNameAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_set_name,parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        final String name = mList.get(position);
        // A null entry is skipped, so a recycled holder keeps the text of the row it last showed.
        if (name!=null){
            holder.set_num_text.setText(name);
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
