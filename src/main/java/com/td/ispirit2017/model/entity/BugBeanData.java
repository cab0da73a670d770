package com.td.ispirit2017.model.entity;

import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Keeps a server reply the app failed to parse, as a bug report named by the same UUID that goes
 * to Bugly with the exception, so the two can be matched. Reports are written to the crash
 * directory (AppDirectories.crashDir/&lt;uuid&gt;.txt) off the calling thread.
 */
public class BugBeanData {
    private static final BugBeanData instance = new BugBeanData();

    private BugBeanData() {
    }

    public static BugBeanData getInit() {
        return instance;
    }

    /**
     * @param json          the raw reply that failed
     * @param interfaceName where it failed, e.g. "NewsPresenter_getNew"
     * @param uuid          the id also put into the Bugly report
     */
    public void sendBugReport(final String json, final String interfaceName, final String uuid) {
        new Thread(() -> {
            File file = new File(AppDirectories.crashDir, uuid + ".txt");
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                writer.write(interfaceName);
                writer.write("\n");
                writer.write(String.valueOf(json));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
