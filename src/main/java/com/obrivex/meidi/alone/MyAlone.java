/*
 * Lazily creates one shared instance on the first getAlone call. Because the method is
 * synchronized, concurrent first calls cannot create two instances.
 */
package com.obrivex.meidi.alone;

public class MyAlone {
    private static MyAlone alone;
    private MyAlone(){

    }
    /**
     * 得到单例对象的方法
     */
    public static synchronized MyAlone getAlone() {
        if (alone == null) {
            alone = new MyAlone();
        }
        return alone;
    }
}
