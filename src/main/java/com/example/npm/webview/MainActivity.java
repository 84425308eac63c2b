/*
 * Shows one web page full-screen in an AgentWeb-managed WebView and hides some of its elements
 * with injected JavaScript. onCreate builds the WebView inside the ll container with the two
 * clients below, loads the address from getUrl, and shows a toast when no active network is found.
 * Both clients call hideBottom, once when a page finishes and again on every progress change, so
 * the hiding is reapplied while content loads. Key presses go to AgentWeb first and reach the
 * activity only if AgentWeb does not consume them.
 */
package com.example.npm.webview;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class MainActivity extends AppCompatActivity {


    /**
     * Created in onCreate; onKeyDown uses it without a null check, so it must exist before any key
     * event.
     */
    AgentWeb mAgentWeb;
    /**
     * 需要隐藏的标签类型，classname,id
     */
    private String hidetype = "classname";
    /**
     * 隐藏的标签的classname(@hidetype:classname类型),id(@hidetype:id类型)
     */
    private String hideStr = "nav-btn";
    /**
     * Always looked up by class name at index 0, whatever hidetype is.
     */
    private String hideStr2 = "reg_link";


    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout ll = findViewById(R.id.ll);
        RelativeLayout parent = findViewById(R.id.parent);
        TextView tv_name=findViewById(R.id.tv_name);
        // The title view is removed from layout, and the parent is then stretched to full size
        // with zero margins.
        tv_name.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, 0, 0);
        parent.setLayoutParams(params1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll,params)//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(-1,0)// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK )//严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page,View.NO_ID)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(getUrl());//webview加载的url
        mWebView = mAgentWeb.getWebCreator().getWebView();

        // 使用单列布局算法
        mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE
        );
        // A null result means there is no active network. Only a toast is shown, and loading still
        // goes ahead.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            Toast.makeText(this, getString(R.string.app), Toast.LENGTH_LONG).show();
        }


    }

    private WebViewClient mWebViewClient =  new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideBottom();//getElementsByClassName隐藏，也可以getElementById('')隐藏
        }
    };

    /**
     * 加载进度变化时隐藏底部标签
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress fires many times per load, so the script is injected repeatedly. Setting
            // display to none again has no further effect.
            hideBottom();
        }
    };

    /**
     * 注入并执行隐藏指定元素的脚本
     */
    private void hideBottom() {
        try{
            // The index [2] targets the third element with the class, so with "nav-btn" only the
            // third match is hidden.
            String js = String.format("javascript:function hideBottom() { document.getElementsByClassName('%s')[2].style.display='none'}", hideStr);
            String js2 = String.format("javascript:function hideBottom2() { document.getElementsByClassName('%s')[0].style.display='none'}", hideStr2);
            String jsId = String.format("javascript:function hideBottom() { document.getElementById('%s').style.display='none'}" , hideStr);
            // With hidetype set to "classname", the id-based branch is not taken.
            if (hidetype.equals("classname")){
                mWebView.loadUrl(js);
                mWebView.loadUrl(js2);
            }else {
                mWebView.loadUrl(jsId);
            }
            // Loading the definition URLs first means these calls find hideBottom and hideBottom2
            // already defined on the page.
            mWebView.loadUrl("javascript:hideBottom();");
            mWebView.loadUrl("javascript:hideBottom2();");
        }catch (Exception e){
            // Only Java-side exceptions are caught here; script errors happen inside the page.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True means AgentWeb consumed the key, for example by going back in web history.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getUrl(){

        return BuildConfig.url;
    }
}
