/*
 * Wraps one URL and fetches its body with a default GET, handing the reading and UTF-8 decoding to
 * HttpUtil.readBody.
 */
package com.solvito.tiku.http;

import com.solvito.tiku.util.HttpUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {
    private String mUrl;

    public HttpDownload(String url) {
        mUrl = url;
    }

    /**
     * The body of a GET of the URL.
     */
    public String getContent() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            return HttpUtil.readBody(connection);
        } finally {
            // Runs in finally so the connection is released even when reading throws, while the
            // IOException still reaches the caller.
            connection.disconnect();
        }
    }
}
