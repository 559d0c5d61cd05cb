/*
 * Fetches the article banners for one category in the background and passes the result to a
 * ResultCallback. doInBackground posts category_id through HttpClient.post and returns either the
 * response text or the caught AppException as a plain Object. onPostExecute tells the two apart
 * with instanceof, then reads the JSON envelope and calls either onFail or onSuccess with a
 * List<ArticleBannerInfo>.
 */
package com.telsarel.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telsarel.AppContext;
import com.telsarel.AppException;
import com.telsarel.R;
import com.telsarel.bean.ArticleBannerInfo;
import com.telsarel.util.MyAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文章轮播图Task
 */
final class BannerTask extends MyAsyncTask<Void, Void, Object> {
    final int categoryId;
    final boolean useCache;
    final ResultCallback callback;

    BannerTask(int categoryId, boolean isCache, ResultCallback callback) {
        this.categoryId = categoryId;
        this.useCache = isCache;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return requestBanners();
    }

    private Object requestBanners() {
        Map<String, String> apiParams = new HashMap<>();
        apiParams.put("category_id", String.valueOf(categoryId));

        try {
            return HttpClient.post("http://api.example/appv2/post/banner", apiParams, null, useCache);
        } catch (AppException e) {
            // The exception is returned as a value rather than thrown, so onPostExecute can still
            // report it through the callback.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // On any request failure the original exception is dropped, and the callback gets only the
        // generic request-error string.
        if (result instanceof AppException) {
            callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.msg_error_request)));
        } else {
            String response = result.toString();
            List<ArticleBannerInfo> data = null;
            try {
                JSONObject object = HttpClient.parseJsonString(response);
                // optInt without a default yields 0 when "code" is missing, so a body without a
                // code is treated as success, unlike HttpClient.parseResultObject, which defaults
                // to -1.
                int code = object.optInt("code");
                String info = object.optString("info");
                if (code != 0) {
                    callback.onFail(AppException.msg(info));
                } else {
                    data = JSON.parseObject(object.optJSONArray("data").toString(), new TypeReference<List<ArticleBannerInfo>>() {
                    });
                    callback.onSuccess(data);
                }
            } catch (AppException e) {
                // Only a body that is not valid JSON reaches this branch, because parseJsonString
                // is the only call here that throws AppException.
                callback.onFail(AppException.msg(AppContext.getInstance().getResources().getString(R.string.msg_error_data)));
            }
        }
    }
}
