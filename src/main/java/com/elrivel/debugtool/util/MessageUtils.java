/*
 * Shows messages to the user, either as long toasts on a red background or as a titled dialog with
 * one confirm action.
 */
package com.elrivel.debugtool.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.hongyan.QDTCProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;

@QDTCProtect
public class MessageUtils {
    public static void showToast(@StringRes int id) {
        ToastUtils.setBgColor(Color.RED);
        ToastUtils.showLong(id);
    }

    /**
     * The dialog's only action just dismisses it; nothing else runs on confirm.
     */
    public static void showDialog(Context context, int id) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(id)
                .addAction(R.string.sure, (d, i) -> d.dismiss())
                .show();
    }

    public static void showToast(String message) {
        ToastUtils.setBgColor(Color.RED);
        ToastUtils.showLong(message);
    }

}
