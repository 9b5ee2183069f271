// Stand-in for TinyPinyin's dictionary type (com.github.promeg.pinyinhelper), written from the app's
// callers: words whose reading differs from their characters' first readings.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    /** One uppercase syllable per character of word. */
    String[] toPinyin(String word);
}
