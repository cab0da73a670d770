/*
 * Turns chat text into a SpannableString in which every bracketed emoji code, such as [微笑], is
 * replaced by a 54 by 54 image from app resources. Two static insertion-ordered maps, one for QQ
 * codes and one for Sina codes, link each code to a drawable id, and the lookup methods and the
 * text builder all read them. A singleton stores the application context in a static field, which
 * buildEmojiText uses to load resources, so the helper has to be obtained through getInstance
 * before it converts text.
 */
package com.td.ispirit2017.util.chat;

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
 * The suppression covers the static context field, which holds only the application context.
 */
@SuppressLint("StaticFieldLeak")
public class EmojiHelper {
    /**
     * Set by the constructor and shared by all callers through the static field.
     */
    private static Context appContext;
    private static EmojiHelper instance;

    //QQ通用表情
    public static final Map<String, Integer> qqEmojiMap = new LinkedHashMap<>();
    static {

        // Keys include the brackets, exactly as they appear in text and as the pattern in
        // buildEmojiText matches them. LinkedHashMap keeps this insertion order, so iterating the
        // map, for example through getEmojiMap, yields emojis in the order listed here.
        qqEmojiMap.put("[微笑]", R.mipmap.emo_14);
        qqEmojiMap.put("[撇嘴]", R.mipmap.emo_1);
        qqEmojiMap.put("[色]", R.mipmap.emo_2);
        qqEmojiMap.put("[发呆]", R.mipmap.emo_3);
        qqEmojiMap.put("[得意]", R.mipmap.emo_4);
        qqEmojiMap.put("[大哭]", R.mipmap.emo_5);
        qqEmojiMap.put("[害羞]", R.mipmap.emo_6);
        qqEmojiMap.put("[闭嘴]", R.mipmap.emo_7);
        qqEmojiMap.put("[睡]", R.mipmap.emo_8);
        qqEmojiMap.put("[流泪]", R.mipmap.emo_9);
        qqEmojiMap.put("[尴尬]", R.mipmap.emo_10);
        qqEmojiMap.put("[发怒]", R.mipmap.emo_11);
        qqEmojiMap.put("[调皮]", R.mipmap.emo_12);
        qqEmojiMap.put("[呲牙]", R.mipmap.emo_13);
        qqEmojiMap.put("[惊讶]", R.mipmap.emo_0);
        qqEmojiMap.put("[难过]", R.mipmap.emo_15);
        qqEmojiMap.put("[酷]", R.mipmap.emo_16);
        qqEmojiMap.put("[冷汗]", R.mipmap.emo_17);
        qqEmojiMap.put("[抓狂]", R.mipmap.emo_18);
        qqEmojiMap.put("[吐]", R.mipmap.emo_19);
        qqEmojiMap.put("[偷笑]", R.mipmap.emo_20);
        qqEmojiMap.put("[可爱]", R.mipmap.emo_21);
        qqEmojiMap.put("[白眼]", R.mipmap.emo_22);
        qqEmojiMap.put("[傲慢]", R.mipmap.emo_23);
        qqEmojiMap.put("[饥饿]", R.mipmap.emo_24);
        qqEmojiMap.put("[困]", R.mipmap.emo_25);
        qqEmojiMap.put("[惊恐]", R.mipmap.emo_26);
        qqEmojiMap.put("[流汗]", R.mipmap.emo_27);
        qqEmojiMap.put("[憨笑]", R.mipmap.emo_28);
        qqEmojiMap.put("[大兵]", R.mipmap.emo_29);
        qqEmojiMap.put("[奋斗]", R.mipmap.emo_30);
        qqEmojiMap.put("[咒骂]", R.mipmap.emo_31);
        qqEmojiMap.put("[疑问]", R.mipmap.emo_32);
        qqEmojiMap.put("[嘘]", R.mipmap.emo_33);
        qqEmojiMap.put("[晕]", R.mipmap.emo_34);
        qqEmojiMap.put("[折磨]", R.mipmap.emo_35);
        qqEmojiMap.put("[衰]", R.mipmap.emo_36);
        qqEmojiMap.put("[骷髅]", R.mipmap.emo_37);
        qqEmojiMap.put("[敲打]", R.mipmap.emo_38);
        qqEmojiMap.put("[再见]", R.mipmap.emo_39);
        qqEmojiMap.put("[擦汗]", R.mipmap.emo_40);
        qqEmojiMap.put("[抠鼻]", R.mipmap.emo_41);
        qqEmojiMap.put("[鼓掌]", R.mipmap.emo_42);
        qqEmojiMap.put("[糗大了]", R.mipmap.emo_43);
        qqEmojiMap.put("[坏笑]", R.mipmap.emo_44);
        qqEmojiMap.put("[左哼哼]", R.mipmap.emo_45);
        qqEmojiMap.put("[右哼哼]", R.mipmap.emo_46);
        qqEmojiMap.put("[哈欠]", R.mipmap.emo_47);
        qqEmojiMap.put("[鄙视]", R.mipmap.emo_48);
        qqEmojiMap.put("[委屈]", R.mipmap.emo_49);
        qqEmojiMap.put("[快哭了]", R.mipmap.emo_50);
        qqEmojiMap.put("[阴险]", R.mipmap.emo_51);
        qqEmojiMap.put("[亲亲]", R.mipmap.emo_52);
        qqEmojiMap.put("[吓]", R.mipmap.emo_53);
        qqEmojiMap.put("[可怜]", R.mipmap.emo_54);
        qqEmojiMap.put("[菜刀]", R.mipmap.emo_55);
        qqEmojiMap.put("[西瓜]", R.mipmap.emo_56);
        qqEmojiMap.put("[啤酒]", R.mipmap.emo_57);
        qqEmojiMap.put("[篮球]", R.mipmap.emo_58);
        qqEmojiMap.put("[乒乓]", R.mipmap.emo_59);
        qqEmojiMap.put("[咖啡]", R.mipmap.emo_60);
        qqEmojiMap.put("[饭]", R.mipmap.emo_61);
        qqEmojiMap.put("[猪头]", R.mipmap.emo_62);
        qqEmojiMap.put("[玫瑰]", R.mipmap.emo_63);
        qqEmojiMap.put("[凋谢]", R.mipmap.emo_64);
        qqEmojiMap.put("[示爱]", R.mipmap.emo_65);
        qqEmojiMap.put("[爱心]", R.mipmap.emo_66);
        qqEmojiMap.put("[心碎]", R.mipmap.emo_67);
        qqEmojiMap.put("[蛋糕]", R.mipmap.emo_68);
        qqEmojiMap.put("[闪电]", R.mipmap.emo_69);
        qqEmojiMap.put("[炸弹]", R.mipmap.emo_70);
        qqEmojiMap.put("[刀]", R.mipmap.emo_71);
        qqEmojiMap.put("[足球]", R.mipmap.emo_72);
        qqEmojiMap.put("[瓢虫]", R.mipmap.emo_73);
        qqEmojiMap.put("[便便]", R.mipmap.emo_74);
        qqEmojiMap.put("[月亮]", R.mipmap.emo_75);
        qqEmojiMap.put("[太阳]", R.mipmap.emo_76);
        qqEmojiMap.put("[礼物]", R.mipmap.emo_77);
        qqEmojiMap.put("[拥抱]", R.mipmap.emo_78);
        qqEmojiMap.put("[强]", R.mipmap.emo_79);
        qqEmojiMap.put("[弱]", R.mipmap.emo_80);
        qqEmojiMap.put("[握手]", R.mipmap.emo_81);
        qqEmojiMap.put("[胜利]", R.mipmap.emo_82);
        qqEmojiMap.put("[抱拳]", R.mipmap.emo_83);
        qqEmojiMap.put("[勾引]", R.mipmap.emo_84);
        qqEmojiMap.put("[拳头]", R.mipmap.emo_85);
        qqEmojiMap.put("[差劲]", R.mipmap.emo_86);
        qqEmojiMap.put("[爱你]", R.mipmap.emo_87);
        // Latin keys like [NO] and [OK] still match the pattern because \w covers ASCII letters;
        // lookups are case-sensitive, so [no] finds nothing.
        qqEmojiMap.put("[NO]", R.mipmap.emo_88);
        qqEmojiMap.put("[OK]", R.mipmap.emo_89);
    }

    //新浪表情
    public static final Map<String, Integer> sinaEmojiMap = new LinkedHashMap<>();
    static {


        // Every Sina key starts with "sina" inside the brackets, so no key equals a QQ key and
        // findEmojiResId never sees the same code in both maps.
        sinaEmojiMap.put("[sina呵呵]", R.mipmap.sina_emo_0);
        sinaEmojiMap.put("[sina嘻嘻]", R.mipmap.sina_emo_1);
        sinaEmojiMap.put("[sina哈哈]", R.mipmap.sina_emo_2);
        sinaEmojiMap.put("[sina爱你]", R.mipmap.sina_emo_3);
        sinaEmojiMap.put("[sina挖鼻屎]", R.mipmap.sina_emo_4);
        sinaEmojiMap.put("[sina汗]", R.mipmap.sina_emo_5);
        sinaEmojiMap.put("[sina晕]", R.mipmap.sina_emo_6);
        sinaEmojiMap.put("[sina吃惊]", R.mipmap.sina_emo_7);
        sinaEmojiMap.put("[sina泪]", R.mipmap.sina_emo_8);
        sinaEmojiMap.put("[sina馋嘴]", R.mipmap.sina_emo_9);
        sinaEmojiMap.put("[sina抓狂]", R.mipmap.sina_emo_10);
        sinaEmojiMap.put("[sina哼]", R.mipmap.sina_emo_11);
        sinaEmojiMap.put("[sina可爱]", R.mipmap.sina_emo_12);
        sinaEmojiMap.put("[sina怒]", R.mipmap.sina_emo_13);
        sinaEmojiMap.put("[sina害羞]", R.mipmap.sina_emo_14);
        sinaEmojiMap.put("[sina打哈欠]", R.mipmap.sina_emo_15);
        sinaEmojiMap.put("[sina钱]", R.mipmap.sina_emo_16);
        sinaEmojiMap.put("[sina懒得理你]", R.mipmap.sina_emo_17);
        sinaEmojiMap.put("[sina酷]", R.mipmap.sina_emo_18);
        sinaEmojiMap.put("[sina衰]", R.mipmap.sina_emo_19);
        sinaEmojiMap.put("[sina闭嘴]", R.mipmap.sina_emo_20);
        sinaEmojiMap.put("[sina鄙视]", R.mipmap.sina_emo_21);
        sinaEmojiMap.put("[sina花心]", R.mipmap.sina_emo_22);
        sinaEmojiMap.put("[sina鼓掌]", R.mipmap.sina_emo_23);
        sinaEmojiMap.put("[sina悲伤]", R.mipmap.sina_emo_24);
        sinaEmojiMap.put("[sina思考]", R.mipmap.sina_emo_25);
        sinaEmojiMap.put("[sina生病]", R.mipmap.sina_emo_26);
        sinaEmojiMap.put("[sina亲亲]", R.mipmap.sina_emo_27);
        sinaEmojiMap.put("[sina怒骂]", R.mipmap.sina_emo_28);
        sinaEmojiMap.put("[sina太开心]", R.mipmap.sina_emo_29);
        sinaEmojiMap.put("[sina偷笑]", R.mipmap.sina_emo_30);
        sinaEmojiMap.put("[sina右哼哼]", R.mipmap.sina_emo_31);
        sinaEmojiMap.put("[sina左哼哼]", R.mipmap.sina_emo_32);
        sinaEmojiMap.put("[sina嘘]", R.mipmap.sina_emo_33);
        sinaEmojiMap.put("[sina委屈]", R.mipmap.sina_emo_34);
        sinaEmojiMap.put("[sina吐]", R.mipmap.sina_emo_35);
        sinaEmojiMap.put("[sina可怜]", R.mipmap.sina_emo_36);
        sinaEmojiMap.put("[sina挤眼]", R.mipmap.sina_emo_37);
        sinaEmojiMap.put("[sina失望]", R.mipmap.sina_emo_38);
        sinaEmojiMap.put("[sina疑问]", R.mipmap.sina_emo_39);
        sinaEmojiMap.put("[sina困]", R.mipmap.sina_emo_40);
        sinaEmojiMap.put("[sina拜拜]", R.mipmap.sina_emo_41);
        sinaEmojiMap.put("[sina黑线]", R.mipmap.sina_emo_42);
        sinaEmojiMap.put("[sina阴险]", R.mipmap.sina_emo_43);
        sinaEmojiMap.put("[sina互粉]", R.mipmap.sina_emo_44);
        sinaEmojiMap.put("[sina睡觉]", R.mipmap.sina_emo_45);
        sinaEmojiMap.put("[sina抱抱]", R.mipmap.sina_emo_46);
        sinaEmojiMap.put("[sina心]", R.mipmap.sina_emo_47);
        sinaEmojiMap.put("[sina伤心]", R.mipmap.sina_emo_48);
        sinaEmojiMap.put("[sina猪头]", R.mipmap.sina_emo_49);
        sinaEmojiMap.put("[sina熊猫]", R.mipmap.sina_emo_50);
        sinaEmojiMap.put("[sina兔子]", R.mipmap.sina_emo_51);
        sinaEmojiMap.put("[sina赞]", R.mipmap.sina_emo_52);
        sinaEmojiMap.put("[sinagood]", R.mipmap.sina_emo_53);
        sinaEmojiMap.put("[sina耶]", R.mipmap.sina_emo_54);
        sinaEmojiMap.put("[sina弱]", R.mipmap.sina_emo_55);
        sinaEmojiMap.put("[sina不要]", R.mipmap.sina_emo_56);
        sinaEmojiMap.put("[sinaok]", R.mipmap.sina_emo_57);
        sinaEmojiMap.put("[sina来]", R.mipmap.sina_emo_58);
        sinaEmojiMap.put("[sina威武]", R.mipmap.sina_emo_59);
        sinaEmojiMap.put("[sina蛋糕]", R.mipmap.sina_emo_60);
        sinaEmojiMap.put("[sina蜡烛]", R.mipmap.sina_emo_61);
        sinaEmojiMap.put("[sina草泥马]", R.mipmap.sina_emo_62);
        sinaEmojiMap.put("[sina浮云]", R.mipmap.sina_emo_63);
        sinaEmojiMap.put("[sina给力]", R.mipmap.sina_emo_64);
        sinaEmojiMap.put("[sina围观]", R.mipmap.sina_emo_65);
        sinaEmojiMap.put("[sina奥特曼]", R.mipmap.sina_emo_66);
        sinaEmojiMap.put("[sina囧]", R.mipmap.sina_emo_67);
        sinaEmojiMap.put("[sina礼物]", R.mipmap.sina_emo_68);
        sinaEmojiMap.put("[sina神马]", R.mipmap.sina_emo_69);

    }



    /**
     * Private, so instances only come from getInstance; each construction overwrites the static
     * context.
     */
    private EmojiHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Creates the helper on the first call only; contexts passed later are ignored.
     */
    public static EmojiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiHelper(context);
        }
        return instance;
    }

    // type 1=QQ  3=Sina
    public int getEmojiResId(int type, String text) {
        Integer qqEmojiResId = qqEmojiMap.get(text);
        Integer sinaEmojiResId = sinaEmojiMap.get(text);

        // QQ is checked first, then Sina; an unknown code such as "[abc]" gives -1.
        if(qqEmojiResId!=null) return qqEmojiResId;
        if(sinaEmojiResId!=null) return sinaEmojiResId;
        return -1;
    }


    /**
     * Type 1 returns the QQ map, 3 the Sina map, and any other value null. The returned map is the
     * live static one, so changes to it affect every lookup.
     */
    public Map<String, Integer> getEmojiMap(int type) {
        Map<String, Integer> map=null;
        switch (type) {
            case 1:
                map=qqEmojiMap;break;
            case 3:
                map=sinaEmojiMap;
        }
        return map;
    }

    /**
     * Returns the id only when exactly one map holds the code, else -1. Since Sina keys carry a
     * "sina" prefix, the case of both maps holding it does not arise, which leaves -1 for unknown
     * codes. Every path returns a non-null value.
     */
    private Integer findEmojiResId(String text) {

        Integer qqEmojiResId = qqEmojiMap.get(text);
        Integer sinaEmojiResId = sinaEmojiMap.get(text);

        if(qqEmojiResId==null && sinaEmojiResId!=null)  return sinaEmojiResId;
        if(qqEmojiResId!=null && sinaEmojiResId==null) return qqEmojiResId;
        return -1;
    }

    // 将普通文本转化为Spannable
    public SpannableString buildEmojiText(String str) {
        // Spans are set on this copy as matches are found; this does not shift positions, because
        // image spans replace no characters.
        SpannableString spannableString = new SpannableString(str);
        Resources res = appContext.getResources();

        // [开心]
        String regexEmotion = "\\[([\u4E00-\u9FA5\\w])+\\]";
        // The pattern matches a "[" followed by one or more CJK ideographs or word characters and
        // then a "]", so punctuation or spaces inside break the match. In "hi [微笑]!" the match is
        // "[微笑]" at start 3, so the span covers 3 to 7.
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);

        // find continues after each match, so several codes in one string each get their own span;
        // a code that is in neither map stays as plain text.
        while (matcherEmotion.find()) {
            // group() is the whole match, brackets included, which is the form the map keys use.
            String g = matcherEmotion.group();
            int start = matcherEmotion.start();
            //根据【】中的字符串值，获取对应的表情的R的整型值
            Integer resourceId = findEmojiResId(g);
            // findEmojiResId returns -1 for unknown codes, so the positive check is what filters
            // them out; the null check only guards the boxed type.
            if (resourceId != null && resourceId > 0) {

                // The decoded bitmap is scaled to a fixed 54 by 54 pixels whatever its source
                // size, so every emoji shows at the same size.
                Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId);
                bitmap = Bitmap.createScaledBitmap(bitmap, 54, 54, true);
                ImageSpan imageSpan = new ImageSpan(appContext, bitmap);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code out of the
                // image span.
                spannableString.setSpan(imageSpan, start, start + g.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Text without any code comes back as a plain SpannableString with the same characters.
        return spannableString;
    }
}
