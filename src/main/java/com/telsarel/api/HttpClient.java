/*
 * Wraps Volley behind blocking calls that return the response body as a String and turn failures
 * into AppException. Each call builds a StringRequest that completes a RequestFuture, adds it to
 * one shared queue, and waits on future.get(), so callers must run off the thread Volley delivers
 * on. Every response is cached under a key that includes the parameters. If there is no
 * connection, the cached copy is delivered instead of an error, and POST can also read the cache
 * before going to the network. The parse helpers check the server's {code, info, data} envelope.
 */
package com.telsarel.api;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.OperationCanceledException;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telsarel.AppContext;
import com.telsarel.AppException;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意：http 使用 volley
 */
public class HttpClient {
    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * One queue with a 25 MB disk cache serves all requests and is built when the class loads, so
     * AppContext must already exist by then.
     */
    private static RequestQueue requestQueue = Volley.newRequestQueue(AppContext.getInstance(), 25 * 1024 * 1024);

    private HttpClient() {
    }

    /**
     * Only requests sent with a non-null tag can be matched and cancelled here.
     */
    public static void cancel(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public static String post(String url, Map<String, String> params) throws AppException {
        return post(url, params, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static String post(String url, final Map<String, String> params, Object tag, boolean isCache) throws AppException {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                return headers;
            }

            @Override
            public String getCacheKey() {
                // Parameters are added to the default key so that the same URL with different
                // bodies gets separate cache entries. For example, {category_id=3} adds
                // "?category_id=3&".
                return super.getCacheKey() + parseParams(params);
            }

            @Override
            public void deliverError(VolleyError error) {
                // With no connectivity, the entry Volley attached to this request (if any) is
                // parsed and delivered as a success, so the future returns stale data instead of
                // failing.
                if (error instanceof NoConnectionError) {
                    Cache.Entry entry = getCacheEntry();
                    if (entry != null) {
                        NetworkResponse networkResponse = new NetworkResponse(entry.data, entry.responseHeaders);
                        Response<String> response = parseNetworkResponse(networkResponse);
                        deliverResponse(response.result);
                    } else {
                        super.deliverError(error);
                    }
                } else {
                    super.deliverError(error);
                }
            }
        };

        if (tag != null) {
            request.setTag(tag);
        }
        // Caching is switched on even when isCache is false, so later cache reads and the offline
        // fallback have something to use.
        request.setShouldCache(true);
        // 3000 ms timeout, 0 retries and a backoff multiplier of 0, so one slow attempt fails
        // after about three seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 0));

        if (isCache) {
            // 默认提取缓存(首次请求除外)
            Cache cache = requestQueue.getCache();
            // The lookup must use request.getCacheKey() so it matches the parameter-aware key
            // under which responses were stored.
            Cache.Entry entry = cache.get(request.getCacheKey());
            if (entry != null) {
                NetworkResponse networkResponse = new NetworkResponse(entry.data, entry.responseHeaders);
                try {
                    // The text is decoded with the charset from the cached headers, falling back
                    // to the platform default if that name is unsupported.
                    return new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                } catch (UnsupportedEncodingException e) {
                    return new String(networkResponse.data);
                }
            }
        }
        requestQueue.add(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            // Interruption cancels the queued request and throws the unchecked
            // OperationCanceledException, which callers catching only AppException will not
            // handle.
            request.cancel();
            throw new OperationCanceledException();
        } catch (ExecutionException e) {
            // ExecutionException wraps the VolleyError, such as a timeout or HTTP error, and is
            // mapped to a network-type AppException.
            throw AppException.network(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static String post(String url, final Map<String, String> params, Object tag) throws AppException {
        // Delegates with isCache false, so the network is always tried first.
        return post(url, params, tag, false);
    }

    public static String get(String url, Map<String, String> params) throws AppException {
        return get(url, params, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static String get(String url, Map<String, String> params, Object tag) throws AppException {
        // Parameters go into the URL query, so the URL itself already separates cache entries. For
        // example, "/x" with {a=1} becomes "/x?a=1&".
        String urlparams = parseParams(params);
        url = url + urlparams;

        RequestFuture<String> future = RequestFuture.newFuture();

        StringRequest request = new StringRequest(Request.Method.GET, url, future, future) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public void deliverError(VolleyError error) {
                // Same offline fallback as post. GET has no up-front cache read, so cached data is
                // used only when there is no connection.
                if (error instanceof NoConnectionError) {
                    Cache.Entry entry = getCacheEntry();

                    if (entry != null) {
                        NetworkResponse networkResponse = new NetworkResponse(entry.data, entry.responseHeaders);
                        Response<String> response = parseNetworkResponse(networkResponse);
                        deliverResponse(response.result);
                    } else {
                        super.deliverError(error);
                    }
                } else {
                    super.deliverError(error);
                }
            }
        };
        if (tag != null) {
            request.setTag(tag);
        }
        request.setShouldCache(true);

        request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 0));

        requestQueue.add(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            request.cancel();
            throw new OperationCanceledException();
        } catch (ExecutionException e) {
            throw AppException.network(e);
        }
    }

    /**
     * Returns "" for null or empty maps. Otherwise it returns "?" followed by key=value& for every
     * entry, with only the values URI-encoded and a trailing '&' kept. Entry order follows the
     * map's iteration order.
     */
    public static String parseParams(Map<String, String> params) {
        String urlParams = "";
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("?");
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.append((String) entry.getKey()).append("=").append(Uri.encode((String) entry.getValue()));
                builder.append("&");
            }
            urlParams = builder.toString();
        }
        return urlParams;
    }


    public static JSONObject parseResultObject(String response) throws AppException {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            throw AppException.json(e);
        }

        // A missing code defaults to -1, so it counts as a failure.
        int code = object.optInt("code", -1);
        String msg = object.optString("info");
        if (code != 0) {
            // A logic-type AppException carries the server's info text and code, which callers can
            // tell apart from network or JSON errors.
            throw AppException.logic(new Exception(msg), code);
        }
        // Returns null when "data" is absent or is not an object.
        return object.optJSONObject("data");
    }

    public static JSONObject parseJsonString(String data) throws AppException {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }

    public static JSONArray parseResultArray(String response) throws AppException {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            throw AppException.json(e);
        }
        int code = object.optInt("code", -1);
        if (code != 0) {
            throw AppException.logic(new Exception(object.optString("info")), code);
        }
        // Returns null when "data" is absent or is not an array.
        return object.optJSONArray("data");
    }

    public static JSONArray parseJsonArrayString(String data) throws AppException {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }
}
