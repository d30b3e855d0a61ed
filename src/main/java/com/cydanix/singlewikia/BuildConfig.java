package com.cydanix.singlewikia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydanix.singlewikia.fallout";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 19967;
  public static final String VERSION_NAME = "2.9.6";
  public static final boolean PREVIEW = false;
  public static final boolean RELEASE = true;
}
