package com.ralnetor.chooser;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
