/*
 * Scroll dialog that offers every value of DisplayCodeTable.codeMap as a fixed-size tile. Tapping
 * a tile copies its text into the TextView passed to showPicker and dismisses the dialog.
 * onBuildBody adds a centered float layout of tiles to contentLayout, and showPicker sets the
 * target before showing.
 */
package com.elrivel.debugtool.ui.params;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.ui.component.ScrollDialog;

public class TextChoiceDialog extends ScrollDialog {
    /**
     * Sizes are given in dp and converted to pixels once per instance: the spacing between and
     * inside tiles, then each tile's height and width.
     */
    private int spacing = SizeUtils.dp2px(5), itemHeight = SizeUtils.dp2px(35), itemWidth = SizeUtils.dp2px(50);
    private TextView targetView;

    public TextChoiceDialog(Context context) {
        super(context);
    }

    private void populateChoices() {
        QMUIFloatLayout layout = new QMUIFloatLayout(context);
        layout.setChildHorizontalSpacing(spacing);
        layout.setChildVerticalSpacing(spacing);
        layout.setGravity(Gravity.CENTER);
        contentLayout.addView(layout);

        // Tiles follow the iteration order of codeMap.values().
        for (String choice : DisplayCodeTable.codeMap.values()) {
            layout.addView(createChoiceView(choice));
        }
    }

    private TextView createChoiceView(String choice) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);

        TextView view = new TextView(context);
        view.setBackgroundResource(R.drawable.check_bg);
        view.setPadding(spacing, 0, spacing, 0);
        view.setText(choice);
        view.setTextColor(context.getResources().getColorStateList(R.color.check_text_color));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            // With no target set, a tap only dismisses the dialog.
            if (targetView != null) {
                targetView.setText(choice);
            }
            mDialog.dismiss();
        });
        return view;
    }

    public void showPicker(TextView target) {
        this.targetView = target;

        // While mDialog is null, show() is used; afterwards the same dialog is shown again, so
        // only targetView changes between calls.
        if (mDialog == null) {
            show();
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup layout) {
        super.onBuildBody(dialog, layout);
        populateChoices();
    }
}
