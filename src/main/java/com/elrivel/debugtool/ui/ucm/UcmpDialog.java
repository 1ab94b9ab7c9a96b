/*
 * Builds the test progress dialog: a gray status line and a hidden confirm button replace the body
 * content, and the header's close button is hidden. setStatus maps a numeric status to one of ten
 * texts and shows the button only for status 6. The Exit action asks for confirmation and
 * dismisses the dialog only after the user agrees. onBuildBody must have run, by showing the
 * dialog, before setStatus or setActionListener are called, since both use views created there.
 */
package com.elrivel.debugtool.ui.ucm;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.ScrollDialog;

@QVMProtect
public class UcmpDialog extends ScrollDialog {

  /**
   * Static, so each new dialog rebuilds it in its constructor; the array index is the status code,
   * 0 to 9.
   */
  private static String[] statusTexts;
  private TextView statusText;
  private MyButton actionButton;

  UcmpDialog(Context context) {
    super(context);

    statusTexts =
        new String[] {
          mContext.getString(R.string.nonTestStatus),
          mContext.getString(R.string.testing),
          mContext.getString(R.string.parameterNotMatch),
          mContext.getString(R.string.switchToAutomatic),
          mContext.getString(R.string.shiftToTheMiddleFloor),
          mContext.getString(R.string.closingDoorWaitForASecond),
          mContext.getString(R.string.cutOffDoorLock),
          mContext.getString(R.string.pressEnterToStartTesting),
          mContext.getString(R.string.testCompleted),
          mContext.getString(R.string.testFailure)
        };

    // Exit opens a second confirm dialog: Sure dismisses that dialog and then the test dialog,
    // while Cancel dismisses only the confirm dialog.
    addAction(mContext.getString(R.string.exit), (exitDialog, index) -> new QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage(mContext.getString(R.string.sureToExit))
                .addAction(
                    R.string.cancel,
                    (cancelDialog, actionIndex) -> cancelDialog.dismiss())
                .addAction(
                    R.string.sure,
                    (sureDialog, actionIndex) -> {
                      sureDialog.dismiss();
                      exitDialog.dismiss();
                    })
                .show());
  }

  /**
   * An id outside 0 to 9 throws ArrayIndexOutOfBoundsException. Status 6, the cutOffDoorLock text,
   * is the only one that shows the button: 6 shows it, and a later 8 hides it again.
   */
  public void setStatus(int id) {
    statusText.setText(statusTexts[id]);
    actionButton.setVisibility(id == 6 ? View.VISIBLE : View.GONE);
  }

  public void setActionListener(View.OnClickListener action) {
    actionButton.setOnClickListener(action);
  }

  @Override
  protected void onBuildBody(QMUIDialog dialog, ViewGroup layout) {
    super.onBuildBody(dialog, layout);
    scrollView.setPadding(extraLargeSpacing, 0, extraLargeSpacing, mediumSpacing);

    LinearLayout.LayoutParams statusLayoutParams =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    statusText = new TextView(mContext);
    statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    statusText.setTextColor(Color.GRAY);
    statusText.setLayoutParams(statusLayoutParams);
    // Removes what the base body put into contentLayout, so only the status line and the button
    // remain.
    contentLayout.removeAllViews();
    contentLayout.addView(statusText);

    LinearLayout.LayoutParams buttonLayoutParams =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(40));
    buttonLayoutParams.setMargins(0, mediumSpacing, 0, 0);

    actionButton = new MyButton(mContext);
    actionButton.setLayoutParams(buttonLayoutParams);
    actionButton.setTextColor(Color.WHITE);
    actionButton.setText(mContext.getString(R.string.sure));
    actionButton.setGravity(Gravity.CENTER);
    actionButton.setBgColor(ContextCompat.getColor(mContext, R.color.colorAccent));
    // Stays hidden until setStatus(6).
    actionButton.setVisibility(View.GONE);
    contentLayout.addView(actionButton);
  }

  @Override
  protected void onBuildHeader(QMUIDialog qmuiDialog, ViewGroup layout) {
    super.onBuildHeader(qmuiDialog, layout);
    closeButton.setVisibility(View.GONE);
  }
}
