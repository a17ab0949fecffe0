/*
 * RecyclerView adapter that lists area names from AreaCityBean items and colours the selected one
 * with the primary colour. setChose moves the selection flag stored on the beans and redraws the
 * list. Row taps are passed to the click listener with their position, so the caller decides
 * whether to call setChose.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaCityBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

/**
 * 区域城市
 */
public class AreaCityAdapter extends BaseRecyclerAdapter<AreaCityBean, AreaCityAdapter.ViewHolder> {
    public AreaCityAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * Marks only the item at pos as selected and clears all others; with three items, setChose(1)
     * leaves only index 1 selected. A pos at or past the size changes nothing, and a negative pos
     * clears every selection because no index matches.
     */
    public void setChose(int pos) {

        if (ToolUtils.isList(mList)) {
            if (pos < mList.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    AreaCityBean areaCityBean = mList.get(i);
                    if (i == pos) {
                        areaCityBean.setSelect(true);
                    } else {
                        areaCityBean.setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_areacity, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        final AreaCityBean data = mList.get(position);
        if (data != null) {
            holder.tv_name.setText(ToolUtils.getString(data.getAreaName()));
            // Both branches set a colour, so a recycled row never keeps the colour of its previous
            // item.
            if (data.isSelect()) {
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.colorPrimary));
            } else {
                holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            }
        }
        // The listener is attached even when the item is null, and the tap is dropped when no
        // listener was supplied.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickListener != null) {
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
