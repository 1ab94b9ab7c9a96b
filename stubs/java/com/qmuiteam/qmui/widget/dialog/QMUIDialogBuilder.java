/* Stand-in for QMUI 1.x's QMUIDialogBuilder: a dialog of title, content and action buttons built from plain views. */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    protected Context mContext;
    protected QMUIDialog mDialog;
    protected String mTitle;
    protected TextView mTitleView;
    private final List<CharSequence> actionTexts = new ArrayList<>();
    private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        actionTexts.add(text);
        actionListeners.add(listener);
        return (T) this;
    }

    public T addAction(int textRes, QMUIDialogAction.ActionListener listener) {
        return addAction(mContext.getString(textRes), listener);
    }

    /**
     * The icon is not drawn; the property only styles the button in the library.
     */
    public T addAction(int iconRes, int textRes, int prop, QMUIDialogAction.ActionListener listener) {
        return addAction(textRes, listener);
    }

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void onCreateTitle(QMUIDialog dialog, ViewGroup parent) {
        if (mTitle != null) {
            mTitleView = new TextView(mContext);
            mTitleView.setText(mTitle);
            mTitleView.setTextSize(18);
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            mTitleView.setPadding(dp(16), dp(16), dp(16), dp(8));
            parent.addView(mTitleView);
        }
    }

    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent);

    public QMUIDialog create() {
        mDialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        onCreateTitle(mDialog, root);
        onCreateContent(mDialog, root);
        LinearLayout actions = new LinearLayout(mContext);
        for (int i = 0; i < actionTexts.size(); i++) {
            final int index = i;
            Button button = new Button(mContext);
            button.setText(actionTexts.get(i));
            button.setOnClickListener(v -> actionListeners.get(index).onClick(mDialog, index));
            actions.addView(button);
        }
        root.addView(actions);
        mDialog.setContentView(root);
        return mDialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
