/*
 * Builds a WebView in code rather than from a layout, turns JavaScript on, keeps navigation inside
 * it and loads the URL from the arguments.
 */
package net.cylalix.app.eyu.ui.gateway;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** An H5 page inside a screen: a WebView showing the URL it is given (argument "url"). */
public class X5BrowserFragment extends Fragment {

    /**
     * The URL goes in the arguments so that it outlives the fragment being recreated.
     */
    public static Fragment newInstance(String url) {
        X5BrowserFragment fragment = new X5BrowserFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView each time the view is created, so the page reloads from the start and its
        // earlier history is lost.
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Relies on the arguments holding "url", as newInstance sets them.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
