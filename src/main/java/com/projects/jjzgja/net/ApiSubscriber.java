/*
 * Base subscriber for Rx network calls. It maps any Throwable to a NetError with a type and offers
 * it to the registered NetProvider. onFail is called only if the provider does not handle the
 * error. Subclasses supply onNext and onFail; completion does nothing.
 */
package com.projects.jjzgja.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * 把请求中的异常统一转为 NetError；先交给 NetProvider.handleError，未处理时回调 onFail
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        // Errors that already carry a type, such as the BusinessError from XApi.getApiTransformer,
        // keep that type.
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException
                || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError(e, NetError.ParseError);
        } else if (e instanceof HttpException
                && (((HttpException) e).code() == 401 || ((HttpException) e).code() == 403)) {
            error = new NetError(e, NetError.AuthError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }

        NetProvider provider = XApi.getProvider();
        // With no provider registered, every error goes to onFail.
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFail(NetError error);
}
