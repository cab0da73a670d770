/*
 * Turns plain text into a SpannableString with emoticon images and tappable links. linkify first
 * calls addEmoticons to replace bracketed emoticon keys with scaled images. It then scans the raw
 * string for URLs and 11-digit phone numbers and adds a LinkSpan over each one that opens a
 * browser or the dialer. Offsets from matching the raw string line up with the spannable because
 * both hold the same text.
 */
package com.td.ispirit2017.old.widgets.community;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.td.ispirit2017.old.widgets.community.link.LinkSpan;
import com.td.ispirit2017.util.EmoticonRegistry;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {

    /**
     * Finds every bracketed run of CJK ideographs or word characters, such as "[abc]", and looks
     * it up with emoticonResource. When a positive resource ID comes back, the whole bracketed
     * range is covered with a 54×54-pixel image span; unknown keys stay as text.
     */
    public static SpannableString addEmoticons(String text, Context context) {
        SpannableString spannableString = new SpannableString(text);
        Resources res = context.getResources();

        String regex = "\\[([\u4E00-\u9FA5\\w])+]";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            Integer imgRes = emoticonResource (key);
            if (imgRes != null && imgRes > 0) {
                int size = 54;
                final Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, resizeBitmap);
                spannableString.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Returns the resource ID found in exactly one of the two tables. A key found in neither
     * table, or in both, gives -1, so the result is never null.
     */
    public static Integer emoticonResource(String key) {
        Integer emojiRes = EmoticonRegistry.emojiIcons.get(key);
        Integer sinaEmojiRes = EmoticonRegistry.sinaEmojiIcons.get(key);
        if (emojiRes == null && sinaEmojiRes != null) {
            return sinaEmojiRes;
        }
        else if (emojiRes != null && sinaEmojiRes == null) {
            return emojiRes;
        }
        return -1;
    }

    /**
     * Empty or null input skips all scanning; otherwise the emoticon spans come first and the link
     * spans are added on top of the same spannable.
     */
    public static SpannableString linkify(String raw, Context context) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(raw)) {
            spannableString = addEmoticons(raw, context);
            try {
                // Matches a scheme of http, https, ftp or svn, followed by alphanumeric segments
                // and an optional query of key=value pairs.
                String regex = "(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*";
                Pattern patten = Pattern.compile(regex);
                Matcher matcher = patten.matcher(raw);
                while (matcher.find()) {
                    final String url = matcher.group();
                    if (!TextUtils.isEmpty(url)) {
                        spannableString.setSpan(new LinkSpan(context) {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(url);
                                Context context = view.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Tags the request with this app's package so the browser can
                                // reuse one window for this app's links.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                context.startActivity(intent);
                            }
                        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Matches 11 digits starting with 1 and then 3, 4, 5, 7 or 8, e.g. "13812345678".
                // With no boundaries in the pattern, it can also match inside a longer digit run.
                String regex2 = "[1][34578][0-9]{9}";
                Pattern patten2 = Pattern.compile(regex2);
                Matcher matcher2 = patten2.matcher(raw);
                while (matcher2.find()) {
                    final String phone = matcher2.group();
                    if (!TextUtils.isEmpty(phone)) {
                        spannableString.setSpan(new LinkSpan(context) {
                            @Override
                            public void onClick(View view) {
                                Context context = view.getContext();
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // new-task flag allows starting it from any context.
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(dialIntent);
                            }
                        }, matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // A failure stops further scanning but keeps the spans already set; the exception
                // is reported to the crash reporter against the main thread.
                e.printStackTrace();
                CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            }
        } else {
            spannableString = new SpannableString(raw);
        }
        return spannableString;
    }
}
