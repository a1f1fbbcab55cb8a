package com.example.libhide;

import android.app.AlertDialog;
import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;

/**
 * A link of the consent text. The links are the app's own file:///android_asset/ documents, which
 * no other app may open, so a click shows the document in a WebView inside the app.
 */
public class MyURLSpan extends URLSpan {
    private final Context mContext;

    public MyURLSpan(String url, Context context) {
        super(url);
        mContext = context;
    }

    @Override
    public void onClick(View widget) {
        WebView webView = new WebView(mContext);
        webView.loadUrl(getURL());
        new AlertDialog.Builder(mContext)
                .setView(webView)
                .setPositiveButton("返回", null)
                .show();
    }
}
