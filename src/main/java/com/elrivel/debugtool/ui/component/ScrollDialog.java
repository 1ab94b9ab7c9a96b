/*
 * Extends QMUIDialogBuilder by routing its title and content hooks to onBuildHeader and
 * onBuildBody, which subclasses override or extend. The header is inflated from
 * R.layout.dialog_title and keeps the close button and the spinner; the body wraps contentLayout
 * in a ScrollView. Both hooks run only when the dialog is built, so contentLayout, closeButton and
 * the spinner are null until then.
 */
package com.elrivel.debugtool.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.SizeUtils;
import com.elrivel.debugtool.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

/**
 * A dialog whose body scrolls: a title bar with a loading spinner and a close button, then
 * contentLayout, a vertical LinearLayout that subclasses fill in onBuildBody.
 */
public class ScrollDialog extends QMUIDialogBuilder<ScrollDialog> {

    protected Context context;
    protected ScrollView scrollView;
    protected LinearLayout contentLayout;
    protected View closeButton;
    /**
     * Converted from dp to pixels once, when the builder is constructed.
     */
    protected int mediumSpacing = SizeUtils.dp2px(10);
    protected int largeSpacing = SizeUtils.dp2px(15);
    protected int extraLargeSpacing = SizeUtils.dp2px(20);
    private QMUILoadingView loadingView;

    public ScrollDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreateTitle(QMUIDialog dialog, ViewGroup parent) {
        onBuildHeader(dialog, parent);
    }

    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
        onBuildBody(dialog, parent);
    }

    protected void onBuildHeader(QMUIDialog dialog, ViewGroup parent) {
        // Inflated with attachToRoot false and then added at the end, so the layout's own
        // parameters apply.
        View titleView = LayoutInflater.from(context).inflate(R.layout.dialog_title, parent, false);
        closeButton = titleView.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        loadingView = titleView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        // mTitleView and mTitle come from QMUIDialogBuilder; the title is shown through this
        // layout's view rather than the default one.
        mTitleView = titleView.findViewById(R.id.title);
        mTitleView.setText(mTitle);
        parent.addView(titleView);
    }

    protected void onBuildBody(QMUIDialog dialog, ViewGroup parent) {
        scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // No top padding, so the first row sits right under the title bar.
        contentLayout.setPadding(mediumSpacing, 0, mediumSpacing, mediumSpacing);
        scrollView.addView(contentLayout);
        parent.addView(scrollView);
    }

    public ScrollDialog addButton(int textRes, QMUIDialogAction.ActionListener listener) {
        // Returns the builder, so calls can be chained.
        return addAction(textRes, listener);
    }

    /**
     * Valid once the dialog is shown: the spinner belongs to the title bar.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * All field initialisers run at construction, so this one is ready as early as the spacings
     * above.
     */
    protected int smallSpacing = SizeUtils.dp2px(5);
}
