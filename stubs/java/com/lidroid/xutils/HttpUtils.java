/* Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils, written for this app: GET/POST and file download
   over HttpURLConnection on a background pool, with callbacks delivered on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    public static final HttpCache sHttpCache = new HttpCache();

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int timeoutMs;

    public HttpUtils(int connTimeoutMs) {
        this.timeoutMs = connTimeoutMs;
    }

    /**
     * No onStart callback is delivered in this stub, unlike xUtils, which calls it before the
     * request; nothing is returned to cancel the request either, where xUtils returns an
     * HttpHandler.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String fullUrl = url;
                    String body = null;
                    if (params != null) {
                        String query = encode(params.getQueryStringParams());
                        if (query.length() > 0) {
                            fullUrl += (fullUrl.indexOf('?') >= 0 ? "&" : "?") + query;
                        }
                        if (method == HttpRequest.HttpMethod.POST) {
                            // Only text pairs are sent, form-encoded, in this stub; xUtils also
                            // uploads file parameters as a multipart body.
                            body = encode(params.getBodyParams());
                        }
                    }
                    conn = open(fullUrl);
                    conn.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        byte[] bytes = (body == null ? "" : body).getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(bytes);
                        } finally {
                            out.close();
                        }
                    }
                    int status = conn.getResponseCode();
                    if (status < 200 || status >= 300) {
                        deliverFailure(callBack, new HttpException(status, "HTTP " + status), "HTTP " + status);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    String text;
                    try {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        copy(in, buf);
                        text = new String(buf.toByteArray(), "UTF-8");
                    } finally {
                        in.close();
                    }
                    deliverSuccess(callBack, text);
                } catch (Exception e) {
                    String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    deliverFailure(callBack, new HttpException(0, msg), msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public <T> void download(final String url, final String targetPath, final boolean autoResume,
            final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File file = new File(targetPath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long existing = autoResume && file.isFile() ? file.length() : 0;
                    conn = open(url);
                    if (existing > 0) {
                        conn.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    int status = conn.getResponseCode();
                    if (status < 200 || status >= 300) {
                        deliverFailure(callBack, new HttpException(status, "HTTP " + status), "HTTP " + status);
                        return;
                    }
                    boolean append = existing > 0 && status == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? existing : 0;
                    long length = conn.getContentLength();
                    final long total = length < 0 ? -1 : current + length;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        long lastReport = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= 100) {
                                lastReport = now;
                                deliverLoading(callBack, total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    deliverLoading(callBack, total < 0 ? current : total, current);
                    deliverSuccess(callBack, file);
                } catch (Exception e) {
                    String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    deliverFailure(callBack, new HttpException(0, msg), msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        return conn;
    }

    private static String encode(List<String[]> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final Object result) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) result));
            }
        });
    }

    private static void deliverFailure(final RequestCallBack<?> callBack, final HttpException error,
            final String msg) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private static void deliverLoading(final RequestCallBack<?> callBack, final long total,
            final long current) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }
}
