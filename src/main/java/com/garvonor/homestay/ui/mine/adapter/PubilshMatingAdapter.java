/*
 * Shows groups of facilities, where each row is a title plus a nested vertical list of that
 * group's SupportBean children, handled by PubilshMatingChildAdapter. Each holder builds its own
 * child list and adapter once, and binding only swaps the data in.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.SupportBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class PubilshMatingAdapter extends BaseRecyclerAdapter<SupportBean, PubilshMatingAdapter.ViewHolder>{

    public PubilshMatingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_publish_mathing, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SupportBean bean = mList.get(position);
        // A null entry is skipped, so the reused row keeps whatever title and children it showed
        // before.
        if(bean!=null){
            holder.tv_title.setText(ToolUtils.getString(bean.getFacilitiesName()));
            holder.adapter.setData(bean.getList());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final RecyclerView rv_list;
        private final PubilshMatingChildAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_list = itemView.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(context));
            // The child adapter gets a fresh listener, so taps inside it never reach this
            // adapter's listener. Selection changes stay in the child beans.
            adapter = new PubilshMatingChildAdapter(context, new OnAdapterClickListenerImpl());
            rv_list.setAdapter(adapter);
        }
    }
}
