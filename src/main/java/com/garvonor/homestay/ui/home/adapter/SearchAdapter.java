/*
 * Binds HomeBean search results to rows of item_search with a picture, a "title|address" heading,
 * a summary line and a price. The format matches HomeVerticalAdapter, but this class uses a corner
 * value of 5 and does not resize the picture. The summary of the most recently bound row is stored
 * in content for getContent.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.HomeBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.ui.other.Utility;
import com.garvonor.homestay.utils.GlideUtils;
import com.garvonor.homestay.utils.ToolUtils;

public class SearchAdapter extends BaseRecyclerAdapter<HomeBean, SearchAdapter.ViewHolder> {
    /**
     * This is replaced on every bind, so it ends up holding the summary of the last row
     * RecyclerView bound.
     */
    private String content;

    public SearchAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_search, parent, false);
        return new ViewHolder(inflate);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        HomeBean bean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(bean.getHouseSourceTitle()) + "|" + ToolUtils.getString(bean.getAddress()));
        String bed;
        String length;
        String width;
        String beds = ToolUtils.getString(bean.getBeds());
        // A beds string containing "2" anywhere selects 双人床 and keeps only the part of longs and
        // widths before the first comma, so "2.0,1.5" gives "2.0"; any other value selects 单人床 and
        // shows the full strings.
        if (beds.contains("2")) {
            bed = "双人床";
            length = ToolUtils.getString(bean.getLongs()).split(",")[0];
            width = ToolUtils.getString(bean.getWidths()).split(",")[0];
        } else {
            bed = "单人床";
            length = ToolUtils.getString(bean.getLongs());
            width = ToolUtils.getString(bean.getWidths());
        }
        GlideUtils.loadImageRound(context, ToolUtils.getImage(bean.getPic()), holder.iv_icon, 5);
        // Counts of zero drop their unit, so 1 bedroom, 1 living room and 0 balconies give "1室1厅",
        // followed by "·可住", the guest count and the bed label with its length and width in
        // metres.
        holder.tv_content.setText(Utility.getSpaceTypeText(bean.getSpaceType()) + "·" + ToolUtils.getString(bean.getLeaseArea() + "平米") +
                (bean.getBedroomNum() == 0 ? "" : bean.getBedroomNum() + "室") +
                (bean.getAlivingroomNum() == 0 ? "" : bean.getAlivingroomNum() + "厅") +
                (bean.getBalconynum() == 0 ? "" : bean.getBalconynum() + "阳台") +
                "·可住" + bean.getCount() + "人·" + bed + "(长" + length + "m宽" + width + "m)");
        // It is taken from the view after setText, so it matches the shown text exactly.
        content = holder.tv_content.getText().toString();
        // The price goes through ToolUtils.getDouble before the currency sign is put in front.
        holder.tv_price.setText("￥" + ToolUtils.getDouble(bean.getPrice()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Returns null until the first row has been bound.
     */
    public String getContent() {
        return content;
    }
}
