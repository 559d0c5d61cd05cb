/*
 * Compresses a string, encoded in a given charset, into zlib-format deflated bytes, and inflates
 * such bytes back into a string. The compressing method resets the static counter and then adds
 * each chunk's size to it. The counter is shared by all callers and reflects only the latest call.
 * If that call fails, the counter holds the size compressed so far.
 */
package com.umeng.message.proguard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class f {
    // Size in bytes of the last compressed output
    public static int a;

    public static byte[] a(String input, String charsetName) throws IOException {
        if (g.d(input)) {
            return null;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(input.getBytes(charsetName));
        deflater.finish();
        byte[] buffer = new byte[8192];
        a = 0;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (!deflater.finished()) {
                // The return value is the number of bytes written into the buffer on this pass.
                // For example, 10000 bytes of output arrive as 8192 and then 1808, leaving the
                // counter at 10000.
                int deflate = deflater.deflate(buffer);
                a += deflate;
                byteArrayOutputStream.write(buffer, 0, deflate);
            }
            deflater.end();
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable t) {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
            throw t;
        }
    }

    public static String a(byte[] data, String charsetName) throws UnsupportedEncodingException, DataFormatException {
        // Null or empty input yields null rather than an empty string.
        if (data == null || data.length == 0) {
            return null;
        }
        Inflater inflater = new Inflater();
        byte[] buffer = new byte[100];
        inflater.setInput(data, 0, data.length);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The loop pulls output in 100-byte pieces until all input is consumed; malformed data
        // throws DataFormatException from inflate.
        while (!inflater.needsInput()) {
            int inflate = inflater.inflate(buffer);
            bytes.write(buffer, 0, inflate);
        }
        inflater.end();
        return bytes.toString(charsetName);
    }
}
