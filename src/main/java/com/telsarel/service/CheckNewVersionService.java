/*
 * Fetches the latest version record from the server, saves it, and downloads the APK to
 * AppUpdateUtil's path when needed. onHandleIntent builds a NewVersionInfo from the JSON. It keeps
 * the saved needDownload flag only when the saved version code matches and the APK is already on
 * disk, and otherwise forces a download. downloadApk streams the file while hashing it with MD5
 * and deletes it on a checksum mismatch. On success it saves the record again with needDownload
 * cleared, so later checks skip the download.
 */
package com.telsarel.service;

import android.app.IntentService;
import android.content.Intent;

import com.telsarel.api.ServerApi;
import com.telsarel.bean.NewVersionInfo;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.AppUpdateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class CheckNewVersionService extends IntentService {
    public CheckNewVersionService() {
        super("com.ysjc.earnmoney.checkversion");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so the blocking call and the download stay off
        // the main thread. A null result saves and downloads nothing.
        JSONObject obj = ServerApi.checkVersion();
        if (obj != null) {
            NewVersionInfo info = new NewVersionInfo();
            info.downloadUrl = obj.optString("path");
            // optInt gives 0 when the code key is absent, and that 0 is what gets compared with
            // the saved code.
            info.versionCode = obj.optInt("code");
            info.description = obj.optString("remark");
            if (obj.has("md5")) {
                info.md5 = obj.optString("md5");
            }
            // Only the value 1 marks a forced update; an absent key or any other number gives
            // false.
            info.mustUpdate = obj.optInt("must_update") == 1;
            // Example: saved code 12, server code 12 and the APK present keeps the saved flag,
            // which is false after a finished download, so the file is not fetched again. Server
            // code 13, or the file removed, sets true.
            if (VersionPrefs.getVersionInfo().versionCode == info.versionCode && new File(AppUpdateUtil.getNewVersionApkFilePath()).exists()) {
                info.needDownload = VersionPrefs.getVersionInfo().needDownload;
            } else {
                info.needDownload = true;
            }

            // 保存最新版本信息
            VersionPrefs.saveVersionInfo(info);

            // 如果没下载，需要下载新版本
            downloadApk(info);
        }
    }

    /**
     * Does nothing unless needDownload is true. Any caught exception ends the attempt silently
     * with needDownload still true, so the next check tries again.
     */
    public static void downloadApk(NewVersionInfo info) {
        HttpURLConnection uc = null;
        InputStream is = null;
        FileOutputStream fos = null;
        if (info.needDownload) {
            try {
                uc = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
                String path = AppUpdateUtil.getNewVersionApkFilePath();
                File f = new File(path);
                is = uc.getInputStream();

                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                if (f.exists()) {
                    f.delete();
                    f.createNewFile();
                }
                f.createNewFile();

                // The digest is fed exactly the bytes written to the file, so it covers the saved
                // copy.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                fos = new FileOutputStream(f);
                byte[] tmp = new byte[1024];
                int len = 0;
                while ((len = is.read(tmp)) != -1) {
                    fos.write(tmp, 0, len);
                    digest.update(tmp, 0, len);
                }
                fos.flush();

                is.close();
                uc.disconnect();
                // A null or blank md5 skips the check. Otherwise the lowercase hex digest is
                // compared case-insensitively, and a mismatch deletes the file and returns without
                // clearing needDownload.
                if (info.md5 != null && info.md5.trim().length() > 0
                        && !info.md5.trim().equalsIgnoreCase(toHex(digest.digest()))) {
                    fos.close();
                    f.delete();
                    return;
                }
                info.needDownload = false;
                VersionPrefs.saveVersionInfo(info);

            } catch (MalformedURLException e) {
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } catch (NoSuchAlgorithmException e) {
            } finally {
                // Runs on every exit, including the early return after a checksum mismatch.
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
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. For example, 0x3A gives "3a", and -1
     * gives "ff" because each shifted value is masked with 0xf.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
