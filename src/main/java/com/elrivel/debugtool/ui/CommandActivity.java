/*
 * Gives subclasses a one-command screen: they supply only a title resource and a command string.
 * The shared flow shows that title on the toolbar, the button and the dialog, asks for
 * confirmation, and then sends the command. send is static so other screens can reuse it with any
 * BaseActivity, and it reports through that activity's loadingHelper.
 */
package com.elrivel.debugtool.ui;

import android.widget.Button;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.util.ByteUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * A screen of one button that, once confirmed, sends one command to the board (ack "F").
 */
public abstract class CommandActivity extends BaseActivity {

    protected abstract int getTitleId();

    protected abstract String getCommand();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_command;
    }

    @Override
    protected void initData() {
        mToolBar.setTitle(getTitleId());
        Button run = findViewById(R.id.run);
        run.setText(getTitleId());
        run.setOnClickListener(v -> confirm());
    }

    private void confirm() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getTitleId())
                .setMessage(getString(R.string.tip_confirm_command))
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .addAction(R.string.sure, (dialog, index) -> {
                    dialog.dismiss();
                    // getCommand is read only now, after the user confirms, so a subclass may
                    // return a different command each time.
                    send(this, getCommand());
                })
                .show();
    }

    /**
     * Sends a write command and tells whether the board did it.
     */
    public static void send(BaseActivity activity, String command) {
        ReadHelper.readDefaultInBackground(activity, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(byte[] data) {
                // getResultCode gives "" for a null or too short reply, so such a reply counts as
                // a failure too.
                if ("F".equals(ByteUtils.getResultCode(data))) {
                    activity.loadingHelper.showSuccess(R.string.writeSuccess);
                } else {
                    // Calls onError directly, so a refusal and a transport error show the same
                    // message.
                    onError();
                }
            }

            @Override
            public void onError() {
                activity.loadingHelper.showError(R.string.writeFailed);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
