/*
 * Receives the outcome of an API task: the parsed payload, or an AppException with a message.
 */
package com.telsarel.api;

import com.telsarel.AppException;

public interface ResultCallback {
    void onSuccess(Object result);
    void onFail(AppException e);
}
