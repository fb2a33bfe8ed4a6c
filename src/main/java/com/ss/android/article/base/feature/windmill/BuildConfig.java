package com.ss.android.article.base.feature.windmill;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.android.article.base.feature.windmill";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.0.1-SNAPSHOT";
}
