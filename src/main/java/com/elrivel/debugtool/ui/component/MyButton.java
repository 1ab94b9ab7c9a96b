/*
 * setBgColor puts a flat colour in place of the themed background drawable; the two constructors
 * serve creation from code and from layouts.
 */
package com.elrivel.debugtool.ui.component;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background colour is set in code.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
