/*
 * Each public call opens one connection through open, which sets a 15-second connect and read
 * timeout. It writes a request body when there is one, then hands the connection to read, which
 * drains the reply into UTF-8 text. The connection is disconnected in a finally block, so none
 * outlives its call. The class has no per-instance state; its only fields are constants.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking HTTP calls of the sync. Replies come back as text; any failure gives "" so callers
 * can always go on to parse the result.
 */
public class NetworkStream {
    /**
     * Any method value other than 1 takes the POST branch, not only 2.
     */
    private static final int GET = 1;
    /**
     * Milliseconds, used for both the connect and the read timeout: 15000 ms is 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public NetworkStream() {
    }

    /**
     * GET (1) sends the params in the query string, POST (2) as a form-urlencoded body. Repeated
     * names are sent as they are; a null value is sent empty.
     */
    public String getStream(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            // Encoding comes first so a GET has its full URL before opening; an empty list gives
            // "" and leaves the URL as it is.
            String query = encode(params);
            if (method == GET) {
                if (query.length() > 0) {
                    // Joins with & when the URL already has a query: "a?x=1" plus "y=2" gives
                    // "a?x=1&y=2".
                    url = url + (url.contains("?") ? "&" : "?") + query;
                }
                connection = open(url, "GET");
            } else {
                connection = open(url, "POST");
                // Must be set before getOutputStream, which refuses to give a stream without it.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                // An empty list writes a zero-length body.
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Reading the reply is what sends the request and fetches the status, so network
            // errors surface here and land in the catch.
            return read(connection);
        } catch (IOException e) {
            Log.e("NetworkStream", url + " : " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posts the file as multipart/form-data under its own file name.
     */
    public String uploadImage(String url, String imagePath) {
        // The time suffix keeps the boundary text varied between uploads.
        String boundary = "----SyncBoundary" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            File file = new File(imagePath);
            connection = open(url, "POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            // The part header names the field "image", gives the file's own name and a generic
            // binary type, and ends with the blank line that must come before the bytes.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The closing boundary carries the trailing "--" that ends the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return read(connection);
        } catch (IOException e) {
            Log.e("NetworkStream", url + " : " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only configures the request; openConnection does not contact the server, that happens when
     * the body or the reply is first used.
     */
    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method);
        return connection;
    }

    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            query.append('=');
            // Both names and values are form-encoded in UTF-8, so a space becomes + and & becomes
            // %26.
            query.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    /**
     * An error status throws from getInputStream and so also ends as "".
     */
    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }
}
