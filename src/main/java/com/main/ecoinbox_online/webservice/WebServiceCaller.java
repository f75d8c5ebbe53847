package com.main.ecoinbox_online.webservice;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.main.ecoinbox_online.useful.UtilityMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts its name/value pairs form-encoded to the url given to execute(), and hands the response
 * body to handleResponse on the UI thread. While it runs, and showDialog is true, it shows the
 * wait message in a CustomDialog. A failed connection or an HTTP error shows
 * AppGlobal.ApiCallFailMsg instead of calling handleResponse.
 */
public abstract class WebServiceCaller extends AsyncTask<String, Void, String> {
    Context mContext;
    String waitMessage;
    boolean showDialog;
    CustomDialog customDialog;
    ArrayList<String[]> nameValuePairs = new ArrayList<>();

    /**
     * @param method 1 = POST, the only method the app uses
     */
    public WebServiceCaller(int method, Context mContext, String waitMessage, boolean showDialog) {
        this.mContext = mContext;
        this.waitMessage = waitMessage;
        this.showDialog = showDialog;
    }

    public abstract void handleResponse(String response);

    /**
     * A null value is sent as "".
     */
    public void addNameValuePair(String name, String value) {
        nameValuePairs.add(new String[]{name, value == null ? "" : value});
    }

    @Override
    protected void onPreExecute() {
        if (showDialog && isActive()) {
            customDialog = new CustomDialog(mContext, waitMessage);
            AppGlobal.customDialog = customDialog;
            customDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (String[] pair : nameValuePairs) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                Log.d("WebServiceCaller", urls[0] + " answered HTTP " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                response.write(buffer, 0, read);
            }
            in.close();
            return response.toString("UTF-8");
        } catch (Exception e) {
            Log.d("WebServiceCaller", urls[0] + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (customDialog != null) {
            // A destroyed activity's window is gone; dismissing there would throw.
            if (customDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                customDialog.dismiss();
            }
            if (AppGlobal.customDialog == customDialog) {
                AppGlobal.customDialog = null;
            }
            customDialog = null;
        }
        if (response != null) {
            handleResponse(response);
        } else if (isActive()) {
            UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
        }
    }

    /**
     * False once the calling activity is finishing, when no dialog may be shown on it.
     */
    private boolean isActive() {
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }
}
