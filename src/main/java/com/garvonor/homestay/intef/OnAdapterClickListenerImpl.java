/*
 * Empty implementation of OnAdapterClickListener in which every callback does nothing. A caller
 * can subclass it and override only the events its adapter actually raises.
 */
package com.garvonor.homestay.intef;

import android.view.View;

public class OnAdapterClickListenerImpl implements OnAdapterClickListener {
    @Override
    public void onItemClickListener(View v, int pos) {

    }


    @Override
    public void onItemLongClickListener(View v, int pos) {

    }

    @Override
    public void onAddItemListener(int pos) {

    }

    @Override
    public void onDelItemListener(int pos) {

    }

    @Override
    public void onChoseListener(int pos) {

    }

    @Override
    public void onConfigListener(int pos) {

    }

    @Override
    public void onChildListener(int pos, int posItem) {

    }

    @Override
    public void onTypeListener(int type, int pos) {

    }
}
