/*
 * Binds a list of AreaBean items to rows of the item_addressbook layout, showing only each bean's
 * area text in one TextView. The base adapter supplies the inflater, the list and the click
 * listener, so this class only builds and fills the holder.
 */
package com.garvonor.homestay.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.bean.AreaBean;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;

// 区域名称
public class AddressBookAdapter extends BaseRecyclerAdapter<AreaBean, AddressBookAdapter.ViewHolder> {

    public AddressBookAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ViewHolder getHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View inflate = inflater.inflate(R.layout.item_addressbook, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        AreaBean areaBean = mList.get(position);
        holder.tv_name.setText(areaBean.getArea());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so each bind only has to set text.
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
