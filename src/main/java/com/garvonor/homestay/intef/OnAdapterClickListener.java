/*
 * Callback contract through which a list adapter reports item clicks, long clicks, add, delete,
 * choose and confirm actions, each identified by position.
 */
package com.garvonor.homestay.intef;

import android.view.View;

public interface OnAdapterClickListener {
    void onItemClickListener(View v, int pos);

    void onItemLongClickListener(View v, int pos);

    void onAddItemListener(int pos);

    void onDelItemListener(int pos);

    void onChoseListener(int pos);
    void onConfigListener(int pos);

    void onChildListener(int pos,int posItem);

    void onTypeListener(int type,int pos);
}
