/*
 * Sends one HTTP or HTTPS request per call over HttpURLConnection and hands the outcome to a
 * BaseRequestListener. excute copies a RequestBase's settings into instance fields, then request
 * routes to doPost or doGet; both build the connection through getConnection and read the same
 * timeOut, clientInfo and isReportFailed fields. Every failure path calls report before the
 * listener's onFailure, and finally always disconnects. POST success is posted to the main looper,
 * while POST failures and all GET outcomes reach the listener on the calling thread, which on
 * Android must not be the main thread.
 */
package com.calvevia.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.calvevia.sdk.buggly.BugReport;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.upload.ConnectReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * 使用原生HttpUrlConnection
 */
public class HttpClient implements HttpProtocol {
    /**
     * Shared by every instance, created on the first HTTPS connection and reused for all later
     * ones.
     */
    private static SSLContext sSSLContext;
    private String urlString;
    /**
     * Milliseconds used for both the connect and read timeouts; stays 10000 until setTimeOut gets
     * a positive value.
     */
    private int timeOut = 10000;
    private int retry = 0;
    private String method;
    private String dataType;
    private String clientInfo;
    private int waittingTime;
    private boolean isReportFailed = true;



    @Override
    public void excute(RequestBase requestBase, BaseRequestListener response) {
        // Settings are copied into fields rather than passed down, so they hold the latest call's
        // values and report reads urlString from here. getParams() must be non-null: its
        // toString() runs outside any try, so a null throws out of excute and the listener is
        // never called.
        method = requestBase.getMethod();
        urlString = requestBase.getUrlString();
        dataType = requestBase.getDataType();
        retry = requestBase.getRetryTime();
        clientInfo = requestBase.getClientInfo();
        waittingTime = requestBase.getWattingTime();
        isReportFailed = requestBase.isReportFailed();
        // A request timeOut of 0 or less keeps the previous value, e.g. a 5000 request followed by
        // a 0 request on the same client still uses 5000.
        setTimeOut(requestBase.getTimeOut());

        request(method, urlString, requestBase.getParams().toString(), response);
    }

    private void request(String method, String requestUrl, String params, BaseRequestListener response) {
        // The comparisons are by reference, so dispatch happens only when method is the
        // RequestBase constant itself, which getMethod returns by default; any other string sends
        // nothing and calls no listener.
        if (method == RequestBase.post) {
            doPost(requestUrl, params, response);
        }
        if (method == RequestBase.get) {
            doGet(requestUrl, params, response);
        }
    }

    /**
     * 初始化Connection对象,https使用系统默认的证书与域名校验
     */
    private HttpURLConnection getConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection conn;
        // Only the exact lowercase scheme http skips TLS; any other scheme is cast to
        // HttpsURLConnection, and a cast failure is caught by doPost or doGet as a request
        // failure.
        if (url.getProtocol().equals("http")) {
            conn = (HttpURLConnection) url.openConnection();
        } else {
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();

            if (null == sSSLContext) {
                sSSLContext = SSLContext.getInstance("TLS");
                // Null key and trust managers make init use the platform defaults, so certificates
                // are checked against the system trust store.
                sSSLContext.init(null, null, new SecureRandom());
            }
            httpsConn.setSSLSocketFactory(sSSLContext.getSocketFactory());
            conn = httpsConn;
        }
        return conn;
    }

    /**
     * post请求
     */
    public void doPost(final String requestUrl, String params, final BaseRequestListener response) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String result = "";
        try {
            URL url = new URL(requestUrl);
            conn = getConnection(url);
            conn.setConnectTimeout(timeOut);
            // Content-Type comes from the request's dataType, form-encoded unless the caller set
            // another.
            conn.setRequestProperty("Content-Type", dataType);

            if (clientInfo != null && !clientInfo.equals("")) {
                conn.addRequestProperty("HEAD-INFO", clientInfo);
            }
            if (BugReport.isBug) {
                conn.addRequestProperty("x-log-apiversion", "0.6.0");
            }
            conn.addRequestProperty("oaid", "null");
            conn.addRequestProperty("Connection", "close");
            conn.setReadTimeout(timeOut);
            conn.setUseCaches(false);
            // No request method is set; setDoOutput(true) is what makes HttpURLConnection send a
            // POST, even when no body is written below.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Null or blank params send no body; otherwise the UTF-8 bytes are written and the
            // stream closed before connect().
            if (params != null && !params.trim().equals("")) {
                byte[] mydata = params.getBytes("UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(mydata);
                os.flush();
                os.close();
            }
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String temp = null;
                // Lines are joined with no separator, so line breaks are dropped; the JSON parse
                // below is unaffected.
                while ((temp = reader.readLine()) != null) {
                    result += temp;
                }
                // The body must be a JSON object with an int status; a non-JSON body or a missing
                // status throws into the catch and is reported as 404.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0) {
                    // Copied into finals for the Runnable; finalCode is always 200 because this
                    // branch runs only on HTTP_OK.
                    final int finalCode = conn.getResponseCode();
                    final String finalResult = result;
                    // Only the success callback moves to the main thread; the failure branch below
                    // calls the listener on the current thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            response.onSuccess(finalCode, "request success", finalResult);
                        }
                    });
                    Logger.dev().i("http response status 0 result :" + result);
                } else {
                    // A 200 with a non-zero status is still a failure: the server's status and msg
                    // are passed on, and a missing msg also lands in the catch.
                    report(jsonObject.getInt("status"), jsonObject.getString("msg"));
                    response.onFailure(jsonObject.getInt("status"), jsonObject.getString("msg"));
                    Logger.debug().i(" http response status" + jsonObject.getInt("status") + " result :" + result);
                }
                conn.disconnect();
            } else {
                Logger.debug().i("http error code:" + conn.getResponseCode());
                // Non-200 responses report and pass the HTTP code itself, e.g. 500 with the
                // message http error code:500.
                report(conn.getResponseCode(), "http error code:" + conn.getResponseCode());
                response.onFailure(conn.getResponseCode(), "http error code:" + conn.getResponseCode());
                conn.disconnect();
            }
        } catch (Exception e) {
            // URL, TLS setup, I/O and JSON errors all collapse to code 404; only the reported
            // message keeps the exception text.
            report(404, "has exception when start request or data exception" + e.toString());
            response.onFailure(404, "has exception when start request");
            Logger.debug().i("http response catch exception :" + e.toString());
            e.printStackTrace();

        } finally {
            // Runs on every path so the reader and connection are released even when a callback
            // throws.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }


        }

    }

    /**
     * get方式的请求
     */
    public void doGet(String requestUrl, String params, BaseRequestListener response) {
        URL url;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        String result = "";
        try {
            // Params become the query string, so a URL ending in /list with params a=1&b=2 becomes
            // /list?a=1&b=2.
            if (params != null && !params.trim().equals("")) {
                requestUrl += "?" + params;
            }
            url = new URL(requestUrl);
            conn = getConnection(url);
            conn.setConnectTimeout(timeOut);
            // Only a method and HEAD-INFO are set here, so dataType and the x-log-apiversion
            // header are never sent on GET.
            conn.setRequestMethod(RequestBase.get);
            if (clientInfo != null && !clientInfo.equals("")) {
                conn.addRequestProperty("HEAD-INFO", clientInfo);
            }
            conn.addRequestProperty("Connection", "close");
            conn.setReadTimeout(timeOut);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String temp = null;
                while ((temp = reader.readLine()) != null) {
                    result += temp;
                }
                // Unlike doPost the body is not parsed: any 200 response counts as success,
                // delivered on the calling thread.
                response.onSuccess(conn.getResponseCode(), "request success", result);
                conn.disconnect();
            } else {
                report(conn.getResponseCode(), "http error code:" + conn.getResponseCode());
                response.onFailure(conn.getResponseCode(), "http error code:" + conn.getResponseCode());
                conn.disconnect();
            }
        } catch (NoSuchAlgorithmException e) {
            report(1121, "has exception when start request NoSuchAlgorithmException" + e.toString());
            response.onFailure(1121, "has exception when start request");
            e.printStackTrace();
        } catch (KeyManagementException e) {
            report(1122, "has exception when start request KeyManagementException" + e.toString());
            response.onFailure(1122, "has exception when start request");
            e.printStackTrace();
        } catch (IOException e) {
            report(1120, "has exception when start request IOException" + e.toString());
            response.onFailure(1120, "has exception when start request");
            e.printStackTrace();
        } catch (Exception e) {
            report(1123, "has exception when start request NoSuchAlgorithmException" + e.toString());
            response.onFailure(1123, "has exception when start request");
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * 设置超时时间
     */
    public void setTimeOut(int timeout) {
        // Non-positive values are ignored, keeping the 10000 default or the last positive value.
        if (timeout > 0) {
            timeOut = timeout;
        }
    }


    /**
     * 错误上报
     */
    public void report(int code, String msg) {
        // Reports the URL stored by excute, not the GET URL with its query; without a prior excute
        // that URL is null.
        if (isReportFailed) {
            ConnectReport.report(urlString, code, msg);
        }
    }


}
