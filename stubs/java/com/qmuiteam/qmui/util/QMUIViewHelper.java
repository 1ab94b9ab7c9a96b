/* Stand-in for QMUI 1.x's QMUIViewHelper: only the members this project calls. */
package com.qmuiteam.qmui.util;

import android.view.View;

public class QMUIViewHelper {

    public static void setPaddingBottom(View view, int value) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), value);
    }
}
