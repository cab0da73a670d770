/*
 * Holds two fixed lookup tables that map bracketed text tokens to Android mipmap resource ids, so
 * a token found in text can be turned into the id of the image drawn for it. Both maps are public
 * static final and are filled completely while the class initializes: the first at its declaration
 * and in the first static block, the second in the second static block. There are no methods;
 * callers read the maps directly, either walking them in insertion order or calling get with a
 * token.
 */
package com.td.ispirit2017.util;

import com.td.ispirit2017.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static field initializers and static blocks run in source order during class initialization, so
 * the singleton is created first, then the first map is filled, then the second map is created and
 * filled; no other code can read either map until all of this has finished.
 */
public class EmoticonRegistry {
    /**
     * Created eagerly at class initialization; the constructor is empty, so building it before the
     * maps are filled leaves them untouched.
     */
    private static EmoticonRegistry instance = new EmoticonRegistry();

    /**
     * Private, so no instance can be made outside this class.
     */
    private EmoticonRegistry() {
    }

    /**
     * Keyed by the exact token including its square brackets and compared with String.equals, so
     * matching is case-sensitive: "[OK]" is found while "[ok]" is not, and get returns null for
     * any token not listed. final fixes only the reference, so code holding this map can still add
     * or replace entries.
     */
    public static final Map<String, Integer> emojiIcons = new LinkedHashMap<String, Integer>();
    /**
     * Blank final, so the compiler requires the second static block to assign it exactly once
     * before class initialization completes.
     */
    public static final Map<String, Integer> sinaEmojiIcons;

    static {
        // LinkedHashMap keeps put order, so iteration starts with "[微笑]" even though it maps to
        // emo_14; the order of these lines, not the resource number, decides where each token
        // appears when the map is walked.
        emojiIcons.put("[微笑]", R.mipmap.emo_14);
        emojiIcons.put("[撇嘴]", R.mipmap.emo_1);
        emojiIcons.put("[色]", R.mipmap.emo_2);
        emojiIcons.put("[发呆]", R.mipmap.emo_3);
        emojiIcons.put("[得意]", R.mipmap.emo_4);
        emojiIcons.put("[大哭]", R.mipmap.emo_5);
        emojiIcons.put("[害羞]", R.mipmap.emo_6);
        emojiIcons.put("[闭嘴]", R.mipmap.emo_7);
        emojiIcons.put("[睡]", R.mipmap.emo_8);
        emojiIcons.put("[流泪]", R.mipmap.emo_9);
        emojiIcons.put("[尴尬]", R.mipmap.emo_10);
        emojiIcons.put("[发怒]", R.mipmap.emo_11);
        emojiIcons.put("[调皮]", R.mipmap.emo_12);
        emojiIcons.put("[呲牙]", R.mipmap.emo_13);
        // Resource emo_0 is put 15th, after emo_14 and emo_1 through emo_13, so iteration position
        // and resource suffix differ here. For positions 2 to 14 and 16 to 90, position minus one
        // equals the suffix, ending with emo_89 as the 90th and last entry.
        emojiIcons.put("[惊讶]", R.mipmap.emo_0);
        emojiIcons.put("[难过]", R.mipmap.emo_15);
        emojiIcons.put("[酷]", R.mipmap.emo_16);
        emojiIcons.put("[冷汗]", R.mipmap.emo_17);
        emojiIcons.put("[抓狂]", R.mipmap.emo_18);
        emojiIcons.put("[吐]", R.mipmap.emo_19);
        emojiIcons.put("[偷笑]", R.mipmap.emo_20);
        emojiIcons.put("[可爱]", R.mipmap.emo_21);
        emojiIcons.put("[白眼]", R.mipmap.emo_22);
        emojiIcons.put("[傲慢]", R.mipmap.emo_23);
        emojiIcons.put("[饥饿]", R.mipmap.emo_24);
        emojiIcons.put("[困]", R.mipmap.emo_25);
        emojiIcons.put("[惊恐]", R.mipmap.emo_26);
        emojiIcons.put("[流汗]", R.mipmap.emo_27);
        emojiIcons.put("[憨笑]", R.mipmap.emo_28);
        emojiIcons.put("[大兵]", R.mipmap.emo_29);
        emojiIcons.put("[奋斗]", R.mipmap.emo_30);
        emojiIcons.put("[咒骂]", R.mipmap.emo_31);
        emojiIcons.put("[疑问]", R.mipmap.emo_32);
        emojiIcons.put("[嘘]", R.mipmap.emo_33);
        emojiIcons.put("[晕]", R.mipmap.emo_34);
        emojiIcons.put("[折磨]", R.mipmap.emo_35);
        emojiIcons.put("[衰]", R.mipmap.emo_36);
        emojiIcons.put("[骷髅]", R.mipmap.emo_37);
        emojiIcons.put("[敲打]", R.mipmap.emo_38);
        emojiIcons.put("[再见]", R.mipmap.emo_39);
        emojiIcons.put("[擦汗]", R.mipmap.emo_40);
        emojiIcons.put("[抠鼻]", R.mipmap.emo_41);
        emojiIcons.put("[鼓掌]", R.mipmap.emo_42);
        emojiIcons.put("[糗大了]", R.mipmap.emo_43);
        emojiIcons.put("[坏笑]", R.mipmap.emo_44);
        emojiIcons.put("[左哼哼]", R.mipmap.emo_45);
        emojiIcons.put("[右哼哼]", R.mipmap.emo_46);
        emojiIcons.put("[哈欠]", R.mipmap.emo_47);
        emojiIcons.put("[鄙视]", R.mipmap.emo_48);
        emojiIcons.put("[委屈]", R.mipmap.emo_49);
        emojiIcons.put("[快哭了]", R.mipmap.emo_50);
        emojiIcons.put("[阴险]", R.mipmap.emo_51);
        emojiIcons.put("[亲亲]", R.mipmap.emo_52);
        emojiIcons.put("[吓]", R.mipmap.emo_53);
        emojiIcons.put("[可怜]", R.mipmap.emo_54);
        emojiIcons.put("[菜刀]", R.mipmap.emo_55);
        emojiIcons.put("[西瓜]", R.mipmap.emo_56);
        emojiIcons.put("[啤酒]", R.mipmap.emo_57);
        emojiIcons.put("[篮球]", R.mipmap.emo_58);
        emojiIcons.put("[乒乓]", R.mipmap.emo_59);
        emojiIcons.put("[咖啡]", R.mipmap.emo_60);
        emojiIcons.put("[饭]", R.mipmap.emo_61);
        emojiIcons.put("[猪头]", R.mipmap.emo_62);
        emojiIcons.put("[玫瑰]", R.mipmap.emo_63);
        emojiIcons.put("[凋谢]", R.mipmap.emo_64);
        emojiIcons.put("[示爱]", R.mipmap.emo_65);
        emojiIcons.put("[爱心]", R.mipmap.emo_66);
        emojiIcons.put("[心碎]", R.mipmap.emo_67);
        emojiIcons.put("[蛋糕]", R.mipmap.emo_68);
        emojiIcons.put("[闪电]", R.mipmap.emo_69);
        emojiIcons.put("[炸弹]", R.mipmap.emo_70);
        emojiIcons.put("[刀]", R.mipmap.emo_71);
        emojiIcons.put("[足球]", R.mipmap.emo_72);
        emojiIcons.put("[瓢虫]", R.mipmap.emo_73);
        emojiIcons.put("[便便]", R.mipmap.emo_74);
        emojiIcons.put("[月亮]", R.mipmap.emo_75);
        emojiIcons.put("[太阳]", R.mipmap.emo_76);
        emojiIcons.put("[礼物]", R.mipmap.emo_77);
        emojiIcons.put("[拥抱]", R.mipmap.emo_78);
        emojiIcons.put("[强]", R.mipmap.emo_79);
        emojiIcons.put("[弱]", R.mipmap.emo_80);
        emojiIcons.put("[握手]", R.mipmap.emo_81);
        emojiIcons.put("[胜利]", R.mipmap.emo_82);
        emojiIcons.put("[抱拳]", R.mipmap.emo_83);
        emojiIcons.put("[勾引]", R.mipmap.emo_84);
        emojiIcons.put("[拳头]", R.mipmap.emo_85);
        emojiIcons.put("[差劲]", R.mipmap.emo_86);
        emojiIcons.put("[爱你]", R.mipmap.emo_87);
        // Putting an existing key again would replace its value but keep its original position, so
        // a duplicate line here changes the image for a token without adding an entry or moving
        // it.
        emojiIcons.put("[NO]", R.mipmap.emo_88);
        emojiIcons.put("[OK]", R.mipmap.emo_89);
    }

    static {
        // Created here rather than at the declaration; the diamond infers the same
        // LinkedHashMap<String, Integer> type as the field.
        sinaEmojiIcons = new LinkedHashMap<>();
        // Each key carries the "sina" prefix inside the brackets, so it never equals a key of
        // emojiIcons: "[爱你]" maps to emo_87 there while "[sina爱你]" maps to sina_emo_3 here.
        // Entries run from sina_emo_0 to sina_emo_69 in order, so the iteration position counted
        // from zero equals the resource suffix, giving 70 entries.
        sinaEmojiIcons.put("[sina呵呵]", R.mipmap.sina_emo_0);
        sinaEmojiIcons.put("[sina嘻嘻]", R.mipmap.sina_emo_1);
        sinaEmojiIcons.put("[sina哈哈]", R.mipmap.sina_emo_2);
        sinaEmojiIcons.put("[sina爱你]", R.mipmap.sina_emo_3);
        sinaEmojiIcons.put("[sina挖鼻屎]", R.mipmap.sina_emo_4);
        sinaEmojiIcons.put("[sina汗]", R.mipmap.sina_emo_5);
        sinaEmojiIcons.put("[sina晕]", R.mipmap.sina_emo_6);
        sinaEmojiIcons.put("[sina吃惊]", R.mipmap.sina_emo_7);
        sinaEmojiIcons.put("[sina泪]", R.mipmap.sina_emo_8);
        sinaEmojiIcons.put("[sina馋嘴]", R.mipmap.sina_emo_9);
        sinaEmojiIcons.put("[sina抓狂]", R.mipmap.sina_emo_10);
        sinaEmojiIcons.put("[sina哼]", R.mipmap.sina_emo_11);
        sinaEmojiIcons.put("[sina可爱]", R.mipmap.sina_emo_12);
        sinaEmojiIcons.put("[sina怒]", R.mipmap.sina_emo_13);
        sinaEmojiIcons.put("[sina害羞]", R.mipmap.sina_emo_14);
        sinaEmojiIcons.put("[sina打哈欠]", R.mipmap.sina_emo_15);
        sinaEmojiIcons.put("[sina钱]", R.mipmap.sina_emo_16);
        sinaEmojiIcons.put("[sina懒得理你]", R.mipmap.sina_emo_17);
        sinaEmojiIcons.put("[sina酷]", R.mipmap.sina_emo_18);
        sinaEmojiIcons.put("[sina衰]", R.mipmap.sina_emo_19);
        sinaEmojiIcons.put("[sina闭嘴]", R.mipmap.sina_emo_20);
        sinaEmojiIcons.put("[sina鄙视]", R.mipmap.sina_emo_21);
        sinaEmojiIcons.put("[sina花心]", R.mipmap.sina_emo_22);
        sinaEmojiIcons.put("[sina鼓掌]", R.mipmap.sina_emo_23);
        sinaEmojiIcons.put("[sina悲伤]", R.mipmap.sina_emo_24);
        sinaEmojiIcons.put("[sina思考]", R.mipmap.sina_emo_25);
        sinaEmojiIcons.put("[sina生病]", R.mipmap.sina_emo_26);
        sinaEmojiIcons.put("[sina亲亲]", R.mipmap.sina_emo_27);
        sinaEmojiIcons.put("[sina怒骂]", R.mipmap.sina_emo_28);
        sinaEmojiIcons.put("[sina太开心]", R.mipmap.sina_emo_29);
        sinaEmojiIcons.put("[sina偷笑]", R.mipmap.sina_emo_30);
        sinaEmojiIcons.put("[sina右哼哼]", R.mipmap.sina_emo_31);
        sinaEmojiIcons.put("[sina左哼哼]", R.mipmap.sina_emo_32);
        sinaEmojiIcons.put("[sina嘘]", R.mipmap.sina_emo_33);
        sinaEmojiIcons.put("[sina委屈]", R.mipmap.sina_emo_34);
        sinaEmojiIcons.put("[sina吐]", R.mipmap.sina_emo_35);
        sinaEmojiIcons.put("[sina可怜]", R.mipmap.sina_emo_36);
        sinaEmojiIcons.put("[sina挤眼]", R.mipmap.sina_emo_37);
        sinaEmojiIcons.put("[sina失望]", R.mipmap.sina_emo_38);
        sinaEmojiIcons.put("[sina疑问]", R.mipmap.sina_emo_39);
        sinaEmojiIcons.put("[sina困]", R.mipmap.sina_emo_40);
        sinaEmojiIcons.put("[sina拜拜]", R.mipmap.sina_emo_41);
        sinaEmojiIcons.put("[sina黑线]", R.mipmap.sina_emo_42);
        sinaEmojiIcons.put("[sina阴险]", R.mipmap.sina_emo_43);
        sinaEmojiIcons.put("[sina互粉]", R.mipmap.sina_emo_44);
        sinaEmojiIcons.put("[sina睡觉]", R.mipmap.sina_emo_45);
        sinaEmojiIcons.put("[sina抱抱]", R.mipmap.sina_emo_46);
        sinaEmojiIcons.put("[sina心]", R.mipmap.sina_emo_47);
        sinaEmojiIcons.put("[sina伤心]", R.mipmap.sina_emo_48);
        sinaEmojiIcons.put("[sina猪头]", R.mipmap.sina_emo_49);
        sinaEmojiIcons.put("[sina熊猫]", R.mipmap.sina_emo_50);
        sinaEmojiIcons.put("[sina兔子]", R.mipmap.sina_emo_51);
        sinaEmojiIcons.put("[sina赞]", R.mipmap.sina_emo_52);
        // The ASCII keys in this map are lowercase, "[sinagood]" and "[sinaok]", unlike "[OK]" and
        // "[NO]" in emojiIcons; since lookup is case-sensitive, "[sinaOK]" finds nothing.
        sinaEmojiIcons.put("[sinagood]", R.mipmap.sina_emo_53);
        sinaEmojiIcons.put("[sina耶]", R.mipmap.sina_emo_54);
        sinaEmojiIcons.put("[sina弱]", R.mipmap.sina_emo_55);
        sinaEmojiIcons.put("[sina不要]", R.mipmap.sina_emo_56);
        sinaEmojiIcons.put("[sinaok]", R.mipmap.sina_emo_57);
        sinaEmojiIcons.put("[sina来]", R.mipmap.sina_emo_58);
        sinaEmojiIcons.put("[sina威武]", R.mipmap.sina_emo_59);
        sinaEmojiIcons.put("[sina蛋糕]", R.mipmap.sina_emo_60);
        sinaEmojiIcons.put("[sina蜡烛]", R.mipmap.sina_emo_61);
        sinaEmojiIcons.put("[sina草泥马]", R.mipmap.sina_emo_62);
        sinaEmojiIcons.put("[sina浮云]", R.mipmap.sina_emo_63);
        sinaEmojiIcons.put("[sina给力]", R.mipmap.sina_emo_64);
        sinaEmojiIcons.put("[sina围观]", R.mipmap.sina_emo_65);
        sinaEmojiIcons.put("[sina奥特曼]", R.mipmap.sina_emo_66);
        sinaEmojiIcons.put("[sina囧]", R.mipmap.sina_emo_67);
        sinaEmojiIcons.put("[sina礼物]", R.mipmap.sina_emo_68);
        sinaEmojiIcons.put("[sina神马]", R.mipmap.sina_emo_69);
    }

}
