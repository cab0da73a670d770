package com.td.ispirit2017.chat.chat_emo_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the emoji panel pages: one EmojiPanelFragment per emoji set (1 QQ, 3 Sina), told its set
 * through the "EMOTION_MAP_TYPE" argument.
 */
public class EmojiFragmentFactory {
    private static EmojiFragmentFactory instance;

    private EmojiFragmentFactory() {
    }

    public static synchronized EmojiFragmentFactory getInstance() {
        if (instance == null) {
            instance = new EmojiFragmentFactory();
        }
        return instance;
    }

    public Fragment create(int emotionMapType) {
        Bundle bundle = new Bundle();
        bundle.putInt("EMOTION_MAP_TYPE", emotionMapType);
        return ArgumentsFragment.createFragment(EmojiPanelFragment.class, bundle);
    }
}
