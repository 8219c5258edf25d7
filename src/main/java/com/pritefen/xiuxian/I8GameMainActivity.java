/*
 * Runs a web-based game inside a WebView and connects it to a channel SDK for login, role
 * reporting and payment. onCreate builds the views, registers the WebView clients, the sliding
 * menu and the SDK login listener, and only then starts the SDK, whose init callback calls login.
 * A successful login builds the game URL from the user's fields and loads it. When a page
 * containing the index action finishes, a background thread fetches role JSON, stores it in fields
 * and preferences, and reports it to the SDK. Page scripts call payBtn and backGameBtn through the
 * "jsToAndroidPay" bridge, which act only while currentUrl, written in onPageStarted, starts with
 * the game server or the recharge site.
 */
package com.pritefen.xiuxian;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritefen.xiuxian.fragment.MenuFragment;
import com.pritefen.xiuxian.widget.ScrollListenerHolder;
import com.pritefen.xiuxian.widget.SlidingMenu;
import com.pritefen.xiuxian.util.ActivityHelper;
import com.pritefen.xiuxian.util.DeviceUtil;
import com.pritefen.xiuxian.util.HomeViewManager;
import com.pritefen.xiuxian.util.SharedPrefs;
import com.pritefen.xiuxian.util.StatusBarUtil;
import com.pp.xxtx.mi.R;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class I8GameMainActivity extends BaseGameActivity{
    /**
     * Created again on every setupListeners call. onKeyDown, the scroll listener, the settings
     * button and onLogout all read it.
     */
    public static SlidingMenu slidingMenu;

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backButton;
    private ImageView openButton;
    private ImageView settingButton;
    public LinearLayout navigationBar;
    private TextView titleView;
    private LinearLayout headLayout;
    private LinearLayout fragmentLayout;
    private RelativeLayout rootLayout;
    private ImageView backgroundImage;

    /**
     * Both are set in onLoginSuccess and read by the payment success handler to pick the page it
     * loads; they stay null until a login succeeds.
     */
    private String channelId;
    private String channelUserId;
    /**
     * Holds the successUrl from the latest payBtn call, and backGameBtn loads it; null if payBtn
     * has not run yet.
     */
    private String backUrl;

    /**
     * Used only in onActivityResult's pre-Lollipop branch for request code 1, where it is given
     * the picked Uri and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the one pending chooser callback from onShowFileChooser until onActivityResult answers
     * it for request code 100.
     */
    public ValueCallback<Uri[]> filePathCallback;



    /**
     * Filled by loadRoleInfo on its background thread and read by uploadRoleData on that same
     * thread straight afterwards.
     */
    private String partyName;//帮派名字
    private int vip;//VIp等级
    private int zoneId;//区组Id
    private int balance;//余额
    private int roleLevelCTime;//升级时间
    private int roleCTime;//创角时间
    private int roleLevel;//等级
    private String zoneName;//区服名
    private String roleName;//角色名
    private int roleId;//角色ID

    /**
     * Read once from the "xiuxian.server" system property, with a fixed fallback. The same value
     * prefixes the URLs built at login and is checked in isTrustedPage.
     */
    private final String serverUrl = System.getProperty("xiuxian.server", "http://203.0.113.10:18080");//游戏服务器地址
    /**
     * userInfoUrl and gameUrl stay null until onLoginSuccess builds them from the logged-in user.
     */
    private String userInfoUrl;//获取角色信息链接
    private String gameUrl;//游戏链接
    /**
     * Written on the UI thread in onPageStarted and read by the JavaScript bridge methods, which
     * WebView calls on a separate thread, so volatile makes the latest write visible there.
     */
    private volatile String currentUrl;//当前webViewUrl（用来判断是否角色刷新
    /**
     * Prefix used by isTrustedPage and by the default recharge success page in payBtn.
     */
    private static final String rechargeSite = "http://recharge.example/";//充值成功页所在站点

    private PopupWindow popupWindow;

    /**
     * A title longer than this is cut to its first 10 characters plus "...", so a 14-character
     * title shows as 10 characters and an ellipsis.
     */
    private int titleMaxLength=10;
    private float scrollThreshold=0.4f;//使滑动时背景变暗的最大比例（范围：0-1之间，1表示不会变暗，0表示完全黑），

    private HomeViewManager homeViewManager;
    /**
     * Set to false by a payment success so the next onPageFinished hides the back button whatever
     * the history is, then it goes back to true.
     */
    private boolean checkCanGoBack=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before setupListeners uses them, and the SDK starts last so the login
        // listener is already registered when the init callback calls login.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i8game_activity_home);

        StatusBarUtil.hideStatusBar(I8GameMainActivity.this);

        initViews();
        initData();
        setupListeners();
        initSdk();
        // When the device has an on-screen navigation bar, a black spacer of its height is added
        // to the navigationBar layout.
        if (DeviceUtil.hasNavigationBar(getApplicationContext())){
            addNavigationBarView();
        }
    }

    private void initViews() {
        homeViewManager=HomeViewManager.getInstance();
        webView = findViewById(R.id.wv_home);
        progressBar = findViewById(R.id.wv_progressBar);
        backButton = findViewById(R.id.iv_wv_head_back);
        backgroundImage = findViewById(R.id.iv_bg);
        openButton = findViewById(R.id.iv_wv_open);
        settingButton = findViewById(R.id.iv_setting);
        titleView = findViewById(R.id.tv_wv);
        rootLayout=findViewById(R.id.ll_home_all);
        headLayout=findViewById(R.id.ll_home_head);
        fragmentLayout=findViewById(R.id.ll_fragment);
        navigationBar=findViewById(R.id.navigationBar);


        // The background image stays visible until a login succeeds; onLogout shows it again.
        backgroundImage.setVisibility(View.VISIBLE);
    }

    private void initData() {

    }

    /**
     * Must run after initViews, because every listener here touches the bound views.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // The game URL built at login contains this path, so each finished load of the
                // game page triggers a role fetch. HttpURLConnection cannot run on the main
                // thread, so the fetch gets its own thread.
                if(url.contains("/pritefenAction.go?ver=1&action=index")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                loadRoleInfo(userInfoUrl);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                // Normally the back button follows the WebView history. After a payment success
                // the flag is false, so this one page hides the button and the flag resets.
                if (checkCanGoBack){
                    if(webView.canGoBack()){
                        backButton.setVisibility(View.VISIBLE);
                    }else{
                        backButton.setVisibility(View.GONE);
                    }
                }else {
                    backButton.setVisibility(View.GONE);
                    checkCanGoBack = true;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                if (currentUrl!=null&&currentUrl.contains("/pritefenAction.go?ver=1&action=index")){
                }
                // currentUrl is updated as soon as a navigation starts, so the bridge's trust
                // check tests the page now loading.
                currentUrl=url;
                super.onPageStarted(view, url, favicon);
            }

            @Override public void onReceivedError(WebView view, int errorCode,
                                                  String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("text", "webview断网加载");
            }


            @Override public void onReceivedSslError(WebView view,
                                                      SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // The load is cancelled, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this method handles every non-null URL itself; a null URL
                // returns false and is left to the WebView.
                boolean flag = true;
                try {
                if (url == null) {
                    flag = false;
                } else {
                    // These app schemes open in an external app through ACTION_VIEW. If no app can
                    // take one, the exception is swallowed in the catch below and true is still
                    // returned.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        I8GameMainActivity.this.startActivity(intent);
                    } else {
                        if (url.contains("qq.com ")) {
                            view.loadUrl(url);
                        } else {
                            // Other URLs reload in this same WebView with a Referer header set to
                            // the URL itself.
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", url);
                            view.loadUrl(url, extraHeaders);
                        }

                    }
                }
                } catch (Exception e) {
                    //防止crash
                }

                return flag;

            }



        });



        //点击打开按钮
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Home/Refresh popup next to the tapped button.
                showPopupMenu(I8GameMainActivity.this,view);
                ActivityHelper.onMenuShown(I8GameMainActivity.this);

            }
        });
        //点击返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一个网页
                if(webView.canGoBack()){
                    webView.goBack();
                }
            }
        });


        //配置滑动栏的参数
        slidingMenu = new SlidingMenu(I8GameMainActivity.this);
        slidingMenu.setMode(1);

        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width_new);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_new);
        slidingMenu.setFadeDegree(0.35f);

        // The menu is attached to the activity window before its layout is set and before the menu
        // fragment is committed into the fl_home_mu container.
        slidingMenu.attachToActivity(I8GameMainActivity.this, 0);
        slidingMenu.setTouchModeAbove(2);
        //配置滑动栏的显示
        slidingMenu.setMenu(R.layout.i8wan_menu_home_layout);
        getFragmentManager().beginTransaction().replace(R.id.fl_home_mu, new MenuFragment()).commit();

        //监听背景的变化
        ScrollListenerHolder.setOnScrollDistanceListener(new ScrollListenerHolder.OnScrollDistanceListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onScrollDistanceChanged(float rate, int distance) {
                // The root is dimmed to alpha 1-rate only while that stays above scrollThreshold.
                // With 0.4, rate 0.5 gives alpha 0.5, but rate 0.7 would give 0.3, so the root
                // keeps the last alpha it was given.
                if ((1.0f-rate)>scrollThreshold) {
                    rootLayout.setAlpha(1.0f - rate);
                }
                // Once the menu is closed and rate drops under 0.3, the status bar is hidden
                // again; the settings button shows it when the menu opens.
                if(!slidingMenu.isMenuShowing()&&rate<0.3) {
                    StatusBarUtil.hideStatusBar(I8GameMainActivity.this);
                }
            }
        });
        //点击设置按钮
        settingButton.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                slidingMenu.toggle();
                StatusBarUtil.showStatusBar(I8GameMainActivity.this);
                ActivityHelper.onMenuShown(I8GameMainActivity.this);
            }
        });

        //允许js交互
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setHorizontalScrollBarEnabled(false);  //设置水平滚动条不显示
        webView.setVerticalScrollBarEnabled(false); //设置垂直滚动条不显示
        // Exposes this activity to page scripts as "jsToAndroidPay". Only its @JavascriptInterface
        // methods, payBtn and backGameBtn, can be called, and both check isTrustedPage first.
        webView.addJavascriptInterface(this,"jsToAndroidPay");//调用方法
        //设置webView浏览器界面
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With a network the page title is shown, shortened to titleMaxLength; with none,
                // a fixed game name is shown.
                if(isNetworkAvailable(getApplication())){
                    if(view.getTitle()!=null) {
                        if (view.getTitle().length() > titleMaxLength) {
                            titleView.setText(view.getTitle().substring(0, titleMaxLength) + "...");
                        }else{
                            titleView.setText(view.getTitle());
                        }
                    }
                }else{
                    titleView.setText("修仙天下");

                }
            }

            //For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback that is still pending gets null first, so the earlier chooser request
                // is answered before the new callback replaces it.
                if (I8GameMainActivity.this.filePathCallback != null) {
                    I8GameMainActivity.this.filePathCallback.onReceiveValue(null);
                    I8GameMainActivity.this.filePathCallback = null;
                }
                I8GameMainActivity.this.filePathCallback = filePathCallback;

                Intent i = fileChooserParams.createIntent();

                try {
                    // Request code 100 matches the Lollipop branch of onActivityResult. If no app
                    // can pick files, the callback is dropped and false is returned, meaning no
                    // chooser was shown.
                    startActivityForResult(i, 100);
                } catch (ActivityNotFoundException e) {
                    I8GameMainActivity.this.filePathCallback = null;
                    return false;
                }
                return true;

            }
        });

        //传递参数
        SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener() {
            @Override
            public void onLoginFailed(String msg, Object ext) {
                Toast.makeText(getApplicationContext(), "reason:" + msg,
                        Toast.LENGTH_SHORT).show();


            }
            @Override
            public void onLoginSuccess(SFOnlineUser user, Object ext) {


                // Stored for payBtn, which chooses the success page by channelId and puts
                // channelUserId into the default one.
                channelId = user.getChannelId();  //当前登录渠道
                channelUserId = user.getChannelUserId(); //当前渠道用户id

                userInfoUrl = serverUrl + "/pritefenAction.go?action=userInfo&openId=" + user.getChannelUserId();
                // This URL contains the index action path, so once it finishes loading,
                // onPageFinished fetches role data from userInfoUrl.
                gameUrl = serverUrl + "/pritefenAction.go?ver=1&action=index&appId=" +
                        user.getProductCode() +
                        "&channelId=" + user.getChannelId() + "&openId=" + user.getChannelUserId() +
                        "&sid=" + user.getToken() + "&username=" + user.getUserName();
                backgroundImage.setVisibility(View.GONE);

                webView.loadUrl(gameUrl);



            }
            @Override
            public void onLogout(Object ext) {

                /**
                 * 点击登录退出按钮。
                 */

                slidingMenu.toggle();
                backgroundImage.setVisibility(View.VISIBLE);

                // After logout, login is shown again 2000 ms later on the manager's handler; if
                // the manager is null, no new login is started.
                if (homeViewManager!=null){
                    homeViewManager.getHandler(getApplicationContext())
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SFOnlineHelper.login(I8GameMainActivity.this, "Login");
                                }
                            }, 2000);
                }


            }
        });
    }

    //上传角色信息
    private void uploadRoleData() {
            // Called only from loadRoleInfo after a full parse. Numbers become strings through
            // concatenation, and the same JSON goes to four setData events. The level-time field
            // is sent under the key roleLevelMTime.
            SFOnlineHelper.setRoleData(I8GameMainActivity.this, roleId + "",
                    roleName, roleLevel + "", zoneId + "", zoneName);
            JSONObject roleParams=new JSONObject();
            try {
                roleParams.put("roleId",roleId+"");
                roleParams.put("roleName",roleName);
                roleParams.put("roleLevel",roleLevel+"");
                roleParams.put("zoneId",zoneId+"");
                roleParams.put("zoneName",zoneName);
                roleParams.put("balance",balance+"");
                roleParams.put("vip",vip+"");
                roleParams.put("partyName",partyName);
                roleParams.put("roleCTime",roleCTime+"");
                roleParams.put("roleLevelMTime",roleLevelCTime+"");

                SFOnlineHelper.setData(getApplicationContext(), "createrole", roleParams.toString());
                SFOnlineHelper.setData(getApplicationContext(), "levelup", roleParams.toString());
                SFOnlineHelper.setData(getApplicationContext(), "enterServer", roleParams.toString());
                SFOnlineHelper.setData(getApplicationContext(), " realnamereg ", roleParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    //在导航栏位置添加占位视图
    private void addNavigationBarView() {
        // Adds a black TextView as tall as the system navigation bar, so that space gets a fixed
        // black strip.
        int navigationBarHeight = DeviceUtil.getNavigationBarHeight(getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView v = new TextView(this);
        v.setHeight(navigationBarHeight);
        v.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        v.setBackgroundColor(Color.BLACK);
        navigationBar.addView(v, lp);
    }


    /**
     * 展示popupWindow的方法
     */
    public void showPopupMenu(Context context, View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.i8_home_open_pw, null);
        // The popup content is drawn at 95% opacity.
        LinearLayout linearLayout= contentView.findViewById(R.id.ll_home_open_all);
        linearLayout.setAlpha(0.95f);
        TextView home=contentView.findViewById(R.id.tv_home_home);
        TextView refresh=contentView.findViewById(R.id.tv_home_refresh);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(gameUrl);
                popupWindow.dismiss();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                webView.reload();
            }
        });

        // The last argument makes the popup focusable, which lets the back key and taps outside
        // close it.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
         //设置背景颜色变透明

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置好参数之后再show
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popupWindow.getContentView().getMeasuredHeight();
        int margin = dpToPx(10, this);
        int screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();

        int barHeight=dpToPx(48, this);
        // Example: screen 1920 px, popup 400 px and density 3 give margin 30, barHeight 144 and
        // spareHeight 1520, so the y offset is -760+144 = -616. Below Android N, statusBarHeight
        // is added to that.
        int spareHeight=screenHeight-height;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(view, Gravity.RIGHT, margin,
                    (-spareHeight / 2 + barHeight));
        } else {
            popupWindow.showAtLocation(view, Gravity.RIGHT, margin,
                    (-spareHeight / 2 + barHeight + statusBarHeight));
        }

    }
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 and becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 从服务器中获取角色信息
     *
     * @param urlStr
     */
    public void loadRoleInfo(String urlStr) {

        // Runs on the thread started in onPageFinished, with 2-second connect and read timeouts. A
        // non-200 status returns with nothing changed. A missing key or bad JSON throws into the
        // catch, after earlier fields may already be overwritten, and skips the saving and the
        // upload.
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // 设置超时间为2秒
            conn.setConnectTimeout(2 * 1000);
            conn.setReadTimeout(2 * 1000);
            // 判断响应状态码是否为200
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取流对象并初始化缓冲读取流对象
                br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
            } else {
                return;
            }

            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);

            }

            // Lines are joined without separators, which does not affect JSON parsing.
            JSONObject jsonObject=new JSONObject(sb.toString());
            //解析角色信息并保存
            partyName = jsonObject.getString("partyName");
            vip = jsonObject.getInt("vip");
            zoneId = jsonObject.getInt("zoneId");
            balance = jsonObject.getInt("balance");
            roleLevelCTime = jsonObject.getInt("roleLevelCTime");
            roleCTime = jsonObject.getInt("roleCTime");
            roleLevel = jsonObject.getInt("roleLevel");
            roleName= jsonObject.getString("roleName");
            zoneName= jsonObject.getString("zoneName");
            roleId= jsonObject.getInt("roleId");

            // roleName is saved twice, both as the nickname and as the role name, so both keys
            // hold the same value.
            SharedPrefs.saveNickname(getApplicationContext(),roleName);
            SharedPrefs.savePartyName(getApplicationContext(),partyName);
            SharedPrefs.saveVip(getApplicationContext(),vip);
            SharedPrefs.saveZoneId(getApplicationContext(),zoneId);
            SharedPrefs.saveBalance(getApplicationContext(),balance);
            SharedPrefs.saveRoleLevelCTime(getApplicationContext(),roleLevelCTime);
            SharedPrefs.saveRoleCTime(getApplicationContext(),roleCTime);
            SharedPrefs.saveRoleLevel(getApplicationContext(),roleLevel);
            SharedPrefs.saveRoleName(getApplicationContext(),roleName);
            SharedPrefs.saveZoneName(getApplicationContext(),zoneName);
            SharedPrefs.saveRoleId(getApplicationContext(),roleId);

            // The SDK is told only after all fields are parsed and saved.
            uploadRoleData();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("xiuxian===", e.getMessage());
        }
        finally {
            if(br!=null){
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 判断是否联网的方法
     * @param context 上下文
     * @return true 表示网络可用
     */
    public boolean isNetworkAvailable(Context context) {
        // A null context or no active network gives false. Otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    private void initSdk() {

        // A "success" state starts login and "fail" shows the message, both ignoring case; any
        // other state is ignored.
        SFOnlineHelper.onCreate(I8GameMainActivity.this,new SFOnlineInitListener() {
            @Override
            public void onResponse(String state, String msg) {
                if (state.equalsIgnoreCase("success")) {
                    /**
                     * 在此调用登录，可以检测已经登录用户
                     */
                    login();
                } else if (state.equalsIgnoreCase("fail")) {
                    Toast.makeText(getApplicationContext(), "value:" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void login() {

        SFOnlineHelper.login(I8GameMainActivity.this, "Login" );
    }

    //页面内点开的链接都在本webView中加载，只有游戏服务器和充值成功页可调用js接口
    private boolean isTrustedPage() {
        // The volatile field is read once into a local so both prefix tests check the same value.
        // A "/" follows serverUrl, so a host that only begins with the server's host and port does
        // not match.
        String url = currentUrl;
        return url != null && (url.startsWith(serverUrl + "/") || url.startsWith(rechargeSite));
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void payBtn(int payType, String appId, int money, String payName, String appUserId,final String successUrl){
        // Pages outside the game server and recharge site are ignored. The successUrl and appId
        // are stored before the SDK pay call.
        if (!isTrustedPage()) {
            return;
        }

        backUrl=successUrl;

          SharedPrefs.saveAppId(getApplicationContext(),appId);
        SFOnlineHelper.pay(I8GameMainActivity.this, payType, appId, money, payName, appUserId,
                new SFOnlinePayResultListener() {

                    @Override
                    public void onOderNo(String orderNo) {

                    }

                    @Override
                    public void onSuccess(String msg) {

                        // SDK result callbacks may come off the UI thread, so the WebView and
                        // button work is posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkCanGoBack=false;
                                // One fixed channel id loads the successUrl the page passed in;
                                // every other channel loads the recharge site's success page for
                                // the current channelUserId.
                                if ("5F85C1433E8964B1".equals(channelId)){
                                    webView.loadUrl(successUrl);
                                }else {
                                    webView.loadUrl(rechargeSite + "homeapi/recharge/rechargeSuc.do?openId="+channelUserId);
                                }
                                backButton.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(I8GameMainActivity.this, "失败："+msg,
                                        Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });


    }
    @JavascriptInterface
    public void backGameBtn(){
        // Loads the successUrl stored by the latest payBtn call, after the same page check.
        if (!isTrustedPage()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(backUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

        // Lollipop and later answer the request-code-100 chooser with parseResult, which gives
        // null on cancel. Older versions answer request code 1 with the intent's data only on
        // RESULT_OK. Each callback is cleared after one use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Uri[] results = null;
            if (requestCode == 100) {
                if (null == filePathCallback) {
                    return;
                }
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }else {
            if (requestCode == 1) {
                if (null == uploadMessage) {
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus change the header's top margin is set to the status bar height, so the
        // header sits below the bar.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        lp.topMargin= StatusBarUtil.getStatusBarHeight(I8GameMainActivity.this);
        headLayout.setLayoutParams(lp);
    }

    @Override
    public void onStop() {

        super.onStop();

        // Each lifecycle callback calls super and then forwards the same event to the SDK helper.
        SFOnlineHelper.onStop(I8GameMainActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(I8GameMainActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(I8GameMainActivity.this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        SFOnlineHelper.onDestroy(I8GameMainActivity.this);
    }
    //监控返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open menu, then steps back through the WebView history. Any other
        // key, or Back with nothing to undo, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingMenu.isMenuShowing()){
                slidingMenu.toggle();
                return true;
            }
            else if (webView.canGoBack()) {

                webView.goBack();
                return true;

            }
        }
        return false;
    }


}
