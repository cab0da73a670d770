/*
 * Guesses a MIME type from a file name's extension using Android's MimeTypeMap, falling back to
 * video/mp4 for mp4 and application/octet-stream otherwise.
 */
package com.evtania.app.uploadservice;

import android.webkit.MimeTypeMap;

public final class MimeTypeUtils {

    public static String getMimeType(String fileName) {
        // With no dot, the start becomes 0 and the whole name is looked up; a trailing dot gives
        // an empty extension and octet-stream.
        int dotIndex = fileName.lastIndexOf(".");
        int extNameStartIndex = (dotIndex + 1);
        String fileExtName = null;
        if (extNameStartIndex >= 0 && extNameStartIndex <= fileName.length()) {
            fileExtName = fileName.substring(extNameStartIndex);
        }

        if (fileExtName == null || fileExtName.isEmpty()) {
            return "application/octet-stream";
        }
        //根据扩展名查找 MIME 类型
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtName.toLowerCase());
        if (mimeType == null) {
            if ("mp4".equalsIgnoreCase(fileExtName)) {
                return "video/mp4";
            } else {
                return "application/octet-stream";
            }
        } else {
            return mimeType;
        }
    }

}
