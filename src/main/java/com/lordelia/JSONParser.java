/*
 * Sends one HTTP request and parses the whole reply as a JSONObject. makeHttpRequest first calls
 * encode to turn the pairs into a URL-encoded query, then opens an HttpURLConnection. It puts the
 * query after "?" in the URL, or writes it as a form body when the method is "POST". It reads the
 * reply into memory and parses it. Encoding, network and parse failures all end in the same catch,
 * and the finally block disconnects on every path once a connection exists.
 */
package com.lordelia;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends one HTTP request and reads the reply as JSON.
 */
public class JSONParser {

    /**
     * Sends params URL-encoded, as the query for GET and as the body for POST. A failed request or
     * a reply that is not JSON gives an empty JSONObject.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // The comparison is case-sensitive, so "post" or any other string takes the GET
            // branch, and with no params the URL still ends in "?".
            boolean post = "POST".equals(method);
            connection = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            // A slow server throws SocketTimeoutException after 5000 ms, which is an IOException,
            // so the caller gets an empty object.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (post) {
                connection.setRequestMethod("POST");
                // setDoOutput has to be called before getOutputStream, or the body can't be
                // written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // For an error status (400 and up) getInputStream throws, so that case also gives an
            // empty object.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop copies the raw bytes until read returns -1 and decodes them only once at
            // the end, so a multi-byte UTF-8 character split across two 4096-byte chunks is not
            // broken.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // A reply that is a JSON array or plain text throws JSONException here.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Error reading " + url + ": " + e);
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins the pairs as name=value with '&', and each side is encoded in UTF-8, where a space
     * becomes '+'. For example, (monthyear, "04-2024") and (q, "a b&") give
     * "monthyear=04-2024&q=a+b%26". An empty list gives "".
     */
    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
