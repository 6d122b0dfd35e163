package com.obrivex.meidi.activity;

/**
 * 商品和轮播图的详情页，与文章页同一个页面：extra "id" 是网址
 */
public class WZXQActivity extends WenZhangActivity {
}
