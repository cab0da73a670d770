// Stand-in for com.zhy:okhttputils (GetBuilder), which Maven Central does not serve.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl base = HttpUrl.get(url); // throws IllegalArgumentException on a bad address
        HttpUrl.Builder u = base.newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            u.addQueryParameter(p.getKey(), p.getValue());
        }
        Request.Builder rb = new Request.Builder().url(u.build()).get();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.addHeader(h.getKey(), h.getValue());
        }
        return new RequestCall(rb.build(), id);
    }
}
