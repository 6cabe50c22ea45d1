package expo.modules.clerk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.clerk";
  public static final String BUILD_TYPE = "release";
  public static final String CLERK_EXPO_VERSION = "4.6.5";
}
