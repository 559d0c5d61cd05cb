/*
 * Shows one article in a WebView inside a lazily loading fragment: the page loads only the first
 * time the fragment is both created and visible to the user. PageLoadWebViewClient and
 * BaseWebChromeClient call back into this class, which switches between the loading, failed and
 * content views. It forwards title and load events to the host activity when that activity
 * implements WebPageListener and this fragment is visible. File-chooser requests from the page go
 * through startActivityForResult and are answered in onActivityResult through the stored
 * callbacks.
 */
package com.telsarel.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;

import com.telsarel.R;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.helper.BaseWebChromeClient;
import com.telsarel.helper.JsBridge;
import com.telsarel.helper.PageLoadListener;
import com.telsarel.helper.PageLoadWebViewClient;
import com.telsarel.helper.ThumbnailListener;
import com.telsarel.helper.WebChromeListener;
import com.telsarel.util.CommonUtil;

public class ArticleDetailFragment extends LazyFragment
        implements WebChromeListener, PageLoadListener, ThumbnailListener {
    @Bind({R.id.web_view})
    WebView mWebView;
    @Bind({R.id.web_video_container})
    ViewGroup mVideoContainer;
    @Bind({R.id.web_loading})
    View mLoadingView;
    @Bind({R.id.web_loading_image})
    ImageView mLoadingImageView;
    @Bind({R.id.web_load_failed})
    View mLoadFailedView;

    /**
     * Pending chooser callback for the Uri[] path (Lollipop and later), kept until
     * onActivityResult answers it.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending single-Uri callback for the pre-Lollipop chooser path.
     */
    ValueCallback<Uri> uploadCallback;

    private BaseWebChromeClient chromeClient;
    private PageLoadWebViewClient webClient;
    /**
     * Set only when the host activity implements WebPageListener; it is null otherwise and after
     * onDetach, so every use checks it for null.
     */
    private WebPageListener listener;

    /**
     * Makes initWebView run once per fragment instance, although onVisible runs on every
     * visibility change.
     */
    private boolean loaded;
    /**
     * Last url that finished loading while the network was up; while it is null, onVisible sends
     * no state report.
     */
    private String finishedUrl;
    private String pageTitle;
    private String thumbnailUrl;
    private String initUrl;
    private ArticleInfo articleInfo;

    /**
     * Passes the article through the arguments as a Serializable; onVisible reads it back on the
     * first visible pass.
     */
    public static ArticleDetailFragment newInstance(ArticleInfo info) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WebPageListener) listener = (WebPageListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void initWebView() {
        // Both clients get this fragment as their listener, so their events arrive in the
        // callbacks below.
        webClient = new PageLoadWebViewClient(ArticleDetailFragment.this);
        chromeClient = new BaseWebChromeClient(ArticleDetailFragment.this, getActivity(), mWebView, mVideoContainer) {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void startFileChooserForLollipop(ValueCallback<Uri[]> uploadMsg,
                                                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before the chooser is launched so onActivityResult can answer it; the SDK
                // check guards createIntent, which exists only from Lollipop.
                filePathCallback = uploadMsg;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = fileChooserParams.createIntent();
                    // Both chooser paths use request code 123, the value onActivityResult matches.
                    startActivityForResult(intent, 123);
                }
            }

            @Override
            public void startFileChooserForPreVersion(ValueCallback<Uri> uploadMsg) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, getString(R.string.file_chooser)), 123);
            }
        };
        // Appends a fixed token to the WebView's default user agent string instead of replacing
        // it.
        String ua = mWebView.getSettings().getUserAgentString() + " YourBigFather-Android";
        mWebView.getSettings().setUserAgentString(ua);
        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置页面自适应屏幕宽度
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 保证开启javaScript脚本支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 配置webView不使用缓存，始终从网络取数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes a JsBridge to page scripts under the name android; scripts can reach it only
        // because JavaScript is enabled above.
        mWebView.addJavascriptInterface(new JsBridge(ArticleDetailFragment.this), "android");
        // Loads last, so the first page already runs with every setting and client configured
        // above.
        mWebView.loadUrl(initUrl);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_article_info, container, false);
    }

    @Override
    protected final void onViewReady() {
        // Checks visibility as soon as the view exists, so a fragment that is already visible
        // loads without waiting for another visibility change.
        onVisible();
    }

    @Override
    protected final void onVisible() {
        super.onVisible();
        // viewCreated and isVisibleToUser come from LazyFragment; nothing happens until both hold.
        if (viewCreated) {
            if (isVisibleToUser) {
                // 获取并发布标题
                if (listener != null && finishedUrl != null) {
                    if (pageTitle != null) listener.onStateChanged(finishedUrl, pageTitle);
                }

                if (!loaded) {
                    loaded = true;
                    if (getArguments() != null)
                        articleInfo = (ArticleInfo) getArguments().getSerializable("article_info");
                    // The article's url is used as a path after a fixed base address; for example,
                    // a url of "/p/7" loads the base followed by /p/7.
                    if (articleInfo != null) initUrl = "http://articles.example" + articleInfo.url;
                    initWebView();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // finishedUrl may still be null, in which case null is stored under last_url.
        outState.putString("last_url", finishedUrl);
        super.onSaveInstanceState(outState);
    }

    // 标题变化
    @Override
    public void onTitleChanged(String url, String title) {
        // The title is cached even while the fragment is hidden, so onVisible can report it later;
        // it is forwarded only while visible.
        pageTitle = title;
        if (isVisibleToUser) {
            if (listener != null) listener.onTitleChanged(url, title);
        }
    }

    // 进度变化
    @Override
    public void onProgressChanged(String url, int progress) {
    }

    // 页面开始加载
    @Override
    public void onPageStartLoad(String url) {
        // Blocks network images while loading; onPageFinished lifts the block once a page finishes
        // with the network up.
        mWebView.getSettings().setBlockNetworkImage(true);
        // Hides the page and the failure view and shows a spinning loading view until
        // onPageFinished or onPageLoadFail.
        mWebView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
        mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotating));
        if (isVisibleToUser) {
            if (listener != null) listener.onPageStartLoad(url);
        }
    }

    @Override
    public void onPageLoadFail(final String failedUrl) {
        mLoadingView.setVisibility(View.GONE);
        mLoadingImageView.clearAnimation();

        mWebView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        // Each failure replaces the click listener, so a tap retries the url that failed most
        // recently, not initUrl.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(failedUrl);
            }
        });
    }

    // 页面加载结束
    @Override
    public void onPageFinished(String url) {
        // A page that finishes while the network is unavailable goes to the failed view instead,
        // and finishedUrl keeps its previous value.
        boolean isNetworkAvailable = CommonUtil.isNetworkAvailable();
        if (!isNetworkAvailable) {
            onPageLoadFail(url);
        } else {
            finishedUrl = url;

            mWebView.getSettings().setBlockNetworkImage(false);
            mLoadingView.setVisibility(View.GONE);
            mLoadingImageView.clearAnimation();

            mWebView.setVisibility(View.VISIBLE);
            mLoadFailedView.setVisibility(View.GONE);

            // Load events reach the host only while this fragment is visible, so a hidden page
            // does not report to the host.
            if (isVisibleToUser) {
                if (listener != null) listener.onPageFinished(url);
            }
        }
    }

    @Override
    public void onGetThumbnail(String src) {
        // Only stored here; getThumbnailUrl hands it to callers.
        thumbnailUrl = src;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 123, the code both chooser paths use, are handled.
        if (requestCode == 123) {
            // A cancelled or empty result is still answered with null and both callbacks are
            // cleared, so the page's pending chooser request is completed.
            if (data == null || resultCode != Activity.RESULT_OK) {
                if (uploadCallback != null) uploadCallback.onReceiveValue(null);
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                uploadCallback = null;
                filePathCallback = null;
                return;
            }
            // Chooses the callback by SDK level, matching the path that started the chooser: a
            // single Uri below Lollipop, otherwise a Uri array from parseResult.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (null != uploadCallback) {
                    Uri result = data.getData();
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            } else {
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    filePathCallback = null;
                } else {
                    // With no pending array callback, the page is reloaded from initUrl.
                    mWebView.loadUrl(initUrl);
                }
            }
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public BaseWebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getLoadFailedView() {
        return mLoadFailedView;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        // Until the page reports its own title, the title comes from the article passed to
        // newInstance.
        return pageTitle == null ? articleInfo.title : pageTitle;
    }
}
