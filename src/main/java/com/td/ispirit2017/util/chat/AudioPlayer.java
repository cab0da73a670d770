/*
 * Plays voice messages through one static MediaPlayer and animates the ImageView of the row being
 * played. play either reuses the current player or releases it and builds a new one. pause and
 * resume share the paused flag, so resume only restarts playback that pause stopped. stop and
 * release both set the player to null, so the next play goes through the create path.
 * startAnimation and resetAnimation share the remembered view, whose tag holds the sender flag.
 */
package com.td.ispirit2017.util.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.ChatAdapter;
import com.td.ispirit2017.model.ChatMessage;
import com.tencent.mars.xlog.Log;

import java.io.IOException;

public class AudioPlayer {
    @SuppressLint("StaticFieldLeak")
    private static AudioPlayer instance = new AudioPlayer();
    /**
     * Static, so every caller works with the same player; null means there is nothing to pause,
     * resume, stop or release.
     */
    private static MediaPlayer player = null;
    private static boolean paused = false;
    public int position;
    public long startTime;
    private ImageView animationView;

    public static AudioPlayer getInstance() {
        return instance;
    }

    private AudioPlayer() {
        super();
    }

    public void play(String filePath, Context context, MediaPlayer.OnCompletionListener onCompletionListener) {
        Uri uri = new Uri.Builder().path(filePath).build();
        try {
            // The player is reused only while it is playing; a paused, finished or null player is
            // released and recreated from the Uri.
            if (player != null && player.isPlaying()) {
                player.reset();
                player.setDataSource(filePath);
                player.prepare();
            } else {
                // MediaPlayer.create returns null on failure, and the resulting
                // NullPointerException on the player calls below falls into the generic catch.
                release();
                player = MediaPlayer.create(context, uri);
            }
            paused = false;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.start();
            Log.i("abc", AudioPlayer.getInstance().isPlaying() + "onclick");
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            release();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isPlaying() {
        return (player != null && player.isPlaying());
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 开始播放语音动画
     */
    public void startAnimation(ImageView view, boolean isSender) {
        // Restores the previous view's still image before the new view replaces it in
        // animationView.
        resetAnimation();
        this.animationView = view;
        // resetAnimation later unboxes this tag, so only views passed through here may become
        // animationView.
        view.setTag(isSender);
        view.post(() -> {
            if (isSender) {
                view.setImageResource(R.drawable.chat_play_music_left);
            } else {
                view.setImageResource(R.drawable.chat_play_music_right);
            }
            // The cast relies on both play drawables being animation-list resources.
            AnimationDrawable da = (AnimationDrawable) view.getDrawable();
            da.start();
        });
    }

    public void resetPlaybackState(ChatAdapter adapter) {
        // Playback stops first, then every message with a nonzero nameLength is set to 0 and the
        // whole list is redrawn; a null message list skips the redraw.
        AudioPlayer.getInstance().stop();

        if(adapter.getMessages()==null){
            return;
        }

        if(adapter.getMessages().size()>0){
            for(ChatMessage message:adapter.getMessages()){
                if(message.getNameLength()!=0){
                    message.setNameLength(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 停止语音动画
     */
    public void resetAnimation() {
        Log.i("ChatRow", animationView == null ? "1" : "3");
        if (animationView != null) {
            // true (sender) restores one still image and false the other, matching the left/right
            // choice in startAnimation.
            if ((Boolean) (animationView.getTag())) {
                animationView.setImageResource(R.mipmap.voiceplay_a3);
            } else {
                animationView.setImageResource(R.mipmap.v_anim3);
            }
        }
    }
}
