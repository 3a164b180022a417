// Stand-in for Play's in-app update types (app-update can't be had here).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
