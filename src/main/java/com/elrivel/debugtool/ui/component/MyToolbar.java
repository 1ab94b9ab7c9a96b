/*
 * Builds the bar in code: a weighted title TextView comes first, so views added later in the
 * layout line up to its right.
 */
package com.elrivel.debugtool.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.debugtool.R;

/**
 * The screens' title bar: a title (android:title in the layout, or setTitle) followed by the
 * views added to it.
 */
public class MyToolbar extends LinearLayout {

    private final TextView titleView;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // setPadding takes pixels, while the text size above is in dp.
        titleView.setPadding(24, 0, 24, 0);
        // Reads android:title from the layout's attributes; when none is set, getText gives null
        // and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
        // Width 0 with weight 1 lets the title take all the space the later children leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
