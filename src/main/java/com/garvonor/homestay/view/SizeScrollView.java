/*
 * Scroll view that forwards each new vertical scroll offset to a single OnMoveListener set through
 * setlistener.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SizeScrollView extends ScrollView {

    public SizeScrollView(Context context) {
        super(context);
    }

    public SizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    OnMoveListener onMoveListener;

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setlistener(OnMoveListener l){
        onMoveListener=l;
    }

    /**
     * Passes only the new top offset; the listener may be null.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onMoveListener!=null){
            onMoveListener.onMove(t);
        }
        }

    /**
     * Callback that receives the new vertical scroll position from onScrollChanged.
     */
    public interface OnMoveListener{
         void onMove(int top);
    }

}
