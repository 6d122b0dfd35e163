/*
 * Gson target for a home module: module_key names the module, and data keeps its entries as
 * untyped objects that the caller interprets by key.
 */
package com.obrivex.meidi.bean;

import java.util.List;

/**
 * 首页模块（Gson）
 */
public class GoodsBean {

    public static class DatasBean {

        public static class ModuleBean {
            private String module_key;
            private List<Object> data;

            public String getModule_key() {
                return module_key;
            }

            public List<Object> getData() {
                return data;
            }
        }
    }
}
