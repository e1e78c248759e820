// Stand-in for the holder of the Pangle (穿山甲) ad SDK, which is not rebuilt:
// init only records that it ran; no ads are loaded or shown.
package com.projects.jjzgja.config;

import android.content.Context;
import android.util.Log;

public class TTAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";

    private static boolean sInit;

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        Log.d(TAG, "ad SDK stand-in initialised for " + context.getPackageName() + " (no ads)");
    }
}
