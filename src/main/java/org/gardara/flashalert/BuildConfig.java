package org.gardara.flashalert;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
