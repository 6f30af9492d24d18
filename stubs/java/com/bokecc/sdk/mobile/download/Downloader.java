/*
 * Stand-in for the CC video cloud SDK (com.bokecc.sdk.mobile), which can't be had here: downloads
 * one video of the cloud into a file. The cloud is the app's backend replacement at the
 * "hushi.server" setting: /api/video/definitions gives a video's definitions, /video/<id> its
 * bytes. A paused download resumes from what the file holds.
 */
package com.bokecc.sdk.mobile.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Downloader {
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final String CLOUD = System.getProperty("hushi.server", "http://www.vendor.example");
    private final String videoId;
    private File file;
    private int definition = -1;
    private volatile int status = WAIT;
    private OnProcessDefinitionListener onProcessDefinitionListener;
    private DownloadListener downloadListener;
    private Thread worker;

    /**
     * userId and apiKey are ignored in this stub, which sends no credentials; the CC SDK uses them
     * to authenticate its requests to its cloud.
     */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public Downloader(String videoId, String userId, String apiKey) {
        this(null, videoId, userId, apiKey);
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setDownloadDefinition(int definition) {
        this.definition = definition;
    }

    public void setOnProcessDefinitionListener(OnProcessDefinitionListener listener) {
        onProcessDefinitionListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public int getStatus() {
        return status;
    }

    /** Asks the cloud for the video's definitions; the listener hears on a worker thread. */
    public void getDefinitionMap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(CLOUD + "/api/video/definitions?videoId="
                            + URLEncoder.encode(videoId, "UTF-8")).openConnection();
                    JSONObject reply = JSON.parseObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    if (reply.getIntValue("result") != 0) {
                        throw new DreamwinException(ErrorCode.INVALID_REQUEST, reply.getString("msg"));
                    }
                    HashMap<Integer, String> definitions = new HashMap<>();
                    for (Map.Entry<String, Object> entry : reply.getJSONObject("data").entrySet()) {
                        definitions.put(Integer.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                    onProcessDefinitionListener.onProcessDefinition(definitions);
                } catch (DreamwinException e) {
                    onProcessDefinitionListener.onProcessException(e);
                } catch (Exception e) {
                    onProcessDefinitionListener.onProcessException(new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()));
                }
            }
        }).start();
    }

    public void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        setStatus(DOWNLOAD);
        // a resume right after a pause waits for the paused run to stop writing
        final Thread paused = worker;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (paused != null) {
                        paused.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                download();
            }
        });
        worker.start();
    }

    public void pause() {
        if (status == DOWNLOAD) {
            setStatus(PAUSE);
        }
    }

    public void resume() {
        start();
    }

    public void cancel() {
        status = PAUSE;
    }

    private void setStatus(int status) {
        this.status = status;
        if (downloadListener != null) {
            downloadListener.handleStatus(videoId, status);
        }
    }

    private void download() {
        try {
            long done = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(CLOUD + "/video/" + URLEncoder.encode(videoId, "UTF-8")
                    + "?definition=" + definition).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new DreamwinException(code == 404 ? ErrorCode.INVALID_REQUEST : ErrorCode.PROCESS_FAIL, "HTTP " + code);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long total = done + connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[4096];
            int n = 0;
            while (status == DOWNLOAD && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (downloadListener != null) {
                    downloadListener.handleProcess(done, total, videoId);
                }
            }
            out.close();
            in.close();
            // done only at the stream's end, not when a pause stopped the loop
            if (n < 0 && status == DOWNLOAD) {
                setStatus(FINISH);
            }
        } catch (DreamwinException e) {
            status = PAUSE;
            if (downloadListener != null) {
                downloadListener.handleException(e, PAUSE);
            }
        } catch (Exception e) {
            status = PAUSE;
            if (downloadListener != null) {
                downloadListener.handleException(new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()), PAUSE);
            }
        }
    }
}
