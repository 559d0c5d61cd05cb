/*
 * Static helpers shared across the app: network and package checks, MD5 hashing of files and
 * strings, alarm scheduling broadcasts, share-link rewriting, relative-time labels and display
 * unit conversion. The two MD5 helpers share bytesToHex to turn a digest into hex. The share
 * helpers build on the app's fixed web prefix: they either swap it for a domain picked at random
 * from VersionPrefs, or wrap the whole link in a web share page. Scheduling stores the next
 * trigger time in VersionPrefs, and the broadcast helpers address AlarmEventReciever explicitly.
 */
package com.telsarel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.telsarel.AppContext;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.receiver.AlarmEventReciever;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtil {
    private static final String TAG = CommonUtil.class.getSimpleName();

    public static boolean isNetworkAvailable() {
        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            result = false;
        } else {
            // The result becomes true as soon as any reported network is CONNECTED; a null manager
            // or a null array gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 验证安装包是否完整
     *
     * @param filePath 要校验文件的路径
     * @param md5      服务器返回的MD5值
     * @return false 检验不通过， true：检验通过
     */
    public static boolean verifyInstallPackage(String filePath, String md5) {
        boolean verifySuccess = false;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            File verifyFile = new File(filePath);
            InputStream input = new FileInputStream(verifyFile);
            byte[] buffer = new byte[4096];
            int len;
            long total = verifyFile.length();//APK包检验大小
            long currenRecvSize = 0;//当前已检验大小
            // Reads in 4,096-byte chunks until as many bytes as the file length have gone into the
            // digest. Thread.interrupted clears the interrupt flag, and stopping early leaves a
            // partial digest that will not match.
            while (currenRecvSize < total && !Thread.interrupted()) {
                len = input.read(buffer);
                currenRecvSize += len;
                digester.update(buffer, 0, len);
            }
            input.close();
            // Both sides are lower-cased, so the server value may use either case; any exception,
            // such as a missing file or a null md5, leaves the result false.
            String resultMD5Value = bytesToHex(digester.digest()).toLowerCase();

            if (resultMD5Value.equals(md5.toLowerCase())) {
                verifySuccess = true;
            }
        } catch (Exception e) {
            //do nothing
        }
        return verifySuccess;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed, so -1 becomes 255 and prints "ff"; values below 16 get a
                // leading zero, e.g. 10 gives "0a", keeping two digits per byte.
                int digital = bytes[i];
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
            return md5str.toString();
        }
        // Null or empty input yields null rather than an empty string.
        return null;
    }

    public static boolean isOurUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http://app.example");
    }

    public static boolean isExitAction(long lastBackTime) {
        long nowBackTime = System.currentTimeMillis();
        // True only when strictly more than 2000 ms have passed; e.g. last 1000 and now 2500 give
        // 1500, so the result is false.
        return nowBackTime - lastBackTime > 2000;
    }

    public static String getStringMD5(String val) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the hash depends
            // on it.
            md5.update(val.getBytes());
            byte[] m = md5.digest();
            return bytesToHex(m);
        } catch (NoSuchAlgorithmException e) {
            //do nothing
        }
        return null;
    }

    public static void setNextTimeMillisByAction(String action) {
        Calendar calendar = Calendar.getInstance();
        int days = 0;
        int hours = 0;
        int minutes = 0;
        if (action.equals("com.ysjc.zbb.COME_NI_NOTIFICATION")) {
            days = 3;
        }
        // Calendar is lenient by default, so adding past the end of the year rolls into the next
        // one. Other actions add nothing and store the current time with the seconds cleared.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + hours);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + minutes);
        calendar.set(Calendar.SECOND, 0);

      /*提醒只在白天触发：早于9点推迟到10点，晚于21点推迟到次日10点*/
        if(action.equals("com.ysjc.zbb.COME_NI_NOTIFICATION")){
            // Example: 22:15 plus three days stays at 22:15, which is after 21, so it moves to the
            // next day at 10:15:00. Minutes are kept, and hour 21 itself is not shifted.
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            if(curHour< 9){
                calendar.set(Calendar.HOUR_OF_DAY,10);
            }else if(curHour > 21){
                calendar.set(Calendar.DAY_OF_YEAR,calendar.get(Calendar.DAY_OF_YEAR)+1);
                calendar.set(Calendar.HOUR_OF_DAY,10);
            }
        }

        long timeMillis = calendar.getTimeInMillis();
        // Stored per action, so each action keeps its own next trigger time.
        VersionPrefs.saveNextTimeMillisByAction(action, timeMillis);
    }

    public static void sendBroadcastToAlarmEventReceiver(String action) {
        Intent broadcastIntent = new Intent(AppContext.getInstance(), AlarmEventReciever.class);
        broadcastIntent.setAction(action);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even while the app
        // is in the stopped state.
        broadcastIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        AppContext.getInstance().sendBroadcast(broadcastIntent);
    }

    public static void toScheduleAllTask(Context context) {
        Intent intent = new Intent(context, AlarmEventReciever.class);
        intent.setAction("com.ysjc.zbb.SCHEDULE_ALL_TASK");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    public static String getShareUrl(String originUrl) {
        String shareDomains = VersionPrefs.getShareDomains();
        // The domains come as one comma-separated string of bare host names; the scheme is added
        // below.
        String[] array = shareDomains.split(",");
        int count = array.length;
        if (count == 0) {
            return originUrl;
        }
        Random random = new Random();
        // nextInt(count) is already below count, so the index is uniform over the entries.
        int index = random.nextInt(count) % (count + 1);
        String choiceDomain = array[index];

        if (!TextUtils.isEmpty(choiceDomain)) {
            choiceDomain = "http://" + choiceDomain;
        } else {
            return originUrl;
        }

        String oldDomain = "http://app.example";
        String[] temp = originUrl.split(Pattern.quote(oldDomain));
        // A URL without the prefix splits into one piece and is returned unchanged, as is one with
        // nothing after the prefix.
        if (temp.length < 2) {
            return originUrl;
        }
        String oldSubfix = temp[1];
        String newUrl = choiceDomain + oldSubfix;
        if (oldSubfix.isEmpty()) {
            return originUrl;
        }
        return newUrl;

    }

    public static String getBrowserShareUrl(String url) {
        String shareUrl = "";
        if (TextUtils.isEmpty(url)) {
            return shareUrl;
        }
        // Example: "...article?post=5&user=7" becomes "...usershare?aid=5&uid=7". The whole
        // rewritten URL is then percent-encoded so it can travel as a single query value.
        String newUrl = url.replace("article?", "usershare?");
        newUrl = newUrl.replace("post=", "aid=");
        newUrl = newUrl.replace("user=", "uid=");
        try {
            newUrl = URLEncoder.encode(newUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //won't happening.
        }
        shareUrl = getWebUrl("/ucqq/postshare") + "?url=" + newUrl;
        return shareUrl;
    }
    
    public static String getWebUrl(String url){
        // Plain concatenation, so callers pass a path that begins with "/".
        String realUrl = "http://app.example" + url;
        return realUrl;
    }

    public static String getOffsetString(long offect, long now) {
        String offectMsg = "";
        int day = TimeDiffUtil.getOffectDay(offect, now);
        // Days take precedence over hours, and hours over minutes. 400 days gives "1年前"; 365 gives
        // "12月前" because only more than 365 counts as a year; 45 gives "1月前"; 29 stays "29天前".
        if (day > 0) {
            if (day > 365) {
                offectMsg = day / 365 + "年前";
            } else if (day > 29) {
                offectMsg = day / 30 + "月前";
            } else {
                offectMsg = day + "天前";
            }
        } else {
            int hour = TimeDiffUtil.getOffectHour(offect, now);
            if (hour > 0) {
                offectMsg = hour + "小时前";
            } else {
                int minutes = TimeDiffUtil.getOffectMinutes(offect, now);
                if (minutes > 0) {
                    offectMsg = minutes + "分钟前";
                } else {
                    // Reached when the day, hour and minute differences are all zero or negative.
                    offectMsg = "刚刚";
                }
            }
        }
        return offectMsg;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources;
        if (context == null) {
            // Without a context the system resources are used, which describe the default display.
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics;
    }

    public static float dip2px(Context context, float dipValue) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getDisplayMetrics(context));
    }

    /**
     * Follows TypedValue conversion rules: points are 1/72 inch and millimetres 1/25.4 inch, both
     * scaled by horizontal dpi. An unknown unit gives 0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f/72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f/25.4f);
        }
        return 0;
    }

    public static float px2dip(Context context, float pxValue) {
        final float scale = getDisplayMetrics(context).density;
        // Inverse of the dip conversion; e.g. density 2.0 turns 48 px into 24 dp.
        return pxValue / scale;
    }
    public static boolean openShareInBrowser(Context context , String url){
        boolean openSuccess = false;
        boolean isInstalled = false;
        // The first installed package in this fixed order is used. If none is installed, nothing
        // is opened and false is returned.
        if(isPkgInstalled("com.tencent.mtt")){
            isInstalled = true;
            openUrlInPackage(context,"com.tencent.mtt",url);
        }else if(isPkgInstalled("com.tencent.mtt.x86")){
            isInstalled = true;
            openUrlInPackage(context,"com.tencent.mtt.x86",url);
        }else if(isPkgInstalled("com.UCMobile")){
            isInstalled = true;
            openUrlInPackage(context,"com.UCMobile",url);
        }
        openSuccess = isInstalled;
        return openSuccess;
    }

    private static void openUrlInPackage(Context context , String packageName ,String url){
        // setPackage limits the view intent to that one app. No new-task flag is set, so the
        // context must be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url)).setPackage(packageName);
        context.startActivity(intent);
    }

    public static boolean isPkgInstalled(String packageName){
        boolean isInstalled = false;
        try {
            // A missing package throws NameNotFoundException, which leaves the result false.
            PackageInfo pkgInfo = AppContext.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            if(pkgInfo != null){
                isInstalled = true;
            }
        }catch (PackageManager.NameNotFoundException e){

        }
        return isInstalled;
    }
}
