package com.obrivex.meidi.adapter;

/**
 * 首页的适配器；首页只声明了这个类型，没有用到它的成员
 */
public class CommonFrameFragmentAdapter {
}
