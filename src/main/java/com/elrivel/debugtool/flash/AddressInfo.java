package com.elrivel.debugtool.flash;

import com.elrivel.debugtool.util.ByteUtils;

/**
 * 写入地址信息
 */

public class AddressInfo {
    // 要写入的数据标记
    private String label;
    // 地址高8 位
    private String high;
    // 地址低8 位
    private String low;

    public AddressInfo(int addr, String label) {
        this.label = label;
        // high and low are the first and second character pairs of the padded, upper-cased hex
        // text. Only the first four characters are used.
        String addrHex = ByteUtils.padLeft(Integer.toHexString(addr), 4).toUpperCase();
        high = addrHex.substring(0, 2);
        low = addrHex.substring(2, 4);
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getLabel() {
        return label;
    }
}
