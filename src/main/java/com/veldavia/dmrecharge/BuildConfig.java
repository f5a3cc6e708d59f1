package com.veldavia.dmrecharge;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
