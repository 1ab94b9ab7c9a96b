/*
 * Takes over window inset dispatch for a container and passes the insets on to its children. The
 * constructor routes the container's inset callbacks to applyInsets, which on Lollipop and later
 * asks the weakly held layout to handle them. Both apply methods give the container bottom padding
 * when the bottom inset reaches a threshold. Each child that accepts insets then gets its own
 * copy, trimmed by its gravity and size, as padding, through its own handler or by dispatch.
 */
package com.qmuiteam.qmui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.lang.ref.WeakReference;

/**
 * A helper for managing window insets for different inset aware layouts.
 */
public class QMUIWindowInsetHelper {

    /**
     * The listener is held weakly, so this helper never keeps it alive. Once it is collected,
     * insets pass through unconsumed.
     */
    private final WeakReference<IWindowInsetLayout> windowInsetLayout;
    /**
     * Bottom insets at least this large become the parent's bottom padding and are withheld from
     * the children; smaller ones are passed on to the children.
     */
    private final int bottomInsetThreshold;

    public QMUIWindowInsetHelper(ViewGroup parent, IWindowInsetLayout listener) {
        this.windowInsetLayout = new WeakReference<>(listener);
        // The bottom inset is compared against this threshold. Its value comes from QMUIDisplayHelper.dp2px with 100
        // for the parent's context.
        this.bottomInsetThreshold = QMUIDisplayHelper.dp2px(parent.getContext(), 100);

        // Every inset dispatch to the parent is routed through applyInsets(WindowInsetsCompat) from here on.
        ViewCompat.setOnApplyWindowInsetsListener(parent, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return QMUIWindowInsetHelper.this.applyInsets(insets);
            }
        });
    }

    private WindowInsetsCompat applyInsets(WindowInsetsCompat insets) {
        // Insets are consumed only on Lollipop or later, and only when the listener still exists
        // and reports that it handled them. Otherwise they are returned unchanged and keep
        // propagating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && windowInsetLayout.get() != null
                && windowInsetLayout.get().applySystemWindowInsets21(insets)) {
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    /**
     * Zeroes the insets on the side a child is not pulled toward, so a child that does not fill a
     * dimension keeps only the inset on the edge its gravity names.
     */
    @SuppressLint("RtlHardcoded")
    private void trimInsetsByGravity(View v, Rect toReduce) {
        int gravity = -1;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            gravity = ((FrameLayout.LayoutParams) lp).gravity;
        }
        // A gravity of -1 means it was not set or the params are not FrameLayout ones, so TOP|LEFT
        // is assumed.
        if (gravity == -1) {
            gravity = Gravity.TOP | Gravity.LEFT;
        }

        // The view must have layout params, since lp.width is read without a check. A MATCH_PARENT
        // width keeps both side insets, and with centre or another horizontal gravity neither side
        // is trimmed.
        if (lp.width != FrameLayout.LayoutParams.MATCH_PARENT) {
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    toReduce.right = 0;
                    break;
                case Gravity.RIGHT:
                    toReduce.left = 0;
                    break;
            }
        }

        // Example: with height WRAP_CONTENT and gravity BOTTOM, top is zeroed and the child keeps
        // only the bottom inset.
        if (lp.height != FrameLayout.LayoutParams.MATCH_PARENT) {
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    toReduce.bottom = 0;
                    break;
                case Gravity.BOTTOM:
                    toReduce.top = 0;
                    break;
            }
        }
    }

    /**
     * A child is skipped when it neither fits system windows nor handles insets itself.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean skipsInsets(View v) {
        return !v.getFitsSystemWindows() && !takesInsetsItself(v);
    }

    /**
     * These types take insets themselves rather than as padding.
     */
    public static boolean takesInsetsItself(View v) {
        return v instanceof IWindowInsetLayout || v instanceof CoordinatorLayout;
    }

    /**
     * Changes the caller's Rect, setting bottom to 0 when the bottom inset went into the parent's
     * padding. Returns true when at least one child took insets.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean applySystemWindowInsets19(ViewGroup parent, Rect insets) {
        boolean handled = false;

        if (insets.bottom >= bottomInsetThreshold) {
            QMUIViewHelper.setPaddingBottom(parent, insets.bottom);
            insets.bottom = 0;
        } else {
            // Below the threshold, any earlier bottom padding is cleared and the children receive
            // the bottom inset instead.
            QMUIViewHelper.setPaddingBottom(parent, 0);
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (skipsInsets(v)) continue;
            handled = true;
            // Each child gets its own copy, so trimming for one child does not leak to its
            // siblings.
            Rect childInsets = new Rect(insets);

            trimInsetsByGravity(v, childInsets);
            // Plain views get the trimmed insets as padding, replacing whatever padding they had.
            // An IWindowInsetLayout handles the insets itself, and the only case left, a
            // CoordinatorLayout, is treated as a nested parent, so the ViewGroup cast holds.
            if (!takesInsetsItself(v)) {
                v.setPadding(
                        childInsets.left,
                        childInsets.top,
                        childInsets.right,
                        childInsets.bottom);
            } else if (v instanceof IWindowInsetLayout) {
                ((IWindowInsetLayout) v).applySystemWindowInsets19(childInsets);
            } else {
                // Recursively apply insets, this doesn't consume the insets.
                applySystemWindowInsets19((ViewGroup) v, childInsets);
            }
        }
        return handled;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean applySystemWindowInsets21(ViewGroup parent, WindowInsetsCompat insets) {
        // Without system window insets nothing changes, not even the parent's padding, and the
        // false result makes applyInsets leave the insets unconsumed.
        if (!insets.hasSystemWindowInsets()) return false;

        boolean isNavigationBarShown = false;

        if (insets.getSystemWindowInsetBottom() >= bottomInsetThreshold) {
            QMUIViewHelper.setPaddingBottom(parent, insets.getSystemWindowInsetBottom());
            isNavigationBarShown = true;
        } else {
            QMUIViewHelper.setPaddingBottom(parent, 0);
        }

        boolean handled = false;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (skipsInsets(v)) continue;
            handled = true;

            // Built fresh for each child from the original insets, with bottom set to 0 when the
            // parent has taken it.
            Rect childInsets = new Rect(
                    insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(),
                    isNavigationBarShown ? 0 : insets.getSystemWindowInsetBottom());

            trimInsetsByGravity(v, childInsets);
            // Makes a copy of the insets that carries the trimmed values, and each child applies
            // that copy by its own rules.
            WindowInsetsCompat childInsetsCompat = insets.replaceSystemWindowInsets(childInsets);
            ViewCompat.dispatchApplyWindowInsets(v, childInsetsCompat);
        }
        return handled;
    }
}
