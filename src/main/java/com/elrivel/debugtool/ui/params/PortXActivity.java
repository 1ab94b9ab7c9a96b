/*
 * Shows one editable row per input port X21 to X24, each with a function number and an open/close
 * status, and reads and writes them over ReadHelper. readAllPorts queries the four ports on a
 * worker thread. It builds a grid row from each reply, or an empty row when the read fails. Each
 * row's read and write buttons call readPort and writePort for that port, and after a write
 * reports success the port is read again, so the row shows the device's values. Plus and minus
 * change only the displayed number, wrapping within 0 to 99.
 */
package com.elrivel.debugtool.ui.params;

import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.MessageUtils;

import java.util.List;
import java.util.Locale;

import static com.elrivel.debugtool.util.ByteUtils.toPaddedHex;
import static com.elrivel.debugtool.util.ByteUtils.parseHexInteger;
import static com.elrivel.debugtool.util.ByteUtils.splitFields;

public class PortXActivity extends BaseActivity {


  /**
   * Name table indexed by function number; every loadPortNames call replaces it, so it follows the
   * locale language.
   */
  public static String[] portNames;

  @BindView(R.id.toolBar)
  MyToolbar toolbar;

  @BindView(R.id.state)
  StateFrameLayout mState;

  @BindView(R.id.container)
  GridLayout mGridLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_port_modify;
  }

  @Override
  protected void initData() {

    loadPortNames();

    toolbar.setTitle(R.string.portDefinitionOfInput);
    mState.hide();

    readAllPorts();

  }

  private void readPort(int port, TextView valueTextView, TextView descTextView, RadioGroup statusGroup){
    // The request is "AQ0" plus the port as two hex digits, e.g. X21 sends "AQ015".
    ReadHelper.readDefaultInBackground(this, "AQ0" + toPaddedHex(port, 2), new ReadHelper.ReadCallback() {
      @Override
      public void onStart() {
        mState.showLoadingDialog(getString(R.string.tip_readingPort, port));
      }

      @Override
      public void onSuccess(byte[] data) {
        // The reply splits into fields: the second is the hex function number and the third is a
        // one-character status.
        List<String> frameArr = splitFields(3, data, 2, 2, 1);
        Integer value = parseHexInteger(frameArr.get(1));
        valueTextView.setText(String.valueOf(value));
        descTextView.setText(getPortName(value));
        String statusStr = frameArr.get(2);
        // Status "0" checks the open button; any other text checks close.
        statusGroup.check(statusStr.equals("0") ? R.id.open : R.id.close);
      }

      @Override
      public void onError() {
        MessageUtils.showToast(getString(R.string.tip_readingPort_failure, port));
      }

      @Override
      public void onFinish() {
        mState.hide();
      }
    });
  }

  private void writePort(int port, TextView valueTextView, TextView descTextView, RadioGroup statusGroup){
    String valueText = valueTextView.getText().toString();
    // The value field must hold a decimal number. After a failed first read it stays empty until +
    // or - fills it, and an empty field is refused. The status is sent as "0" for open and "1"
    // otherwise, which matches how a read maps it back.
    if (TextUtils.isEmpty(valueText)) {
      loadingHelper.showError(R.string.parameterIncorrect);
      return;
    }
    // For X21 with value 4 and open checked, the command is "FQ015" + "04" + "0", i.e. "FQ015040".
    ReadHelper.readDefaultInBackground(this, "FQ0" + toPaddedHex(port, 2) + toPaddedHex(Integer.valueOf(valueText), 2) + (statusGroup.getCheckedRadioButtonId() == R.id.open ? "0" : "1"), new ReadHelper.ReadCallback() {
      @Override
      public void onStart() {
        mState.showLoadingDialog(R.string.sending);
      }

      @Override
      public void onSuccess(byte[] data) {
        // Success needs a first reply field of "F"; any other value reaches onError and the
        // write-failed message.
        String statusFlag = splitFields(2, data, 1).get(0);
        if (statusFlag.equals("F")) {
          loadingHelper.showSuccess();
          readPort(port, valueTextView, descTextView, statusGroup);
        } else {
          onError();
        }
      }

      @Override
      public void onError() {
        loadingHelper.showError(R.string.writeFailed);
      }

      @Override
      public void onFinish() {
        mState.hide();
      }
    });
  }

  private void readAllPorts(){

    // The dialog is shown here on the UI thread; the worker only changes its text for each port
    // and hides it after X24.
    mState.showLoadingDialog(R.string.reading);

    new Thread(() -> {

      // Only ports 21 to 24, four requests made in turn on this worker thread.
      for (int i = 21; i < 25; i++) {

        // If isResumed is false, the lambda returns, which skips the remaining ports and the final
        // hide.
        if (!isResumed) {
          return;
        }

        int index = i;
        ReadHelper.readNonForcedDefault(this, "AQ0" + toPaddedHex(i, 2), new ReadHelper.ReadCallback() {
          @Override
          public void onStart() {
            mState.setLoadingDialogText(getString(R.string.tip_readingPort, index));
          }

          @Override
          public void onSuccess(byte[] data) {
            List<String> frameArr = splitFields(3, data, 2, 2,1);
            final Integer value = parseHexInteger(frameArr.get(1));
            addPortItem(index, value, frameArr.get(2));
          }

          @Override
          public void onError() {
            // A failed read still yields a row, with blank value and name, that can be filled in
            // and written.
            addPortItem(index, null, "");
            MessageUtils.showToast(getString(R.string.tip_readingPort_failure, index));
          }

          @Override
          public void onFinish() {

          }
        });
      }

      runOnUiThread(mState::hide);
    }).start();

  }

  private void addPortItem(int port, Integer portValue, String portStatusStr){

    View itemView = LayoutInflater.from(this).inflate(R.layout.item_port_modify, mGridLayout, false);
    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    // Zero width with a column weight of 1 makes GridLayout split each row's width evenly among
    // its cells.
    layoutParams.width = 0;
    int margin = SizeUtils.dp2px(5);
    layoutParams.setMargins(margin, margin, margin, margin);
    layoutParams.setGravity(Gravity.CENTER);
    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED,1f);
    itemView.setLayoutParams(layoutParams);

    final TextView descTextView = itemView.findViewById(R.id.desc);
    TextView noTextView = itemView.findViewById(R.id.no);
    final TextView valueTextView = itemView.findViewById(R.id.value);

    noTextView.setText("X" + port);

    if (portValue != null) {
      descTextView.setText(getPortName(portValue));
      valueTextView.setText(portValue + "");
    }

    RadioGroup statusGroup = itemView.findViewById(R.id.status);
    // Any status but "0", including the empty string from a failed read, selects close.
    statusGroup.check(portStatusStr.equals("0") ? R.id.open : R.id.close);

    itemView.findViewById(R.id.read).setOnClickListener((view)->{
      readPort(port, valueTextView, descTextView, statusGroup);
    });

    itemView.findViewById(R.id.write).setOnClickListener((view)->{
      writePort(port, valueTextView, descTextView, statusGroup);
    });

    itemView.findViewById(R.id.minus).setOnClickListener((view)->{
      int value = adjustValue(valueTextView.getText().toString(), -1);
      valueTextView.setText("" + value);
      descTextView.setText(getPortName(value));
    });

    itemView.findViewById(R.id.add).setOnClickListener((view)->{
      int value = adjustValue(valueTextView.getText().toString(), 1);
      valueTextView.setText("" + value);
      descTextView.setText(getPortName(value));
    });



    mGridLayout.addView(itemView);
  }

  // 递进，回环
  private int adjustValue(String value, int step){

    // A blank field, left by a failed read, starts at 0 whatever the step.
    if (TextUtils.isEmpty(value)) {
      return 0;
    }

    int digit = Integer.valueOf(value);
    digit += step;
    // Wraps within 0 to 99: 0 minus 1 gives 99 (the undefined entry), and 99 plus 1 gives 0.
    if (digit < 0) {
      digit = 99;
    } else if (digit > 99) {
      digit = 0;
    }
    return digit;
  }

  private static void loadPortNames() {
    // The "zh" language selects the Chinese names and any other language the English list; both
    // hold 22 entries in the same order.
    if (Locale.getDefault().getLanguage().equals("zh")) {
      portNames = new String[]{"应急平层", "地震", "后备电源", "超载", "满载", "轻载", "消防员", "锁梯", "自学习", "备用", "火灾返回1", "上行减速3", "下行减速3", "上行减速4", "下行减速4", "上限位", "下限位", "电动松闸", "火灾返回2", "大楼摇摆", "楼层锁断", "水位开关"};
    } else {
      portNames = new String[]{"ARD", "Earthquake", "Backup power", "Overload", "Full load", "Light load", "Firefighter", "Elevator lockout", "Self teach-in", "Reserve", "Fire return 1", "Upward deceleration 3", "Downward deceleration 3", "Upward deceleration 4", "Downward deceleration 4", "Upper limit", "Lower limit", "Electric brake release", "Fire return 2", "Building Shake", "Non-Stop Sw", "Flood Sw"};
    }
  }

  public static String getPortName(int index){
    // Reloading on each call fills the table even when this is called before any initData.
    loadPortNames();
    // 99 gives the undefined text, 22 through 98 give the standby text, and 0 to 21 give a table
    // entry; e.g. 3 gives the overload name.
    if (index == 99) {
      return App.getInstance().getString(R.string.undefined);
    } else if (index >= portNames.length){
      return App.getInstance().getString(R.string.standby);
    } else {
      return portNames[index];
    }
  }
}
