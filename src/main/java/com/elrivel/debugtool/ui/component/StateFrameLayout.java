/*
 * Starts hidden, and its show methods switch it between two looks that share one box holding a
 * spinner and a text: a dialog look that shows the text over the content, and a page look without
 * text.
 */
package com.elrivel.debugtool.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A layer over a screen's content: hidden, a loading box with a text (dialog), or a plain
 * loading page that covers the content.
 */
public class StateFrameLayout extends FrameLayout {

    private final LinearLayout box;
    private final TextView text;

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so that touches stop at this layer while it shows, instead of reaching the
        // content below.
        setClickable(true);
        setVisibility(GONE);
    }

    public void showLoadingDialog(int resId) {
        showLoadingDialog(getContext().getString(resId));
    }

    public void showLoadingDialog(String message) {
        setBackgroundColor(0x4D000000);
        box.setBackgroundColor(0xCC333333);
        text.setText(message);
        // Shown again here because showLoadingPage hides it.
        text.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Changes only the text; it does not show the layer.
     */
    public void setLoadingDialogText(String message) {
        text.setText(message);
    }

    /**
     * Covers the content until hide is called.
     */
    public void showLoadingPage() {
        setBackgroundColor(Color.WHITE);
        box.setBackgroundColor(Color.TRANSPARENT);
        text.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The colours stay as they were set, and each show method sets its own again.
        setVisibility(GONE);
    }
}
