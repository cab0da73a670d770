/*
 * Asks the external document service to insert an image into the open document. It packs a page,
 * file path, placement, size and character range from positional parameters into a Bundle and
 * sends it with message code 3300.
 */
package com.evtania.app.support.commands;

import android.content.Context;
import android.os.Bundle;

import com.evtania.app.support.DocumentsAgent;
import com.evtania.app.support.commands.callback.CommandCallback;

public class InsertPictureCmd extends WPSDocumentServiceCommand {
    /**
     * 构造函数
     *
     * @param context 组件上下文
     */
    public InsertPictureCmd(Context context) {
        super(context);
    }

    @Override
    public String label() {
        return "KT_Insert_Picture";
    }

    @Override
    void executeInternal(CommandParameters params, CommandCallback callback) {
        final Bundle bundle = new Bundle();
        bundle.putString("WPS_PROP_ACT", "WPS_INSERT_IMAGE");
        // The parameter order is fixed: 0 is the page, 1 the image path, 2 left, 3 top, 4 height,
        // 5 width, and 6 and 7 the start and end character. Height comes before width.
        bundle.putInt("WPS_INSERT_IMAGE_PAGE", params.getInt(0));
        bundle.putString("WPS_INSERT_IMAGE_PATH", params.getString(1));
        bundle.putInt("WPS_INSERT_IMAGE_VIEW_LEFT", params.getInt(2));
        bundle.putInt("WPS_INSERT_IMAGE_VIEW_TOP", params.getInt(3));
        bundle.putInt("WPS_INSERT_IMAGE_HEIGHT", params.getInt(4));
        bundle.putInt("WPS_INSERT_IMAGE_WIDTH", params.getInt(5));
        bundle.putInt("WPS_INSERT_IMAGE_CHAR_ST", params.getInt(6));
        bundle.putInt("WPS_INSERT_IMAGE_CHAR_ED", params.getInt(7));
        DocumentsAgent.getNtkoService().sendToWPSWordInternal(3300, bundle);
    }
}
