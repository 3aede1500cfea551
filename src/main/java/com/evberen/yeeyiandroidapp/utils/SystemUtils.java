/*
 * Static helpers used across the app. Screen width, height and density are read once from the
 * application's window manager when the class loads, and they back the dp/px conversions. Each
 * on/off setting is stored as a "true"/"false" string through SharedUtils, using the same name for
 * the preference file and the key; each getter decides which way a missing or unexpected value
 * falls. The rest are stateless queries of connectivity, the keyboard, permissions, package info,
 * locale and text, plus public location fields that other code writes and getCurrentLocation
 * reads.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evberen.yeeyiandroidapp.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {
    public static final String TAG = SystemUtils.class.getSimpleName();

    public static final int maxHeight = 1000;
    public static final int cutWidth = 550;
    /**
     * (int)(1000 * 0.9) evaluates to 900.
     */
    public static final int cutHeight = (int)(1000*0.9);

    /**
     * Filled only by setScreenInfo; they stay 0 if that lookup fails.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;

    /**
     * Public and mutable: set elsewhere, and read here only by getCurrentLocation.
     */
    public static double latitude  = 0;
    public static double longitude = 0;
    public static String geolocation = "";

    static {
        // The field initializers run before this block, so the guard always passes at class load.
        // Since setScreenInfo is called nowhere else, the values are never refreshed afterwards,
        // for example after rotation.
        if (screenWidth == 0 || screenHeight == 0 || density == 0) {
            setScreenInfo();
        }
    }

    /**
     * 更新屏幕参数
     */
    private static void setScreenInfo() {
        // Needs the application instance to exist when the class first loads; any exception leaves
        // the zeros in place.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
        }catch (Exception e){}
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5);
    }

    public static int px2dip(int px) {
        // Inverse of dip2px with the same rounding: 100 px at density 2.75 is 36.36 + 0.5,
        // truncated to 36.
        return (int) (px / density + 0.5);
    }

    public static float sp2px(int spValue) {
        // Unlike the cached density, this reads the current display metrics on each call, so the
        // user's font scale is applied.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                BaseApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * 获取当前位置
     */
    public static String getCurrentLocation(){
        // Longitude comes first; until the fields are set this returns "0.0,0.0".
        return longitude + "," + latitude;
    }

    /**
     * 获取 推送 设置
     */
    public static boolean getPushState() {
        boolean bPush = true;
        try{
            // Only the exact string "true" means on. A missing value defaults to "true", and a
            // read error also counts as on.
            bPush = "true".equals(SharedUtils.getStringFromPreferences(BaseApplication.getInstance(),
                    "push", "push", "true")) ? true : false;
        }catch (Exception e){
            e.printStackTrace();
            bPush = true;
        }
        return bPush;
    }

    /**
     * 设置 推送 信息
     */
    public static void setPushState(boolean isPush) {
        try{
            if (isPush)
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"push", "push","true");
            else
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"push", "push","false");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取 主题 设置
     */
    public static boolean getThemeMode() {
        boolean dark = false;
        try{
            // Inverted test: any value other than "false" means true. A missing value or a read
            // error gives false.
            dark = "false".equals(SharedUtils.getStringFromPreferences(BaseApplication.getInstance(),
                    "dark_mode", "dark_mode", "false")) ? false : true;
        }catch (Exception e){
            e.printStackTrace();
            dark = false;
        }
        return dark;
    }

    /**
     * 设置 主题 信息
     */
    public static void setDarkThemeMode(boolean dark) {
        try{
            if (dark)
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"dark_mode", "dark_mode","true");
            else
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"dark_mode", "dark_mode","false");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取 图片模式
     */
    public static boolean getImageMode() {
        boolean image = false;
        try{
            Boolean imageButton = getImageButtonMode();
            Boolean wifi = getWifiMode();
            // True only when the no-image option is on and the wifi flag is off; e.g. option on
            // with the wifi flag on gives false.
            if (imageButton && !wifi)
                image = true;
            else
                image = false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 获取 图片模式
     */
    public static boolean getImageButtonMode() {
        boolean image = true;
        try{
            // Any stored value other than "false" means on. A missing value means off, and so does
            // a read error.
            image = "false".equals(SharedUtils.getStringFromPreferences(BaseApplication.getInstance(),
                    "no_image_mode", "no_image_mode", "false")) ? false : true;
        }catch (Exception e){
            e.printStackTrace();
            image = false;
        }
        return image;
    }


    /**
     * 设置 图片模式
     */
    public static void setImageMode(boolean image) {
        try{
            if (image)
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"no_image_mode", "no_image_mode","true");
            else
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"no_image_mode", "no_image_mode","false");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取 wifi 设置
     */
    public static boolean getWifiMode() {
        boolean wifi = true;
        try{
            // Same rule as getPushState: only "true" is on, and a missing or unreadable value
            // counts as on.
            wifi = "true".equals(SharedUtils.getStringFromPreferences(BaseApplication.getInstance(),
                    "wifi_connected", "wifi_connected", "true")) ? true : false;
        }catch (Exception e){
            e.printStackTrace();
            wifi = true;
        }
        return wifi;
    }

    /**
     * 设置 wifi 设置
     */
    public static void setWifiMode(boolean wifi) {
        try{
            if (wifi)
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"wifi_connected", "wifi_connected","true");
            else
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"wifi_connected", "wifi_connected","false");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 根据当前 wifi 连接状态更新 wifi 设置
     */
    public static void updateWifiSetting(Context context) {
        // 连接管理者
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //wifi是否正连接
        NetworkInfo wifiinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Copies the live wifi state into the stored flag that getImageMode reads.
        if (wifiinfo.isConnected()) {
            setWifiMode(true);
        } else {
            setWifiMode(false);
        }

    }

    /*
	 * 判断网络是否连接
	 */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetWorkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only the wifi and mobile network types are checked; a null info for either type counts
        // as not connected.
        if ((netWorkInfo != null && netWorkInfo.isConnected())
                || (mobNetWorkInfo != null && mobNetWorkInfo.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * 设置切换App界面文字显示语言
     */
    public static void changeAppLanguage(Resources resources, String tag) {
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Mutates the given Resources' configuration in place. Tags other than the three listed
        // fall back to English, and a null tag throws.
        if (tag.equals("zh_CN")) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (tag.equals("zh_TW")) {
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        } else if (tag.equals("en")) {
            configuration.locale = Locale.ENGLISH;
        } else {
            configuration.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 获取实际状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // The context must be an Activity for the cast below. localRect.top is taken as the status
        // bar height; when it is 0, the height is read through reflection from the platform's
        // internal dimension resource, and any failure there returns 0.
        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass
                        .getField("status_bar_height").get(localObject)
                        .toString());
                statusHeight = context.getResources()
                        .getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * 获取版本信息
     */
    public static String getAppVersion(Context context) {
        //取得PackageManager实例
        PackageManager packageManager = context.getPackageManager();
        //取得PackageInfo实例
        PackageInfo packInfo = null;
        // Stays "1.0" only when the package lookup fails.
        String version = "1.0";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /***************************************************************************
     * InputMethodManager 可以用来控制（显示/隐藏）软键盘
     ***************************************************************************/
    public static void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the window works.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit rather than forced.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        // This local shadows the static screenHeight and holds the decor view's height. Example:
        // height 2340, frame bottom 1400 and bar 126 give a gap of 940 > 126, so the keyboard
        // counts as showing.
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // A gap between the decor view's bottom and the visible frame no taller than the
        // navigation bar is that bar; only a taller one is the keyboard.
        int navigationBarId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = navigationBarId > 0 ? activity.getResources().getDimensionPixelSize(navigationBarId) : 0;
        return screenHeight - r.bottom > navigationBarHeight;
    }

    /**
     * 检查是否获得相关权限
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // Context.checkSelfPermission is available from API 23; older releases ask PackageManager
        // about this package. Either way, only PERMISSION_GRANTED returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            int rest = context.checkSelfPermission(permission);
            if (rest == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) !=
                    PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * String 转 long
     */
    public static long strToLong(String s){
        try {
            // Null, non-numeric and out-of-range strings all throw NumberFormatException and
            // return 0, so an error cannot be told apart from a parsed "0".
            return Long.parseLong(s);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * String 转 int
     */
    public static int strToInt(String s){
        try {
            // Same rule as strToLong for int: null, "abc" or "3000000000" each give 0.
            return Integer.parseInt(s);
        }catch (NumberFormatException e){
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * int 转 String
     */
    public static String intToStr(int integer){
        String res = "0";
        try {
            // Plain decimal text, e.g. -5 gives "-5".
            res = String.valueOf(integer);
        }catch (Exception e){}
        return res;
    }

    public static void launchAppDetail(Context context, String marketPackage) {
        try {
            String appPkg = context.getPackageName();
            if (TextUtils.isEmpty(appPkg)){
                return;
            }
            // Always opens this app's own store page; marketPackage only picks which store app
            // handles it.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK lets this start from a non-Activity context. Exceptions, such as no app
            // handling the URI, are swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppMetaData(Context context, String key) {
        String value = null;
        // Returns null for a null context, an empty key, an app without metadata, a missing key,
        // or a value that is not a string.
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (null != applicationInfo.metaData) {
                        value = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 判断字符串中是否包含表情
     */
    public static boolean hasEmoji(String source) {
        // Null or empty input falls through to false. Otherwise the pattern is compiled on every
        // call, and the first match returns true.
        if (TextUtils.isEmpty(source)) {
        }else {
            //过滤特殊符号正则表达式
            String astralPlanePattern = "" +
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|" +
                    "[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]";
            // 编译
            Pattern emoji = Pattern.compile(astralPlanePattern, Pattern.UNICODE_CASE
                    | Pattern.CASE_INSENSITIVE);
            // 匹配
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()){
                return true;
            }
        }
        return false;
    }


    public static void setPushStatus(boolean status) {
        try{
            // Stored under its own key, separate from the "push" setting used by getPushState.
            if (status)
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"fire_base_push_status", "fire_base_push_status","true");
            else
                SharedUtils.putStringInPreferences(BaseApplication.getInstance(),"fire_base_push_status", "fire_base_push_status","false");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean getPushStatus() {
        boolean push = true;
        try{
            // Boxes the result of getPushButtonStatus, so both methods return the same value.
            push = Boolean.valueOf(getPushButtonStatus());
        }catch (Exception e){
            e.printStackTrace();
            push = false;
        }
        return push;
    }

    /**
     * 获取 推送 设置
     */
    public static boolean getPushButtonStatus() {
        boolean push = true;
        try{
            // Any value but "false" means on, and a missing value defaults to on; a read error
            // counts as off.
            push = "false".equals(SharedUtils.getStringFromPreferences(BaseApplication.getInstance(),
                    "fire_base_push_status", "fire_base_push_status", "true")) ? false : true;
        }catch (Exception e){
            e.printStackTrace();
            push = false;
        }
        return push;
    }

    /**
     * 获取本地 软件版本号
     */
    public static int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getTime_ymd() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared across
        // threads. The output is the current date in the default time zone, as a four-digit year,
        // then month and day zero-padded.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    public static Activity getActivityFromContext(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until an Activity is found. A
        // chain that ends in a non-wrapper context, or any exception, gives null.
        if (context == null) {
            return null;
        }
        try {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                Context tempContext = context;
                while (tempContext != null && tempContext instanceof ContextWrapper) {
                    tempContext = ((ContextWrapper) tempContext).getBaseContext();
                    if (tempContext instanceof Activity) {
                        return (Activity) tempContext;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

}
