package com.dallazo.hall;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/**
 * Starts the app with Robolectric as its Android host (the README's start command): the pay server
 * stand-in and the proxy to it, then the Application from the manifest and its launcher activity
 * through onResume. The Unity stand-in prints what the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Started first so any request made during app startup reaches the pay server.
        PayServer.start().useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds whatever the manifest names as launcher, with its intent, through onResume.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
    }
}
