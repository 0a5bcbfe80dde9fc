package com.seltarel.crmpro.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.crmpro.R;
import com.seltarel.crmpro.config.URLs;

/**
 * Shows one page of the server, named by the "page" extra, for the employee in the "eid" extra.
 */
public class web extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Bundle b = getIntent().getExtras();
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URLs.FINAL_URL + b.getString("page") + "&eid=" + b.getString("eid"));
    }
}
