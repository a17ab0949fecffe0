/*
 * Base RecyclerView holder: it stores its adapter, finds views through initView and binds items
 * through setData. initView runs from this constructor, before subclass field initializers run.
 */
package com.garvonor.homestay.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {


    BaseRecyclerAdapter adapter;

    public BaseViewHolder(@NonNull View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        initView(itemView);
    }


    protected abstract void initView(View view);


    protected abstract void setData(T data, int position);
}
