package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 替身：代替 com.flyco.tablayout:FlycoTabLayout_Lib:2.1.2 的 SlidingTabLayout（跟随 ViewPager 的
 * 标签栏，布局里写作 <com.flyco.tablayout.SlidingTabLayout>）。按本应用的调用方
 * （CustomerOrderActivity、HousingReleaseActivity、MyOrderActivity）写成，不是该库的源码。
 * 每页一个标签，标题取自适配器的 getPageTitle；点标签翻到那一页，选中的标签文字加深并画下划线。
 */
public class SlidingTabLayout extends LinearLayout {

    /**
     * Colours, text size and underline are fixed; unlike the library, no tl_ attributes from the
     * layout are read.
     */
    private static final int COLOR_SELECT = 0xFF333333;
    private static final int COLOR_UNSELECT = 0xFF999999;

    private ViewPager viewPager;
    private int currentTab;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paint.setColor(COLOR_SELECT);
    }

    // 绑定 ViewPager：按页数建标签，并跟随它的翻页
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Only onPageSelected is followed, so the underline jumps to the new tab, unlike the
        // library, whose indicator moves along with the page scroll.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        updateTabSelection(vp.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECT : COLOR_UNSELECT);
        }
        invalidate();
    }

    // 在选中标签下方画下划线
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab != null) {
            float density = getResources().getDisplayMetrics().density;
            float width = tab.getWidth() / 3f;
            float left = tab.getLeft() + (tab.getWidth() - width) / 2;
            canvas.drawRect(left, getHeight() - 2 * density, left + width, getHeight(), paint);
        }
    }
}
