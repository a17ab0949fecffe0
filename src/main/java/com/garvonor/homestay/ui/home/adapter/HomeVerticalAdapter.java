/*
 * Binds HomeBean listings to vertical rows with a picture, a "title|address" heading, a one-line
 * summary of space type, area, rooms, guest count and bed size, and a price. The summary text of
 * the most recently bound row is kept in content and returned by getContent. Each holder fixes the
 * picture height to two thirds of the screen width less 20 dp when it is created.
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
import com.garvonor.homestay.utils.ScreenUtil;
import com.garvonor.homestay.utils.ToolUtils;

public class HomeVerticalAdapter extends BaseRecyclerAdapter<HomeBean, HomeVerticalAdapter.ViewHolder> {
    /**
     * This is overwritten on each bindHolder call, so it holds the summary of whichever row was
     * bound last, not of a chosen row.
     */
    private String content;

    public HomeVerticalAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_home_vertical, parent, false);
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
        // Beds is tested as text, so any value containing "2" selects 双人床 and the first entry of
        // the comma-separated lengths and widths (longs "1.8,1.5" gives "1.8"); any other value
        // uses the whole strings as they are.
        if (beds.contains("2")) {
            bed = "双人床";
            length = ToolUtils.getString(bean.getLongs()).split(",")[0];
            width = ToolUtils.getString(bean.getWidths()).split(",")[0];
        } else {
            bed = "单人床";
            length = ToolUtils.getString(bean.getLongs());
            width = ToolUtils.getString(bean.getWidths());
        }
        GlideUtils.loadImageRound(context, ToolUtils.getImage(bean.getPic()), holder.iv_icon, 1);
        // Bedroom, living room and balcony counts of zero are left out, so 2 bedrooms, 0 living
        // rooms and 1 balcony give "2室1阳台".
        holder.tv_content.setText(Utility.getSpaceTypeText(bean.getSpaceType()) + "·" + ToolUtils.getString(bean.getLeaseArea() + "平米") +
                (bean.getBedroomNum() == 0 ? "" : bean.getBedroomNum() + "室") +
                (bean.getAlivingroomNum() == 0 ? "" : bean.getAlivingroomNum() + "厅") +
                (bean.getBalconynum() == 0 ? "" : bean.getBalconynum() + "阳台") +
                "·可住" + bean.getCount() + "人·" + bed + "(长" + length + "m宽" + width + "m)");
        // It is read back from the TextView right after being set, so content equals exactly what
        // the row displays.
        content = holder.tv_content.getText().toString();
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
            ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
            // Integer arithmetic divides before it multiplies: a 1080 px screen with dip2px
            // returning 60 gives (1080 - 60) / 3 * 2 = 340 * 2 = 680 px.
            layoutParams.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 3 * 2;
            iv_icon.setLayoutParams(layoutParams);

        }
    }

    /**
     * Returns the summary of the last row bound, or null before any row has been bound.
     */
    public String getContent() {
        return content;
    }
}
