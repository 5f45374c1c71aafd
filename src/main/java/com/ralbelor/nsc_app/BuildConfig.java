package com.ralbelor.nsc_app;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
