package com.elrivel.debugtool.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.hongyan.QDTCProtect;
import com.qmuiteam.qmui.widget.dialog.a;
import com.elrivel.debugtool.R;

@QDTCProtect
public class MessageUtils {
    /**
     * The red background is set on every call because ToastUtils holds it as shared state.
     */
    public static void showToast(@StringRes int id) {
        ToastUtils.setBgColor(Color.RED);
        ToastUtils.showLong(id);
    }

    public static void showDialog(Context context, int id) {
        new a.b(context)
                .b(id)
                .a(R.string.sure, (d, i) -> d.dismiss())
                .f();
    }

    public static void showToast(String message) {
        ToastUtils.setBgColor(Color.RED);
        ToastUtils.showLong(message);
    }

}
