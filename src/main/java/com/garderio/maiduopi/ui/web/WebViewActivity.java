/*
 * Shows one web page in a WebView under its own toolbar, taking the address and an optional title
 * from the starting intent. initViews binds the views, sizes the status bar spacer, wires the
 * buttons and configures the WebView; initData then calls loadUrl. loadUrl is also the retry
 * action and switches between the page and a no-network panel. Back walks the WebView history
 * before it leaves the activity.
 */
package com.garderio.maiduopi.ui.web;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garderio.maiduopi.MdpApplication;
import com.garderio.maiduopi.R;
import com.garderio.maiduopi.newbase.BaseActivity2;

/**
 * 网页页面：extra "url" 为打开的地址，"title" 为标题（为空时使用网页标题）
 */
public class WebViewActivity extends BaseActivity2 {

    /**
     * These view fields are filled by the binding created in initViews and are null before it
     * runs.
     */
    View mBar;
    WebView mWebview;
    ImageView mIconBack;
    LinearLayout mLlBack;
    TextView mToolbarSubtitle;
    ImageView mImgRight;
    TextView mToolbarTitle;
    RelativeLayout mToolbar;
    View mViewLine;
    TextView mTvNoNet;
    TextView mTvFlush;
    TextView mTvFinsh;
    LinearLayout mLlNoNet;

    /**
     * Created in initViews and unbound in onDestroy.
     */
    private Unbinder mUnbinder;
    private String mUrl;
    private String mTitle;

    public WebViewActivity() {
        super(R.layout.activity_web_view, null);
    }

    @Override
    public void initViews() {
        mUnbinder = new WebViewActivity_ViewBinding(this, getWindow().getDecorView());

        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");

        // 状态栏占位
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system status bar height is looked up by name; when it is not found (id 0), the
        // spacer keeps its layout height.
        if (resId > 0) {
            ViewGroup.LayoutParams params = mBar.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(resId);
            mBar.setLayoutParams(params);
        }

        // A non-empty title extra is fixed; otherwise onReceivedTitle fills in the page's own
        // title later.
        if (!TextUtils.isEmpty(mTitle)) {
            mToolbarTitle.setText(mTitle);
        }
        // The back arrow runs the history-aware onBackPressed, while the finish text closes the
        // page at once.
        mLlBack.setOnClickListener(v -> onBackPressed());
        mTvFinsh.setOnClickListener(v -> finish());
        mTvFlush.setOnClickListener(v -> loadUrl());

        WebSettings settings = mWebview.getSettings();
        // JavaScript and DOM storage are enabled for the page; wide viewport with overview mode
        // zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // mTitle is checked on every title, so a title given in the intent is never
                // overwritten.
                if (TextUtils.isEmpty(mTitle)) {
                    mToolbarTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadUrl();
    }

    /**
     * 无网络时显示无网络页面，点击刷新重试
     */
    private void loadUrl() {
        // When offline, the no-network panel replaces the WebView and nothing is loaded; the
        // refresh text calls this method again.
        if (!MdpApplication.getInstance().isNetworkAvailable()) {
            mLlNoNet.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);
            return;
        }
        mLlNoNet.setVisibility(View.GONE);
        mWebview.setVisibility(View.VISIBLE);
        MdpApplication.getInstance().syncCookies(mUrl);
        // A missing url extra loads an empty address instead of passing null.
        mWebview.loadUrl(mUrl == null ? "" : mUrl);
    }

    @Override
    public void onBackPressed() {
        // Goes back within the page history while there is any; only after that does the activity
        // close.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before unbind, since a ButterKnife unbind sets the bound fields
        // to null.
        if (mWebview != null) {
            mWebview.destroy();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
