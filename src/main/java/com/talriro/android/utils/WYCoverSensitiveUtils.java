/*
 * Masks an account string for display. Emails and three phone-number shapes are passed to their
 * own masking helpers: 11 digits starting with 1, 8 digits starting with 5, 6, 8 or 9, and 09
 * followed by 8 digits. Any other non-empty value uses commonCoverSensitive, which keeps a head
 * and a tail and puts "***" between them. Null or empty input returns "".
 */
package com.talriro.android.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class WYCoverSensitiveUtils {
    public static String accountCoverSensitive(String account){
        if(TextUtils.isEmpty(account)){
            return "";
        }
        String emailSymbol = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        //邮箱脱敏
        if(Pattern.compile(emailSymbol).matcher(account).matches()){
            return WYEmailUtils.emailCoverSensitive(account);
        }else if(Pattern.compile("^(?=\\d{11}$)^1(?:3\\d|4[57]|5[^4\\D]|66|7[^249\\D]|8\\d|9[89])\\d{8}$").matcher(account).matches()){
            return WYPhoneUtils.phoneCoverSensitive(account);
        }else if(Pattern.compile("^(5|6|8|9)\\d{7}$").matcher(account).matches()){
            //香港脱敏
            return WYPhoneUtils.HKphoneCoverSensitive(account);
        }else if(Pattern.compile("^([0][9])\\d{8}$").matcher(account).matches()){
            //台湾脱敏
            return WYPhoneUtils.TWphoneCoverSensitive(account);
        }
        return commonCoverSensitive(account);
    }

    public static String commonCoverSensitive(String username){
        //方案:用户名分成三段处理，前面部分，*中间部分*，用***代替，后面部分。
        String result;
        // Shorter values are kept whole with "***" appended. For example, "ab" becomes "ab***".
        if(username.length()<3){
            result = username+"***";
        }else{
            // Both cases keep length/3 characters at the end. The head takes length/3 characters,
            // or one more when the length is not a multiple of 3. For example, "abcdef" becomes
            // "ab***ef" and "abcdefg" becomes "abc***fg".
            if(username.length()%3==0){
                result = username.substring(0,username.length()/3)+"***"+username.substring(username.length()-username.length()/3,username.length());
            }else{
                result = username.substring(0,username.length()/3+1)+"***"+username.substring(username.length()-username.length()/3,username.length());
            }
        }
        return result;
    }
}
