/* Stand-in for blankj utilcode's EncodeUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
