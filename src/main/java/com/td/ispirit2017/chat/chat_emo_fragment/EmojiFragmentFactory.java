package com.td.ispirit2017.chat.chat_emo_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the emoji pages of the input panel: one EmojiPanelFragment per emoji set
 * (1 = QQ, 3 = Sina; the type EmojiHelper.getEmojiMap takes).
 */
public class EmojiFragmentFactory {

    private static EmojiFragmentFactory instance;

    public static EmojiFragmentFactory getInstance() {
        if (instance == null) {
            synchronized (EmojiFragmentFactory.class) {
                if (instance == null) {
                    instance = new EmojiFragmentFactory();
                }
            }
        }
        return instance;
    }

    public Fragment create(int emotionMapType) {
        Bundle bundle = new Bundle();
        bundle.putInt("EMOTION_MAP_TYPE", emotionMapType);
        return ArgumentsFragment.createFragment(EmojiPanelFragment.class, bundle);
    }
}
