// Stand-in for the Umeng push SDK's string helper that com.umeng.message.proguard.f calls.
package com.umeng.message.proguard;

public class g {
    /**
     * True for a null or empty string.
     */
    public static boolean d(String s) {
        return s == null || s.length() == 0;
    }
}
