/*
 * Base for list adapters. It keeps the rows in mList, creates holders through getHolder, fills
 * them through bindHolder and sends a whole-row tap to the listener given at construction. setData
 * replaces the rows with a copy and setMoreData appends; each then redraws the whole list.
 */
package com.garvonor.homestay.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonor.homestay.intef.OnAdapterClickListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mList = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;
    protected OnAdapterClickListenerImpl iClickListener;

    public BaseRecyclerAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.iClickListener = iClickListener;
    }

    protected abstract VH getHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        //条目点击，子类可在bindHolder里重新设置
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes row taps do nothing.
                if (iClickListener != null) {
                    // The position is the one captured when the row was bound, not a fresh lookup
                    // at tap time.
                    iClickListener.onItemClickListener(v, position);
                }
            }
        });
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置数据(复制一份，传入自己的列表也不会被清空)
     */
    public void setData(List<T> list) {
        // A null list clears the rows instead of failing.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void setMoreData(List<T> list) {
        // This appends to the adapter's own copy, so the list given earlier to setData is not
        // changed.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    public List<T> getData() {
        return mList;
    }

    public T getChoseData(int pos) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return mList.get(pos);
    }
}
