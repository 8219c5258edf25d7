/*
 * Robolectric tests that drive I8GameMainActivity through its jobs against a local game server,
 * started once for the class. The server's URL goes into the xiuxian.server system property before
 * any activity is built. Each test builds a fresh activity, and after each test MiCommplatform's
 * sign-in and pay codes go back to 0 and -18004. Page events are fed by calling the WebView's
 * client and chrome client callbacks directly through ShadowWebView.
 */
package com.pritefen.xiuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsanex.cn.ganga.xiaomi.stub.ExtendImpl;
import com.pp.xxtx.mi.R;
import com.pritefen.xiuxian.util.SharedPrefs;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** One test a job of the app, through I8GameMainActivity as its host starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Shared by every test: started before the first and stopped after the last.
     */
    private static HttpServer server;
    private static String serverUrl;

    private I8GameMainActivity activity;
    private WebView webView;

    @BeforeClass
    public static void startGameServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = GameServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("xiuxian.server", serverUrl);
    }

    @AfterClass
    public static void stopGameServer() {
        server.stop(0);
    }

    @After
    public void resetStandIns() {
        // Restores the sign-in and pay codes so that a test which changes them does not affect the
        // next one.
        MiCommplatform.getInstance().setLoginCode(0);
        MiCommplatform.getInstance().setPayCode(-18004);
    }

    private void start() {
        // The tests expect sign-in and the first game load to have happened by the time this
        // returns.
        activity = Robolectric.buildActivity(I8GameMainActivity.class).setup().get();
        webView = activity.findViewById(R.id.wv_home);
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    private String gameUrlPrefix() {
        // 10001 matches the channel user id the sign-in test expects; the tests compare URLs only
        // up to "sid=".
        return serverUrl + "/pritefenAction.go?ver=1&action=index&appId=xiuxian&channelId=5F85C1433E8964B1&openId=10001&sid=";
    }

    private boolean fullscreen() {
        // Reads the FLAG_FULLSCREEN bit that StatusBarUtil sets and clears.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs the tasks that fall due, such as the
        // 250 ms menu animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startSignsInAndLoadsTheGame() {
        start();
        // Starting alone must leave the window fullscreen, load the game URL ending in the
        // username, and hide the background image.
        assertTrue(fullscreen());
        String url = web().getLastLoadedUrl();
        assertTrue(url, url.startsWith(gameUrlPrefix()));
        assertTrue(url, url.endsWith("&username=10001"));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_bg).getVisibility());
    }

    @Test
    public void failedSignInShowsTheReasonAndKeepsTheBackground() {
        // With sign-in code -12 sign-in fails, so the reason shows in a toast and the background
        // stays.
        MiCommplatform.getInstance().setLoginCode(-12);
        start();
        assertEquals("reason:failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bg).getVisibility());
        // null, because no page was loaded at all.
        assertEquals(null, web().getLastLoadedUrl());
    }

    @Test
    public void indexPageLoadsSavesAndReportsTheRole() throws Exception {
        // Cleared so that the loop below can tell when the role report arrives.
        ExtendImpl.extraData = null;
        start();
        // Finishing the index page is what starts the role fetch from the game server.
        web().getWebViewClient().onPageFinished(webView, web().getLastLoadedUrl());
        // The report may arrive later, so the test polls up to 100 times 50 ms, 5 seconds in all,
        // before checking.
        for (int i = 0; i < 100 && ExtendImpl.extraData == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(ExtendImpl.extraData, ExtendImpl.extraData.contains("\"roleId\":\"88001\""));
        assertEquals("李逍遥", SharedPrefs.getRoleName(activity));
        // Opening the side menu must show the saved role in MenuFragment's four-line format.
        activity.findViewById(R.id.iv_setting).performClick();
        TextView role = activity.findViewById(R.id.tv_menu_role);
        assertTrue(role.getText().toString(), role.getText().toString().contains("李逍遥\n等级：42\n区服：一区 仙缘\nVIP：3"));

        // A fetch for an unknown openId must leave the saved role as it was.
        activity.loadRoleInfo(serverUrl + "/pritefenAction.go?action=userInfo&openId=nobody");
        assertEquals("李逍遥", SharedPrefs.getRoleName(activity));
    }

    @Test
    public void payFromThePage() {
        start();
        // Starting the game-server page allows payments from it.
        web().getWebViewClient().onPageStarted(webView, web().getLastLoadedUrl(), null);
        // The activity itself is registered as the "jsToAndroidPay" JavaScript interface.
        I8GameMainActivity page = (I8GameMainActivity) web().getJavascriptInterface("jsToAndroidPay");
        // 600 fen for an item named "灵石", with the URL to load once payment succeeds.
        page.payBtn(0, "app", 600, "灵石", "u1", "http://game.example/paid");
        // Runs the posted result so that the failure toast appears.
        idleFor(0);
        // With the current pay code the payment ends as cancelled and the toast shows that
        // failure.
        assertEquals("失败：pay cancel", ShadowToast.getTextOfLatestToast());

        // With pay code 0 the payment succeeds: the given URL loads and the header back button
        // stays hidden.
        MiCommplatform.getInstance().setPayCode(0);
        page.payBtn(0, "app", 600, "灵石", "u1", "http://game.example/paid");
        assertEquals("http://game.example/paid", web().getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_wv_head_back).getVisibility());
        webView.loadUrl("http://game.example/other");
        page.backGameBtn();
        // backGameBtn returns to the paid URL, not to the page loaded after it.
        assertEquals("http://game.example/paid", web().getLastLoadedUrl());

        // a page reached by a link, off the game server, may not pay nor pick the URL loaded after
        web().getWebViewClient().onPageStarted(webView, "http://other.example/page", null);
        page.payBtn(0, "app", 600, "灵石", "u1", "http://other.example/next");
        page.backGameBtn();
        assertEquals("http://game.example/paid", web().getLastLoadedUrl());
    }

    @Test
    public void popupMenuGoesHomeOrRefreshes() {
        start();
        // Another page is loaded first so that going home shows as a change back to the game URL.
        webView.loadUrl("http://game.example/other");
        activity.findViewById(R.id.iv_wv_open).performClick();
        // Robolectric records the most recently shown PopupWindow on the application.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_home_home).performClick();
        // Home reloads the game URL and must also dismiss the popup.
        assertTrue(web().getLastLoadedUrl().startsWith(gameUrlPrefix()));
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.iv_wv_open).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_home_refresh).performClick();
        // Refresh reloads the current page exactly once.
        assertEquals(1, web().getReloadInvocations());
    }

    @Test
    public void sideMenuOpensDimsAndClosesOnBack() {
        start();
        // The dimming of this view's alpha shows the menu opening.
        View root = activity.findViewById(R.id.ll_home_all);
        activity.findViewById(R.id.iv_setting).performClick();
        // isMenuShowing flips at once, while the slide itself runs on the animator.
        assertTrue(I8GameMainActivity.slidingMenu.isMenuShowing());
        // Opening the menu leaves fullscreen, so the status bar shows.
        assertFalse(fullscreen());
        // After 100 ms of the 250 ms slide, the content is partly dimmed.
        idleFor(100);
        assertTrue(root.getAlpha() < 1f);

        // Even with history to go back to, Back must first close the menu and not navigate.
        web().setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(I8GameMainActivity.slidingMenu.isMenuShowing());
        assertEquals(0, web().getGoBackInvocations());
        // 500 ms is past the slide, so the alpha is back to 1 and fullscreen has returned.
        idleFor(500);
        assertEquals(1f, root.getAlpha(), 0.01f);
        assertTrue(fullscreen());
        // With the menu closed, Back now goes back in the WebView.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web().getGoBackInvocations());
    }

    @Test
    public void signOutShowsTheBackgroundAndSignsInAgain() {
        start();
        activity.findViewById(R.id.iv_setting).performClick();
        // Lets the menu open fully before signing out.
        idleFor(500);
        webView.loadUrl("http://game.example/other");
        activity.findViewById(R.id.btn_menu_logout).performClick();
        // Sign-out closes the menu and shows the background at once.
        assertFalse(I8GameMainActivity.slidingMenu.isMenuShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bg).getVisibility());
        // Two seconds later the app has signed in again, reloaded the game URL and hidden the
        // background.
        idleFor(2000);
        assertTrue(web().getLastLoadedUrl().startsWith(gameUrlPrefix()));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_bg).getVisibility());
    }

    @Test
    public void linksOpenOutsideAppsOrLoadWithReferer() {
        start();
        WebViewClient client = web().getWebViewClient();
        // An alipays: link is handed to another app with ACTION_VIEW, and the override returns
        // true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp", intent.getDataString());

        client.shouldOverrideUrlLoading(webView, "http://game.example/shop");
        // An http link loads inside the WebView and sends its own URL as the Referer header.
        assertEquals("http://game.example/shop", web().getLastLoadedUrl());
        assertEquals("http://game.example/shop", web().getLastAdditionalHttpHeaders().get("Referer"));

        View backButton = activity.findViewById(R.id.iv_wv_head_back);
        web().setCanGoBack(false);
        // After each finished page, the header back button follows canGoBack.
        client.onPageFinished(webView, "http://game.example/shop");
        assertEquals(View.GONE, backButton.getVisibility());
        web().setCanGoBack(true);
        client.onPageFinished(webView, "http://game.example/shop");
        assertEquals(View.VISIBLE, backButton.getVisibility());
        backButton.performClick();
        assertEquals(1, web().getGoBackInvocations());
    }

    @Test
    public void headerShowsTheCutTitleAndTheProgress() {
        start();
        WebChromeClient chrome = web().getWebChromeClient();
        // A WebView subclass supplies the title that the chrome client receives.
        WebView titled = new WebView(activity) {
            @Override
            public String getTitle() {
                return "修仙天下·问道长生逍遥游";
            }
        };
        chrome.onReceivedTitle(titled, titled.getTitle());
        // The 12-character title is cut to its first 10 characters plus "...".
        assertEquals("修仙天下·问道长生逍...", ((TextView) activity.findViewById(R.id.tv_wv)).getText().toString());

        ProgressBar progress = activity.findViewById(R.id.wv_progressBar);
        // The bar shows during loading with the reported percent and hides at 100.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** The host has no WebView of its own: this stands in for the device's, which parses the picker's result. */
    private static void useDeviceWebView(boolean use) throws Exception {
        // Answers every Statics call with the Uri of the Intent passed as the second argument,
        // which is the result Intent for parseFileChooserResult.
        Object statics = Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> new Uri[] {((Intent) args[1]).getData()});
        // Returns the Statics proxy for any call, getStatics among them.
        Object provider = Proxy.newProxyInstance(WebViewFactoryProvider.class.getClassLoader(),
                new Class<?>[] {WebViewFactoryProvider.class}, (proxy, method, args) -> statics);
        // Setting WebViewFactory's cached provider by reflection makes getProvider return the
        // proxy; null clears it again.
        Field instance = WebViewFactory.class.getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        instance.set(null, use ? provider : null);
    }

    @Test
    public void fileInputGetsThePickedFile() throws Exception {
        start();
        // An array holder lets the lambda store the value it receives.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            // Gives the activity an image picker Intent to start.
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        assertTrue(web().getWebChromeClient().onShowFileChooser(webView, callback, params));
        // The picker is started for result with request code 100, which the onActivityResult call
        // below must use.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Uri picked = Uri.parse("content://media/external/images/7");
        // Installed only around the result call and removed in finally even if that call throws,
        // so later tests see no provider.
        useDeviceWebView(true);
        try {
            activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picked));
        } finally {
            useDeviceWebView(false);
        }
        assertNotNull(received[0]);
        // The callback must receive the picked Uri as its first element.
        assertEquals(picked, received[0][0]);
    }
}
