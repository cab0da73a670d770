// Stand-in for the JPush Android SDK (JPushInterface), which Maven Central does not serve.
// There is no push service behind it (no registration id). Local notifications are real: at their
// broadcast time they are posted with the NotificationManager and the app's receivers get
// ACTION_NOTIFICATION_RECEIVED; tapping one sends ACTION_NOTIFICATION_OPENED with the notification
// id and the extras, as the SDK does.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String CHANNEL = "jpush_local";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Local notifications waiting for their broadcast time, by notification id. */
    private static final Map<Long, Runnable> PENDING = new LinkedHashMap<>();
    /** Shown notifications, oldest first, and which of them are local. */
    private static final List<Integer> SHOWN = new ArrayList<>();
    private static final List<Integer> SHOWN_LOCAL = new ArrayList<>();
    private static boolean debug;
    private static int latestNotificationNumber = 5;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Unlike the SDK, whose init starts its push service and registers the device, this only logs
     * and makes sure the local notification channel exists.
     */
    public static void init(Context context) {
        if (debug) Log.d(TAG, "init: no push service in this build, local notifications only");
        channel(context.getApplicationContext());
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /** Empty while not registered with a push service, which this build never is. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext();
        final long id = notification.getNotificationId();
        Runnable show = () -> {
            synchronized (PENDING) {
                PENDING.remove(id);
            }
            show(app, notification);
        };
        synchronized (PENDING) {
            Runnable old = PENDING.put(id, show);
            if (old != null) HANDLER.removeCallbacks(old);
        }
        HANDLER.postDelayed(show, Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis()));
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        synchronized (PENDING) {
            Runnable r = PENDING.remove(notificationId);
            if (r != null) HANDLER.removeCallbacks(r);
        }
        int id = (int) notificationId;
        if (SHOWN_LOCAL.contains(id)) cancel(context, id);
    }

    public static void clearLocalNotifications(Context context) {
        synchronized (PENDING) {
            for (Runnable r : PENDING.values()) HANDLER.removeCallbacks(r);
            PENDING.clear();
        }
        for (Integer id : new ArrayList<>(SHOWN_LOCAL)) cancel(context, id);
    }

    public static void clearAllNotifications(Context context) {
        for (Integer id : new ArrayList<>(SHOWN)) cancel(context, id);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        cancel(context, notificationId);
    }

    private static void cancel(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(id);
        SHOWN.remove(Integer.valueOf(id));
        SHOWN_LOCAL.remove(Integer.valueOf(id));
    }

    private static void show(Context context, JPushLocalNotification n) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        int id = (int) n.getNotificationId();
        Intent opened = broadcast(context, ACTION_NOTIFICATION_OPENED, id, n.getExtras());
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channel(context))
                : new Notification.Builder(context);
        b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(n.getTitle())
                .setContentText(n.getContent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(tap);
        nm.notify(id, b.build());
        SHOWN.remove(Integer.valueOf(id));
        SHOWN.add(id);
        if (!SHOWN_LOCAL.contains(id)) SHOWN_LOCAL.add(id);
        while (latestNotificationNumber > 0 && SHOWN.size() > latestNotificationNumber) {
            cancel(context, SHOWN.get(0));
        }
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, id, n.getExtras()));
    }

    private static Intent broadcast(Context context, String action, int id, String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }

    private static String channel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return CHANNEL;
    }
}
