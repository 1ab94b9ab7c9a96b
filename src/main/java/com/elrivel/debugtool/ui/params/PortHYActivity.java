/*
 * Shows one editable row per port HY0 to HY15, and reads and writes each port's function number
 * over ReadHelper. readAllPorts queries the 16 ports in turn on a worker thread. It adds a grid
 * row from each reply, or a blank row when the read fails. Each row's read and write buttons call
 * readPort and writePort for that port, and a write that reports success is followed by a read, so
 * the row shows what the device returns. Plus and minus change only the displayed number, wrapping
 * within 0 to 99, until write sends it.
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
import com.hongyan.QVMProtect;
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

@QVMProtect
public class PortHYActivity extends BaseActivity{


  /**
   * Name table indexed by function number; every loadPortNames call replaces it, so it follows the
   * current locale language.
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

    toolbar.setTitle(R.string.hallPortDefinitionOfOutput);
    mState.hide();

    readAllPorts();

  }

  private void readPort(int port, TextView valueTextView, TextView descTextView){
    // The request is "AQ3" plus the port as two hex digits, e.g. port 3 sends "AQ303".
    ReadHelper.readDefaultInBackground(this, "AQ3" + toPaddedHex(port, 2), new ReadHelper.ReadCallback() {
      @Override
      public void onStart() {
        mState.showLoadingDialog(getString(R.string.tip_readingPort, port));
      }

      @Override
      public void onSuccess(byte[] data) {
        // The reply is split into fields, and the second holds the function number in hex, which
        // is shown in decimal together with its name.
        List<String> frameArr = splitFields(3, data, 2, 2);
        Integer value = parseHexInteger(frameArr.get(1));
        valueTextView.setText(String.valueOf(value));
        descTextView.setText(getPortName(value));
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

  private void writePort(int port, TextView valueTextView, TextView descTextView){
    String valueText = valueTextView.getText().toString();
    // The value field must hold a decimal number. After a failed first read it stays empty until +
    // or - fills it, and an empty field is refused. The port index and the new function number are
    // each formatted by toPaddedHex to width 2.
    if (TextUtils.isEmpty(valueText)) {
      loadingHelper.showError(R.string.parameterIncorrect);
      return;
    }
    ReadHelper.readDefaultInBackground(this, "FQ3" + toPaddedHex(port, 2) + toPaddedHex(Integer.valueOf(valueText), 2), new ReadHelper.ReadCallback() {
      @Override
      public void onStart() {
        mState.showLoadingDialog(R.string.sending);
      }

      @Override
      public void onSuccess(byte[] data) {
        // Only a first reply field equal to "F" counts as success; any other value falls through
        // to onError and shows the write-failed message.
        String statusFlag = splitFields(2, data, 1).get(0);
        if (statusFlag.equals("F")) {
          loadingHelper.showSuccess();
          readPort(port, valueTextView, descTextView);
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
    // and hides it after the last port.
    mState.showLoadingDialog(R.string.reading);

    new Thread(() -> {

      // Ports 0 to 15 inclusive, 16 requests made one after another on this worker thread.
      for (int i = 0; i <= 15; i++) {

        // When isResumed is false the lambda returns at once, so no further ports are requested
        // and the closing hide below is not reached.
        if (!isResumed) {
          return;
        }

        int index = i;
        ReadHelper.readNonForcedDefault(this, "AQ3" + toPaddedHex(i, 2), new ReadHelper.ReadCallback() {
          @Override
          public void onStart() {
            mState.setLoadingDialogText(getString(R.string.tip_readingPort, index));
          }

          @Override
          public void onSuccess(byte[] data) {
            List<String> frameArr = splitFields(3, data, 2, 2);
            final Integer value = parseHexInteger(frameArr.get(1));
            addPortItem(index, value);
          }

          @Override
          public void onError() {
            // A failed read still adds a row, with empty value and name, so the user can set the
            // value and write it by hand.
            addPortItem(index, null);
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

  private void addPortItem(int port, Integer portValue){

    View itemView = LayoutInflater.from(this).inflate(R.layout.item_port_modify, mGridLayout, false);
    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    // Zero width plus a column weight of 1 lets GridLayout share each row's width equally between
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

    noTextView.setText("HY" + port);

    if (portValue != null) {
      descTextView.setText(getPortName(portValue));
      valueTextView.setText(portValue + "");
    }

    RadioGroup statusGroup = itemView.findViewById(R.id.status);
    // The HY request and reply carry no status field, so the status group of the shared item
    // layout is hidden.
    statusGroup.setVisibility(View.GONE);

    itemView.findViewById(R.id.read).setOnClickListener((view)->{
      readPort(port, valueTextView, descTextView);
    });

    itemView.findViewById(R.id.write).setOnClickListener((view)->{
      writePort(port, valueTextView, descTextView);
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

    // An empty field, as left by a failed read, starts at 0 whatever the step.
    if (TextUtils.isEmpty(value)) {
      return 0;
    }

    int digit = Integer.valueOf(value);
    digit += step;
    // Values wrap within 0 to 99: stepping down from 0 gives 99 (the undefined entry), and
    // stepping up from 99 gives 0.
    if (digit < 0) {
      digit = 99;
    } else if (digit > 99) {
      digit = 0;
    }
    return digit;
  }

  private static void loadPortNames() {
    // The "zh" language gets the Chinese names and any other language gets the English list; both
    // lists hold 11 entries in the same order.
    if (Locale.getDefault().getLanguage().equals("zh")) {
      portNames = new String[]{"上到站钟", "下到站钟", "到站钟", "上到站灯", "下到站灯", "暂停服务", "满载","第三方上行呼梯按钮灯","第三方下行呼梯按钮灯", "宠物按钮灯", "宠物指示灯",};
    } else {
      portNames = new String[]{"Up gong", "Down gong", "Gong", "Up lamp", "Down lamp", "Out of service", "Full Load","The 3rd Up Call","The 3rd down Call","Pet Button light","Pet Indicator"};
    }
  }

  public static String getPortName(int index){
    loadPortNames();
    // 99 maps to the undefined text, 11 through 98 map to the standby text, and 0 to 10 map to a
    // table entry; e.g. 6 gives the full-load name.
    if (index == 99) {
      return App.getInstance().getString(R.string.undefined);
    } else if (index >= portNames.length){
      return App.getInstance().getString(R.string.standby);
    } else {
      return portNames[index];
    }
  }
}
