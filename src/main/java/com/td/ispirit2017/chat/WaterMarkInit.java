/*
 * Keeps one shared instance that builds and caches two watermark drawables from the application's
 * watermark text: a gray-on-white one from init and a chat-background one from initChatBg. Each is
 * built on its first call and reused after that. reset drops both, so the next calls rebuild them
 * from the current text.
 */
package com.td.ispirit2017.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.watermark.WaterMarkDrawable;

public class WaterMarkInit {

    private static WaterMarkInit waterMarkInit = new WaterMarkInit();
    private WaterMarkDrawable drawable;
    private WaterMarkDrawable chatBgDrawable;

    public static WaterMarkInit getInst() {
        return waterMarkInit;
    }


    public Drawable init(Context context) {
        if (drawable == null) {
            String content =BaseApplication.getWaterContent();
            // The text is cut to its first 30 characters: a 45-character text keeps characters 0
            // to 29, and a text of 30 or fewer passes unchanged.
            if (content.length()>30){
                content=content.substring(0,30);
            }
            drawable = new WaterMarkDrawable(content, context.getResources().getColor(R.color.gray),
                    60, context.getResources().getColor(R.color.white));
        }
        return drawable;
    }

    Drawable initChatBg(Context context) {
        if (chatBgDrawable == null) {
            String content=BaseApplication.getWaterContent();
            // Uses the same 30-character cut as init, but builds with the chat colours.
            if (content.length()>30){
                content=content.substring(0,30);
            }
            chatBgDrawable = new WaterMarkDrawable(content,
                    context.getResources().getColor(R.color.btn_gray_pressed_status), 60,
                    context.getResources().getColor(R.color.chat_msg_bg));
        }
        return chatBgDrawable;
    }

    public void reset() {
        drawable = null;
        chatBgDrawable = null;
    }

}
