package com.bravimex.apps.crackme;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
