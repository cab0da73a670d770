package com.td.ispirit2017.old.widgets.rightalphabet;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Turns Chinese characters into their pinyin spelling (other characters pass through), for sorting
 * and indexing names by letter.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String chs) {
        return Pinyin.toPinyin(chs, "");
    }
}
