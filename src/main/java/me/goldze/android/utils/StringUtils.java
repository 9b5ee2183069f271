/*
 * Static helpers for strings and styled text. They cover null-tolerant checks and parsing that
 * fall back to empty or zero, number and hash formatting, span builders for pictures, comment
 * backgrounds and search highlights, clipboard writing and reading, Base64 and full-width
 * conversion, and image size tests. Many helpers route blank input through isEmpty or isTrimEmpty
 * first, and parseInt feeds formatNum2W and the string forms of the image tests. md5 relies on
 * byteToHexString, and changeMd5Url relies on md5. The two-argument clipboard and getClipEntity
 * share a layout: item 0 holds the plain text and item 1 the Gson JSON of a ClipEntity.
 */
package me.goldze.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.android.entity.ClipEntity;
import me.goldze.android.widget.textspanlib.model.EmojiModel;

public final class StringUtils {

    /**
     * All members are static; the constructor throws so no instance is made, even by reflection.
     */
    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static SpannableStringBuilder addPicText(Context context, CharSequence text, int drawableRes) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // One placeholder character is appended so the ImageSpan has a range (0 to 1) to cover;
        // the picture draws in its place, before the text.
        spanBuilder.append("t");
        ImageSpan imageSpan = new ImageSpan(context, drawableRes, ImageSpan.ALIGN_CENTER);
        spanBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(text);
        return spanBuilder;
    }

    public static SpannableString addTextBg4Commnet(String text, int start, int end, boolean backgroundOnly) {
        SpannableString spannableString = new SpannableString(text);
        // The range from start to end (end exclusive) gets a fixed background, 0.9 times the size
        // and a fixed text colour. start and end must lie inside text, or setSpan throws.
        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#F0F0F0")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#848484")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // With backgroundOnly, the prefix from 0 to start gets another colour. A start of 0 means
        // there is no prefix, so nothing is set.
        if (backgroundOnly && start > 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B9B9B9")), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString addTextBg4Commnet(String text, int start, int end) {
        return addTextBg4Commnet(text, start, end, false);
    }

    public static String byteToHexString(byte[] bytes) {
        int temp = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and a single hex digit is
            // padded. Each byte therefore gives two lower-case digits: -1 gives "ff" and 10 gives
            // "0a".
            temp = bytes[i] & 0xFF;
            String tempHex = Integer.toHexString(temp);
            if (tempHex.length() == 1) stringBuilder.append('0');
            stringBuilder.append(tempHex);
        }
        return stringBuilder.toString();
    }

    public static String changeMd5Url(String url) {
        if (isEmpty(url)) return url;
        String type;
        // Only the part before the last dot is hashed, and the suffix from that dot is kept:
        // "a/b.png" becomes md5("a/b") + ".png". A url with no dot is returned unchanged.
        int index = url.lastIndexOf(".");
        if (index < 0) return url;
        String withoutExtension = url.substring(0, index);
        type = url.substring(index);
        return md5(withoutExtension) + type;
    }

    /**
     * 剪切板
     *
     * @param text
     * @param context
     */
    public static void clipboard(String text, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(clipData);
    }

    public static void clipboard(String text, List<EmojiModel> emojis, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        // Emojis, when present, go into a second clip item as Gson JSON of a ClipEntity, which
        // getClipEntity reads back from index 1.
        if (emojis != null && emojis.size() > 0) {
            ClipEntity clipEntity = new ClipEntity();
            clipEntity.setEmojis(emojis);
            Gson gson = new Gson();
            ClipData.Item emojiItem = new ClipData.Item(gson.toJson(clipEntity));
            clipData.addItem(emojiItem);
        }
        cmb.setPrimaryClip(clipData);
    }

    public static boolean contains(String str, String name) {
        // Unlike String.contains, an empty name yields false, as does a null or empty str.
        return !StringUtils.isEmpty(str) && !StringUtils.isEmpty(name) && str.contains(name);
    }

    public static boolean equals(String a, String b) {
        // null and "" count as equal, and an empty a against a non-empty b is false. A non-empty a
        // against a null b is also false, through String.equals.
        if (isEmpty(a) && isEmpty(b)) {
            return true;
        } else if (isEmpty(a)) return false;
        else {
            return a.equals(b);
        }
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String formatNum1(float num) {
        // The pattern always prints one decimal digit and drops a zero integer part: 3 gives "3.0"
        // and 0.5 gives ".5".
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(num);
    }

    public static String formatNum2W(String num) {
        int n = parseInt(num);

        // Exactly 10000 is special-cased because formatNum1 would print "1.0w". Above it the value
        // is divided by 10000, so 12345 gives "1.2w". Unparsable input becomes 0 and prints "0".
        if (n == 10000) return "1w";
        else if (n > 10000) return formatNum1(n / 10000f) + "w";
        else return String.valueOf(n);
    }

    public static ClipEntity getClipEntity(ClipData clipData) {
        // Expects a second item, as written by the two-argument clipboard. A blank second item
        // gives null.
        ClipData.Item emojiItem = clipData.getItemAt(1);
        String emojiJson = "";
        if (emojiItem.getText() != null) emojiJson = emojiItem.getText().toString();
        if (!StringUtils.isTrimEmpty(emojiJson)) {
            Gson gson = new Gson();
            return gson.fromJson(emojiJson, ClipEntity.class);
        } else return null;
    }

    public static String getFileType(String filename) {
        if (isTrimEmpty(filename)) return "";
        // A filename without a dot gives "". The result includes the dot, for example ".png".
        int index = filename.lastIndexOf(".");
        if (index < 0) return "";
        return filename.substring(index);
    }

    public static int hasEmojiCharacterCount(String source) {
        // Counts UTF-16 chars, not code points. Each half of a surrogate pair falls outside the
        // ranges in isEmojiCharacter, so one emoji outside the basic plane counts as 2.
        int strLength = source.length();
        int count = 0;
        for (int i = 0; i < strLength; i++) {
            char item = source.charAt(i);
            if (isEmojiCharacter(item)) {
                count++;
            }
        }
        return count;
    }

    public static Spanned htmlFormat(String content) {
        if (isTrimEmpty(content)) {
            content = "";
        }
        Spanned spanned;
        // Blank content becomes an empty Spanned. From Android N the compact mode flag is passed;
        // older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(content);
        }
        return spanned;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isLongImage(int width, int height) {
        // Long means taller than 2.5 times the width: 400 by 1000 is not long, but 400 by 1001 is.
        return height > width * 2.5;
    }

    public static boolean isLongImage(String width, String height) {
        // Unparsable sizes become 0, so two bad strings give 0 > 0, which is false.
        int w = parseInt(width);
        int h = parseInt(height);

        return h > w * 2.5;
    }

    public static boolean isLongImage2(String width, String height) {
        int w = parseInt(width);
        int h = parseInt(height);

        // A looser, inclusive threshold: 400 by 800 counts. Two unparsable sizes give 0 >= 0,
        // which is true.
        return h >= w * 2;
    }

    public static boolean isVerticalImage(int width, int height) {
        // A square image counts as vertical.
        return width <= height;
    }

    public static boolean isVerticalImage(String width, String height) {
        int w = parseInt(width);
        int h = parseInt(height);

        return w <= h;
    }

    /**
     * Return whether string is null-value-string or white space.
     *
     * @param s The string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTrimEmpty(String str) {
        // trim strips chars up to U+0020, while isSpace uses Character.isWhitespace, so the two
        // can disagree. A string of only U+2003 is space for isSpace but not trim-empty here, and
        // a string of only U+0001 is the reverse.
        return (str == null || str.trim().length() == 0);
    }

    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * 当前第一字符小写
     *
     * @param str
     * @return
     */
    public static String lowerFirstLetter(String str) {
        if (!isEmpty(str)) {
            // Only an upper-case first char is shifted by 32, as in 'A' (65) to 'a' (97). The rest
            // is kept, and null or empty is returned as is.
            char firstChar = str.charAt(0);
            if (Character.isUpperCase(firstChar)) { //字符大写
                char tempChar = (char) (firstChar + 32);
                return String.valueOf(tempChar) + str.substring(1);
            }
        }
        return str;
    }

    /**
     * 搜索关键字高亮
     *
     * @param color
     * @param content
     * @param keyword
     * @return
     */
    public static SpannableString matchSearchText(int color, String content, String keyword) {
        // Blank content returns an empty span string without looking at the keyword. Otherwise
        // every case-insensitive match gets its own colour span.
        if (isTrimEmpty(content)) return new SpannableString("");
        SpannableString spannableString = new SpannableString(content);
        // keyword is matched as literal text, so regex metacharacters in it are not a pattern.
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String md5(String input) {
        // Null and empty input both give "". The bytes come from the platform default charset.
        if (isEmpty(input)) return "";
        String resultString = null;
        try {
            resultString = new String(input);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteToHexString(md.digest(resultString.getBytes()));
        } catch (NoSuchAlgorithmException ex) {
            // If MD5 is unavailable, the fallback is the decimal hashCode, not a 32-digit hex
            // string.
            resultString = String.valueOf(input.hashCode());
        }
        return resultString;
    }

    public static float parseFloat(String value) {
        // Unlike parseInt, Float.parseFloat trims, so " 5 " gives 5.0. Unparsable text gives 0.
        if (isTrimEmpty(value)) return 0;
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int parseInt(String value) {
        // Blank gives 0, and so does any text Integer.parseInt rejects, including out-of-range
        // values and surrounding spaces such as "5 ".
        if (isTrimEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static long parseLong(String value) {
        if (isTrimEmpty(value)) return 0;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public static String[] returnImageUrlsFromHtml(String htmlCode) {
        List<String> imageSrcList = new ArrayList<String>();
        // Group 1 is an optional quote, and group 2 is the src ending in one of the listed image
        // extensions at a word boundary; matching ignores case.
        String imgRegex = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?" + "([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic)\\b)" + "[^>]*>";
        Pattern p = Pattern.compile(imgRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlCode);
        while (m.find()) {
            String quote = m.group(1);
            // 无引号的src以空白结束，只取第一段
            String src = (quote != null && quote.trim().length() != 0) ? m.group(2) : m.group(2).split("\\s+")[0];
            imageSrcList.add(src);
        }

        // Results keep document order and duplicates; no match gives an empty array.
        String[] imgSrcArr = new String[imageSrcList.size()];
        return imageSrcList.toArray(imgSrcArr);
    }

    /**
     * 字符串反转
     *
     * @param str
     * @return
     */
    public static String reverse(String str) {
        int strLen = length(str);
        // Null gives null, because length() reports 0 for it.
        if (strLen <= 1) return str;
        // Chars at i and len-1-i are swapped up to the middle, so an odd length keeps its centre:
        // "abc" swaps a and c.
        int mid = (strLen) >> 1;
        char[] chars = str.toCharArray();
        char c;
        for (int i = 0; i < mid; i++) {
            c = chars[i];
            chars[i] = chars[strLen - i - 1];
            chars[strLen - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 设置自动滚动
     *
     * @param textView
     * @param text
     */
    public static void setMarQuee(TextView textView, String text, int length) {
        // Selection is cleared first and set again only when text is longer than length, because a
        // TextView runs its marquee only while selected. Short or blank text therefore stays
        // still.
        textView.setSelected(false);
        if (!StringUtils.isTrimEmpty(text) && text.length() > length) {
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
        }
    }

    public static String text2base64(String text) {
        if (isTrimEmpty(text)) return "";
        try {
            // NO_WRAP keeps the output on one line; a failure is logged and gives "".
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String textFromBase64(String text) {
        if (isTrimEmpty(text)) return "";
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught, logged and turned
            // into "".
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 全角转半角：全角空格12288转为半角空格32；
     * 其余全角字符（65281～65374）减去65248得到对应的半角字符（33～126）
     *
     * @param str
     * @return
     */
    public static String toDBC(String str) {
        if (StringUtils.isEmpty(str)) return str;
        char[] array = str.toCharArray();
        for (int i = 0, length = array.length; i < length; i++)
            if (array[i] == 12288) array[i] = (char) 32;
            else if (65281 <= array[i] && array[i] <= 65374) array[i] = (char) (array[i] - 65248);
            else array[i] = array[i];
        return new String(array);
    }

    /**
     * 半角转全角：半角空格32转为全角空格12288；
     * 其余半角字符（33～126）加上65248得到对应的全角字符（65281～65374）
     *
     * @param str
     * @return
     */
    public static String toSBC(String str) {
        if (StringUtils.isEmpty(str)) return str;
        char[] array = str.toCharArray();
        for (int i = 0, length = array.length; i < length; i++)
            if (array[i] == 32) array[i] = (char) 12288;
            else if (33 <= array[i] && array[i] <= 126) array[i] = (char) (array[i] + 65248);
            else array[i] = array[i];
        return new String(array);
    }

    /**
     * 当前第一字符大写
     *
     * @param str
     * @return
     */
    public static String upperFirstLetter(String str) {
        if (!isEmpty(str)) {
            char firstChar = str.charAt(0);
            if (Character.isLowerCase(firstChar)) { //字符小写
                // 'a' (97) minus 32 gives 'A' (65); null, empty or non-lower-case starts return
                // unchanged.
                char tempChar = (char) (firstChar - 32);
                return String.valueOf(tempChar) + str.substring(1);
            }
        }
        return str;
    }


    // 不属于以下普通字符范围的即视为表情字符
    public static boolean isEmojiCharacter(char codePoint) {
        // Each char is tested on its own, so surrogate halves (0xD800 to 0xDFFF) fall in no range
        // and count as emoji characters.
        return !((codePoint == 0x0)     ||
                (codePoint == 0x9)     ||                            // 制表符
                (codePoint == 0xA)     ||                            // 换行
                (codePoint == 0xD)     ||                            // 移行
                ((codePoint >= 0x20)   && (codePoint <= 0xD7FF))     ||     // 基本字符
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))     ||     // 统一编码字符
                ((codePoint >= 65536)  && (codePoint <= 1114111)));         // 辅助平面字符
    }

    public static String null2Length0(String input) {
        // Turns null into "" and returns every other string unchanged, even a blank one.
        return (input == null) ? "" : input;
    }
}
