/*
 * Shows nearby Bluetooth devices in a list using the item_device_list row layout: each row
 * displays the device name and its hardware address. A placeholder string replaces a missing name.
 */
package com.elrivel.debugtool.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;

import java.util.List;

/**
 * 蓝牙设备列表适配器
 */
@QVMProtect

public class DeviceListAdapter extends BaseQuickAdapter {

    public DeviceListAdapter(List list) {
        super(R.layout.item_device_list, list);
    }

    protected void bindDevice(BaseViewHolder hld, BluetoothDevice mdl) {
        String name = mdl.getName();
        // TextUtils.isEmpty covers both a null name and an empty one, so either shows the
        // unknown_name text.
        hld.setText(R.id.name, TextUtils.isEmpty(name) ? mContext.getString(R.string.unknown_name) : name);
        hld.setText(R.id.address, mdl.getAddress());
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Every list entry must be a BluetoothDevice, or this cast throws.
        bindDevice(hld, (BluetoothDevice) mdl);
    }

}
