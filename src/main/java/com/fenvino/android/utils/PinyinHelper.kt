package com.fenvino.android.utils

import com.github.promeg.pinyinhelper.Pinyin

/** The pinyin of a text, syllables separated by spaces: the fuzzy search key of A–Z lists. */
object PinyinHelper {
    fun getPinyin(text: String?): String {
        return if (text.isNullOrEmpty()) "" else Pinyin.toPinyin(text, " ")
    }
}
