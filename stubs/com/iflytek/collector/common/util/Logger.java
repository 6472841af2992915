// Stand-in for the iFlytek collector SDK's logger (outside code): writes to android.util.Log.
package com.iflytek.collector.common.util;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
