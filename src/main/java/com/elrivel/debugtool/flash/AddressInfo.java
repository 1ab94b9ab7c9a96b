package com.elrivel.debugtool.flash;

import com.elrivel.debugtool.util.ByteUtils;

/**
 * 写入地址信息
 */

public class AddressInfo {
    // 要写入的数据标记
    private String label;
    // 地址高位 (all but the low byte: the 256-byte page)
    private String high;
    // 地址低8 位
    private String low;

    public AddressInfo(int addr, String label) {
        this.label = label;
        // low is the last character pair of the padded, upper-cased hex text and high all before
        // it, so an address above 0xFFFF keeps its upper bits.
        String addrHex = ByteUtils.padLeft(Integer.toHexString(addr), 4).toUpperCase();
        high = addrHex.substring(0, addrHex.length() - 2);
        low = addrHex.substring(addrHex.length() - 2);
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
