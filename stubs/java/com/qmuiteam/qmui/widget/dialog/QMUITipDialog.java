/* Stand-in for QMUI 1.x's QMUITipDialog: a small dialog of a spinner and a tip word. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * Only the loading type exists here, while the library also has nothing, success, fail and
         * info types; any other value shows just the tip word in this stub.
         */
        public static final int ICON_TYPE_LOADING = 1;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 48);
            layout.setBackgroundColor(0xCC333333);
            if (iconType == ICON_TYPE_LOADING) {
                layout.addView(new ProgressBar(context));
            }
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(tipWord);
            layout.addView(text);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
