package com.cydafen.myseat.services.adapter;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the CMS calls to the host set last: the scheme, host and port of each request are
 * replaced by those of that host. With no host set, or one that is no URL, the request goes out
 * as it is.
 */
public class UrlCmsInterceptor implements Interceptor {

    private volatile String host;

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl hostUrl = host == null ? null : HttpUrl.parse(host);
        if (hostUrl != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(hostUrl.scheme())
                    .host(hostUrl.host())
                    .port(hostUrl.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
