/*
 * Vertical letter index that draws the 27 entries of letters in equal-height cells, with the
 * pressed one in a highlight colour. On press and drag it maps the finger's y to a cell index,
 * clamps it to the ends and tells the listener only when the index changes. On release or cancel
 * it clears the highlight.
 */
package com.garvonor.homestay.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：竖排画出 A-Z 和 #，按住或滑动时把手指下的字母报给监听
 */
public class AlphaSearchView extends View {
    /**
     * Public and static: every instance draws the same 27 entries, and touch indices map straight
     * into this array.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint textPaint;
    //当前按住的字母下标，-1 表示没有按住
    private int choose = -1;
    private OnTouchLetterListener onTouchLetterListener;

    public AlphaSearchView(Context context) {
        this(context, null);
    }

    public AlphaSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size 12sp, converted to pixels for the screen density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //每个字母占一样高的格子，字画在格子中间
        float itemHeight = (float) getHeight() / letters.length;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half of (ascent minus descent) moves the baseline down so the glyph centres on the
        // cell's middle line.
        float offset = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        for (int i = 0; i < letters.length; i++) {
            textPaint.setColor(i == choose ? Color.parseColor("#1fb19e") : Color.parseColor("#666666"));
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + offset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //手指的高度换成字母下标，滑出上下边时取第一个或最后一个
                int index = (int) (event.getY() / getHeight() * letters.length);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.length) {
                    index = letters.length - 1;
                }
                if (index != choose) {
                    choose = index;
                    // The listener must be set before the first touch, because it is called here
                    // without a check.
                    onTouchLetterListener.onTouchLetter(letters[index]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing choose removes the highlight and lets a new press on the same letter
                // notify again.
                choose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Always returning true keeps this view receiving the MOVE and UP events of the gesture.
        return true;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener l) {
        onTouchLetterListener = l;
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }
}
