/*
 * Provides small HTTP helpers. post URL-encodes a list of key/value maps into a form body, sends
 * it and returns the response text. readBody, also used by GET callers, drains a connection's
 * input stream into a UTF-8 string.
 */
package com.solvito.tiku.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class HttpUtil {

    /**
     * The body of a form POST; each map holds a field's "key" and "value".
     */
    public static String post(String url, List<HashMap<String, String>> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (HashMap<String, String> param : params) {
            // An ampersand goes only between fields. For example, fields a=1 and b="x y" become
            // a=1&b=x+y.
            if (form.length() > 0) {
                form.append('&');
            }
            // Each map must hold both "key" and "value", because URLEncoder.encode throws on a
            // null string.
            form.append(URLEncoder.encode(param.get("key"), "UTF-8")).append('=').append(URLEncoder.encode(param.get("value"), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Output must be enabled before getOutputStream, which also turns the request into a
            // POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // Closing the body finishes the request. For error statuses getInputStream throws, so
            // a 4xx or 5xx reaches the caller as an IOException.
            out.close();
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    public static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return body.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
