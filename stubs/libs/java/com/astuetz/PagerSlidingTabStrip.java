// Stand-in for PagerSlidingTabStrip (com.astuetz; the served 1.0.1 is built on the support
// library's ViewPager and cannot take androidx's). A horizontally scrolling row of tabs holding the
// pager adapter's page titles, with a line under the current page that follows the pager's
// scrolling; tapping a tab selects its page.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A page-change listener added in setViewPager keeps currentPosition and currentPositionOffset,
 * from which onDraw slides the indicator between two tabs and scrollToTab centres the current one.
 * Unlike the library, this stub applies none of the strip's XML style attributes, draws no
 * underline or dividers, and always stretches tabs by weight.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        tabPadding = dp(24);
        indicatorPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0f;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        buildTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTypeface(typeface, style);
        }
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives an empty strip here, where the library's setViewPager
        // throws IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, tabPadding / 2, tabPadding, tabPadding / 2);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
