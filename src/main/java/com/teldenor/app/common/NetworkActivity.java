/*
 * Screen that shows a web page in a WebView under a title bar with a return button, with title and
 * address taken from the "PageName" and "PageUrl" extras.
 */
package com.teldenor.app.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldenor.app.fujiabao.R;

public class NetworkActivity extends BaseActivity implements View.OnClickListener {
    
    private void showPage(String pageName, String url) {
        findViewById(R.id.network_activity_return).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.network_activity_name);
        tv.setText(pageName);

        WebView wv = (WebView) findViewById(R.id.network_activity_web_view);
        WebSettings webSettings = wv.getSettings();
        // JavaScript is turned on before loadUrl so the page's scripts run from the first load.
        webSettings.setJavaScriptEnabled(true);

        wv.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_activity_return:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        Bundle extras = getIntent().getExtras();
        // Without extras showPage never runs, so the title, the page and the return button's click
        // listener all stay unset.
        if (extras != null) {
            String title = extras.getString("PageName");
            String url = extras.getString("PageUrl");
            showPage(title, url);
        }
    }
}
