package com.cardgame.skipbo;

import sdk.platform.android.BaseAndroidLauncher;

/**
 * The game activity that the splash screen opens.
 */
public class AndroidLauncher extends BaseAndroidLauncher {
}
