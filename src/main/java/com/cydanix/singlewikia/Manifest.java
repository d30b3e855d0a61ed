/*
 * Holds the custom C2D_MESSAGE permission name for this application ID.
 */
package com.cydanix.singlewikia;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cydanix.singlewikia.fallout.permission.C2D_MESSAGE";
  }
}
