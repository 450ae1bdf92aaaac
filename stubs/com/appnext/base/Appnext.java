// Stand-in for the Appnext SDK's Appnext: no SDK service here; init does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
