package com.brivarel.duobao;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
