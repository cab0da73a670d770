/*
 * Keeps one process-wide logger, created lazily by the nested holder class. Each static call is
 * filtered by the current level before it is handed to the listener, which defaults to the Logcat
 * one.
 */
package com.evtania.app.uploadservice;

public class UploadLogger {

    private LogListener listener = new LogcatUploadLogger();
    private LogLevel level = LogLevel.OFF;

    public interface LogListener {
        void error(String tag, String message);

        void error(String tag, String message, Throwable exception);

        void debug(String tag, String message);

        void info(String tag, String message);
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        ERROR,
        OFF
    }

    private UploadLogger() {

    }

    private static class LoggerHolder {
        private static final UploadLogger instance = new UploadLogger();
    }

    public static void error(String tag, String message) {
        // A message passes when the current level is at or before the message's level in the enum
        // order DEBUG, INFO, ERROR, OFF. Level INFO lets info and error through but not debug, and
        // OFF, the default, blocks all.
        if (LoggerHolder.instance.level.compareTo(LogLevel.ERROR) <= 0) {
            LoggerHolder.instance.listener.error(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable exception) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.ERROR) <= 0) {
            LoggerHolder.instance.listener.error(tag, message, exception);
        }
    }

    public static void info(String tag, String message) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.INFO) <= 0) {
            LoggerHolder.instance.listener.info(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.DEBUG) <= 0) {
            LoggerHolder.instance.listener.debug(tag, message);
        }
    }
}
