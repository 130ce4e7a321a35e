/*
 * Performs the one-time SDK setup from a LoginConfig builder. It configures logging by level, then
 * initialises client storage and location, crypto, networking, image loading and statistics, and
 * stores the third-party login, risk-control key, product source and logo settings. The uid used
 * for statistics is read from NetworkHelper after network setup. isInitialized and
 * checkSdkInitialized let other code require that register has completed. The config must be
 * non-null, because its fields are read right away.
 */
package com.dortefen.loginsdk.external;

import android.content.Context;

import com.dortefen.loginsdk.log.DefaultLogger;
import com.dortefen.loginsdk.log.FileLogger;
import com.dortefen.loginsdk.log.LogcatLogger;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.login.LoginSettings;
import com.dortefen.loginsdk.login.network.NetworkHelper;
import com.dortefen.loginsdk.login.network.setup.NetworkInitializer;
import com.dortefen.loginsdk.utils.ImageLoaderUtils;
import com.dortefen.loginsdk.utils.app.AppVersionUtils;
import com.dortefen.loginsdk.utils.storage.ClientInfo;
import com.dortefen.stats.init.StatsInitializer;
import com.dortefen.uc.RsaCryptService;

/**
 * 外部SDK注册及初始化
 */
public class LoginSdk {

    /**
     * Set to true once every setup step has run. A repeated call returns early.
     */
    private static Boolean initialized = false;
    /**
     * Stays -1 until register runs; after that it holds config.logoId, which is 0 if setLogoResId
     * was never called.
     */
    private static int logoResId = -1;

    /**
     * 注册
     *
     * @param context 上下文
     * @param config  配置
     */
    public static void register(Context context, LoginConfig config) {
        // Registers with no completion callback.
        register(context, config, null);
    }

    /**
     * 注册
     *
     * @param context  上下文
     * @param config   配置
     * @param callback 回调
     */
    public static void register(Context context, LoginConfig config, RegisterCallback callback) {
        // On a repeated call the callback still fires, immediately, so callers can rely on
        // onInitialized either way.
        if (initialized) {
            if (callback != null) {
                callback.onInitialized();
            }
            return;
        }
        // Any non-zero level turns logging on. Only 1 (logcat) and 2 (file) install a logger;
        // other non-zero values leave logging enabled without setting a new logger.
        LoginLog.enabled = config.logLevel == 0 ? false : true;
        if (LoginLog.enabled) {
            String apkPackage = context.getPackageName();
            // When no logger is configured, a DefaultLogger is wrapped instead.
            ILogger logger = config.logger == null ? new DefaultLogger() : config.logger;
            switch (config.logLevel) {
                case 1:
                    LoginLog.setLogger(new LogcatLogger(apkPackage, logger));
                    break;
                case 2:
                    LoginLog.setLogger(new FileLogger(apkPackage, logger));
                    break;
                default:
                    break;
            }
        }

        // Client storage is set up before the location values are written into it.
        ClientInfo.init(context.getApplicationContext());

        ClientInfo.setLongitude(config.longitude);
        ClientInfo.setLatitude(config.latitude);

        RsaCryptService.init(context.getApplicationContext());
        NetworkInitializer.init(context.getApplicationContext());

        // The uid is read after network setup and passed to statistics initialisation.
        String uid = NetworkHelper.getInstance(context).getUid();

        ImageLoaderUtils.init(context.getApplicationContext());

        String versionName;
        try {
            // A failure to read the version name does not abort setup; statistics get "unknown"
            // instead.
            versionName = AppVersionUtils.getVersionName(context);
        } catch (Exception e) {
            LoginLog.error("\u521d\u59cb\u5316\u7248\u672c\u53f7\u5f02\u5e38", e);
            versionName = "unknown";
        }
        StatsInitializer.init(context, config.appId, config.productId, config.channel, uid, versionName);

        LoginSettings.setQqOpenId(config.qqOpenId);
        LoginSettings.setWxOpenId(config.wxOpenId);
        LoginSettings.setWbConfig(config.wbOpenId, config.wbCallback);

        LoginSettings.shieldPrivateKey = config.shieldPrivateKey;
        // For example, productId "abc" gives the product source "abc-android".
        LoginSettings.productSource = config.productId + "-android";
        logoResId = config.logoId;
        // Marked only once every setup step above has run.
        initialized = true;

        if (callback != null) {
            callback.onInitialized();
        }
    }

    /**
     * 检查是否初始化
     */
    public static void checkSdkInitialized() {
        // Throws IllegalStateException if register has not yet completed.
        if (!isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call LoginSdk.register() first.");
        }
    }

    /**
     * 是否初始化
     *
     * @return 是否已初始化
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取logo 资源id
     *
     * @return logo 资源id
     */
    public static int getLogoResId() {
        return logoResId;
    }

    /**
     * 注册回调
     */
    public interface RegisterCallback {
        /**
         * Called once setup has finished, or at once on any later register call.
         */
        void onInitialized();
    }

    /**
     * 配置
     */
    public static final class LoginConfig {
        // 基础信息
        String appId;
        String productId;
        String channel;
        String shieldPrivateKey;// 风控私钥

        String qqOpenId;
        String wxOpenId;
        String wbOpenId;
        String wbCallback;
        int logoId;

        String longitude;//经度
        String latitude;//纬度

        /**
         * Defaults to 0, which means logging stays off unless setLogLevel is called.
         */
        short logLevel = 0;
        ILogger logger;


        public LoginConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public LoginConfig setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public LoginConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 配置第三方登录信息
         *
         * @param qqOpenId   qqOpenId
         * @param wxOpenId   wxOpenId
         * @param wbOpenId   wbOpenId
         * @param wbCallback 微博 的回调地址
         * @return 当前配置
         */
        public LoginConfig setThirdLoginConfig(String qqOpenId, String wxOpenId, String wbOpenId, String wbCallback) {
            this.qqOpenId = qqOpenId;
            this.wxOpenId = wxOpenId;
            this.wbOpenId = wbOpenId;
            this.wbCallback = wbCallback;
            return this;
        }

        /**
         * 设置日志等级
         *
         * @param level 0 无日志; 1 控制台日志; 2 文件日志;
         * @return 当前配置
         */
        public LoginConfig setLogLevel(short level) {
            // Only 1 and 2 select a logger in register; any other non-zero value enables logging
            // without installing one.
            logLevel = level;
            return this;
        }

        public LoginConfig setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * 设置风控私钥
         *
         * @param key 风控私钥
         */
        public LoginConfig setShieldPrivateKey(String key) {
            shieldPrivateKey = key;
            return this;
        }

        /**
         * 设置位置信息
         *
         * @param longtitude 经度
         * @param latitude   纬度
         * @return 当前配置
         */
        public LoginConfig setLocationInfo(String longtitude, String latitude) {
            this.longitude = longtitude;
            this.latitude = latitude;
            return this;
        }

        /**
         * 外部App的LOGO资源的id
         *
         * @param logoID LOGO资源id
         */
        public LoginConfig setLogoResId(int logoID) {
            this.logoId = logoID;
            return this;
        }
    }
}
