package com.privolix.android.escapefrombelow;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
