package es.ralnovio.gr247;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
