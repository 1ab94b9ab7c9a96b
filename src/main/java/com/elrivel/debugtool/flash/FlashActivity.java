/*
 * Lets the user pick a board, an optional floor or door, and a firmware file, then flashes that
 * file over the current connection. boardType is read from the launching intent in initData. It
 * decides the file extension, whether the board pickers show, which Flasher runs and whether a
 * board address is needed. The picker dialogs write their choices into TextViews, and the tags on
 * those views carry the addresses that startFlash reads back later. startFlash hands a
 * FlashCallback to the flasher, and that callback makes every view change through runOnUiThread.
 */
package com.elrivel.debugtool.flash;

import am.widget.circleprogressbar.CircleProgressBar;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.flash.flasher.BootloaderFlasher;
import com.elrivel.debugtool.flash.flasher.Flasher;
import com.elrivel.debugtool.flash.flasher.HexFlasher;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.model2.RefreshEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@QVMProtect
public class FlashActivity extends BaseActivity implements FileChooserDialog.FileCallback {

    @BindView(R.id.startFlash)
    MyButton startFlashBtn;
    @BindView(R.id.fileName)
    TextView fileNameTv;
    @BindView(R.id.timeLong)
    TextView timeLongTv;
    @BindView(R.id.message)
    TextView messageTv;
    @BindView(R.id.selectFile)
    MyButton selectFileBtn;
    @BindView(R.id.floorName)
    TextView floorName;
    @BindView(R.id.flashing)
    MyButton flashingBtn;
    @BindView(R.id.circular_progress)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.boardName)
    TextView boardNameTv;
    @BindView(R.id.toolBar)
    MyToolbar toolbar;
    @BindView(R.id.selectBoard)
    View selectBoard;
    @BindView(R.id.tv_select_floor)
    MyButton tvSelectFloor;


    /**
     * Board kind from the intent extra "type". It must be non-null by the time getFileExtension or
     * createFlasher run, because a switch on a null String throws NullPointerException, and
     * initData already calls getFileExtension.
     */
    private String boardType;

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    /**
     * Closing the chooser without a choice leaves the current file name as it was.
     */
    @Override
    public void onFileChooserDismissed(@NonNull FileChooserDialog dialog) {

    }

    @Override
    public void onFileSelection(@NonNull FileChooserDialog dialog, @NonNull File file) {
        // Only the btm path opens this chooser, so a full path lands in fileNameTv; startFlash
        // passes that text to the flasher as the firmware name.
        fileNameTv.setText(file.getPath());
    }

    @Override
    protected void initData() {
        try {
            // Keeps the display awake while this screen is shown; a failure here is only logged,
            // so setup goes on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        boardType = intent.getStringExtra("type");
        String boardName = intent.getStringExtra("title");
        // If the "title" extra is absent, string concatenation appends the text null to the title.
        String title = getString(R.string.flash) + boardName;
        toolbar.setTitle(title);
        selectFileBtn.setText(getString(R.string.select_file, getFileExtension()));
        // Applies the board-type visibility once at startup; the same method runs again on each
        // RefreshEvent.
        change(null);
    }

    @OnClick({R.id.startFlash, R.id.selectFile, R.id.selectBoard, R.id.tv_select_floor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectBoard:
                // 选单元
                selectBoards();
                break;
            case R.id.selectFile:
                //判断是否选部件
                String boardName = boardNameTv.getText().toString();
                // A board is required only while the board name is visible, which change allows
                // only for mc2; for other types this check is skipped.
                if (boardNameTv.getVisibility() == View.VISIBLE && TextUtils.isEmpty(boardName)) {
                    ToastUtils.showShort("\u8bf7\u9009\u62e9\u90e8\u4ef6");
                    return;
                }
                // btm picks a .hex file from storage; every other type chooses from
                // BoardSelectDialog, which is given 2 and the current board name.
                if ("btm".equals(boardType)) {
                    new FileChooserDialog.Builder(this)
                            .extensionsFilter(getFileExtension())
                            .show(this);
                    break;
                }
                //选择版本
                BoardSelectDialog boardSelectDialog = new BoardSelectDialog(this, 2, boardName);
                boardSelectDialog.setTitle(getString(R.string.select_file, getFileExtension()));
                boardSelectDialog.showDialog();
                // Only the first listener argument is used, and it becomes the firmware name.
                boardSelectDialog.setSelectListener((fileName, ipa, kindFlag) -> fileNameTv.setText(fileName));
                break;
            case R.id.startFlash:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setMessage(R.string.tip_start_flash)
                        .addAction(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .addAction(R.string.sure, (dialog, which) -> {
                            startFlash();
                            dialog.dismiss();
                        })
                        .show();
                break;
            case R.id.tv_select_floor:
                //选择单元门或者楼层
                String selectedBoard = boardNameTv.getText().toString();
                // The floor or door list is built for the chosen board, so a board must be picked
                // first.
                if (TextUtils.isEmpty(selectedBoard)) {
                    ToastUtils.showShort(getResources().getString(R.string.selectFloor));
                    return;
                }

                BoardSelectDialog floorSelectDialog = new BoardSelectDialog(this, 1, selectedBoard);
                floorSelectDialog.setTitle(tvSelectFloor.getText().toString());
                floorSelectDialog.showDialog();
                floorSelectDialog.setSelectListener((floorLabel, floorNo, kindFlag) -> {
                    floorName.setText(floorLabel);
                    // -1 means no address. Only a real number is kept as the tag, which startFlash
                    // falls back to when the board tag is null.
                    if (floorNo.intValue() != -1) {
                        floorName.setTag(floorNo);
                    } else {
                        floorName.setTag(null);
                    }
                });
                break;
        }
    }

    /**
     * Opens the board list, passing 0 and an empty name. A board with its own address stores it in
     * the board tag and hides the floor picker. A board without one (-1) clears the tag, shows the
     * floor picker and wipes any earlier floor choice, so startFlash then reads the floor tag. The
     * file choice is cleared in both cases, because the file list depends on the board name.
     */
    protected void selectBoards() {
        BoardSelectDialog boardSelectDialog = new BoardSelectDialog(this, 0, "");
        boardSelectDialog.setTitle(getString(R.string.selectUnit));
        boardSelectDialog.showDialog();
        boardSelectDialog.setSelectListener((boardName, boardAddress, kindFlag) -> {
            boardNameTv.setText(boardName);
            if (boardAddress != -1) {
                boardNameTv.setTag(boardAddress);
                this.floorName.setVisibility(View.GONE);
                tvSelectFloor.setVisibility(View.GONE);
            } else {
                boardNameTv.setTag(null);
                this.floorName.setVisibility(View.VISIBLE);
                tvSelectFloor.setVisibility(View.VISIBLE);
                this.floorName.setText("");
                this.floorName.setTag(null);
            }
            fileNameTv.setText("");
            // 1 selects the door label and 2 the floor label; any other value leaves the label as
            // it was.
            if (kindFlag == 1) {
                tvSelectFloor.setText(getResources().getString(R.string.selecdoor));
            } else if (kindFlag == 2) {
                tvSelectFloor.setText(getResources().getString(R.string.selectFloor));
            }
        });
    }

    /**
     * Checks connection, file name and, for mc2, the address in that order, stopping with a toast
     * at the first failure; only then does it build and run the flasher.
     */
    public void startFlash() {
        if (!getConnection().isConnected()) {
            MessageUtils.showToast(R.string.no_connection);
            return;
        }

        final String firmwareFileName = fileNameTv.getText().toString();
        if (TextUtils.isEmpty(firmwareFileName)) {
            MessageUtils.showToast(R.string.not_select_file);
            return;
        }

        int boardAddress = -1;
        // For mc2 outside car mode, the address comes from the board tag, or from the floor tag if
        // that is null. For example, a null board tag and a floor tag of 3 give 3. If both are
        // null, unboxing throws, the catch keeps -1, and the method stops with a toast. Car mode
        // always uses 5, and other types pass -1.
        if ("mc2".equals(boardType)) {
            if (App.isCarMode()) {
                boardAddress = 5;
            } else {
                Object tag = boardNameTv.getTag();
                if (tag == null) {
                    tag = floorName.getTag();
                }
                try {
                    boardAddress = (int) tag;
                } catch (Exception e) {
                    e.printStackTrace();
                    boardAddress = -1;
                }
                if (boardAddress == -1) {
                    MessageUtils.showToast(R.string.not_select_address);
                    return;
                }
            }
        }

        // Captured once, so each progress update shows the time since the flash began; e.g. an
        // update 1500 ms later shows the timeConsuming text followed by 1500 ms.
        long startMs = System.currentTimeMillis();
        final Flasher flasher = createFlasher();
        // ma10 and unknown types have no flasher and end here with the failure toast.
        if (flasher == null) {
            MessageUtils.showToast(R.string.failure);
            return;
        }
        // Every callback below wraps its view changes in runOnUiThread, so they work from whatever
        // thread the flasher calls them on.
        flasher.flash(boardNameTv.getText().toString(), firmwareFileName, boardAddress, new FlashCallback() {
            @Override
            public void onStart() {
                // Hiding the start button means its click handler cannot begin a second run until
                // onComplete or onFailure shows it again.
                runOnUiThread(() -> {
                    startFlashBtn.setVisibility(View.GONE);
                    flashingBtn.setVisibility(View.VISIBLE);
                    messageTv.setText("");
                    circleProgressBar.setProgress(0);
                    circleProgressBar.setTopText(getString(R.string.start_to_flash));
                });
            }

            @Override
            public void onProgress(Integer progress) {
                runOnUiThread(() -> {
                    long endMs = System.currentTimeMillis();
                    String time = getString(R.string.timeConsuming) + (endMs - startMs) + " ms";
                    timeLongTv.setText(time);
                    circleProgressBar.setProgress(progress);
                });
            }

            @Override
            public void onMessage(String message) {
                runOnUiThread(() -> messageTv.setText(message));
            }

            @Override
            public void onComplete() {
                // Restores the start button and forces the ring to 100 regardless of the last
                // reported progress.
                runOnUiThread(() -> {
                    startFlashBtn.setVisibility(View.VISIBLE);
                    startFlashBtn.setText(getResources().getString(R.string.start_flash));
                    flashingBtn.setVisibility(View.GONE);
                    circleProgressBar.setProgress(100);
                    circleProgressBar.setTopText(getString(R.string.success));
                    messageTv.setText("");
                });
            }

            @Override
            public void onFailure(String message) {
                // Keeps the failure message on screen, resets the ring to 0 and relabels the start
                // button for a retry.
                runOnUiThread(() -> {
                    messageTv.setText(message);
                    startFlashBtn.setVisibility(View.VISIBLE);
                    startFlashBtn.setText(getResources().getString(R.string.again_flash));
                    flashingBtn.setVisibility(View.GONE);
                    circleProgressBar.setProgress(0);
                    circleProgressBar.setTopText(getString(R.string.failure));
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(RefreshEvent messageEvent) {
        // Only mc2 uses board selection; other types hide both the board name and the board
        // picker, which also turns off the board check in the file-selection path.
        final boolean isMc2 = "mc2".equals(boardType);
        boardNameTv.setVisibility(isMc2 ? View.VISIBLE : View.GONE);
        selectBoard.setVisibility(isMc2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns a new flasher on each call, or null for ma10 and for any unknown type.
     */
    public Flasher createFlasher() {
        Flasher flasher = null;
        switch (boardType) {
            case "mc2":
                flasher = new BootloaderFlasher(this);
                break;
            case "btm":
                flasher = new HexFlasher(this);
                break;
            case "ma10":
                break;
            default:
                break;
        }
        return flasher;
    }

    /**
     * Gives .hex for btm and ma10 and .bin for mc2 and for any other type.
     */
    public String getFileExtension() {
        String extension = ".bin";
        switch (boardType) {
            case "mc2":
                extension = ".bin";
                break;
            case "btm":
                extension = ".hex";
                break;
            case "ma10":
                extension = ".hex";
                break;
            default:
                break;
        }
        return extension;
    }
}
