/*
 * Declares one app-specific permission name as a string constant.
 */
package com.obrivex.meidi;

public final class Manifest {

  public final static class permission {
    public static final java.lang.String JPUSH_MESSAGE = "com.obrivex.meidi.permission.JPUSH_MESSAGE";
  }
}
