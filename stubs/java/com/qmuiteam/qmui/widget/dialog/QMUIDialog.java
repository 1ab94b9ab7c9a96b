/* Stand-in for QMUI 1.x's QMUIDialog: a plain dialog, with the message and edit-text builders the project uses. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A plain platform Dialog without a title bar, while the library's QMUIDialog applies its own
 * dialog theme.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (message != null) {
                TextView messageView = new TextView(mContext);
                messageView.setText(message);
                messageView.setPadding(dp(16), dp(8), dp(16), dp(8));
                parent.addView(messageView);
            }
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(mContext.getString(resId));
        }
    }

    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
        }

        public EditText getEditText() {
            return editText;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            parent.addView(editText);
        }
    }
}
