/*
 * Mutable holder of a user profile: name, phone, area and gender as strings, each with a getter
 * and a setter, and null until set. No value is validated.
 */
package com.obrivex.meidi.bean;

/**
 * 个人资料
 */
public class Bean {
    private String name;
    private String phone;
    private String area;
    private String gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
