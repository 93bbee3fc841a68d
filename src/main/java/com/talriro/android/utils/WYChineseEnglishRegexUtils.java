/*
 * Static checks on string content. They test whole-string matches for ASCII letters, digits and
 * CJK characters in U+4E00–U+9FA5, look for a repeated character, search for any Chinese
 * character, and apply contact-name rules. Each public check returns false for null. The
 * Chinese-name rule checks only length (2–32). The English-name rule allows letters and spaces
 * with length 2–50. isContactNameLegal accepts either rule when its flag is true.
 */
package com.talriro.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 关于中英文的一些业务抽象类
 */
public class WYChineseEnglishRegexUtils {

    private static final String TAG = "WYChineseEnglishRegexUtils";

    private static Pattern PATTERN_ALPHA = Pattern.compile("^[A-Za-z]+$");
    private static Pattern PATTERN_DIGITAL = Pattern.compile("^\\d+$");
    private static Pattern PATTERN_CHINESE = Pattern.compile("^[\\u4E00-\\u9FA5]+$");
    /**
     * Captures one character and requires the same character again later in the string. For
     * example, "abca" is true and "abc" is false. Because "." does not match line terminators, a
     * string containing a newline does not match.
     */
    private static Pattern PATTERN_REPEAT = Pattern.compile(".*(.).*\\1.*");


    /**
     * 验证是否通过 输入正则表达式和字符串
     *
     * @param docName      字符串
     * @param regexPattern 正则表达式
     * @return 是否通过验证
     */
    private static boolean checkName(String docName, String regexPattern) {
        // Compiles the pattern on every call. A null or empty name or pattern returns false.
        boolean flag = false;
        if (WYStringUtils.isNotNull(docName) && WYStringUtils.isNotNull(regexPattern)) {
            Pattern pattern;
            Matcher matcher;
            pattern = Pattern.compile(regexPattern);
            matcher = pattern.matcher(docName);
            if (matcher.matches()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * @param param 字符串
     * @return 含有两个相同字符的字符串为true
     */
    public static boolean hasRepeat(String param) {
        if (param == null) {
            return false;
        }
        return PATTERN_REPEAT.matcher(param).matches();
    }

    /**
     * @param param 字符串
     * @return 英文字母为true
     */
    public static boolean isAlpha(String param) {
        if (param == null) {
            return false;
        }
        return PATTERN_ALPHA.matcher(param).matches();
    }

    public static boolean isChinese(String param) {
        if (param == null) {
            return false;
        }
        return PATTERN_CHINESE.matcher(param).matches();
    }

    /**
     * 一联系人
     * 中文名：（2-32个字）
     *
     * @param string 联系人名字
     * @return 是否通过校验
     */
    public static boolean isChineseNameRight(String string) {
        // Counts UTF-16 units only and does not check which characters are used. For example, "ab"
        // passes and a single character fails.
        return string != null && string.length() >= 2 && string.length() <= 32;
    }

    /**
     * 判断联系人姓名是否合法
     *
     * @param isModePID 为true时英文名或中文名均可
     * @param name      名字字符串
     * @return 是否合法
     */
    public static boolean isContactNameLegal(boolean isModePID, String name) {
        if (isModePID) {
            return isEnglishNameRight(name) || isChineseNameRight(name);
        }
        return isChineseNameRight(name);
    }

    /**
     * @param param 字符串
     * @return 含中文为true
     */
    public static boolean isContainChinese(String param) {
        if (param == null) {
            return false;
        }
        // find() succeeds on any single CJK character, so "abc中" is true here while isChinese
        // returns false for it.
        Pattern containChinese_pat = Pattern.compile("[\\u4E00-\\u9FA5]+");
        Matcher containChinese_mat = containChinese_pat.matcher(param);
        return containChinese_mat.find();
    }

    /**
     * @param param 字符串
     * @return 纯数字为true
     */
    public static boolean isDigital(String param) {
        if (param == null) {
            return false;
        }
        return PATTERN_DIGITAL.matcher(param).matches();
    }

    /**
     * 判断是否为英文名 规则:
     * 英文名：（2-50个字符，仅支持英文）
     *
     * @param name 英文名
     * @return 是否通过验证
     */
    public static boolean isEnglishNameRight(String name) {
        boolean result = false;
        // Spaces count toward the length and are accepted by the pattern, so "Li Lei" passes.
        if (name != null && name.length() >= 2 && name.length() <= 50) {
            result = checkName(name, "^([a-zA-Z ]{2,50})$");
        }
        return result;
    }

}
