package com.calvirix.humans.vs.zombies;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
