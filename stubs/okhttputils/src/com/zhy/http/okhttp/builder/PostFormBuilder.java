// Stand-in for com.zhy:okhttputils (PostFormBuilder), which Maven Central does not serve.
// A form without files goes as application/x-www-form-urlencoded, with files as multipart.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getKey() != null && p.getValue() != null) fb.add(p.getKey(), p.getValue());
            }
            body = fb.build();
        } else {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getKey() != null && p.getValue() != null) mb.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Object[] f : files) {
                String filename = (String) f[1];
                String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
                if (type == null) type = "application/octet-stream";
                mb.addFormDataPart((String) f[0], filename, RequestBody.create(MediaType.parse(type), (File) f[2]));
            }
            // No upload progress is reported here, whereas okhttputils wraps the body so that
            // Callback.inProgress sees the bytes as they are sent.
            body = mb.build();
        }
        Request.Builder rb = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.addHeader(h.getKey(), h.getValue());
        }
        return new RequestCall(rb.build(), id);
    }
}
