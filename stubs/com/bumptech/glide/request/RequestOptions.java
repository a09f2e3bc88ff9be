// Stand-in for Glide (request.RequestOptions): a set of request options applied with apply().
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
