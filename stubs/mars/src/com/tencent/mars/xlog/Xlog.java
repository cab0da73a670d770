// Stand-in for Tencent Mars xlog's file appender (not served by any registry): a plain Java
// appender that writes "<level> <tag>: <message>" lines to <logDir>/<prefix>.log, and echoes
// them to android.util.Log when the console log is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static Writer writer;
    private static boolean consoleLogOpen;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix) {
        File dir = new File(logDir);
        dir.mkdirs();
        try {
            writer = new FileWriter(new File(dir, prefix + ".log"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    @Override
    public void log(int level, String tag, String msg) {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.write(level + " " + tag + ": " + msg + "\n");
                    writer.flush();
                } catch (IOException ignored) {
                    // a full or removed log folder drops the line, as a log must not stop the app
                }
            }
        }
        if (consoleLogOpen) {
            android.util.Log.i(tag, msg);
        }
    }
}
