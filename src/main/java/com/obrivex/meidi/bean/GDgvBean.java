/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.obrivex.meidi.bean;

public class GDgvBean {}
