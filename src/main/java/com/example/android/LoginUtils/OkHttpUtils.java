/*
 * Sends a blocking JSON POST with HTTP Basic credentials over HttpURLConnection, reads the whole
 * response body as UTF-8 text, and returns it wrapped by Gson; any failure while sending or
 * reading yields null.
 */
package com.example.android.LoginUtils;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpUtils {


    /**
     * Returns the response body as a JSON string, or null when the request or the read fails.
     */
    public static String postHttp(String url, String username, String passward, String params) {

        // 先声明一个网络连接
        HttpURLConnection connection = null;

        OutputStreamWriter out = null;
        BufferedReader reader = null;
        try {
            // 创建URL对象
            URL httpURL = new URL(url);
            // 创建连接
            connection = (HttpURLConnection) httpURL.openConnection();
            // Basic credentials are "user:pass" Base64 encoded without line breaks, so "a:b"
            // becomes YTpi.
            String userPassword = username + ":" + passward;
            byte[] content = userPassword.getBytes();

            String res = Base64.encodeToString(content, Base64.NO_WRAP);
            String ress = res.replaceAll("\r\n", "");
            connection.setRequestProperty("Authorization", "Basic " + ress);
            //指定请求方式为POST
            connection.setRequestMethod("POST");

            //post请求的话，允许获取输出流
            connection.setDoOutput(true);
            //允许获取输入流
            connection.setDoInput(true);


            connection.setUseCaches(false);
            //发送的是json数据
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            //把参数写到流里面
            out.write(params.toString());
            //清空缓冲区，发送数据
            out.flush();
            //关闭流
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to open or write, such as a bad URL or a refused connection, releases the
            // connection and returns null before any read.
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }

        // 读取响应内容
        StringBuffer response = new StringBuffer();
        try {
            // getInputStream throws for an HTTP error status such as 401, so those responses also
            // end in null.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = null;

            while ((line = reader.readLine()) != null) {
                response.append(line);
                // Every line read, the last one included, gets a newline back, whether or not the
                // server sent one.
                response.append("\n");

            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // 读完响应再断开连接
            connection.disconnect();
        }

        // toJson on a String gives a quoted, escaped JSON string, not the raw body: a body of ok
        // becomes the text "ok\n" with the quotes and a backslash-n.
        return new Gson().toJson(response.toString());
    }
}
