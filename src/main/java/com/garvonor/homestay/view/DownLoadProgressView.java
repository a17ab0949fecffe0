/*
 * Custom view showing download progress as a percentage. onDraw paints a white filled circle, the
 * red "n%" text centred in it and a green arc that starts at the top and grows clockwise with
 * progress. setProgress stores the value and calls invalidate, so the next draw pass picks it up.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownLoadProgressView extends View {
    private Paint bgPaint,textPaint,aroPaint;
    /**
     * Percentage expected from 0 to 100; it is not clamped, and values above 100 sweep past a full
     * circle.
     */
    int progress;
    public DownLoadProgressView(Context context) {
        this(context,null);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init(){
        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint=new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        aroPaint = new Paint();
        aroPaint.setColor(Color.GREEN);
        aroPaint.setAntiAlias(true);
        aroPaint.setStrokeWidth(10);
        aroPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The radius is half the width, so in a view taller or wider than it is square the circle
        // no longer fits the bounds evenly.
        canvas.drawCircle(x,y,x,bgPaint);

        float textwidth = textPaint.measureText(progress + "%");
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the text's vertical middle on the centre line; for example, with ascent -45 and
        // descent 12 the baseline lands at y + 16.5.
        float baseLine =y + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(progress + "%", x - textwidth / 2, baseLine, textPaint);

        RectF oval=new RectF();
        // The inset of 5 is half the stroke width of 10, which keeps the whole arc stroke inside
        // the view.
        oval.left=5;
        oval.top=5;
        oval.right=getWidth()-5;
        oval.bottom=getHeight()-5;
        // The sweep uses integer maths: 37 gives 37*360/100 = 133 degrees after truncation. A
        // start of -90 places the arc's origin at the top.
        canvas.drawArc(oval,-90,progress*360/100,false,aroPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
