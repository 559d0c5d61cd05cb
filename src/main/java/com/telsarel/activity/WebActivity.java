/*
 * Shows one web page in a WebView: a URL given in the intent, or an article picked by position
 * from the shared ArticleStore list, with swipes moving between neighbouring articles. Callbacks
 * from the page load client and chrome client switch between the loading, failure and content
 * views. showPageState decides which share buttons appear. Title, thumbnail and share records
 * arrive from the page through ActionReceiver broadcasts and the JS bridge. RecordInfo events on
 * the event bus send the actual WeChat request.
 */
package com.telsarel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telsarel.AppContext;
import com.telsarel.R;
import com.telsarel.api.ServerApi;
import com.telsarel.bean.ArticleStore;
import com.telsarel.event.CodeHolder;
import com.telsarel.event.RecordInfo;
import com.telsarel.fragment.ShareDialogFragment;
import com.telsarel.fragment.ShareTipsDialogFragment;
import com.telsarel.helper.AppCache;
import com.telsarel.helper.BaseWebChromeClient;
import com.telsarel.helper.JsBridge;
import com.telsarel.helper.PageLoadListener;
import com.telsarel.helper.PageLoadWebViewClient;
import com.telsarel.helper.ThumbnailListener;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.helper.WebChromeListener;
import com.telsarel.helper.WxShareHelper;
import com.telsarel.service.DownloadService;
import com.telsarel.util.AppBootstrap;
import com.telsarel.util.CommonUtil;
import com.telsarel.util.UmengUtil;
import com.telsarel.view.DraggableShareButton;
import com.telsarel.view.NavigationListener;
import com.telsarel.view.OnShareClickListener;
import com.telsarel.view.WebContainer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends BaseActivity implements WebChromeListener,PageLoadListener,ThumbnailListener,OnShareClickListener {

    private static final String TAG=WebActivity.class.getSimpleName();

    @Bind(R.id.webview)
    WebContainer mWebContainer;

    @Bind(R.id.loading)
    ViewGroup mLoadingView;

    @Bind(R.id.btn_share)
    DraggableShareButton mShareButton;

    @Bind(R.id.toolbar_back)
    ImageView mBackButton;

    @Bind(R.id.toolbar_title)
    TextView mTitle;

    @Bind(R.id.toolbar_btn_share)
    ImageView mShareButtonTopRight;

    @Bind(R.id.loading_fail)
    ViewGroup mLoadingFailView;

    @Bind(R.id.toolbar_container)
    ViewGroup mHeaderOfArticle;

    @Bind(R.id.fullscreen_container)
    ViewGroup mFullscreenContainer;

    @Bind(R.id.loading_progress_bar)
    ProgressBar mLoadingProgressBar;

    /**
     * Start URL from the intent, or the current article's URL; the swipe handlers overwrite it.
     */
    String initUrl;

    private String initTitle;

    /**
     * Index into ArticleStore's list, or -1 when the page is not an article; onPageFinished and
     * the swipe handlers read the list at this index, so it must stay within the list's bounds.
     */
    int position;

    private PageLoadWebViewClient webClient;

    private BaseWebChromeClient webChromeClient;

    /**
     * URL of the last finished page; it is saved for restore, used as the share link, and reloaded
     * when a chooser result has no pending callback.
     */
    String currentUrl;

    /**
     * Title shown by showPageState and used for sharing; emptied at each page start and filled by
     * ActionReceiver or, for outside pages, by onTitleChanged.
     */
    String pageTitle;

    /**
     * Set by onGetThumbnail; stays null until the page reports one, and shares then pass a null
     * thumbnail URL.
     */
    String thumbnailUrl;

    private WXMediaMessage wxMessage;

    private ActionReceiver actionReceiver;

    /**
     * Created here in onCreate and again by ActionReceiver on state 10002; onEvent sends every
     * WeChat request through it.
     */
    IWXAPI wxApi;

    /**
     * Pending upload callbacks, one per API range; onActivityResult must answer and clear them, or
     * the page keeps waiting for a file.
     */
    ValueCallback<Uri> filePathCallback;

    ValueCallback<Uri[]> filePathCallbackAboveLollipop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //注意：默认使用DecorView(最外层的ViewGroup)作为根视图绑定。
        ButterKnife.bind(this);

        initUrl = getIntent().getStringExtra("init_url");
        initTitle = getIntent().getStringExtra("init_title");
        position = getIntent().getIntExtra("position", -1);
        if(ArticleStore.getInstance().getData().isEmpty()){
            // a list that is gone (the process was restarted) has no article at any position
            position=-1;
        }

        if(TextUtils.isEmpty(initUrl)){
            if(position>=0){
                mHeaderOfArticle.setBackgroundResource(R.drawable.bg_white_header);
                mTitle.setTextColor(getResources().getColor(R.color.secondary_text_default_material_light));
                mBackButton.setImageResource(R.mipmap.ic_clear_dark);
                mShareButtonTopRight.setImageResource(R.mipmap.ic_share_dark);
                // An index past the end wraps around: position 7 in a list of 5 becomes 2.
                if(position>=ArticleStore.getInstance().getData().size()){
                    position=position%ArticleStore.getInstance().getData().size();
                }
                initUrl = CommonUtil.getWebUrl(ArticleStore.getInstance().getData().get(position).url);
                initTitle = ArticleStore.getInstance().getData().get(position).title;
            }else{
                // Neither a URL nor a valid article: falls back to a fixed start page.
                initUrl="http://portal.example";
            }
        }
        // The same padding on both sides keeps the title centred between the icons at either end
        // of the toolbar.
        int pad=getResources().getDimensionPixelSize(R.dimen.toolbar_left_side_icon_width);
        mTitle.setPadding(pad,0,pad,0);
        if(!TextUtils.isEmpty(initTitle)){
            mTitle.setText(initTitle);
        }
        mShareButtonTopRight.setVisibility(View.INVISIBLE);
        mBackButton.setVisibility(View.VISIBLE);
        mLoadingFailView.setVisibility(View.GONE);
        wxApi= WxShareHelper.regToWechatForShare(this);

        mShareButton.setOnShareClickListener(this);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registered with the app-wide local broadcast manager, so it must be removed in onDestroy
        // or the manager keeps this activity reachable.
        actionReceiver=new ActionReceiver(this);
        LocalBroadcastManager bm=LocalBroadcastManager.getInstance(AppContext.getInstance());
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.ysjc.earnmoney.actionfromweb");
        intentFilter.addAction("com.ysjc.earnmoney.logoutfromweb");
        bm.registerReceiver(actionReceiver,intentFilter);

        PushAgent.getInstance(getApplicationContext()).onAppStart();

        webClient=new PageLoadWebViewClient(this);

        //向WebView中添加代理对象
        webChromeClient=new BaseWebChromeClient(this,this,mWebContainer,mFullscreenContainer) {
            @Override
            public void startFileChooserForLollipop(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                filePathCallbackAboveLollipop=filePathCallback;
                // createIntent exists only from Lollipop; both chooser paths use request code 1,
                // which onActivityResult checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = fileChooserParams.createIntent();
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void startFileChooserForPreVersion(ValueCallback<Uri> filePathCallback) {
                //ValueCallback用于上传完图片后，回传地址给相应接口
                WebActivity.this.filePathCallback = filePathCallback;
                //跳转系统图库
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, getString(R.string.action_file_chooser)), 1);
            }
        };

        // Pages can read the appended marker from the user agent string.
        String userAgent=mWebContainer.getSettings().getUserAgentString();
        userAgent+=" YourBigFather-Android";
        mWebContainer.getSettings().setUserAgentString(userAgent);
        mWebContainer.setWebViewClient(webClient);
        //向WebView中添加代理对象，WebView仅当被设置WebChromeClient对象后才能去响应alert，confirm或prompt函数，才能弹出相应的对话框。
        mWebContainer.setWebChromeClient(webChromeClient);
        //开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        mWebContainer.getSettings().setAllowFileAccess(false);
        mWebContainer.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebContainer.getSettings().setPluginState(WebSettings.PluginState.ON);//支持插件
        mWebContainer.getSettings().setUseWideViewPort(true);//调整到适合webview大小
        mWebContainer.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Exposes JsBridge to page script as window.android, the name the script injected by
        // ActionReceiver calls.
        mWebContainer.addJavascriptInterface(new JsBridge(this), "android");

        // Swipe navigation exists only for articles; onBack stops at index 0 and onForward at the
        // last index, so position never leaves the list.
        if(position >= 0) {
            mWebContainer.setOnSwipeListener(new NavigationListener() {
                @Override
                public void onBack() {
                    if (position > 0) {
                        position--;
                        initUrl = CommonUtil.getWebUrl(ArticleStore.getInstance().getData().get(position).url);
                        mTitle.setText(ArticleStore.getInstance().getData().get(position).title);
                        mWebContainer.loadUrl(initUrl);
                    }
                }

                @Override
                public void onForward() {
                    if (position < ArticleStore.getInstance().getData().size() - 1) {
                        position++;
                        initUrl = CommonUtil.getWebUrl(ArticleStore.getInstance().getData().get(position).url);
                        mTitle.setText(ArticleStore.getInstance().getData().get(position).title);
                        mWebContainer.loadUrl(initUrl);
                    }
                }
            });
        }

        // After a restore, reopens the URL saved by onSaveInstanceState instead of the intent's
        // URL.
        if(savedInstanceState==null) {
            mWebContainer.loadUrl(initUrl);
        }else {
            mWebContainer.loadUrl(savedInstanceState.getString("last_url"));
        }

        // A jump_to_url extra is loaded right after the first load and replaces it.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null&&bundle.containsKey("jump_to_url")){
            mWebContainer.loadUrl(bundle.getString("jump_to_url"));
        }
    }

    @Override
    public void onGetThumbnail(String thumbnailUrl) {
        this.thumbnailUrl=thumbnailUrl;
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves full screen; a later press closes, returning RESULT_OK
        // only when an article was shown.
        if(webChromeClient.isFullScreen()){
            webChromeClient.setFullScreen(false);
        }else {
            if(position>=0) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentUrl = mWebContainer.getUrl();
        //这里的事件订阅,应与onPause的事件取消配对使用!
        EventBus.getDefault().register(this);
        // resumeTimers and pauseTimers act on every WebView in the process, so they stay paired
        // across onResume and onPause.
        mWebContainer.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //事件取消订阅
        EventBus.getDefault().unregister(this);
        mWebContainer.pauseTimers();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate under the same key.
        outState.putString("last_url", currentUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageLoadFail(String failingUrl) {
        // Hides the content, loading and share views and turns the failure view into a retry
        // button; onPageStartLoad hides the failure view again once the retry begins.
        mLoadingFailView.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);
        mLoadingProgressBar.setProgress(0);
        mLoadingView.setVisibility(View.GONE);
        mLoadingFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebContainer.loadUrl(failingUrl);
            }
        });
    }

    @Override
    public void onPageStartLoad(String url) {
        // Resets per-page state: the title is cleared, images are blocked until onPageFinished,
        // and the content is hidden behind the loading view.
        pageTitle="";
        mLoadingView.setVisibility(View.VISIBLE);
        mWebContainer.removeAllViews();
        mWebContainer.getSettings().setBlockNetworkImage(true);
        mWebContainer.setVisibility(View.GONE);
        mShareButtonTopRight.setVisibility(View.INVISIBLE);
        mLoadingFailView.setVisibility(View.GONE); //在重试时需重置状态
        mShareButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(String url) {
        // When a failure was already shown for this load, the finish callback does nothing.
        if(mLoadingFailView.getVisibility()!=View.VISIBLE) {
            if (!CommonUtil.isNetworkAvailable()) {
                //网络不可用时按加载失败处理
                onPageLoadFail(url);
            }else {
                currentUrl=url;
                if(position>=0){
                    int articleId=ArticleStore.getInstance().getData().get(position).id;
                    //第一次进入该文章就发送消息进行更新；否则不再发送。
                    if(!AppCache.getInstance(AppContext.getInstance()).containsArticleId(articleId)){
                        // The id is stored before posting, so CodeHolder is posted only for the
                        // first finished load of each article id that AppCache does not yet hold.
                        AppCache.getInstance(AppContext.getInstance()).addArticleId(articleId);
                        EventBus.getDefault().post(new CodeHolder(position));
                    }
                }
                mWebContainer.getSettings().setBlockNetworkImage(false);
                // Outside pages are revealed here; the app's own pages wait for a state from
                // ActionReceiver or the fallback in onProgressChanged.
                if(!CommonUtil.isOurUrl(url)){
                    showPageState(0);
                }
                // Both refreshes run after every successful load, not just the first.
                ServerApi.freshDomains();
                ServerApi.freshWxAppID();
            }
        }
    }

    @Override
    public void onTitleChanged(String url, String title) {
        // The app's own pages send their title through ActionReceiver instead.
        if(!CommonUtil.isOurUrl(url)) {
            pageTitle=title;
        }
    }

    @Override
    public void onProgressChanged(String url, int progress) {
        // True only when 100 arrives while the bar already shows 100: the first report of 100 sets
        // the bar, and a second report triggers the fallback below.
        boolean isLoadingFinished=(progress==100 && mLoadingProgressBar.getProgress()==100);
        if(CommonUtil.isOurUrl(url)){
            if(isLoadingFinished){
                // Fallback for the app's own pages that never sent a state: keeps the toolbar
                // title and shows state 10000, but only while neither the content nor the failure
                // view is visible.
                if(mLoadingFailView.getVisibility()!=View.VISIBLE&&mWebContainer.getVisibility()!=View.VISIBLE){
                    pageTitle=mTitle.getText().toString();
                    showPageState(10000);
                }
            }
        }
        mLoadingProgressBar.setProgress(progress);
    }

    @Override
    public void onShareClicked() {
        // Passes a null description to the dialog.
        showShareDialog(pageTitle,thumbnailUrl,null,currentUrl);
        UmengUtil.trackEvent(this,"click_share_button");
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and the receiver registered in
        // onCreate is removed afterwards.
        super.onDestroy();
        ((ViewGroup)mWebContainer.getParent()).removeView(mWebContainer);
        mWebContainer.removeAllViews();
        mWebContainer.destroy();
        LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1){
            if(data!=null&&resultCode==RESULT_OK){
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    if(filePathCallback!=null){
                        filePathCallback.onReceiveValue(data.getData());
                        filePathCallback = null;
                    }
                }else {
                    if(filePathCallbackAboveLollipop!=null){
                        filePathCallbackAboveLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        filePathCallbackAboveLollipop = null;
                    }else {
                        // A Lollipop result with no pending callback reloads the current page.
                        mWebContainer.loadUrl(currentUrl);
                    }
                }
            }else {
                //点空了也要回调空值，两个ValueCallback都需要刷新为空。
                if(filePathCallback!=null) filePathCallback.onReceiveValue(null);
                if(filePathCallbackAboveLollipop!=null) filePathCallbackAboveLollipop.onReceiveValue(null);
                filePathCallback=null;
                filePathCallbackAboveLollipop=null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
            mWebContainer.loadUrl(bundle.getString("jump_to_url"));
        }
    }

    /**
     * Shares the page to WeChat when a share event arrives.
     */
    @Subscribe
    public void onEvent(RecordInfo recordInfo){

        String title=recordInfo.title;
        String thumbnailUrl=recordInfo.thumbnailUrl;
        String description=recordInfo.shareDescription;
        String url=recordInfo.pageUrl;

        WXWebpageObject webPage=new WXWebpageObject();
        // The link goes through CommonUtil.getShareUrl before it is sent.
        webPage.webpageUrl= CommonUtil.getShareUrl(url);
        wxMessage=new WXMediaMessage();
        wxMessage.mediaObject=webPage;
        wxMessage.title=title;
        // An empty or null description is replaced by the app's default share text.
        wxMessage.description=TextUtils.isEmpty(description)?getResources().getString(R.string.desc_to_share):description;
        // A shareTarget of 2 posts to the timeline; any other value, 0 included, sends to a chat
        // session.
        if(recordInfo.shareTarget == 2) {
            wxMessage.thumbData = AppBootstrap.getShareWechatThumbnailByteArray(thumbnailUrl);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = wxMessage;
            req.transaction = "circle";
            // 表示发送到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
            UmengUtil.trackEvent(this,"click_share_to_wechat_circle");
        }else {
            wxMessage.thumbData=AppBootstrap.getShareWechatThumbnailByteArray(thumbnailUrl);
            SendMessageToWX.Req req=new SendMessageToWX.Req();
            req.message=wxMessage;
            req.transaction="friend";
            // 表示发送给好友
            req.scene=SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
            UmengUtil.trackEvent(this,"click_share_to_wechat_friend");
        }
    }

    /**
     * When the WeChat app id is "0", tries to open the share URL in a browser; if that fails, it
     * shows a toast while DownloadService is downloading and a tips dialog otherwise. Any other id
     * shows ShareDialogFragment. commitAllowingStateLoss lets this run after onSaveInstanceState,
     * for example from a broadcast.
     */
    final void showShareDialog(String title,String thumbUrl,String description,String pageUrl){
        if(VersionPrefs.getWxAppID().equals("0")){
            if(!CommonUtil.openShareInBrowser(this,CommonUtil.getBrowserShareUrl(pageUrl))){
                if(DownloadService.downloading) {
                    Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.downloading_tips), Toast.LENGTH_SHORT).show();
                }else {
                    ShareTipsDialogFragment shareTipsDialogFragment=ShareTipsDialogFragment.newInstance();
                    getFragmentManager().beginTransaction().add(shareTipsDialogFragment, "tips").commitAllowingStateLoss();
                }
            }
        }else {
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(title,thumbUrl,description, pageUrl);
            getFragmentManager().beginTransaction().add(shareDialogFragment, "share").commitAllowingStateLoss();
        }
    }

    /**
     * Always shows the content, resets the loading views and sets the title. State 10002 shows
     * both share buttons and wires the top-right one, 10000 hides the share buttons and shows
     * back, and any other value hides the share buttons only. An app id of "-1" hides the share
     * buttons in every state.
     */
    final void showPageState(int state){
        mWebContainer.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mLoadingProgressBar.setProgress(0);
        mLoadingFailView.setVisibility(View.GONE);
        mTitle.setText(pageTitle);
        if(state==10002){
            mShareButtonTopRight.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
            // A new listener is set on every 10002 call; it reads pageTitle, thumbnailUrl and
            // currentUrl at click time, not when it is set.
            mShareButtonTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(pageTitle,thumbnailUrl,null,currentUrl);
                    UmengUtil.trackEvent(WebActivity.this,"click_share_button_top_right");
                }
            });
        }else if(state==10000){
            mBackButton.setVisibility(View.VISIBLE);
            mShareButtonTopRight.setVisibility(View.INVISIBLE);
            mShareButton.setVisibility(View.GONE);
        }else {
            mShareButtonTopRight.setVisibility(View.INVISIBLE);
            mShareButton.setVisibility(View.GONE);
        }
        if(VersionPrefs.getWxAppID().equals("-1")){
            mShareButtonTopRight.setVisibility(View.INVISIBLE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
