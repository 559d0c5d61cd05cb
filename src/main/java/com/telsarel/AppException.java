/*
 * Exception that tags a failure with a type constant, an optional code and an optional message. It
 * has a static factory for each kind and a toast method that shows a short message chosen by type.
 * The network factory sorts a wrapped Volley failure by its cause into the HTTP, JSON or plain
 * network kind.
 */
package com.telsarel;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

public class AppException extends Exception {

    public final static int TYPE_NETWORK = 0x01;

    public final static int TYPE_HTTP = 0x02;

    public final static int TYPE_JSON = 0x03;

    public final static int TYPE_LOGIC = 0x04;

    public final static int TYPE_RUN = 0x05;

    public final static int TYPE_TIMEOUT = 0x06;

    public final static int TYPE_MSG = 0x07;

    private int type;

    private int code;

    private String msg;

    /**
     * Used for wrapped failures; msg stays null, so getMsg returns null for these.
     */
    public AppException(int type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
    }

    /**
     * Used for message-only failures; code stays 0 and there is no cause.
     */
    public AppException(int type, String msg) {
        super(msg);
        this.type = type;
        this.msg = msg;
    }


    /**
     * Looks at the cause of e, not e itself. A ServerError or AuthFailureError becomes TYPE_HTTP
     * with the response status code, a ParseError becomes TYPE_JSON, and anything else becomes
     * TYPE_NETWORK with code 0. For example, a ServerError cause with status 500 gives TYPE_HTTP
     * and code 500, which toast shows as "http error 500".
     */
    public static AppException network(Exception e) {
        Throwable throwable = e.getCause();
        if (throwable instanceof ServerError || throwable instanceof AuthFailureError) {
            int code = ((VolleyError) throwable).networkResponse.statusCode;
            return http(e, code);
        }
        if (throwable instanceof ParseError) {
            return json(e);
        } else {
            return new AppException(TYPE_NETWORK, 0, e);
        }
    }

    public static AppException http(Exception e, int code) {
        return new AppException(TYPE_HTTP, code, e);
    }

    public static AppException msg(String msg) {
        return new AppException(TYPE_MSG, msg);
    }

    public static AppException json(Exception e) {
        return new AppException(TYPE_JSON, 0, e);
    }

    public static AppException logic(Exception e, int code) {
        return new AppException(TYPE_LOGIC, code, e);
    }

    public static AppException run(Exception e) {
        return new AppException(TYPE_RUN, 0, e);
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Shows the toast through the static application instance, so AppContext.onCreate must have
     * run first.
     */
    public void toast() {
        AppContext context = AppContext.getInstance();
        switch (type) {
            case TYPE_NETWORK:
                Toast.makeText(context, "network error", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_HTTP:
                Toast.makeText(context, "http error " + code, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_JSON:
                Toast.makeText(context, "json error", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_RUN:
                Toast.makeText(context, "run error", Toast.LENGTH_SHORT).show();
                break;
            case TYPE_LOGIC:
                // Shows the cause's message; the empty-string prefix turns a null message into the
                // text "null".
                Toast.makeText(context, "" + this.getCause().getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case TYPE_MSG:
                // A null or empty message shows nothing.
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, "unknown error", Toast.LENGTH_SHORT).show();
        }

    }

}
