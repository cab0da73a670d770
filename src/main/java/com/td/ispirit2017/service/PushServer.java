/*
 * Keeps a UDP link to the server chosen in the saved login settings, so that pushed messages reach
 * the device while the service runs. onCreate picks the address, resolves its host on a helper
 * thread and opens one DatagramSocket. It then starts a receiver thread on that socket, sends a
 * login datagram and starts a timer that sends keep-alive steps. The receiver and the timer share
 * the login and keep-alive flags: replies set them, and the timer reads them to choose between
 * sending a step and logging in again. Incoming "n^" messages become a system notification and an
 * event on the default EventBus.
 */
package com.td.ispirit2017.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;

import com.td.ispirit2017.R;
import com.td.ispirit2017.event.PushEvent;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.NetworkUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Android Service whose state lives in instance fields that are written by onCreate, the receiver
 * thread and the timer thread.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PushServer extends Service {
    private String Username;
    private String Password;
    /**
     * XOR key that EncryptString applies to the password before it is sent in the login datagram.
     */
    private static final String key = "KEY_PLACEHOLDER";
    /**
     * Static, so every instance uses the port parsed by the most recent onCreate.
     */
    private static int OAport ;
    private DatagramSocket socket;
    private Timer timer1;

    /**
     * Count of consecutive timer ticks that saw no "r" reply; reaching 5 triggers a new login.
     */
    private int StepMissTime;
    /**
     * Set by the receiver on each "r" reply and cleared by the timer. It starts true, so the first
     * tick counts as answered.
     */
    private Boolean isReceiveStep = true;
    /**
     * The timer sends nothing while this is false; it is set from the "v^" login reply.
     */
    private Boolean isLoginSuccess = false;
    private boolean serviceenable;
    /**
     * Resolved host of the server; stays null if the lookup fails or takes longer than the
     * 2-second wait.
     */
    private InetAddress serverAddress;
    private final PushBinder binder=new PushBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the loop flag first, so the receiver does not go round again once the closed
        // socket makes its blocked receive throw.
        serviceenable=false;
        if (timer1 != null) {
            timer1.cancel();
        }
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Gathers the configured addresses and derives host and port. Only when the device is online
     * does it open the socket and start receiving, logging in and sending keep-alives; when
     * offline the service stays idle.
     */
    public void onCreate() {
        serviceenable=true;
        SharedPreferences shared = getSharedPreferences("login_config",
                MODE_PRIVATE);
        ArrayList<Map<String, String>> addressList2 = new ArrayList<>();
        // Up to three saved servers are stored under name1..name3 and ip1..ip3. Entries with a
        // missing or empty address are skipped, so list indexes count only the entries that are
        // kept.
        for (int i = 1; i < 4; i++) {
            String p_name = shared.getString("name" + i, null);
            String p_address = shared.getString("ip" + i, null);
            if (p_address != null && p_address.length() > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("p_name", p_name);
                map.put("p_address", p_address);
                addressList2.add(map);
            }
        }
        // The built-in online address from resources is always appended last.
        Map<String, String> map = new HashMap<>();
        map.put("p_name", getApplicationContext().getString(R.string.online_try));
        map.put("p_address", getApplicationContext().getString(R.string.online_try_address));
        addressList2.add(map);

        String address1 = "";
        // network_address holds the chosen index, default 0, and -1 selects the last entry. With
        // two saved servers the list has 3 entries: 1 picks the second saved server and -1 picks
        // index 2. An index at or beyond the size leaves address1 empty.
        if (addressList2.size() > shared.getInt("network_address", 0)) {
            int flag = shared.getInt("network_address", 0);
            if (flag == -1) {
                flag = addressList2.size() - 1;
            }
            address1 = addressList2.get(flag).get("p_address");
            Pattern pattern1 = Pattern.compile("(?:(?!^(http://|https://)).)*");
            Matcher matcher1 = pattern1.matcher(address1);
            //地址没有协议头时补上http://
            if (matcher1.matches()) {
                address1 = "http://"+address1;
            }
        }

        Username = shared.getString("username", null);
        Password = shared.getString("pwd", null);
        // the OA server's long-link port, from the login reply
        String port = SystemConfigPrefs.getString(this, "im_port");
        // A missing or non-numeric im_port falls back to port 1188.
        try{
            OAport=Integer.parseInt(port);
        }catch (Exception e){
            OAport=1188;
        }
        String address2="";

        if (address1.startsWith("https")) {
            address2 = address1.substring(8);
        } else if (address1.startsWith("http")) {
            address2 = address1.substring(7);
        }
        int colonIndex=address2.indexOf(":");
        String OAaddress="";
        if(colonIndex>0){
            OAaddress=address2.substring(0, colonIndex);
        }else {
            OAaddress=address2;
        }
        try {
            // The socket is created before the receiver thread, which reads from it, and before
            // UDPConn sends on it.
            if(!NetworkUtils.getInstance(getApplicationContext()).isOffline()){
                this.socket=new DatagramSocket();
                // The lookup runs on its own thread. join waits at most 2000 ms, then reads
                // whatever address has been set, which may be null.
                DNSLookupThread thread = new DNSLookupThread(OAaddress);
                thread.start();
                thread.join(2000);
                serverAddress=thread.addr;
                new DataReceiverThread().start();
                UDPConn();
                StepTimer();
            }

        }catch (SocketException | java.lang.InterruptedException ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Sends the login datagram in UTF-8: a caret-separated line of a fixed prefix, the username,
     * the XOR-transformed password, the device's ANDROID_ID and a fixed last field. Any exception,
     * such as a null saved username or password, is printed and no login is sent. Called from
     * onCreate and again by the timer after missed replies.
     */
    private void UDPConn(){
        try
        {
            byte[] username = Username.getBytes();
            byte[] password = Password.getBytes();
            String strusername = new String(username, "UTF-8");
            String DeviceID = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String strpassword = new String(password, "UTF-8");
            byte[] data = ("C^m^l^" + strusername + "^" + EncryptString(strpassword, key) + "^" + DeviceID + "^2015")
                    .getBytes("UTF-8");
            DatagramPacket packet = new DatagramPacket(data, data.length,serverAddress,OAport);
            this.socket.send(packet);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * First tick 10 s after start, then one every 30 s at a fixed rate, on the Timer's own thread.
     */
    private void StepTimer(){
        timer1 = new Timer();
        timer1.scheduleAtFixedRate(new TimerTask(){
            public void run(){
                if(isLoginSuccess){
                    // When a reply came since the last tick, the count resets to 0 and the flag is
                    // cleared to wait for the next reply. With no reply the count grows 1, 2, 3,
                    // 4, 5.
                    if(isReceiveStep){
                        StepMissTime=0;
                        isReceiveStep=false;
                    }else {
                        StepMissTime++;
                    }
                    // On the fifth silent tick, about 150 s without an "r", a new login is sent
                    // instead of a step and counting restarts at 0.
                    if(StepMissTime>4){
                        UDPConn();
                        StepMissTime=0;
                    }else {
                        // Keep-alive datagram, the same fixed text on every tick; send errors are
                        // also posted to the crash reporter.
                        String Step = "C^m^s^"+String.valueOf(82);
                        byte[] step = Step.getBytes();

                        try {
                            String stringStep  = new String(step, "UTF-8");
                            byte[] data = (stringStep)
                                    .getBytes("UTF-8");
                            DatagramPacket packet = new DatagramPacket(data, data.length,serverAddress,OAport);

                            socket.send(packet);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
                        }
                    }
                }
            }
        }, 10000, 30000);
    }
    /**
     * XORs each password byte with key bytes. For even i every key byte is applied in turn. For
     * odd i the extra j++ skips every other byte, so positions 1, 3 and so on use key bytes 0, 2,
     * 4 and onward. The result is rebuilt from the changed bytes with the platform charset.
     */
    private String EncryptString(String strPass, String strKey) {
        int           i, j;
        int nLength = strPass.length();
        int nKeyLength = strKey.length();
        byte[] ptrPass = strPass.getBytes();
        byte[] ptrKey = strKey.getBytes();
        for (i = 0; i < nLength; i++) {
            for (j = 0; j < nKeyLength; j++) {
                ptrPass[i] ^= ptrKey[j];
                if ((i % 2) == 1)
                    j++;
                ;
            }
            ;
        }
        return new String(ptrPass);
    }
    /**
     * Shows a notification titled with the td_oa string that carries the message text as content
     * info; tapping it opens MainActivity and dismisses it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void sendHangNotification(String content_titile){
        NotificationManager messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification.Builder messageNotification = new Notification.Builder(this);

        Intent mIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for the same
        // Intent.
        PendingIntent messagePendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        messageNotification.setContentIntent(messagePendingIntent);
        messageNotification.setSmallIcon(R.mipmap.icon);
        messageNotification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon));
        messageNotification.setAutoCancel(true);
        messageNotification.setDefaults(Notification.DEFAULT_SOUND);
        messageNotification.setContentTitle(getApplicationContext().getString(R.string.td_oa));
        // With high priority set to true, the system may show the notification heads-up or launch
        // the intent directly, depending on device state.
        messageNotification.setFullScreenIntent(messagePendingIntent, true);
        messageNotification.setContentInfo(content_titile.trim());

        // Fixed id 1, so each new push replaces the previous notification instead of stacking.
        messageNotificatioManager.notify(1, messageNotification.build());

    }

    /**
     * Blocks on the shared socket and handles each reply by its prefix until serviceenable is
     * false or the socket fails.
     */
    class DataReceiverThread extends Thread {
        public DataReceiverThread(){
            // setThreadPolicy acts on the calling thread, here the one running onCreate, and
            // allows disk and network work there; it does not change the receiver thread.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        }
        public void run(){
            try {
                while (serviceenable) {
                    // A fresh 1024-byte buffer per packet; longer datagrams are cut to 1024 bytes
                    // and decoded with the default charset.
                    byte[] buffer = new byte[1024];
                    DatagramPacket dataPacket = new DatagramPacket(buffer,buffer.length);
                    dataPacket.setData(buffer);
                    socket.receive(dataPacket);
                    byte datas[] = dataPacket.getData();
                    int dataLen = dataPacket.getLength();
                    String result=new String(datas, 0, dataLen);
                    // "v^NO" marks a refused login; any other "v^" reply counts as success and
                    // lets the timer start sending.
                    if(result.startsWith("v^")){
                        if(result.substring(2).equals("NO")){
                            isLoginSuccess=false;
                        }else {
                            isLoginSuccess=true;
                        }
                    }

                    // An exact "r" answers a step; the timer reads this flag on its next tick.
                    if(result.equals("r")){
                        isReceiveStep=true;
                    }
                    // For "n^" messages, the trimmed text after the last caret becomes the
                    // notification, and the whole raw message is posted as a PushEvent.
                    if(result.startsWith("n^")){
                        sendHangNotification(result.substring(result.lastIndexOf("^")+1).trim());
                        EventBus.getDefault().post(new PushEvent(result));
                    }
                }
            }catch (IOException e){
                // Closing the socket in onDestroy makes the blocked receive throw here, which ends
                // the thread.
                e.printStackTrace();
            }
            super.run();
        }
    }
    /**
     * Lets a client bound in the same process reach this service instance through getService.
     */
    private class PushBinder extends Binder {
        PushServer getService(){
            return PushServer.this;
        }
    }
    /**
     * Resolves one host name; addr stays null when resolution fails.
     */
    public class DNSLookupThread extends Thread {
        private final String hostname;
        private InetAddress addr;

        public DNSLookupThread(String hostname) {
            this.hostname = hostname;
        }

        @Override
        public void run() {
            InetAddress add = null;
            try {
                add = InetAddress.getByName(hostname);
                set(add);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        private synchronized void set(InetAddress addr) {
            this.addr = addr;
        }
    }

}
