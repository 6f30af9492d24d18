package com.torbetro.hushi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torbetro.hushi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ch_360sjzs";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "2.2.0";
  public static final boolean LOG_DEBUG = false;
  public static final String PLATFORM = "all";
  public static final String TINKER_ID = "tinker_id_bthire";
  public static final String MESSAGE = "I am the base apk";
}
