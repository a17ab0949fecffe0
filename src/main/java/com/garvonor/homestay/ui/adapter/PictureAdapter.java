/*
 * Adapts a list of LocalMedia items, held in BaseRecyclerAdapter's mList, to item_pic rows, and
 * tracks a checked flag on each item: setChoose toggles one, getChosen collects those that are
 * set, and remorve drops one from the list.
 */
package com.garvonor.homestay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvonor.homestay.R;
import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;
import com.garvonor.homestay.ui.base.BaseRecyclerAdapter;
import com.garvonor.homestay.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseRecyclerAdapter<LocalMedia, PictureAdapter.ImgHolder> {


    public PictureAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pic,parent,false);
        return new ImgHolder(inflate);
    }

    public void remorve(int pos){
        if(ToolUtils.isList(mList)&&pos < mList.size()){
            mList.remove(pos);
            // After removal the items from pos onward shift up one place, so they are rebound:
            // with five items, removing index 2 leaves four and refreshes indices 2 and 3 (count 4
            // - 2 = 2).
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos,mList.size()-pos);
        }
    }

    /**
     *  获取选中项的数据集合
     * */
    public  List<LocalMedia> getChosen(){
        // Returns a new list in adapter order, so changing it leaves mList untouched; the
        // LocalMedia objects themselves are shared.
        List<LocalMedia> list = new ArrayList<>();
        for (int i=0;i<mList.size();i++){
            if(mList.get(i).isChecked()){
                list.add(mList.get(i));
            }
        }
        return list;
    }

    /**
     *  设置选中项
     * */
    public void setChoose(int pos){
        if(ToolUtils.isList(mList)&&pos < mList.size()){
            mList.get(pos).setChecked(!mList.get(pos).isChecked());
            notifyDataSetChanged();
        }
    }

    class ImgHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_icon;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);

        }
    }
}
