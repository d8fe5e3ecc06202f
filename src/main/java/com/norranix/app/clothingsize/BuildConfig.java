package com.norranix.app.clothingsize;

// Wrapper for environment-specific properties
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
