/*
 * Shows short status feedback by placing one of three layouts, inflated once in the constructor,
 * inside either a toast or a dialog. The toast and the dialog are each created on first use and
 * then reused, and every call swaps in the chosen layout and sets its msg text when a message is
 * given. The success and error helpers always use toast mode; the dialog path is reached only
 * through show with DIALOG, and dismiss closes only that dialog.
 */
package com.elrivel.debugtool.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivel.debugtool.R;

public class StateTip {

    private Dialog dialog;
    private Toast toast;
    /**
     * Inflated with a null parent, and each one is reused across calls.
     */
    private View loadingView, successView, errorView;
    private TextView messageView;
    private Context context;

    public StateTip(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.state_dialog_layout_loading, null);
        successView = inflater.inflate(R.layout.state_dialog_layout_success, null);
        errorView = inflater.inflate(R.layout.state_dialog_layout_error, null);
    }

    public void show(View layout, DisplayMode displayMode, String msg) {
        // Rebound on every call so it points into the layout being shown.
        messageView = layout.findViewById(R.id.msg);
        // A null message leaves the text the layout showed last time.
        if (msg != null) {
            messageView.setText(msg);
        }
        switch (displayMode) {
            case TOAST:
                // Closes any open dialog first so the dialog and the toast are not on screen
                // together.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (toast == null) {
                    toast = new Toast(layout.getContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.setView(layout);
                toast.show();
                break;

            case DIALOG:
                if (dialog == null) {
                    // On first use it builds a title-less dialog that does not cancel on outside
                    // touches, with a transparent background and a 0.3 dim behind it.
                    dialog = new Dialog(layout.getContext(), R.style.QMUI_TipDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.dimAmount = 0.3f;
                    window.setAttributes(lp);
                }
                // Replaces the content on each call, so one dialog can show any of the layouts.
                dialog.setContentView(layout);
                dialog.show();
                break;
        }
    }

    public void showError(@StringRes int resId) {
        show(errorView, DisplayMode.TOAST, context.getString(resId));
    }

    public void showError(String msg) {
        show(errorView, DisplayMode.TOAST, msg);
    }

    public void showSuccess() {
        // The null binds to the String overload, so the previous message text stays in place.
        showSuccess(null);
    }

    public void showSuccess(@StringRes int resId) {
        show(successView, DisplayMode.TOAST, context.getString(resId));
    }

    public void showSuccess(String msg) {
        show(successView, DisplayMode.TOAST, msg);
    }

    /**
     * Closes only the dialog; a toast ends on its own after LENGTH_SHORT.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public enum DisplayMode {
        DIALOG, TOAST
    }
}
