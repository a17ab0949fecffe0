/*
 * Lists facility options that can each be ticked on or off on their own, with an optional remark
 * line. Tapping the tick icon flips the item's select flag through setChose and redraws the whole
 * list. The selection state therefore lives in the SupportBean objects themselves.
 */
package com.garvonor.homestay.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.SupportBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;

public class PubilshMatingChildAdapter extends BaseRecyclerAdapter<SupportBean, PubilshMatingChildAdapter.ViewHolder> {

    public PubilshMatingChildAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_publish_mathing_child, parent, false);
        return new ViewHolder(inflate);
    }

    private void setChose(int pos) {
        // Ignores positions at or beyond the list size. A second tap undoes the toggle, and
        // notifyDataSetChanged rebinds every row rather than just the changed one.
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            mList.get(pos).setSelect(!mList.get(pos).isSelect());
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        SupportBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_title.setText(ToolUtils.getString(bean.getFacilitiesName()));
            // xuan1big marks a selected item and xuan2big marks an unselected one.
            holder.iv_type.setImageResource(bean.isSelect() ? R.mipmap.xuan1big : R.mipmap.xuan2big);
            String remark = ToolUtils.getString(bean.getRemark());
            // An empty remark after ToolUtils.getString hides the content line entirely, instead
            // of leaving a blank gap.
            if (TextUtils.isEmpty(remark)) {
                holder.tv_content.setVisibility(View.GONE);
            }else {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(remark);
            }
            // The listener captures the bound position. Since every toggle redraws the full list,
            // the captured positions stay current.
            holder.iv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChose(position);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final ImageView iv_type;
        private final TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
