/*
 * Delegates phone checks to reginActivity.isPhone, so both places use one rule.
 */
package com.obrivex.meidi.utils;

import com.obrivex.meidi.activity.reginActivity;

public class IsChinaPhone {

    /**
     * 与注册页面同一条手机号规则
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return reginActivity.isPhone(phone);
    }
}
