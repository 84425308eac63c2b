/*
 * Builds MainActivity under Robolectric and prints its action bar title, the URL its web view last
 * loaded and any toast text; it asserts nothing.
 */
package com.example.npm.webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getSupportActionBar().getTitle() + " loads "
                + Shadows.shadowOf(activity.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl()
                + (ShadowToast.getLatestToast() == null ? "" : "; toast: " + ShadowToast.getTextOfLatestToast()));
    }
}
