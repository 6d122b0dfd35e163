/*
 * Holds one message as three strings: id, time and title. These can be set through the
 * three-argument constructor or one by one through the setters.
 */
package com.obrivex.meidi.bean;

public  class itemBean {
    private String message_id;
    private  String message_time;
    private  String message_title;

    /**
     * With this constructor all three fields stay null until a setter is called.
     */
    public  itemBean(){}
    public  itemBean( String message_id, String message_time, String message_title){
        this.message_id = message_id;
        this.message_time = message_time;
        this.message_title = message_title;
    }
    /**
     * Accessor names keep the underscore field spelling, for example getmessage_id.
     */
    public String getmessage_id(){
        return message_id;
    }

    public void setmessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getmessage_time(){
        return message_time;
    }

    public void setmessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getmessage_title(){
        return message_title;
    }

    public void setmessage_title(String message_title) {
        this.message_title = message_title;
    }
}
