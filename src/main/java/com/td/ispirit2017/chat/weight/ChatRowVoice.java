/*
 * Shows a voice chat message and plays it through the shared AudioPlayer. Binding shows a marker
 * on received clips whose file is not yet in the voice directory. It prints the clip length from
 * the third content field, and animates the row whose message has a non-zero nameLength, which
 * acts as the playing flag. A click stops any current playback, then plays the local file named by
 * the subject, or downloads it first from down.php. When playback completes, initViews clears
 * every flag and advances AudioPlayer's position. If the next message is a received voice not yet
 * on disk, it is downloaded and played too, so such clips play in a chain.
 */
package com.td.ispirit2017.chat.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;

import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

@SuppressLint("ViewConstructor")
public class ChatRowVoice extends ChatRow {

    private ImageView voiceIcon;
    private TextView lengthText;
    private IconTextView potionIcon;
    /**
     * Taken from the ChatAdapter at construction. initViews and VoiceDownloadCallback index it by
     * AudioPlayer's shared position.
     */
    List<ChatMessage> messages;

    protected ChatRowVoice(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        // The cast requires this row to be created with a ChatAdapter.
        messages = ((ChatAdapter) adapter).getMessages();
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.getDirection() == ChatMessage.Direction.RECEIVE ?
                R.layout.item_chat_receive_voice : R.layout.item_chat_send_voice, this, true);
    }

    @Override
    protected void findSubViews() {
        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        lengthText = (TextView) findViewById(R.id.tv_length);
        potionIcon = (IconTextView)findViewById(R.id.icon_potion);

    }

    @SuppressLint("")
    @Override
    protected void bindContent() {
        try {
            // Only received clips can carry the unplayed marker; sent clips always hide it.
            if (!message.isOutgoing()){
                    String content= message.getContent();
                    content = content.replace("", "").replace("", "");
                    String[] split = content.split("\\|");
                    // Looks for the file in voiceDir under the attachment name's last segment, the
                    // same name both downloads save under.
                    final String filePath = AppDirectories.voiceDir + "" + localFileName(split[1]);
                    boolean conditon = StringUtils.fileExists(filePath);
                    // initViews sets isVisible to false on the next clip while it auto-downloads,
                    // which keeps the marker off for that row.
                    if (!conditon && message.isVisible()) {
                        potionIcon.setVisibility(View.VISIBLE);
                    }else{
                        potionIcon.setVisibility(View.GONE);
                    }
            }else {
                potionIcon.setVisibility(View.GONE);
            }
            if (message == null || TextUtils.isEmpty(message.getContent())) {
                ToastUtils.showToast("", 2000);
                return;
            }
            String content = message.getContent();
            content = content.replace("", "").replace("", "");
            // Content reads as id|name|length, with the length in milliseconds, rounded to the
            // nearest second. For example, 1499 gives (500+1499)/1000 = 1 and 1500 gives 2. A
            // non-numeric third field throws and is caught below.
            if (content.contains("|")) {
                String[] split = content.split("\\|");
                if (split.length >= 3) {
                    lengthText.setVisibility(View.VISIBLE);
                    int length=Integer.valueOf(split[2]);
                    lengthText.setText((500+length)/1000 + "\"");
                }
            }
            // A non-zero nameLength marks the clip being played, and the animation direction
            // follows the bubble side. Rows with a zero flag call resetAnimation.
            if (message.getNameLength() != 0) {
                if (message.getDirection() == ChatMessage.Direction.SEND) {
                    AudioPlayer.getInstance().startAnimation(voiceIcon, false);
                } else {
                    AudioPlayer.getInstance().startAnimation(voiceIcon, true);
                }
            } else {
                AudioPlayer.getInstance().resetAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onContentClick(View view) {
        try {
            // Hiding the marker and setting nameLength to 100 flag the message as heard and
            // playing, so later rebinds keep animating it.
            potionIcon.setVisibility(GONE);
            message.setNameLength(100);
            // Records which row is playing, so initViews can step to the following message when
            // playback ends.
            AudioPlayer.getInstance().position=position;
            AudioPlayer.getInstance().startAnimation(voiceIcon, message.getDirection() == ChatMessage.Direction.RECEIVE);
            // Stops and releases any clip already playing before this one starts.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
                AudioPlayer.getInstance().stop();
                AudioPlayer.getInstance().resume();
                AudioPlayer.getInstance().release();
            }
            String mFilePath = message.getSubject();
            // A subject naming an existing file is played at once; otherwise the clip is fetched
            // first.
            if (!TextUtils.isEmpty(mFilePath) && StringUtils.fileExists(mFilePath)) {
                playVoice(message.getSubject());
            } else {
                String content=message.getContent();
                content=content.replace("","").replace("","");
                String[] split = content.split("\\|");
                OkHttpUtils.
                        post()
                        .addParams("ATTACHMENT_ID", split[0])
                        .addParams("ATTACHMENT_NAME", URLEncoder.encode(split[1], "utf-8"))
                        .addParams("", sessionId)
                        .addParams("type", "mobile")
                        .url(serverUrl+"/ispirit/im/down.php")
                        .build()
                        .execute(new AttachmentDownloadCallback(AppDirectories.voiceDir,localFileName(split[1])));
            }
            AudioPlayer.getInstance().startTime=message.getCreateTime();
            Log.i(TAG,AudioPlayer.getInstance().isPlaying()+"onclick");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handles a download started by a click. On success it stores the path in the subject and
     * plays it. On failure it resets the animation and shows a short toast.
     */
    public class AttachmentDownloadCallback extends FileCallBack {
        AttachmentDownloadCallback(String path, String name) {
            super(path, name);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            AudioPlayer.getInstance().resetAnimation();
            ToastUtils.showShortToast("");
        }


        @Override
        public void onResponse(File response, int id) {
            // With the path in the subject, the next click finds the file and plays it without
            // downloading again.
            message.setSubject(response.getAbsolutePath());

            playVoice(message.getSubject());
        }


    }
    /**
     * Runs after each clip completes. It stops the player, clears every nameLength flag so no row
     * animates, refreshes the list, then tries to chain to the next message.
     */
    private void initViews() {
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
        if (((ChatAdapter) adapter).getMessages() == null) return;
        if (((ChatAdapter) adapter).getMessages().size() > 0) {
            for (ChatMessage item : ((ChatAdapter) adapter).getMessages()) {
                if (item.getNameLength() != 0) {
                    item.setNameLength(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
        try {
            // move on to the next message and download it when it is an unplayed received voice
            AudioPlayer.getInstance().position++;
            // Chaining needs four things: the finished clip was received, the next index is in
            // range, and the next message is a received voice with format 4. Otherwise position
            // resets to 0.
            if (message.getDirection() != ChatMessage.Direction.SEND &&
                    messages.size() > AudioPlayer.getInstance().position &&
                    messages.get(AudioPlayer.getInstance().position).getDirection() == ChatMessage.Direction.RECEIVE &&
                    messages.get(AudioPlayer.getInstance().position).getMsgFormat() == 4) {
                String content = messages.get(AudioPlayer.getInstance().position).getContent();
                content=content.replace("","").replace("","");
                String[] split = content.split("\\|");
                final String filePath = AppDirectories.voiceDir + "" + localFileName(split[1]);
                boolean isExists = StringUtils.fileExists(filePath);
                if (!isExists) {
                    // Clearing isVisible before the refresh keeps the marker hidden on that row
                    // while its file downloads.
                    messages.get(AudioPlayer.getInstance().position).setVisible(false);
                    adapter.notifyDataSetChanged();
                    OkHttpUtils.
                            post()
                            .addParams("ATTACHMENT_ID", split[0])
                            .addParams("ATTACHMENT_NAME", URLEncoder.encode(split[1], "utf-8"))
                            .addParams("", sessionId)
                            .addParams("type", "mobile")
                            .url(serverUrl+"/ispirit/im/down.php")
                            .build()
                            .execute(new VoiceDownloadCallback(AppDirectories.voiceDir,localFileName(split[1])));
                    // Flags the next message as playing so its row animates when rebound.
                    messages.get(AudioPlayer.getInstance().position).setNameLength(100);
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().pause();
                        AudioPlayer.getInstance().stop();
                        AudioPlayer.getInstance().resume();
                        AudioPlayer.getInstance().release();
                    }
                }else {
                    // A next clip that is already on disk is not auto-played; the chain stops and
                    // position resets.
                    AudioPlayer.getInstance().position=0;
                }
            }else {
                AudioPlayer.getInstance().position=0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Used only by the auto-play chain. It reads the shared position when the download finishes,
     * so it updates whichever message that index points to at that moment.
     */
    public class VoiceDownloadCallback extends FileCallBack {

        VoiceDownloadCallback(String path, String name) {
            super(path, name);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            AudioPlayer.getInstance().resetAnimation();
        }

        @Override
        public void onResponse(File response, int id) {
            messages.get(AudioPlayer.getInstance().position).setSubject(response.getAbsolutePath());
            // playVoice again registers onPlayComplete, so the chain carries on after this clip
            // ends.
            playVoice(response.getAbsolutePath());

        }
    }
    private static String localFileName(String attachmentName) {
        return new File(attachmentName).getName();
    }
    /**
     * Every playback ends in onPlayComplete, which calls initViews.
     */
    private void playVoice(final String mFilePath) {
        AudioPlayer.getInstance().play(mFilePath,context, mp -> onPlayComplete(mp));
    }
    private void onPlayComplete(MediaPlayer mp) {
        initViews();
    }
}
