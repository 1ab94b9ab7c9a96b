/* Stand-in for Sofia (status bar styling): only the member this project calls, which prepares the bar and changes nothing by itself. */
package com.yanzhenjie.sofia;

import android.app.Activity;

public class Sofia {

    /**
     * The activity is ignored here, unlike Sofia, which styles that activity's bar.
     */
    public static Sofia with(Activity activity) {
        return new Sofia();
    }
}
