package com.norbetor.ie;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norbetor.ie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu_liaotianbeiie";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.8";
}
