/* Stand-in for QMUI 1.x's QMUIFloatLayout: lays its children out in rows, wrapping at the right edge. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QMUIFloatLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int gravity = Gravity.LEFT;

    public QMUIFloatLayout(Context context) {
        super(context);
    }

    public void setChildHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setChildVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        // Every visible child is placed, while QMUI's layout can also stop after a set number of
        // rows or children (setMaxLines, setMaxNumber).
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > inner) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, x - horizontalSpacing);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            // One row: as many children as fit, then shifted for the gravity.
            int end = start, rowWidth = 0, rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                int w = child.getVisibility() == GONE ? 0 : child.getMeasuredWidth();
                if (end > start && rowWidth + horizontalSpacing + w > inner) {
                    break;
                }
                rowWidth += (end > start ? horizontalSpacing : 0) + w;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                end++;
            }
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = getPaddingLeft() + (horizontal == Gravity.CENTER_HORIZONTAL ? (inner - rowWidth) / 2
                    : horizontal == Gravity.RIGHT ? inner - rowWidth : 0);
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + horizontalSpacing;
            }
            top += rowHeight + verticalSpacing;
            start = end;
        }
    }

    public QMUIFloatLayout(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
