/*
 * Acts as the process-wide entry point. It starts the third-party SDKs once in onCreate and
 * exposes itself through a static instance. It also fronts the stored login session. Every session
 * read goes through getUserInfoOrDefault, which loads the stored user, records its phone through
 * AppLog and substitutes an empty user when nothing is stored, so the login check, the WebView
 * cookie sync and the login redirect all apply the same rule. Activities register on a list whose
 * last entry counts as the top, and a bottom share dialog is tied to the lifetime of the screen
 * that hosts it.
 */
package com.garderio.maiduopi;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.garderio.maiduopi.base.Storage;
import com.garderio.maiduopi.entity.UserInfo;
import com.garderio.maiduopi.entity.VersionInfo;
import com.garderio.maiduopi.guard.RetrofitClient;
import com.garderio.maiduopi.mvp.AliAnalytics;
import com.garderio.maiduopi.mvp.AppLog;
import com.garderio.maiduopi.newbase.ShareHelperKt;
import com.garderio.maiduopi.newbase.util.SharedParamHelper;
import com.garderio.maiduopi.ui.im.IMUtilsKt;
import com.garderio.maiduopi.ui.im.V2TIMHelper;
import com.garderio.maiduopi.updata.UpdateChecker;
import com.garderio.maiduopi.widget.MdpFooter;
import com.garderio.maiduopi.widget.dialog.CommonDialog;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.litepal.LitePal;

public class MdpApplication extends Application {

    /**
     * Ordered list of registered activities in which the last element is the top. It is only
     * created in onCreate, so getTopActivity returns null before that point, and pushActivity and
     * popActivity need onCreate to have run.
     */
    ArrayList<AppCompatActivity> activityStack;

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static MdpApplication instance;
    /**
     * Holds whichever API object getWxApi created most recently.
     */
    private IWXAPI wxApi;


    public static MdpApplication getInstance() {
        return instance;
    }

    /**
     * 初始化第三方库
     */
    private void initSdks() {
        // Runs from onCreate after instance is assigned, so these initializers see a fully
        // attached application context.
        com.zxy.tiny.Tiny.getInstance().init(this);
        initSmartRefresh();
        initUpdateChecker();
        new UploadManager(new Configuration.Builder().build());
        // Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Database
        LitePal.initialize(this);
    }

    /**
     * Registers process-wide defaults on SmartRefreshLayout's static hooks, so only layouts built
     * after this call pick them up.
     */
    private void initSmartRefresh() {
        // 全局设置
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // The header can be pulled to 2.2 times its height, and releasing it at exactly its
            // full height (rate 1.0) triggers a refresh.
            layout.setHeaderMaxDragRate(2.2f);
            layout.setEnableFooterFollowWhenNoMoreData(false);
            // Short lists that do not fill the screen never trigger load-more, while longer lists
            // load automatically when scrolled to the end.
            layout.setEnableLoadMoreWhenContentNotFull(false);
            layout.setHeaderTriggerRate(1.0f);
            layout.setEnableAutoLoadMore(true);
            layout.setEnableOverScrollBounce(true);
            layout.setEnableHeaderTranslationContent(true);
            layout.setEnableScrollContentWhenLoaded(true);
            layout.setReboundDuration(300);
        });
        // 全局设置默认刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The header uses the scale spinner style, with white as the primary colour and gray
            // as the accent for its text and arrow.
            ClassicsHeader header = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Scale);
            header.setPrimaryColors(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.text_gray));
            return header;
        });
        // 全局设置默认刷新尾
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Each new layout re-enables auto load-more when its footer is created, and every
            // footer gets the light background colour.
            layout.setEnableAutoLoadMore(true);
            MdpFooter footer = new MdpFooter(context);
            footer.setBackgroundResource(R.color.colorBgLight);
            return footer;
        });
    }

    /**
     * Update 初始化并启动
     */
    private void initUpdateChecker() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        // The endpoint is built by plain string concatenation, so the base returned by
        // RetrofitClient.getServerUrl must end in a slash.
        builder.setUrl(RetrofitClient.getServerUrl() + "app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.api.versioninfo&httpsource=fromapp");
        builder.setAutoCheck(true);
        // The checker runs automatically, retries up to three times and marks the update as
        // forced, with the timeout set to 3.
        builder.setRetryCount(3);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setForceUpdate(true);
        builder.setTimeout(3);
        builder.setAppName(getResources().getString(R.string.app_name));
        builder.setVersionInfo(new VersionInfo());
        builder.build();
        // 开启UpdateChecker
        UpdateChecker.start(builder);
    }

    /**
     * Duplicates are not checked, so the same activity can appear twice, and popActivity then
     * removes only its first occurrence.
     */
    public void pushActivity(AppCompatActivity context) {
        activityStack.add(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any other application code runs.
        MultiDex.install(this);
    }

    public void popActivity(AppCompatActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns null when the list is missing or empty, and otherwise returns the most recently
     * pushed activity that is still present; for example, push A, push B, pop B gives A.
     */
    public AppCompatActivity getTopActivity() {
        if (activityStack == null || activityStack.size() < 1)
            return null;
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 获取cookie
     */
    public String getCookieValue() {
        // The user object is never null here, but the cookie can be null or empty when nobody is
        // logged in.
        String cookie = getUserInfoOrDefault().getCookievalue();
        return cookie;
    }

    /**
     * Kotlin callers read the session cookie as token or session.
     */
    public String getToken() {
        return getCookieValue();
    }

    /**
     * Returns the same value as getToken.
     */
    public String getSession() {
        return getCookieValue();
    }

    public UserInfo getUserInfo() {
        return getUserInfoOrDefault();
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfoOrDefault() {
        // Each call reads Storage again and, whenever a mobile number is present, records it
        // through AppLog, so frequent callers such as isLoggedIn repeat that write.
        UserInfo userInfo = Storage.GetUserInfo();

        if (userInfo != null && userInfo.getMobile() != null) {
            AppLog.saveLoginPhone(this, userInfo.getMobile());
         }

        if (userInfo == null) {
            // The fallback user is not saved, so a later read still finds nothing stored.
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * 判断当前网络是否可用
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns true while a connection is still being set up, and false when there is no active
        // network.
        return info != null && info.isConnectedOrConnecting();
    }

    public IWXAPI getWxApi() {
        // Each call creates and registers a new API object and replaces the previous wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        return wxApi;
    }

    @Override
    public void onCreate() {
        // The order here is analytics, then the static instance, then the SDKs, push and IM;
        // activityStack is created last, so no activity may register before this method finishes.
        MultiDex.install(this);
        super.onCreate();
        AliAnalytics.initTracking(this);
        instance = this;
        initSdks();
        JPushInterface.init(this);  //初始化极光推送
        IMUtilsKt.initTencentIM(this);
        activityStack = new ArrayList<>();
    }

    /**
     * The share dialog currently on screen, if any; it is cleared when its host lifecycle is
     * destroyed.
     */
    private CommonDialog shareDialog;

    public void showShareDialog(Context context, final View.OnClickListener listener) {
        // Dismisses any earlier dialog first, so repeated calls never stack two share dialogs.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // The wx_chat and wx_qun buttons forward the click to the caller's listener and then close
        // the dialog, while tv_cell only closes it.
        shareDialog = new CommonDialog.Builder(context).setView(R.layout.share_dialog).fromBottom().fullWidth().loadAniamtion().setOnClickListener(R.id.wx_chat, view -> {
            listener.onClick(view);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }).setOnClickListener(R.id.wx_qun, view -> {
            listener.onClick(view);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }).setOnClickListener(R.id.tv_cell, view -> {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }).create();
        shareDialog.show();
        // On destroy, the observer dismisses and clears the dialog only if it is still the current
        // one; for example, if screen A shows D1 and screen B then shows D2, destroying A leaves
        // D2 untouched.
        if (context instanceof LifecycleOwner) {
            final CommonDialog dialog = shareDialog;
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && shareDialog == dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    shareDialog = null;
                }
            });
        }
    }

    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // Copies the stored cookie key and value onto the incoming user before saving, so a
            // profile refresh cannot replace or drop the session; null input is ignored.
            UserInfo oldUser = getUserInfoOrDefault();
            userInfo.setCookiekey(oldUser.getCookiekey());
            userInfo.setCookievalue(oldUser.getCookievalue());
            Storage.saveUsersInfo(userInfo);
        }
    }

    /**
     * 擦除用户资料.
     */
    public void clearUserData() {
        // Clears the stored user and the IM credentials, then resets shared parameters to empty
        // strings.
        Storage.ClearUserInfo();
        V2TIMHelper.INSTANCE.clearCredentials(this);
        SharedParamHelper.saveSharedParam(this, "签到新手教程", "");
        SharedParamHelper.saveSharedParam(this, "未读公共消息数提示", "");
        SharedParamHelper.saveSharedParam(this, "未读公共消息数提示", "");
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        // Stores the user exactly as given, including its cookie fields, unlike updateUserInfo,
        // which keeps the stored session; null is ignored.
        if (userInfo != null) {
            Storage.saveUsersInfo(userInfo);
        }

    }

    /**
     * 判断是否已登录
     */
    public boolean isLoggedIn() {
        // A login counts only when the cookie value is non-empty; both null and the empty string
        // mean logged out.
        return !TextUtils.isEmpty(getUserInfoOrDefault().getCookievalue());
    }

    /**
     * 同步COOKIES
     */
    public void syncCookies(String url) {
        // Failures from the WebView cookie store are swallowed, so a call never throws to its
        // caller.
        try {
            //同步cookies
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (isLoggedIn()) {
                // Writes the session cookie for the given URL so that pages loaded in a WebView
                // share the app login.
                cookieManager.setCookie(url, "70b9___ewei_shopv2_member_session_1=" + getUserInfoOrDefault().getCookievalue() + ";path=/");
            } else {
                // When logged out, writes the same cookie name with an empty value, which
                // overwrites any session left from earlier.
                cookieManager.setCookie(url, "70b9___ewei_shopv2_member_session_1=;path=/");
            }

            // Flush writes the cookie store to storage straight away, and it is only called on
            // versions above API 21.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            }
        } catch (Exception e) {
        }
    }

    public void checkLogin(Context context) {
        // Uses the same empty-cookie rule as isLoggedIn; when the user is logged in, nothing
        // happens.
        if (TextUtils.isEmpty(getUserInfoOrDefault().getCookievalue())) {
            ShareHelperKt.startLoginFragment(context);
        }
    }

}
