package com.galrenex.runnergame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrenex.runnergame";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.10.1";
  public static final int VERSION_CODE = 200265;
}
