package com.td.ispirit2017.old.widgets.rightalphabet;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Turns Chinese text into its pinyin (lower case, no separator) for the letter index; other
 * characters stay as they are.
 */
public class CharacterParser {
    private static final CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    public String getPinyin(String chs) {
        String pinyin = Pinyin.toPinyin(chs, "");
        return pinyin == null ? "" : pinyin.toLowerCase();
    }
}
