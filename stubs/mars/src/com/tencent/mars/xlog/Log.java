// Stand-in for Tencent Mars xlog's Log facade (not served by any registry): formats the message
// and hands it to the LogImp set by setLogImp, or to android.util.Log until one is set.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String format, Object... args) {
        log(Xlog.LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Xlog.LEVEL_INFO, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Xlog.LEVEL_ERROR, tag, format, args);
    }

    private static void log(int level, String tag, String format, Object... args) {
        String msg = args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            android.util.Log.println(level <= Xlog.LEVEL_DEBUG ? android.util.Log.DEBUG
                    : level == Xlog.LEVEL_INFO ? android.util.Log.INFO : android.util.Log.ERROR, tag, msg);
        }
    }
}
