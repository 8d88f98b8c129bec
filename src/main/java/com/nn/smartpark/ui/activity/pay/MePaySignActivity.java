/*
 * Opens the signing URL from the extra in a WebView. Links that stay on that URL's host load
 * inside the view, and links to any other host are handed to the system as ACTION_VIEW intents.
 * The screen stays registered on EventBus from initEvent until onDestroy, so a ClosePaySignEvent
 * posted from elsewhere can finish it once signing is done.
 */
package com.nn.smartpark.ui.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.ClosePaySignEvent;

import de.greenrobot.event.EventBus;

/**
 * 输入支付密码界面: the Alipay auto-debit signing page of extra "url" in a WebView. A link off the
 * signing site (the return URL) goes to the app; ClosePaySignEvent closes this screen.
 */
public class MePaySignActivity extends BaseActivity {

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_pay_sign);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("支付宝代扣签约");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering here matches the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The URL is read before the client is built because the client compares every link's host
        // against it.
        String url = getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load same-host links itself. For example, a
                // redirect to another host, such as the return URL, falls through to the intent
                // below.
                if (Uri.parse(link).getHost().equals(Uri.parse(url).getHost())) return false;
                // Returning true stops the WebView from loading the link as well.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                return true;
            }
        });
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Posted from outside this screen to end the signing flow.
     */
    public void onEvent(ClosePaySignEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
