/*
 * Presents a three-entry UCMP menu: the first entry opens the parameter screen for one parameter
 * id, and the other two run a test numbered 1 or 2. A test shows a non-cancelable UcmpDialog while
 * a background thread repeatedly reads a status through ReadHelper with "AZ" plus the test number
 * and turns each reply into a status text. sendTestCommand sends "FZ" commands and reports
 * failures through loadingHelper. Dismissing the dialog sends command 0, and the dialog's action
 * button sends command 3.
 */
package com.elrivel.debugtool.ui.ucm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.adapter.KeyValueListAdapter;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.ui.params.ParamsActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.ArrayList;
import java.util.List;

@QVMProtect
public class UcmpActivity extends BaseActivity {

  @BindView(R.id.toolBar) MyToolbar mToolBar;
  @BindView(R.id.state) StateFrameLayout mState;
  @BindView(R.id.list) RecyclerView mList;

  /**
   * Rows for the list adapter, one per entry of titles and in the same order, so list positions
   * match the cases of the click listener.
   */
  private final List<ItemBuilder> items = new ArrayList<>();

  /**
   * Filled in initData; startTest and openParameterSetting read it by index, so they must only run
   * after initData.
   */
  private String[] titles;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ucmp;
  }

  @Override
  protected void initData() {
    // Order matters: index 0 is parameter setting, and 1 and 2 are the two tests, matching both
    // the click positions and the test numbers passed to startTest.
    titles =
        new String[] {
          getString(R.string.ucmParameterSetting),
          getString(R.string.ucmUpTest),
          getString(R.string.ucmDownTest)
        };
    mToolBar.setTitle("UCMP");

    for (String itemTitle : titles) {
      ItemBuilder item = new ItemBuilder(itemTitle);
      items.add(item);
    }

    KeyValueListAdapter adapter = new KeyValueListAdapter(items, KeyValueListAdapter.ItemStyle.normal);
    mList.setLayoutManager(new LinearLayoutManager(this));
    mList.setAdapter(adapter);
    // The clicked position picks the action; a position outside 0 to 2 does nothing.
    adapter.setOnItemClickListener(
        (clickedAdapter, view, position) -> {
          switch (position) {
            case 0:
              openParameterSetting();
              break;

            case 1:
              startTest(1);
              break;

            case 2:
              startTest(2);
              break;
          }
        });
  }

  /**
   * command is 1 or 2; it is appended to the status read key, and it is sent as the test's own
   * command when the status reads 0. Any value other than 1 takes the title at index 2.
   */
  private void startTest(int command) {
    String testTitle = command == 1 ? titles[1] : titles[2];
    UcmpDialog ucmDialog = new UcmpDialog(this);
    QMUIDialog dialog =
        ucmDialog.setTitle(testTitle).show();
    // Not cancelable, so the dialog closes only through its Exit action, and that dismiss triggers
    // the exit command 0 below.
    dialog.setCancelable(false);
    dialog.setOnDismissListener(dialogInterface -> sendTestCommand(0));
    // Status 1 shows the testing text until the first read replaces it.
    ucmDialog.setStatus(1);
    ucmDialog.setActionListener(v -> sendTestCommand(3));
    // poll the test status while the dialog is open
    new Thread(
            () -> {
              // The loop stops once the activity is no longer resumed or the dialog is closed;
              // each pass issues one read and then pauses before the next.
              while (isResumed && dialog.isShowing()) {
                ReadHelper.readNonForcedDefault(
                    this,
                    "AZ" + command,
                    new ReadHelper.ReadCallback() {
                      @Override
                      public void onStart() {
                        ucmDialog.showLoading();
                      }

                      @Override
                      public void onSuccess(byte[] bytes) {
                        // Takes the first field from ByteUtils.splitFields and parses it with
                        // ByteUtils.parseHexInteger. The result indexes the status texts of
                        // UcmpDialog, so it must lie in 0 to 9; a field "06" gives 6, which also
                        // shows the action button.
                        String readData = ByteUtils.splitFields(3, bytes, 2).get(0);
                        int readResult = ByteUtils.parseHexInteger(readData);
                        // Status 0 sends the command for this test before the text is
                        // updated.
                        if (readResult == 0) {
                          sendTestCommand(command);
                        }
                        ucmDialog.setStatus(readResult);
                      }

                      @Override
                      public void onError() {
                        // 9 is the last status text, the testFailure string.
                        ucmDialog.setStatus(9);
                      }

                      @Override
                      public void onFinish() {
                        ucmDialog.hideLoading();
                      }
                    });
                pauseBriefly();
              }
            })
        .start();
  }

  /**
   * Sends "FZ" plus the command in the background: 1 or 2 for a test, 0 on exit, and 3 from the
   * action button. A result code other than "F" is handled the same way as a failed send.
   */
  private void sendTestCommand(int command) {
    ReadHelper.readDefaultInBackground(
        this,
        "FZ" + command,
        new ReadHelper.ReadCallback() {
          @Override
          public void onStart() {}

          @Override
          public void onSuccess(byte[] bytes) {
            String checkStatus = ByteUtils.getResultCode(bytes);
            if (!checkStatus.equals("F")) {
              onError();
            }
          }

          @Override
          public void onError() {
            // default is listed first but is taken only for commands other than 0 and 3, which are
            // the test commands 1 and 2.
            switch (command) {
              default:
                loadingHelper.showError(R.string.sendUcmTestingCommandFailure);
                break;

              case 0:
                loadingHelper.showError(R.string.exitUcmTestFailure);
                break;

              case 3:
                loadingHelper.showError(R.string.ucmDoorLockDisconnectedFailure);
                break;
            }
          }

          @Override
          public void onFinish() {}
        });
  }

  /**
   * Opens the parameter screen titled with the first menu entry, passing the items
   * CommandListFactory builds for id 86.
   */
  private void openParameterSetting() {
    List<ItemBuilder> needSearchItems =
        CommandListFactory.paramsByIds(new Integer[] {86});
    ParamsActivity.start(this, titles[0], needSearchItems, 1);
  }
}
