package com.lzy.okhttputils.request;

/**
 * Stand-in for okhttputils' GET request (see OkHttpUtils).
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }
}
