/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.galrenex.runnergame;

public final class Manifest {
  public static final class permission {
    /**
     * Constant value is inlined into each class that reads it.
     */
    public static final java.lang.String C2D_MESSAGE =
      "com.galrenex.runnergame.permission.C2D_MESSAGE";
  }
}
