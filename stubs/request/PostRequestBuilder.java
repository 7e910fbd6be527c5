// Stand-in for OkGo 3's POST request (com.lzy.okgo.request.PostRequest): params become a
// url-encoded form body; null values are left out.
package request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
    public PostRequestBuilder(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return newBuilder().url(url).post(form.build()).build();
    }
}
