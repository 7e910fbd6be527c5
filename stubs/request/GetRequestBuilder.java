// Stand-in for OkGo 3's GET request (com.lzy.okgo.request.GetRequest): params become the encoded
// query string; null values are left out.
package request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
    public GetRequestBuilder(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder u = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return newBuilder().url(u.build()).get().build();
    }
}
