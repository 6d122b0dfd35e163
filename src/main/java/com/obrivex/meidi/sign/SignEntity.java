/*
 * One calendar day: a day of month and a dayType int. SignAdapter uses dayType as an index into
 * its colours, and SignView compares it with DayType.TODAY.getValue(). Both fields default to 0,
 * which reads as signed.
 */
package com.obrivex.meidi.sign;

/**
 * 日历中的一天：dayType 见 SignView.DayType
 */
public class SignEntity {
    private int dayOfMonth;
    private int dayType;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    @Override
    public String toString() {
        return "SignEntity{dayOfMonth=" + dayOfMonth + ", dayType=" + dayType + "}";
    }
}
