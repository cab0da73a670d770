/*
 * Gathers string helpers: a file existence check, an extension test, a keyed reversible string
 * transform (authCode) built on hexDigest, removal of HTML blocks, and flags read through
 * SystemConfigPrefs. authCode derives all its keys from hexDigest output, so it needs hexDigest to
 * return at least 32 characters.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判读文件是否存在
     */
    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断给出的扩展名是否是图片类型
     *
     * @param extName 扩展名
     * @return 判断结果
     */
    public static boolean isImageFile(String extName) {
        // The comparison ignores case but expects the leading dot, so ".JPG" matches and "jpg"
        // does not.
        return extName.equalsIgnoreCase(".png") || extName.equalsIgnoreCase(".jpeg") || extName.equalsIgnoreCase(".jpg")
                || extName.equalsIgnoreCase(".gif") || extName.equalsIgnoreCase(".bmp");
    }

    /**
     * 加密解密函数
     *
     * @param string    待加密、解密的字符串
     * @param key       加密解密的Key
     * @param operation ENCODE表示加密，DECODE表示解密
     * @param expiry    有效时间
     * @return 加密或解密后的字符串
     */
    public static String authCode(String string, String key, String operation, int expiry) {
        String result = "";
        if (TextUtils.isEmpty(string))
            return result;

        String ckey_length = "4";
        // keya and keyb come from the two halves of the digest's first 32 characters; a shorter
        // digest makes substring throw.
        key = hexDigest(TextUtils.isEmpty(key) ? "" : key);
        String keya = hexDigest(key.substring(0, 16));
        String keyb = hexDigest(key.substring(16, 32));
        String keyc;
        // On decode, the first 4 input characters are the salt that encode put in front. On
        // encode, the salt is the last 4 characters of a digest of the current time, so two
        // encodes of the same text differ.
        if ("DECODE".equals(operation)) {
            keyc = string.substring(0, Integer.parseInt(ckey_length));
        } else {
            String timeHash = hexDigest(System.currentTimeMillis() + "");
            keyc = timeHash.substring(timeHash.length() - Integer.parseInt(ckey_length));
        }
        String cryptkey = keya + hexDigest(keya + keyc);
        int key_length = cryptkey.length();

        // Decode drops the 4-character salt and Base64-decodes the rest. Encode puts the first 16
        // characters of a digest of text plus keyb before the text, and decode checks that value
        // later.
        byte[] data = "DECODE".equals(operation) ? Base64.decode(string.substring(Integer.parseInt(ckey_length)), Base64.DEFAULT) : (String
                .format(Locale.CHINA, "", expiry != 0 ? expiry + System.currentTimeMillis() / 1000 : 0)
                + hexDigest(string + keyb).substring(0, 16) + string).getBytes();
        int string_length = data.length;
        byte[] result_byte = new byte[string_length];

        int i, j, a;
        int[] box = new int[256];
        // Builds a permutation of 0..255 and then shuffles it with cryptkey's characters repeated
        // cyclically. Both directions must run the same schedule to produce the same keystream.
        for (i = 0; i < 256; i++)
            box[i] = i;

        int[] rndkey = new int[256];
        for (i = 0; i <= 255; i++)
            rndkey[i] = cryptkey.charAt(i % key_length);

        for (i = j = 0; i < 256; i++) {
            j = (j + box[i] + rndkey[i]) % 256;
            a = box[i];
            box[i] = box[j];
            box[j] = a;
        }

        if ("DECODE".equals(operation)) {
            for (int q = i = j = 0; i < string_length; i++) {
                j = (j + 1) % 256;
                q = (q + box[j]) % 256;
                a = box[j];
                box[j] = box[q];
                box[q] = a;
                // Java bytes are signed, so negative values are moved into 0..255 before the XOR.
                // Each result becomes one char.
                int t = data[i];
                if (t < 0)
                    t += 256;
                result += (char) (t ^ box[(box[j] + box[q]) % 256]);
            }
        } else {
            for (int q = i = j = 0; i < string_length; i++) {
                j = (j + 1) % 256;
                q = (q + box[j]) % 256;
                a = box[j];
                box[j] = box[q];
                box[q] = a;
                result_byte[i] = (byte) (data[i] ^ box[(box[j] + box[q]) % 256]);
            }
        }

        if ("DECODE".equals(operation)) {
            // Decoded layout: chars 0-9 are an expiry in seconds (0 means no expiry), chars 10-25
            // are the check value, and the payload starts at char 26. An expired time or a failed
            // check returns "". A non-numeric prefix or a result shorter than 26 chars throws.
            if (((Long.valueOf(result.substring(0, 10)) == 0) || ((Long.valueOf(result.substring(0, 10)) - System.currentTimeMillis() / 1000 > 0))) && result.substring(10, 26).equals(hexDigest(result.substring(26) + keyb).substring(0, 16))) {
                return result.substring(26);
            } else {
                return "";
            }
        } else {
            // Padding '=' characters are removed, but any line breaks that Base64.DEFAULT inserts
            // are kept.
            return keyc + Base64.encodeToString(result_byte, Base64.DEFAULT).replace("=", "");
        }
    }

    public static String hexDigest(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("").digest(string.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // Each digest byte becomes two lowercase hex digits, zero-padded below 16, so 0x0a gives
        // "0a" and the string is twice the digest length.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int byte_int = b & 0xff;
            if (byte_int < 16)
                hex.append("0");
            hex.append(Integer.toHexString(byte_int));
        }

        return hex.toString();
    }

    /**
     * 去除html标记
     */
    public static String stripHtml(String html) {
        // A null input returns null. Any regex failure is printed, reported to the crash reporter
        // with the main thread, and returns "".
        if (html == null)
            return null;
        try {
            // Removes script elements together with their content, even with whitespace inside the
            // brackets, as in "< script >...</ script >".
            Pattern pattern = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?script[\\s]*?>",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(html);
            html = matcher.replaceAll("");

            pattern = Pattern.compile("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?style[\\s]*?>",
                    Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(html);
            html = matcher.replaceAll("");

            pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(html);
            html = matcher.replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            return "";
        }
        return html;
    }

    public static String removeHtmlBlocks(String html) {
        // Unlike stripHtml, these patterns only match tags without inner whitespace, and failures
        // are neither caught nor reported.
        Pattern pattern = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        html = matcher.replaceAll("");
        pattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(html);
        html = matcher.replaceAll("");
        pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(html);
        return matcher.replaceAll("");
    }

    public static boolean isSmsEnabled(Context context) {
        // True only when the stored "mobile_sms" value is exactly "1"; any other value, including
        // null, gives false.
        return "1".equals(SystemConfigPrefs.getString(context, "mobile_sms"));
    }

    public static boolean isModulesEnabled(Context context) {
        return "1".equals(SystemConfigPrefs.getString(context, "mobile_modules"));
    }

    public static boolean hasNoWatermark(Context context) {
        return TextUtils.isEmpty(SystemConfigPrefs.getString(context, "watermark_str"));
    }

    public static boolean hasNoNewWatermark(Context context) {
        return TextUtils.isEmpty(SystemConfigPrefs.getString(context, "watermark_str_new"));
    }

}
