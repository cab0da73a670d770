/*
 * Static helpers for an Android app: removing script and style blocks from HTML, turning
 * comma-separated character codes into text, hex-encoding a message digest, a keyed encode/decode
 * routine with an expiry stamp, a file-existence check, date formatting and an image-extension
 * test. The methods share no state. autuCode is the only one that builds on another: it calls md5
 * for its sub-keys, its check code and its per-message prefix, so its substring offsets need md5
 * to return at least 32 characters.
 */
package com.td.ispirit2017.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */

public class StringUtil {
    /**
     * 过滤HTML标签
     */
    public static String htmlRemoveTag(String inputString) {
        // A null input returns null. If any pattern step throws, the exception is printed and
        // reported to CrashReport with the main thread, and "" is returned, because textStr is
        // only assigned after all three replacements succeed.
        if (inputString == null)
            return null;
        String htmlStr = inputString; // 含html标签的字符串
        String textStr = "";
        Pattern p_script;
        java.util.regex.Matcher m_script;
        Pattern p_style;
        java.util.regex.Matcher m_style;
        Pattern p_html;
        java.util.regex.Matcher m_html;
        try {
            // The non-greedy [\s\S]*? removes each block separately, and the optional whitespace
            // also matches tags like "< script >". For example,
            // "a<script>x</script>b<script>y</script>c" becomes "abc" instead of losing the "b"
            // between the two blocks.
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script>
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style>
            String regEx_html = "";
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签
            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签
            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll("");
            textStr = htmlStr;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
        return textStr;// 返回文本字符串
    }

    /**
     * asscii转换为String
     */
    public static String asciiToString(String value) {
        // Each comma-separated part is parsed as a decimal code, so "72,105" gives "Hi". An empty
        // string splits into one empty part and parseInt throws, and so does any non-numeric part.
        StringBuilder sbu = new StringBuilder();
        String[] chars = value.split(",");
        for (String aChar : chars) {
            sbu.append((char) Integer.parseInt(aChar));
        }
        return sbu.toString();
    }

    /**
     * md5加密
     */
    public static String md5(String str) {
        String encodeStr = "";
        try {
            // If the algorithm or encoding lookup fails, the exception is printed and the method
            // returns "".
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bytes = digest.digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte is padded to two hex digits, so 0x0a gives "0a" rather than "a", which
                // keeps the output at twice the digest length.
                if ((b & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b & 0xff));
            }
            encodeStr = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * autuCode 加解密算法
     *
     * @param encryStr 要加密或解密的字符串
     * @param key      加密的密钥
     * @param operate  加密还是解密
     * @param exp      有效期（秒），0 表示不过期
     * @return 处理后的字符串
     */
    public static String autuCode(String encryStr, String key, String operate,
                                  int exp) throws IOException {
        // Null or empty input returns "" before any key is derived.
        if (TextUtils.isEmpty(encryStr)) {
            return ("");
        }
        // The first four characters of every encoded result carry keyc, which decoding reads back.
        int cKeyLeng = 4;
        if (key == null || key.length() <= 0) {
            key = "";
        }

        String md5Key = md5(key);
        String keya = md5(md5Key.substring(0, 16));
        String keyb = md5(md5Key.substring(16, 32));
        String keyc;
        // When decoding, keyc comes from the input's prefix. When encoding, it is the last four
        // characters of md5 of the current millisecond time, so the same text and key encode
        // differently on each call.
        if ("DECODE".equals(operate)) {
            keyc = encryStr.substring(0, cKeyLeng);
        } else {
            StringBuilder keyA = new StringBuilder();
            keyA.append(System.currentTimeMillis());
            String keyB = keyA.toString();
            String md5keyb = md5(keyB);
            keyc = md5keyb.substring(md5keyb.length() - 4);
        }
        // Mixing keyc into cryptKey ties the keystream to both the fixed key and this message's
        // prefix.
        String cryptKey = keya + md5(keya + keyc);
        int keLength = cryptKey.length();
        byte[] string;
        if ("DECODE".equals(operate)) {
            string = Base64.decode(encryStr.substring(cKeyLeng), Base64.DEFAULT);
        } else {
            long timeTemp;
            // A nonzero exp becomes an absolute expiry in Unix seconds, for example exp 3600 gives
            // now + 3600. Zero marks a stamp that never expires.
            if (exp != 0) {
                timeTemp = exp + System.currentTimeMillis() / 1000;
            } else {
                timeTemp = 0;
            }
            // Decoding expects this layout: a 10-digit stamp, then 16 check characters from
            // md5(text + keyb), then the text itself.
            String tempString = String.format(Locale.CHINA, "", timeTemp) + md5(encryStr + keyb).substring(0, 16) + encryStr;
            string = tempString.getBytes();
        }

        // An RC4-style key schedule. box starts as the identity permutation, and rndkey repeats
        // cryptKey's characters cyclically across all 256 slots.
        int[] box = new int[256];
        for (int i = 0; i < 256; i++)
            box[i] = i;
        int[] rndkey = new int[256];
        for (int i = 0; i <= 255; i++)
            rndkey[i] = cryptKey.charAt(i % keLength);

        int rnd = 0;
        // Each step swaps box[i] with box[rnd], so the final permutation depends on every cryptKey
        // character.
        for (int i = 0; i < 256; i++) {
            rnd = (rnd + box[i] + rndkey[i]) % 256;
            int tmp = box[i];
            box[i] = box[rnd];
            box[rnd] = tmp;
        }

        String retString = "";
        int stringLength = string.length;
        byte[] bs = new byte[stringLength];
        if ("DECODE".equals(operate)) {
            // The swap sequence matches the encode branch step for step, so the same cryptKey
            // reproduces the same keystream byte k for each position.
            for (int i = 0, a = 0, j = 0, tmp, k; i < stringLength; i++) {
                a = (a + 1) % 256;
                tmp = box[a];
                j = (box[a] + j) % 256;
                box[a] = box[j];
                box[j] = tmp;
                tmp = string[i];
                // Java bytes are signed, so a byte such as -1 is shifted to 255 before the XOR and
                // the result stays within 0 to 255.
                if (tmp < 0)
                    tmp = 256 + tmp;
                k = box[(box[a] + box[j]) % 256];
                bs[i] = (byte) (tmp ^ k);
            }
            // The plaintext is UTF-8, as encoding reads it and md5 hashes it.
            retString = new String(bs, "utf-8");
            // A wrong key or a damaged text gives no ten-digit expiry and check code: no plain text.
            if (retString.length() < 26 || !retString.substring(0, 10).matches("\\d{10}")) {
                return ("");
            }
            // 未过期且校验码一致时返回明文
            if ((Long.valueOf(retString.substring(0, 10)) == 0
                    || Long.valueOf(retString.substring(0, 10)) - System.currentTimeMillis() / 1000 > 0)
                    && retString.substring(10, 26).equals(
                    md5(retString.substring(26) + keyb).substring(0, 16))) {
                // The plain text starts after the 10 stamp and 16 check characters.
                return retString.substring(26);
            } else {
                return ("");
            }
        } else {
            for (int i = 0, a = 0, j = 0, tmp, k; i < stringLength; i++) {
                a = (a + 1) % 256;
                tmp = box[a];
                j = (box[a] + j) % 256;
                box[a] = box[j];
                box[j] = tmp;
                k = box[(box[a] + box[j]) % 256];
                bs[i] = ((byte) ((string[i]) ^ k));
            }
            // The prefix keyc is prepended to the Base64 text with its '=' padding removed.
            // Base64.DEFAULT may also insert line breaks.
            return (keyc + Base64.encodeToString(bs, Base64.DEFAULT).replace("=", ""));
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isExists(String path) {
        // True only if something exists at that path at the time of the call.
        File file = new File(path);
        return file.exists();
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date mDate) {
        /* 指定日期格式 */
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        /* 格式化日期 */
        return formatter.format(mDate);
    }

    /**
     * 判断结尾
     */
    public static boolean isHas(String endsName) {
        // The argument must be the extension including its dot; the match ignores case. ".JPG"
        // matches, while "jpg" and ".webp" do not.
        return endsName.equalsIgnoreCase(".png") || endsName.equalsIgnoreCase(".jpeg") || endsName.equalsIgnoreCase(".jpg") || endsName.equalsIgnoreCase(".gif") || endsName.equalsIgnoreCase(".bmp");
    }

    /**
     * These patterns, used by delHTMLTag, only match tags written with no space after "<" or "</",
     * unlike the ones in htmlRemoveTag.
     */
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
    private static final String REGEX_SPACE = "";
    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式

    private static final String REGEX_HTML = "";

    /**
     * There is no null check and no try block, so a null argument makes matcher throw, and pattern
     * errors reach the caller instead of being reported.
     */
    public static String delHTMLTag(String htmlStr) {
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;

        p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");

        return htmlStr; // 返回文本字符串
    }
}
