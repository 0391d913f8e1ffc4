/*
 * Keeps a static theme value that any code may read or change, and a result-screen flag whose
 * getter always returns true.
 */
package com.normelin.eventile.payumoney;

/**
 * Payment screen options: the PayUmoney theme (-1: the app's default) and whether the app shows
 * its own result screen.
 */
public class AppPreference {

    public static int selectedTheme = -1;

    public boolean isOverrideResultScreen() {
        return true;
    }
}
