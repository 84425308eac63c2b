// Stand-in for the AgentWeb library, which no registry here serves, written from MainActivity's calls.
package com.just.agentweb;

import static android.view.ViewGroup.LayoutParams.*;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.webkit.*;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final WebView webView;
    private final ProgressBar bar;
    private View errorView;
    private boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(webView, params);
        parent.addView(bar, MATCH_PARENT, WRAP_CONTENT);
        return this;
    }

    /**
     * The color and height are ignored in this stub, while AgentWeb draws its default indicator
     * with them.
     */
    public AgentWeb useDefaultIndicator(int color, int height) {
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                client.onProgressChanged(view, newProgress);
            }
        });
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.matches("https?:.*")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (view.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                    return interceptUnknownUrl;
                }
                new AlertDialog.Builder(view.getContext()).setMessage(url)
                        .setPositiveButton(android.R.string.ok, (d, w) -> view.getContext().startActivity(intent)).show();
                return true;
            }

            @Override // called for the main frame only
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }
        });
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setMainFrameErrorView(int layout, int clickId) {
        errorView = View.inflate(webView.getContext(), layout, null);
        errorView.setVisibility(View.GONE);
        ((ViewGroup) webView.getParent()).addView(errorView, MATCH_PARENT, MATCH_PARENT);
        (clickId == View.NO_ID ? errorView : errorView.findViewById(clickId)).setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            webView.reload();
        });
        return this;
    }

    /**
     * The chosen way is ignored in this stub, which always asks through a dialog before opening
     * another app, while AgentWeb also has ways that open it directly or disallow it.
     */
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
