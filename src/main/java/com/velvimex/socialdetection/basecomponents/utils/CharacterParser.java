package com.velvimex.socialdetection.basecomponents.utils;

/** The brand list's letter parser (one per process). */
public class CharacterParser {
    /**
     * Created with the class, so getInstance never returns null.
     */
    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }
}
