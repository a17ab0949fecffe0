/*
 * Draws a centred row of small circles for a banner, filling the dot at currentPosition with the
 * app colour and the rest with translucent white. setCellCount and setCurrentPosition store a
 * value and call invalidate, and onDraw rebuilds the whole row from those two fields and the
 * radius and gap set in init.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvonor.homestay.R;

/**
 * 轮播图指示器：一排小圆点，当前页的圆点用主题色
 */
public class BannerIndicatorView extends View {
    private Paint normalPaint, selectPaint;
    private int cellCount;
    private int currentPosition;
    private float radius;
    private float space;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Radius is 3dp in pixels, and the gap between dots equals one diameter.
        radius = getResources().getDisplayMetrics().density * 3;
        space = radius * 2;

        normalPaint = new Paint();
        // Translucent white, so unselected dots stay visible on any banner image.
        normalPaint.setColor(0x99FFFFFF);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);

        selectPaint = new Paint();
        selectPaint.setColor(getResources().getColor(R.color.appColor));
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //圆点整体居中
        float total = cellCount * radius * 2 + (cellCount - 1) * space;
        // x starts at the first dot's centre. With 3 dots, radius 6 and gap 12, total = 36 + 24 =
        // 60; a width of 200 puts the centres at 76, 100 and 124.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < cellCount; i++) {
            // A currentPosition outside 0 to cellCount-1 leaves every dot unselected, and a
            // cellCount of 0 draws nothing.
            canvas.drawCircle(x, y, radius, i == currentPosition ? selectPaint : normalPaint);
            x += radius * 2 + space;
        }
    }

    /**
     * 设置圆点个数
     */
    public void setCellCount(int count) {
        this.cellCount = count;
        // invalidate schedules onDraw, so the new count shows on the next frame.
        invalidate();
    }

    /**
     * 设置当前选中的位置（从0开始）
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }
}
