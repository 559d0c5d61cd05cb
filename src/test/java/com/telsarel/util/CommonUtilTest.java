/*
 * Checks CommonUtil helpers and com.umeng.message.proguard.f. Covered are relative-time strings in
 * Chinese, an MD5 check of a file, rewriting of an article URL into a share URL, and dp/px
 * conversion at xhdpi. Times are passed with the fixed NOW, so results do not depend on the clock.
 */
package com.telsarel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsarel.AppContext;
import com.telsarel.Harness;
import com.umeng.message.proguard.f;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class CommonUtilTest extends Harness {
    static final long MINUTE = 60 * 1000L;
    /**
     * A fixed epoch-millisecond value, so every offset below is computed from the same reference.
     */
    static final long NOW = 1700000000000L;

    @Test
    public void timeAgoTellsMinutesHoursDaysMonthsAndYears() {
        // Counts are rounded down: 30 s reads as "just now", and 125 minutes reads as 2 hours.
        // Three days and 1 ms reads as 3 days, 40 days as 1 month and 400 days as 1 year.
        assertEquals("刚刚", CommonUtil.getOffsetString(NOW - 30 * 1000L, NOW));
        assertEquals("5分钟前", CommonUtil.getOffsetString(NOW - 5 * MINUTE, NOW));
        assertEquals("2小时前", CommonUtil.getOffsetString(NOW - 125 * MINUTE, NOW));
        assertEquals("3天前", CommonUtil.getOffsetString(NOW - 3 * 1440 * MINUTE - 1, NOW));
        assertEquals("1月前", CommonUtil.getOffsetString(NOW - 40 * 1440 * MINUTE, NOW));
        assertEquals("1年前", CommonUtil.getOffsetString(NOW - 400 * 1440 * MINUTE, NOW));
    }

    @Test
    public void md5CheckOfAFile() throws Exception {
        File file = new File(AppContext.getInstance().getFilesDir(), "abc.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        // "abc" has the well-known MD5 900150983cd24fb0d6963f7d28e17f72. The uppercase form is
        // accepted, while the lowercase form with its last digit changed is rejected.
        assertTrue(CommonUtil.verifyInstallPackage(file.getPath(), "900150983CD24FB0D6963F7D28E17F72"));
        assertFalse(CommonUtil.verifyInstallPackage(file.getPath(), "900150983cd24fb0d6963f7d28e17f73"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void browserShareUrlAndDensity() throws Exception {
        // The article's post and user values become aid and uid of a usershare URL. That URL is
        // passed URL-encoded as the url parameter of postshare; a null input gives "".
        assertEquals("http://app.example/ucqq/postshare?url=" + URLEncoder.encode("http://app.example/usershare?aid=7&uid=3", "utf-8"),
                CommonUtil.getBrowserShareUrl("http://app.example/article?post=7&user=3"));
        assertEquals("", CommonUtil.getBrowserShareUrl(null));
        // xhdpi has density 2.0, so 40 dp is 80 px and 80 px is 40 dp.
        assertEquals(80f, CommonUtil.dip2px(AppContext.getInstance(), 40f), 0.001f);
        assertEquals(40f, CommonUtil.px2dip(AppContext.getInstance(), 80f), 0.001f);
    }

    @Test
    public void zlibCompressesAndInflatesAString() throws Exception {
        // Fifty repeats of one phrase give long, repetitive input, so the length comparison below
        // is meaningful.
        String text = "一篇值得一读的文章 ".repeat(50);
        byte[] packed = f.a(text, "UTF-8");
        assertEquals(packed.length, f.a);
        assertTrue(packed.length < text.getBytes("UTF-8").length);
        assertEquals(text, f.a(packed, "UTF-8"));
        assertNull(f.a("", "UTF-8"));
        assertNull(f.a(new byte[0], "UTF-8"));
        assertArrayEquals(packed, f.a(text, "UTF-8"));
    }
}
