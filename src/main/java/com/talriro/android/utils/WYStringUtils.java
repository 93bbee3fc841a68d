/*
 * Converts and checks strings for display: full-width to half-width characters, 4-digit bank-card
 * grouping, masking with asterisks, null and blank tests, and colored highlighting. Highlighting
 * works two ways. It either rewrites <em> tags into font tags for Html.fromHtml, or puts
 * ForegroundColorSpans on each literal keyword match. The three-argument highLightText and both
 * highLightTextDefaultColor methods funnel into the two-argument highLightText. Its guard,
 * isNotNull, treats null, "" and the text "null" as absent. isNull, isContain and isAllNotNull use
 * the same rule.
 */
package com.talriro.android.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WYStringUtils {

    private static final String TAG = "WYStringUtils";

    /**
     * 全角转半角的方法
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            // The char 12288 is mapped straight to 32, a plain space, and skips the range check
            // below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars strictly between 65280 and 65375 shift down by 65248, so 65313 becomes 65; all
            // other chars are copied unchanged. A null input throws at toCharArray.
            if (c[i]> 65280&& c[i]< 65375){
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String formatBankCardBySpace(String bankcard) {
        if (TextUtils.isEmpty(bankcard)) {
            return "";
        }
        // Spaces are stripped first, so input that is already grouped is regrouped rather than
        // double-spaced.
        bankcard = bankcard.replace(" ", "");
        int blockSize = 4;
        String formated = "";
        int start = 0;
        // The strict < keeps the last block of 1 to 4 chars out of the loop, so no trailing space
        // is added: "1234567890" gives "1234 5678 90", and 8 digits give "1234 5678".
        while (start + blockSize < bankcard.length()) {
            formated += bankcard.substring(start, start + blockSize) + " ";
            start += blockSize;
        }
        formated += bankcard.substring(start, bankcard.length());
        return formated;
    }

    /**
     * 敏感字符串进行*处理
     *
     * @param name      原始字符串
     * @param frontNum  第一个*号前的字符数目,若frontNum+behindNum>=name.length，则返回原始字符串
     * @param behindNum 最后一个*后的字符数目,若frontNum+behindNum>=name.length，则返回原始字符串
     * @return *处理后的字符串
     */
    public static String formatSensitiveString(String name, int frontNum,
                                               int behindNum) {
        // 字符串长度小于等于两个字符串长度和则返回原据
        if (name.length() <= frontNum + behindNum) {
            return name;
        }

        // The star count is the length minus both kept counts, e.g. "abcdefgh" with 2 and 2 gives
        // 4 stars and "ab****gh"; both counts are assumed non-negative, and a null name throws at
        // the length check.
        StringBuffer starBuffer = new StringBuffer();
        for (int i = 0; i < name.length() - frontNum - behindNum; ++i) {
            starBuffer.append("*");
        }

        return name.substring(0, frontNum) + starBuffer.toString()
                + name.substring(name.length() - behindNum, name.length());
    }

    /**
     * 关键字高亮 text<em>xxxx</em>控制highLightText(text, <em>xxxx</em>, color)
     *
     * @param text  高亮部分被<em>包括的字符串
     * @param html  text为空时使用的html字符串
     * @param color 高亮部分的颜色
     */
    public static Spanned highLightText(String text, String html, String color) {
        // Text that isNotNull rejects, including the literal "null", falls back to html; with no
        // html the result is null, so callers must check for it.
        if (isNotNull(text)) {
            return highLightText(text, color);
        } else if (html != null) {
            return Html.fromHtml(html);
        } else {
            return null;
        }
    }

    /**
     * 关键字高亮 text<em>xxxx</em>控制highLightText(text, <em>xxxx</em>, color)
     * 默认颜色为：#ff695c
     *
     * @param text 后台返回的文字构成串,高亮部分被<em>包括的字符串
     */
    public static Spanned highLightTextDefaultColor(String text) {
        return highLightText(text, null, "#ff695c");
    }

    /**
     * A null or empty array gives false, so calling with no arguments is not vacuously true.
     */
    public static boolean isAllNotNull(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }

        for (String value : values) {
            if (isNull(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlank(String str) {
        // Null, empty, and strings made only of Character.isWhitespace chars all count as blank.
        if (str != null && str.length() != 0) {
            for (int i = 0; i < str.length(); ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public static boolean isContain(String content, String key) {
        if (isNull(content)) {
            return false;
        }
        // A null key, or content that isNull rejects, yields false rather than throwing.
        if (key != null) {
            return content.contains(key);
        } else {
            return false;
        }

    }

    public static boolean isContainStar(String content) {
        String key = "*";
        return isContain(content, key);
    }

    public static boolean isNotNull(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNull(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        } else if (str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关键字高亮显示
     *
     * @param color   字符颜色
     * @param text    文字
     * @param keyword 关键字
     */
    public static SpannableString setKeywordHighlight(String text,
                                                      String keyword, String color) {
        SpannableString spannableString = null;
        // Empty or null text returns an empty span, never null.
        if (TextUtils.isEmpty(text)) {
            spannableString = new SpannableString("");
            return spannableString;
        } else {
            spannableString = new SpannableString(text);
        }
        if (!TextUtils.isEmpty(keyword)) {
            // LITERAL makes regex symbols in the keyword match as plain text, and CASE_INSENSITIVE
            // lets "ab" match "AB"; each non-overlapping match gets its own span.
            Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE
                    | Pattern.LITERAL);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();

                // The color is parsed for each match, so an unparsable color makes
                // Color.parseColor throw only when at least one match exists.
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor(color)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static Spanned highLightTextDefaultColor(String text, String html) {
        return highLightText(text, html, "#ff695c");
    }

    public static Spanned highLightText(String text, String color) {
        String html = null;
        if (isNotNull(text)) {
            // The color goes into the tag unquoted: "a<em>b</em>" with "#ff695c" becomes "a<font
            // color=#ff695c>b</font>", which Html.fromHtml renders with b colored.
            html = text.replace("<em>", "<font color=" + color + ">").replace(
                    "</em>", "</font>");
        }
        if (html != null) {
            return Html.fromHtml(html);
        } else {
            return null;
        }
    }

}
