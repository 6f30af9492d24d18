/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: holds the HTTP method enum only. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only GET and POST exist here, while xUtils's HttpMethod also has PUT, DELETE, HEAD and other
     * HTTP methods.
     */
    public enum HttpMethod { GET, POST }
}
