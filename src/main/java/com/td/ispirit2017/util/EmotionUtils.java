/*
 * Turns bracketed emoticon tokens in chat text into inline pictures. Two static LinkedHashMaps,
 * filled once in the static initializer, map tokens such as "[微笑]" to drawable resource ids, one
 * map per emoticon set. getEmotionContent scans a string with a regex and looks each match up in
 * both maps through the private getImgByName. It then lays a scaled ImageSpan over each token that
 * has a picture. getEmojiMap hands out a whole map by type constant. getInstance must be called
 * before getEmotionContent, because the Context it stores in a static field supplies the Resources
 * and is passed to each ImageSpan.
 */
package com.td.ispirit2017.util;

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
 * 表情转换类
 */
public class EmotionUtils
{

    /**
     * QQ经典表情类型
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    /**
     * 新浪表情类型
     */

    public static final int EMOTION_SINA_TYPE  = 0x0003;

    /**
     * QQ表情和表情描述， 用来将取到的事件进行匹配
     */
    public static final Map<String,Integer> EMOTION_CLASSIC_MAP;

    /**
     * Every key here starts with "[sina", and no classic key does, so the two key sets never
     * overlap. This matters because both lookup methods return -1 for a key found in both maps.
     */
    public static final Map<String,Integer> EMOTION_SINA_MAP;

    /**
     * 上下文
     */
    private  static Context mcontext;

    /**
     * 单例
     */
    private static EmotionUtils mInstance = new EmotionUtils();

    /**
     * Runs once, when the class loads. LinkedHashMap keeps insertion order, so anything iterating
     * a map returned by getEmojiMap sees entries in exactly this order.
     */
    static
    {
        EMOTION_CLASSIC_MAP = new LinkedHashMap<>();
        // Resource names do not follow insertion order: "[微笑]" maps to emo_14 and "[惊讶]" to emo_0.
        // Editing an entry changes which picture a token shows, so keep each key paired with its
        // intended resource.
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
        // The regex's \w matches ASCII letters, so "[NO]" and "[OK]" are found in text. Map lookup
        // is case-sensitive, so "[ok]" matches the regex but gets no picture.
        EMOTION_CLASSIC_MAP.put("[NO]", R.mipmap.emo_88);
        EMOTION_CLASSIC_MAP.put("[OK]", R.mipmap.emo_89);


        EMOTION_SINA_MAP = new LinkedHashMap<>();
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
        // Latin letters inside a key, as in "[sinagood]" and "[sinaok]", are matched by the
        // regex's \w class.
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

    /**
     * Runs only from getInstance's null branch. Because the context field is static, it sets the
     * context for all callers, not for this object alone.
     */
    private EmotionUtils(Context context)
    {
        mcontext = context;
    }

    /**
     * Builds the eagerly created singleton below. It leaves the static context untouched, so the
     * context stays null until getInstance is called.
     */
    private EmotionUtils()
    {

    }

    /**
     * 单例模式创建 EmotionUtils
     *
     * @param context 上下文
     * @return EmotionUtils 唯一实例
     */
    public static EmotionUtils getInstance(Context context)
    {
        // Overwrites the shared static context on every call. The most recent caller's Context is
        // what getEmotionContent uses, whichever reference to the instance later invokes it.
        mcontext = context;

        // mInstance is assigned when the class loads, so this returns that eagerly built object;
        // the context reaches it only through the static field set above.
        if (mInstance == null)
        {
            mInstance = new EmotionUtils(context);
        }
        return mInstance;
    }

    /**
     * 根据表情的文字取的表情的图片
     * @param EmotionType 表情的种类（未使用，两种表情都会查找）
     * @param imgName 表情的符号
     * @return 获取到的资源的id，找不到或两种表情都有时返回 -1
     */
    public int getImgByName(int EmotionType , String imgName)
    {
        // EmotionType is not read; both maps are searched. Example: "[微笑]" hits only the classic
        // map, so the id of emo_14 is returned; "[abc]" hits neither map, so -1 is returned.
        Integer integer1 = EMOTION_CLASSIC_MAP.get(imgName);
        Integer integer2 = EMOTION_SINA_MAP.get(imgName);

        if (integer1 == null)
        {
            return integer2 == null ? -1 : integer2;
        }
        // A key present in both maps yields -1. Given the disjoint key sets noted above, that
        // cannot happen with the current entries.
        return integer2 == null ? integer1 : -1;
    }

    /**
     * 获取表情的详细信息
     * @param EmotionType 表情的类型
     * @return 返回一个 Map<String, Integer>
     */
    public Map<String, Integer> getEmojiMap(int EmotionType)
    {
        // Stays null for any type other than the two constants, for example 0x0002, so callers
        // must handle a null result.
        Map<String, Integer> EmojiMap = null;

        switch (EmotionType)
        {
            case EMOTION_CLASSIC_TYPE:
                // The static map itself is returned, not a copy, so a caller that modifies it also
                // changes what every later lookup and getEmotionContent see.
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            case EMOTION_SINA_TYPE:
                EmojiMap = EMOTION_SINA_MAP;
                break;
            default:
                break;
        }

        return EmojiMap;
    }

    /**
     * 根据正则提取到的key获取对应的图片
     */
    private Integer getImgByName(String key)
    {
        // Uses the same decision rule as the public overload. It returns -1 when the key is absent
        // from both maps or present in both, and the value is never null, because every branch
        // assigns it.
        Integer temp1 = EMOTION_CLASSIC_MAP.get(key);
        Integer temp2 = EMOTION_SINA_MAP.get(key);

        Integer integer;

        if (temp1 == null && temp2 != null)
        {
            integer = temp2;
        }
        else if (temp1 != null && temp2 == null)
        {
            integer = temp1;
        }
        else
        {
            integer = -1;
        }

        return integer;
    }

    /**
     * 将文本中的表情符号替换为表情图片
     */
    public SpannableString getEmotionContent(String source)
    {
        // 设置输入的表情，缩放到 54*54
        int smileSize = 54;
        // Spans are attached to this object while the matcher reads its characters. Setting spans
        // never alters the text, so the match offsets stay valid throughout the loop.
        SpannableString spannableString = new SpannableString(source);
        // Throws NullPointerException if getInstance has never been called, because the static
        // context is still null at that point.
        Resources res = mcontext.getResources();
        // Matches "[" followed by one or more characters, each either a CJK ideograph in
        // U+4E00–U+9FA5 or a word character (letter, digit, underscore), then "]". Example: in
        // "你好[微笑]!" it matches "[微笑]" at offset 2. Tokens with spaces or punctuation, such as
        // "[a-b]", never match. The group captures only the last character, which is why group()
        // with no argument is used to get the full token.
        String regexEmotion = "\\[([\u4E00-\u9FA5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        // Each search resumes after the previous match, and every occurrence is handled on its
        // own. A token that appears twice gets two spans and two decoded bitmaps.
        while (matcherEmotion.find())
        {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = getImgByName(key);
            // Filters out the -1 returned for unknown or ambiguous keys. Such a token, for example
            // "[你好]", stays visible as plain text.
            if (imgRes != null && imgRes > 0)
            {
                // 压缩表情图片
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                // Decodes the full resource, then scales it with filtering to exactly 54×54
                // pixels. A source image that is not square is stretched rather than kept at its
                // proportions.
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, smileSize, smileSize, true);
                ImageSpan span = new ImageSpan(mcontext, scaleBitmap);
                // The span covers the whole token; for "你好[微笑]!" that is offsets 2 to 6.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the picture.
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // If no token matched or none had a picture, this holds the source text with no spans.
        return spannableString;
    }

}
