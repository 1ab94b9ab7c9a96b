/* Stand-in for QMUI 1.x's IWindowInsetLayout: a layout that applies window insets itself. */
package com.qmuiteam.qmui.widget;

import android.graphics.Rect;

public interface IWindowInsetLayout {

    boolean applySystemWindowInsets19(Rect insets);

    boolean applySystemWindowInsets21(Object insets);
}
