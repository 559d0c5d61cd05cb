/*
 * Downloads an APK from the url extra, shows progress in a notification, and opens the package
 * installer on the result. downloadApk starts the service. On the worker thread, onHandleIntent
 * opens an already present file of the same name instead of downloading. Otherwise it streams into
 * a .tmp file, renames it to the final name and opens it. All notification work is posted to the
 * main looper under the id url.hashCode(), so each update replaces the same entry and the finally
 * block cancels it.
 */
package com.telsarel.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.telsarel.util.AppUpdateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends IntentService {

    /**
     * Set true just before a transfer starts and reset both in the finally block and in openApk;
     * other classes can read it to tell whether a download is running.
     */
    public static boolean downloading;

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * IntentService queues these requests and handles them one at a time on its worker thread.
     */
    public static void downloadApk(Context ctx,String url) {
        ctx.startService(new Intent(ctx,DownloadService.class).putExtra("url",url));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String url = intent != null ? intent.getStringExtra("url") : null;
        // A null intent, a missing extra or an empty string all end here without touching the flag
        // or the notification.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The name comes only from the last URL segment, so two URLs ending in the same file name
        // share one file. The second of them opens the first file without downloading.
        final String apkPath = AppUpdateUtil.getApkRootPath()+ File.separator +getFileName(url);
        File apkFile = new File(apkPath);
        if(apkFile.exists()){
            openApk(apkFile);
            return;
        }else{
            downloading = true;

        }

        // Notifications are built on the main thread through this handler while the read loop runs
        // on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        HttpURLConnection uc = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            uc = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection returns -1 here when the server sends no length.
            final int contentLength = uc.getContentLength();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadService.this);
                    builder.setAutoCancel(false);
                    if (Build.VERSION.SDK_INT >= 21) {
                        builder.setSmallIcon(android.R.drawable.stat_sys_download);
                    } else {
                        builder.setSmallIcon(android.R.drawable.stat_sys_download);
                    }

                    builder.setContentTitle(getFileName(url));

                    builder.setProgress(contentLength,0,false);
                    NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                    // The same id is used by the progress updates and by the cancel in finally, so
                    // all of them address this one entry.
                    notificationManager.notify(url.hashCode(),builder.build());

                }
            });
            long startTime = System.currentTimeMillis();

            is = uc.getInputStream();

            // Writing to a .tmp sibling keeps apkPath absent until the transfer completes. A
            // partial file therefore never passes the exists() check above as a finished one.
            File f = new File(apkPath + ".tmp");
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (f.exists()) {
                f.delete();

            }
            f.createNewFile();

            fos = new FileOutputStream(f);
            byte[] tmp = new byte[8192];
            int len = 0, totalLength = 0;
            while ((len = is.read(tmp)) != -1) {
                fos.write(tmp, 0, len);
                totalLength += len;

                // update the progress notification at most every 500 ms
                if (System.currentTimeMillis() - startTime > 500) {
                    // Copied into a final local because the anonymous Runnable can only capture
                    // effectively final variables, and totalLength keeps changing.
                    final int finalTotalLength = totalLength;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadService.this);
                            builder.setAutoCancel(false);
                            if (Build.VERSION.SDK_INT >= 21) {
                                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                            } else {
                                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                            }
                            builder.setContentTitle(getFileName(url));
                            builder.setProgress(contentLength, finalTotalLength, false);
                            NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                            notificationManager.notify(url.hashCode(), builder.build());
                        }
                    });
                    // Resetting the timer after each post limits updates to about two per second.
                    // For example, a 5 MB file at 1 MB/s gives roughly ten progress updates.
                    startTime = System.currentTimeMillis();
                }
            }
            fos.flush();

            is.close();
            uc.disconnect();

            //重命名
            f.renameTo(apkFile);
            // openApk checks that apkFile exists, so no installer starts if the rename did not
            // take place.
            openApk(apkFile);
        } catch (MalformedURLException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Runs after success or any caught exception. It clears the flag and removes the
            // progress notification, which was built with setAutoCancel(false) and would otherwise
            // stay.
            downloading = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                    notificationManager.cancel(url.hashCode());
                }
            });
            try {
                if (is != null) {
                    is.close();
                }
                if (uc != null) {
                    uc.disconnect();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
            }
        }
    }

    /**
     * Starts the system installer through an ACTION_VIEW intent with the APK MIME type.
     * FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to launch into.
     */
    private void openApk(File apkFile) {
        downloading = false;
        if (apkFile.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the text after the last slash. An empty URL, a URL with no slash or one ending in a
     * slash gives unknown.apk. For example, "dl/v2/app.apk" gives "app.apk" and "dl/v2/" gives
     * "unknown.apk"; a query string stays part of the name.
     */
    static String getFileName(String url) {
        String filename = null;
        if (TextUtils.isEmpty(url)) {
            filename = "unknown.apk";
        } else {
            int index = url.lastIndexOf("/");
            if (index >= 0 && !url.substring(index).replace("/", "").isEmpty()) {
                filename = url.substring(index).replace("/", "");
            } else {
                filename = "unknown.apk";
            }
        }
        return filename;
    }
}
