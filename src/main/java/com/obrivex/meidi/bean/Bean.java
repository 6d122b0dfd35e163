package com.obrivex.meidi.bean;

/**
 * 个人资料；id 存的是性别
 */
public class Bean {
    private String name;
    private String phone;
    private String eara;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getphone() {
        return phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public String geteara() {
        return eara;
    }

    public void seteara(String eara) {
        this.eara = eara;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
