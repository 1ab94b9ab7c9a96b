/*
 * Builds the shared body of a scrollable parameter edit dialog. It inflates one layout into the
 * dialog body and looks up the read value, input, unit, default, range and description views into
 * package-visible fields. It also wires the write button so that non-empty input reaches onWrite.
 * onWrite and onReady do nothing here, so any behaviour on write or readiness comes from
 * overrides. setLoading forwards to the parent's loading display.
 */
package com.elrivel.debugtool.ui.params;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.ui.component.ScrollDialog;

/**
 * 参数编辑器
 */
public abstract class BaseParamEditDialog extends ScrollDialog {

    /**
     * Package-private, so only classes in this package can extend the dialog.
     */
    BaseParamEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup body) {
        // Inflated without attaching, so body supplies the layout params, and the view is added
        // explicitly at the end of this method.
        View paramContentView = LayoutInflater.from(context).inflate(R.layout.dialog_params_edit, body, false);

        writeButton = paramContentView.findViewById(R.id.write);
        readValueText = paramContentView.findViewById(R.id.readValue);
        valueInput = paramContentView.findViewById(R.id.value);
        unitText = paramContentView.findViewById(R.id.unit);
        defaultText = paramContentView.findViewById(R.id.valueDefault);
        rangeText = paramContentView.findViewById(R.id.valueRange);
        descText = paramContentView.findViewById(R.id.valueDesc);
        //默认值行
        defaultRow = paramContentView.findViewById(R.id.valueDefaultRow);
        //参数范围行
        rangeRow = paramContentView.findViewById(R.id.valueRangeRow);
        //描述行
        descRow = paramContentView.findViewById(R.id.valueDescRow);
        tableView = paramContentView.findViewById(R.id.list);

        // Empty input is ignored without feedback; otherwise the text is handed on as a String,
        // e.g. typing 12 calls onWrite("12").
        writeButton.setOnClickListener((v) -> {
            CharSequence value = valueInput.getText();

            if (TextUtils.isEmpty(value)) {
                return;
            }

            onWrite(value.toString());
        });

        // Added only after every field has been looked up, so all the view fields are set by the
        // time the body becomes part of the dialog.
        body.addView(paramContentView);
    }

    /**
     * 写入参数
     */
    public void onWrite(String value) {

    }

    public void onReady() {
    }

    /**
     * true shows the loading indicator inherited from the parent dialog and false hides it.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            super.showLoading();
        } else {
            super.hideLoading();
        }
    }

    /************* 视图组件 **************/

    //参数列表
    TableLayout tableView;
    //写入按钮
    MyButton writeButton;
    //读取值
    TextView readValueText;
    //参数值输入框
    EditText valueInput;
    //参数单位
    TextView unitText;
    //参数默认值
    TextView defaultText;
    // 参数范围
    TextView rangeText;
    //描述文本
    TextView descText;
    //默认值行
    View defaultRow;
    //参数范围行
    View rangeRow;
    //描述行
    View descRow;
}
