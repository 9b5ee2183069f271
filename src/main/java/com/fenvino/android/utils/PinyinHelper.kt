package com.fenvino.android.utils

import com.github.promeg.pinyinhelper.Pinyin

/** The pinyin of a text, syllables separated by spaces: the fuzzy search key of A–Z lists. */
object PinyinHelper {
    /** The helper itself (XueyuanActivity reaches it as PinyinHelper.instance). */
    val instance: PinyinHelper get() = this

    fun getPinyin(text: String?): String {
        return if (text.isNullOrEmpty()) "" else Pinyin.toPinyin(text, " ")
    }
}
