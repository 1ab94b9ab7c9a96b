/* Stand-in for QMUI 1.x's QMUIDialog: a plain dialog of title, message and action buttons. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder {
        protected final Context mContext;
        private CharSequence title;
        private CharSequence message;
        private final List<CharSequence> actionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(int resId) {
            return setTitle(mContext.getString(resId));
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(int textRes, QMUIDialogAction.ActionListener listener) {
            actionTexts.add(mContext.getString(textRes));
            actionListeners.add(listener);
            return this;
        }

        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(mContext);
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            if (title != null) {
                TextView titleView = new TextView(mContext);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(mContext);
                messageView.setText(message);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            LinearLayout actions = new LinearLayout(mContext);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                Button button = new Button(mContext);
                button.setText(actionTexts.get(i));
                button.setOnClickListener(v -> actionListeners.get(index).onClick(dialog, index));
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
