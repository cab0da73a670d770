/*
 * Maps bracketed emoticon names such as "[微笑]" to drawable resource ids in two ordered tables,
 * classic and sina. It turns chat text into a SpannableString where each recognised name is drawn
 * as an image. The static block fills both tables when the class loads, so lookups never see them
 * empty. getInstance must run before getEmotionContent, because that method reads resources
 * through the static context the constructor stores. getEmotionContent finds candidate names with
 * a regex and resolves each through the private one-argument getImgByName, which accepts a name
 * only when exactly one table holds it.
 */
package com.td.ispirit2017.util.chat_utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.td.ispirit2017.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The warning is suppressed because a Context sits in a static field; the constructor stores the
 * application context, which lives as long as the process rather than any single screen.
 */
@SuppressLint("StaticFieldLeak")
public class EmotionUtils {

    /**
     * Type codes accepted by getEmojiMap; any other value makes it return null.
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;//普通的emoji表情
    public static final int EMOTION_SINA_TYPE = 0x0003;//sina类型的表情

    /**
     * Name-to-resource tables built in the static block; LinkedHashMap iterates in insertion
     * order, not resource-number order, so the classic table starts with emo_14, not emo_0.
     */
    public static final Map<String, Integer> EMOTION_CLASSIC_MAP;
    public static final Map<String, Integer> EMOTION_SINA_MAP;

    /**
     * Set only by the constructor and null until getInstance has run once, so getEmotionContent
     * throws NullPointerException if called before that.
     */
    private static Context mcontext;
    private static EmotionUtils mInstance = null;

    private EmotionUtils(Context context) {
        mcontext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call only; a context passed on later calls is ignored,
     * since the stored application context is the same one for the whole process.
     */
    public static EmotionUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EmotionUtils(context);
        }
        return mInstance;
    }


    /**
     * Looks in the classic table first, then the sina table, and returns -1 when neither holds the
     * name: "[微笑]" gives R.mipmap.emo_14, "[sina呵呵]" misses the classic table and gives
     * R.mipmap.sina_emo_0, and "[abc]" misses both and gives -1.
     */
    public int getImgByName(int EmotionType, String imgName) {
        Integer integer1 = null, integer2 = null;
        integer1 = EMOTION_CLASSIC_MAP.get(imgName);
        integer2 = EMOTION_SINA_MAP.get(imgName);
        return integer1 != null ? integer1 : integer2 != null ? integer2 : -1;
    }


    /**
     * Returns the table field itself, so a caller that changes the returned map changes what every
     * later lookup sees; a type other than the two constants yields null, which callers must
     * check.
     */
    public Map<String, Integer> getEmojiMap(int EmotionType) {
        Map<String, Integer> EmojiMap = null;
        switch (EmotionType) {
            case EMOTION_CLASSIC_TYPE:
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            case EMOTION_SINA_TYPE:
                EmojiMap = EMOTION_SINA_MAP;
                break;
        }
        return EmojiMap;
    }

    // 仅当名字只存在于一个表情表中时返回对应图片，否则返回 -1
    private Integer getImgByName(String key) {
        Integer integer1 = EMOTION_CLASSIC_MAP.get(key);
        Integer integer2 = EMOTION_SINA_MAP.get(key);
        // -1 is the default, kept when the name is absent from both tables or present in both, and
        // getEmotionContent's positive check then skips it; with the shown tables no name is in
        // both, since every sina key carries "sina" inside the brackets.
        Integer imgByName = -1;
        if (integer1 != null && integer2 == null) {
            imgByName = integer1;
        } else if (integer1 == null && integer2 != null) {
            imgByName = integer2;
        }
        return imgByName;
    }


    public SpannableString getEmotionContent(String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = mcontext.getResources();
        //正则表达式
        String regexEmotion = "\\[([\\u4e00-\\u9fa5\\w])+\\]";
        // The pattern needs a '[', one or more CJK ideographs in U+4E00 to U+9FA5 or word
        // characters, then a ']', so every key in both tables fits it. "[a b]" with a space and
        // "[]" stay plain text. In "[[微笑]" the match at index 0 fails, and the search resumes to
        // find "[微笑]" at index 1.
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        // The matcher runs over the SpannableString itself; setting spans does not change its
        // characters, so positions found later in the loop stay valid.
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            //获取匹配到的具体字符
            String key = matcherEmotion.group();
            //匹配字符的开始位置
            int start = matcherEmotion.start();
            //利用表情名字获取到对应的图片
            Integer imgRes = getImgByName(key);
            // Only ids above zero are used, which drops the -1 for unknown or ambiguous names and
            // leaves that text unchanged.
            if (imgRes != null && imgRes > 0) {
                //压缩表情图片
                int size = 54;
                // Each match decodes the full resource and scales it to 54 by 54 pixels, so a
                // message decodes one bitmap per occurrence, repeats included.
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                // Example: in "你好[微笑]" the match starts at 2 and the key has length 4, so end is 6
                // and the image covers characters 2 to 6, replacing "[微笑]" on screen.
                ImageSpan imageSpan = new ImageSpan(mcontext, scaleBitmap);
                //计算该图片名字的长度，也就是要替换的字符串的长度
                int end = start + key.length();
                //将该图片替换字符串中规定的位置中
                spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // When nothing matched, the result carries no spans and shows the source text as it was.
        return spannableString;
    }

    static {
        // 普通默认表情面板
        EMOTION_CLASSIC_MAP = new LinkedHashMap<>();
        // Keys keep their brackets because getEmotionContent looks up the whole regex match,
        // brackets included; the order of these puts is the order the table iterates.
        EMOTION_CLASSIC_MAP.put("[微笑]", R.mipmap.emo_14);
        EMOTION_CLASSIC_MAP.put("[撇嘴]", R.mipmap.emo_1);
        EMOTION_CLASSIC_MAP.put("[色]", R.mipmap.emo_2);
        EMOTION_CLASSIC_MAP.put("[发呆]", R.mipmap.emo_3);
        EMOTION_CLASSIC_MAP.put("[得意]", R.mipmap.emo_4);
        EMOTION_CLASSIC_MAP.put("[大哭]", R.mipmap.emo_5);
        EMOTION_CLASSIC_MAP.put("[害羞]", R.mipmap.emo_6);
        EMOTION_CLASSIC_MAP.put("[闭嘴]", R.mipmap.emo_7);
        EMOTION_CLASSIC_MAP.put("[睡]", R.mipmap.emo_8);
        EMOTION_CLASSIC_MAP.put("[流泪]", R.mipmap.emo_9);
        EMOTION_CLASSIC_MAP.put("[尴尬]", R.mipmap.emo_10);
        EMOTION_CLASSIC_MAP.put("[发怒]", R.mipmap.emo_11);
        EMOTION_CLASSIC_MAP.put("[调皮]", R.mipmap.emo_12);
        EMOTION_CLASSIC_MAP.put("[呲牙]", R.mipmap.emo_13);
        EMOTION_CLASSIC_MAP.put("[惊讶]", R.mipmap.emo_0);
        EMOTION_CLASSIC_MAP.put("[难过]", R.mipmap.emo_15);
        EMOTION_CLASSIC_MAP.put("[酷]", R.mipmap.emo_16);
        EMOTION_CLASSIC_MAP.put("[冷汗]", R.mipmap.emo_17);
        EMOTION_CLASSIC_MAP.put("[抓狂]", R.mipmap.emo_18);
        EMOTION_CLASSIC_MAP.put("[吐]", R.mipmap.emo_19);
        EMOTION_CLASSIC_MAP.put("[偷笑]", R.mipmap.emo_20);
        EMOTION_CLASSIC_MAP.put("[可爱]", R.mipmap.emo_21);
        EMOTION_CLASSIC_MAP.put("[白眼]", R.mipmap.emo_22);
        EMOTION_CLASSIC_MAP.put("[傲慢]", R.mipmap.emo_23);
        EMOTION_CLASSIC_MAP.put("[饥饿]", R.mipmap.emo_24);
        EMOTION_CLASSIC_MAP.put("[困]", R.mipmap.emo_25);
        EMOTION_CLASSIC_MAP.put("[惊恐]", R.mipmap.emo_26);
        EMOTION_CLASSIC_MAP.put("[流汗]", R.mipmap.emo_27);
        EMOTION_CLASSIC_MAP.put("[憨笑]", R.mipmap.emo_28);
        EMOTION_CLASSIC_MAP.put("[大兵]", R.mipmap.emo_29);
        EMOTION_CLASSIC_MAP.put("[奋斗]", R.mipmap.emo_30);
        EMOTION_CLASSIC_MAP.put("[咒骂]", R.mipmap.emo_31);
        EMOTION_CLASSIC_MAP.put("[疑问]", R.mipmap.emo_32);
        EMOTION_CLASSIC_MAP.put("[嘘]", R.mipmap.emo_33);
        EMOTION_CLASSIC_MAP.put("[晕]", R.mipmap.emo_34);
        EMOTION_CLASSIC_MAP.put("[折磨]", R.mipmap.emo_35);
        EMOTION_CLASSIC_MAP.put("[衰]", R.mipmap.emo_36);
        EMOTION_CLASSIC_MAP.put("[骷髅]", R.mipmap.emo_37);
        EMOTION_CLASSIC_MAP.put("[敲打]", R.mipmap.emo_38);
        EMOTION_CLASSIC_MAP.put("[再见]", R.mipmap.emo_39);
        EMOTION_CLASSIC_MAP.put("[擦汗]", R.mipmap.emo_40);
        EMOTION_CLASSIC_MAP.put("[抠鼻]", R.mipmap.emo_41);
        EMOTION_CLASSIC_MAP.put("[鼓掌]", R.mipmap.emo_42);
        EMOTION_CLASSIC_MAP.put("[糗大了]", R.mipmap.emo_43);
        EMOTION_CLASSIC_MAP.put("[坏笑]", R.mipmap.emo_44);
        EMOTION_CLASSIC_MAP.put("[左哼哼]", R.mipmap.emo_45);
        EMOTION_CLASSIC_MAP.put("[右哼哼]", R.mipmap.emo_46);
        EMOTION_CLASSIC_MAP.put("[哈欠]", R.mipmap.emo_47);
        EMOTION_CLASSIC_MAP.put("[鄙视]", R.mipmap.emo_48);
        EMOTION_CLASSIC_MAP.put("[委屈]", R.mipmap.emo_49);
        EMOTION_CLASSIC_MAP.put("[快哭了]", R.mipmap.emo_50);
        EMOTION_CLASSIC_MAP.put("[阴险]", R.mipmap.emo_51);
        EMOTION_CLASSIC_MAP.put("[亲亲]", R.mipmap.emo_52);
        EMOTION_CLASSIC_MAP.put("[吓]", R.mipmap.emo_53);
        EMOTION_CLASSIC_MAP.put("[可怜]", R.mipmap.emo_54);
        EMOTION_CLASSIC_MAP.put("[菜刀]", R.mipmap.emo_55);
        EMOTION_CLASSIC_MAP.put("[西瓜]", R.mipmap.emo_56);
        EMOTION_CLASSIC_MAP.put("[啤酒]", R.mipmap.emo_57);
        EMOTION_CLASSIC_MAP.put("[篮球]", R.mipmap.emo_58);
        EMOTION_CLASSIC_MAP.put("[乒乓]", R.mipmap.emo_59);
        EMOTION_CLASSIC_MAP.put("[咖啡]", R.mipmap.emo_60);
        EMOTION_CLASSIC_MAP.put("[饭]", R.mipmap.emo_61);
        EMOTION_CLASSIC_MAP.put("[猪头]", R.mipmap.emo_62);
        EMOTION_CLASSIC_MAP.put("[玫瑰]", R.mipmap.emo_63);
        EMOTION_CLASSIC_MAP.put("[凋谢]", R.mipmap.emo_64);
        EMOTION_CLASSIC_MAP.put("[示爱]", R.mipmap.emo_65);
        EMOTION_CLASSIC_MAP.put("[爱心]", R.mipmap.emo_66);
        EMOTION_CLASSIC_MAP.put("[心碎]", R.mipmap.emo_67);
        EMOTION_CLASSIC_MAP.put("[蛋糕]", R.mipmap.emo_68);
        EMOTION_CLASSIC_MAP.put("[闪电]", R.mipmap.emo_69);
        EMOTION_CLASSIC_MAP.put("[炸弹]", R.mipmap.emo_70);
        EMOTION_CLASSIC_MAP.put("[刀]", R.mipmap.emo_71);
        EMOTION_CLASSIC_MAP.put("[足球]", R.mipmap.emo_72);
        EMOTION_CLASSIC_MAP.put("[瓢虫]", R.mipmap.emo_73);
        EMOTION_CLASSIC_MAP.put("[便便]", R.mipmap.emo_74);
        EMOTION_CLASSIC_MAP.put("[月亮]", R.mipmap.emo_75);
        EMOTION_CLASSIC_MAP.put("[太阳]", R.mipmap.emo_76);
        EMOTION_CLASSIC_MAP.put("[礼物]", R.mipmap.emo_77);
        EMOTION_CLASSIC_MAP.put("[拥抱]", R.mipmap.emo_78);
        EMOTION_CLASSIC_MAP.put("[强]", R.mipmap.emo_79);
        EMOTION_CLASSIC_MAP.put("[弱]", R.mipmap.emo_80);
        EMOTION_CLASSIC_MAP.put("[握手]", R.mipmap.emo_81);
        EMOTION_CLASSIC_MAP.put("[胜利]", R.mipmap.emo_82);
        EMOTION_CLASSIC_MAP.put("[抱拳]", R.mipmap.emo_83);
        EMOTION_CLASSIC_MAP.put("[勾引]", R.mipmap.emo_84);
        EMOTION_CLASSIC_MAP.put("[拳头]", R.mipmap.emo_85);
        EMOTION_CLASSIC_MAP.put("[差劲]", R.mipmap.emo_86);
        EMOTION_CLASSIC_MAP.put("[爱你]", R.mipmap.emo_87);
        EMOTION_CLASSIC_MAP.put("[NO]", R.mipmap.emo_88);
        EMOTION_CLASSIC_MAP.put("[OK]", R.mipmap.emo_89);
        // Both tables are created in this one static block, so they are complete before any static
        // or instance method of the class runs.
        EMOTION_SINA_MAP = new LinkedHashMap<>();
        //新浪微博的表情
        EMOTION_SINA_MAP.put("[sina呵呵]", R.mipmap.sina_emo_0);
        EMOTION_SINA_MAP.put("[sina嘻嘻]", R.mipmap.sina_emo_1);
        EMOTION_SINA_MAP.put("[sina哈哈]", R.mipmap.sina_emo_2);
        EMOTION_SINA_MAP.put("[sina爱你]", R.mipmap.sina_emo_3);
        EMOTION_SINA_MAP.put("[sina挖鼻屎]", R.mipmap.sina_emo_4);
        EMOTION_SINA_MAP.put("[sina汗]", R.mipmap.sina_emo_5);
        EMOTION_SINA_MAP.put("[sina晕]", R.mipmap.sina_emo_6);
        EMOTION_SINA_MAP.put("[sina吃惊]", R.mipmap.sina_emo_7);
        EMOTION_SINA_MAP.put("[sina泪]", R.mipmap.sina_emo_8);
        EMOTION_SINA_MAP.put("[sina馋嘴]", R.mipmap.sina_emo_9);
        EMOTION_SINA_MAP.put("[sina抓狂]", R.mipmap.sina_emo_10);
        EMOTION_SINA_MAP.put("[sina哼]", R.mipmap.sina_emo_11);
        EMOTION_SINA_MAP.put("[sina可爱]", R.mipmap.sina_emo_12);
        EMOTION_SINA_MAP.put("[sina怒]", R.mipmap.sina_emo_13);
        EMOTION_SINA_MAP.put("[sina害羞]", R.mipmap.sina_emo_14);
        EMOTION_SINA_MAP.put("[sina打哈欠]", R.mipmap.sina_emo_15);
        EMOTION_SINA_MAP.put("[sina钱]", R.mipmap.sina_emo_16);
        EMOTION_SINA_MAP.put("[sina懒得理你]", R.mipmap.sina_emo_17);
        EMOTION_SINA_MAP.put("[sina酷]", R.mipmap.sina_emo_18);
        EMOTION_SINA_MAP.put("[sina衰]", R.mipmap.sina_emo_19);
        EMOTION_SINA_MAP.put("[sina闭嘴]", R.mipmap.sina_emo_20);
        EMOTION_SINA_MAP.put("[sina鄙视]", R.mipmap.sina_emo_21);
        EMOTION_SINA_MAP.put("[sina花心]", R.mipmap.sina_emo_22);
        EMOTION_SINA_MAP.put("[sina鼓掌]", R.mipmap.sina_emo_23);
        EMOTION_SINA_MAP.put("[sina悲伤]", R.mipmap.sina_emo_24);
        EMOTION_SINA_MAP.put("[sina思考]", R.mipmap.sina_emo_25);
        EMOTION_SINA_MAP.put("[sina生病]", R.mipmap.sina_emo_26);
        EMOTION_SINA_MAP.put("[sina亲亲]", R.mipmap.sina_emo_27);
        EMOTION_SINA_MAP.put("[sina怒骂]", R.mipmap.sina_emo_28);
        EMOTION_SINA_MAP.put("[sina太开心]", R.mipmap.sina_emo_29);
        EMOTION_SINA_MAP.put("[sina偷笑]", R.mipmap.sina_emo_30);
        EMOTION_SINA_MAP.put("[sina右哼哼]", R.mipmap.sina_emo_31);
        EMOTION_SINA_MAP.put("[sina左哼哼]", R.mipmap.sina_emo_32);
        EMOTION_SINA_MAP.put("[sina嘘]", R.mipmap.sina_emo_33);
        EMOTION_SINA_MAP.put("[sina委屈]", R.mipmap.sina_emo_34);
        EMOTION_SINA_MAP.put("[sina吐]", R.mipmap.sina_emo_35);
        EMOTION_SINA_MAP.put("[sina可怜]", R.mipmap.sina_emo_36);
        EMOTION_SINA_MAP.put("[sina挤眼]", R.mipmap.sina_emo_37);
        EMOTION_SINA_MAP.put("[sina失望]", R.mipmap.sina_emo_38);
        EMOTION_SINA_MAP.put("[sina疑问]", R.mipmap.sina_emo_39);
        EMOTION_SINA_MAP.put("[sina困]", R.mipmap.sina_emo_40);
        EMOTION_SINA_MAP.put("[sina拜拜]", R.mipmap.sina_emo_41);
        EMOTION_SINA_MAP.put("[sina黑线]", R.mipmap.sina_emo_42);
        EMOTION_SINA_MAP.put("[sina阴险]", R.mipmap.sina_emo_43);
        EMOTION_SINA_MAP.put("[sina互粉]", R.mipmap.sina_emo_44);
        EMOTION_SINA_MAP.put("[sina睡觉]", R.mipmap.sina_emo_45);
        EMOTION_SINA_MAP.put("[sina抱抱]", R.mipmap.sina_emo_46);
        EMOTION_SINA_MAP.put("[sina心]", R.mipmap.sina_emo_47);
        EMOTION_SINA_MAP.put("[sina伤心]", R.mipmap.sina_emo_48);
        EMOTION_SINA_MAP.put("[sina猪头]", R.mipmap.sina_emo_49);
        EMOTION_SINA_MAP.put("[sina熊猫]", R.mipmap.sina_emo_50);
        EMOTION_SINA_MAP.put("[sina兔子]", R.mipmap.sina_emo_51);
        EMOTION_SINA_MAP.put("[sina赞]", R.mipmap.sina_emo_52);
        EMOTION_SINA_MAP.put("[sinagood]", R.mipmap.sina_emo_53);
        EMOTION_SINA_MAP.put("[sina耶]", R.mipmap.sina_emo_54);
        EMOTION_SINA_MAP.put("[sina弱]", R.mipmap.sina_emo_55);
        EMOTION_SINA_MAP.put("[sina不要]", R.mipmap.sina_emo_56);
        EMOTION_SINA_MAP.put("[sinaok]", R.mipmap.sina_emo_57);
        EMOTION_SINA_MAP.put("[sina来]", R.mipmap.sina_emo_58);
        EMOTION_SINA_MAP.put("[sina威武]", R.mipmap.sina_emo_59);
        EMOTION_SINA_MAP.put("[sina蛋糕]", R.mipmap.sina_emo_60);
        EMOTION_SINA_MAP.put("[sina蜡烛]", R.mipmap.sina_emo_61);
        EMOTION_SINA_MAP.put("[sina草泥马]", R.mipmap.sina_emo_62);
        EMOTION_SINA_MAP.put("[sina浮云]", R.mipmap.sina_emo_63);
        EMOTION_SINA_MAP.put("[sina给力]", R.mipmap.sina_emo_64);
        EMOTION_SINA_MAP.put("[sina围观]", R.mipmap.sina_emo_65);
        EMOTION_SINA_MAP.put("[sina奥特曼]", R.mipmap.sina_emo_66);
        EMOTION_SINA_MAP.put("[sina囧]", R.mipmap.sina_emo_67);
        EMOTION_SINA_MAP.put("[sina礼物]", R.mipmap.sina_emo_68);
        EMOTION_SINA_MAP.put("[sina神马]", R.mipmap.sina_emo_69);
    }

}
