// Stand-in for OkGo 3's static request entry points (OkGo.get(url) / OkGo.post(url)).
package client;

import request.GetRequestBuilder;
import request.PostRequestBuilder;

public class NetClient {
    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static PostRequestBuilder post(String url) {
        return new PostRequestBuilder(url);
    }
}
