/*
 * Decides whether a downloaded update APK should be installed, and launches the system installer
 * for it. The APK location comes from a storage root chosen by free space plus the CHANNEL
 * manifest value. Both update checks combine the server version data kept by VersionPrefs with the
 * running build's version code and whether the file exists. installUpdate does nothing unless the
 * archive's package name and signatures match the installed app.
 */
package com.telsarel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.telsarel.AppContext;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * APP更新相关的业务的工具类
 */
public class AppUpdateUtil {

    private static final String TAG = AppUpdateUtil.class.getSimpleName();

    /**
     * 获取当前应用程序的版本code
     *
     */
    public static int getVersionCode() {
        // Stays 0 when the package lookup throws, so any positive server version then counts as
        // newer.
        int verCode = 0;
        Context context = AppContext.getInstance();
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore.
        }
        return verCode;
    }

    /**
     * Recomputed on every call, so the result follows the current free-space choice in
     * getApkRootPath; e.g. channel "abc" gives "<root>/abc/new.apk".
     */
    public static String getNewVersionApkFilePath() {
        String path = getApkRootPath() + File.separator + UmengUtil.getMetaDataByName("CHANNEL") + File.separator +
                "new.apk";
        return path;
    }

    /**
     * 有新版本，且不是最新的版本，且已到达提醒时间，且新版本文件已经下载完毕，则需要安装更新
     * @return true：需要安装更新，false：不需要安装更新
     */
    public static boolean needInstallNewVersion() {
        NewVersionInfo version = VersionPrefs.getVersionInfo();
        boolean hasNew = version.versionCode > getVersionCode();
        boolean notLatest = !version.latest;
        boolean meetPopTime = VersionPrefs.isMeetPopTime();
        // Only existence is checked here; this method does not look at the file's content.
        boolean isNewApkExisted = new File(getNewVersionApkFilePath()).exists();

        return hasNew && notLatest && meetPopTime && isNewApkExisted;
    }

    /**
     * 有新版本，且不是最新的版本，且是强制更新的版本，且新版本文件已经下载完毕，则需要安装更新
     * @return true：需要安装更新，false：不需要安装更新
     */
    public static boolean mustUpdate() {
        NewVersionInfo version = VersionPrefs.getVersionInfo();
        boolean hasNew = version.versionCode > getVersionCode();
        boolean mustUpdate = version.mustUpdate;
        boolean notLatest = !version.latest;
        boolean isNewApkExisted = new File(getNewVersionApkFilePath()).exists();

        return mustUpdate && hasNew && notLatest && isNewApkExisted;
    }

    public static void installUpdate() {
        String apkPath = getNewVersionApkFilePath();
        // Returns silently when the archive fails the package and signature check, so the caller
        // is not told that the install was skipped.
        if (!isApkSignedLikeInstalled(AppContext.getInstance(), apkPath)) {
            return;
        }
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from the application context rather than from
        // an Activity.
        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the package-archive MIME type routes the intent to the system package
        // installer.
        intentInstall.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        AppContext.getInstance().startActivity(intentInstall);
    }

    private static boolean isApkSignedLikeInstalled(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the file is missing or is not a parseable APK, which the next check
        // treats as a mismatch.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both the count and the order
            // of signatures must match.
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTopActivityOurs(Context context){
        boolean isTopOurs = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task; an empty list leaves the result false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (context.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
                isTopOurs = true;
            }
        }
        return isTopOurs;
    }

    public static String getApkRootPath() {
        // External storage is used when it is mounted or built in, and then only if it has more
        // than 10 MiB free.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File storDir = Environment.getExternalStorageDirectory();// 获取外部存储设备
            StatFs statFs = new StatFs(storDir.getPath());
            long blockSize = statFs.getBlockSize();
            // Free bytes are available blocks times block size; e.g. 2,000 blocks of 4,096 bytes
            // is 8,192,000, below the 10,485,760 limit, so the internal files directory is
            // returned.
            long totalSize = statFs.getAvailableBlocks() * blockSize;
            long leftSize = 10 * 1024 * 1024;
            if (totalSize > leftSize) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();// 获取外部存储设备的根目录
            } else {
                return AppContext.getInstance().getFilesDir().getAbsolutePath();// 获取内部存储设备的根目录
            }
        } else {
            return AppContext.getInstance().getFilesDir().getAbsolutePath();// 获取内部存储设备的根目录
        }
    }


}
