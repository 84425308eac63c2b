/*
 * Robolectric tests that build MainActivity before each case and check its page through the web
 * view's shadow: the start URL and settings, the progress bar and error view beside the web view,
 * the back key, and the dialog shown before another app opens. The tests call the installed
 * clients directly rather than loading real pages.
 */
package com.example.npm.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.*;
import android.view.*;
import android.webkit.*;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView web;
    private ShadowWebView shadow;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.mAgentWeb.getWebCreator().getWebView();
        shadow = shadowOf(web);
    }

    @Test
    public void startLoadsThePageInLl() {
        assertEquals(BuildConfig.url, shadow.getLastLoadedUrl());
        assertEquals(activity.findViewById(R.id.ll), web.getParent());
        assertFalse(activity.findViewById(R.id.tv_name).isShown());
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, web.getSettings().getLayoutAlgorithm());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noNetworkShowsTheNotice() {
        // The active network is cleared, then start() builds a new activity, because the one from
        // the @Before method was created while a network was still active.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals(activity.getString(R.string.app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressMovesTheBarAndCallbacksHideElements() {
        // Index 1 is the bar because the stub adds it right after the web view, which must
        // therefore be the first child of ll.
        ProgressBar bar = (ProgressBar) ((ViewGroup) web.getParent()).getChildAt(1);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals("javascript:hideBottom2();", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(bar.isShown());
        // Loading the page replaces the last loaded URL, so the next assertion proves that
        // onPageFinished loads the script again.
        web.loadUrl(BuildConfig.url);
        shadow.getWebViewClient().onPageFinished(web, BuildConfig.url);
        assertEquals("javascript:hideBottom2();", shadow.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebViewWhenItCan() {
        shadow.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void mainFrameErrorShowsTheErrorPageUntilClicked() {
        View error = ((ViewGroup) web.getParent()).getChildAt(2);
        shadow.getWebViewClient().onReceivedError(web, -2, "", BuildConfig.url);
        assertTrue(error.isShown());
        // Clicking the root of the error view hides it only if the listener sits on the root,
        // which the stub does when the click id is View.NO_ID.
        error.performClick();
        assertFalse(error.isShown());
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void otherSchemesOpenAnAppOnlyAfterYes() {
        // No activity handles this scheme, so the stub returns its intercept flag, which must have
        // been set.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "none:1"));
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:1")), new ResolveInfo());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers the button's listener through a main-thread message, so the looper
        // is idled before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals("tel:1", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
