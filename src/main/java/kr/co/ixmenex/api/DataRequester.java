package kr.co.ixmenex.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts the parameters form-encoded in UTF-8 to one URL and returns the reply body.
 */
final class DataRequester {
    private final URL url;
    private Map params;

    /**
     * The ad server is a setting (ad_server_url): the given URL's path is asked of it.
     */
    DataRequester(URL url, Context context) throws IOException {
        this.url = new URL(context.getString(context.getResources().getIdentifier("ad_server_url", "string", context.getPackageName())) + url.getPath());
    }

    void setParams(Map params) {
        this.params = params;
    }

    /**
     * Blocks until the whole reply is read. A failed request (an HTTP error status, a timeout) gives
     * an empty reply, which the tasks report as failed.
     */
    StringBuffer request() throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"));
                body.append('=');
                body.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        byte[] out = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(out);
            } finally {
                os.close();
            }

            StringBuffer response = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null)
                    response.append(line).append('\n');
            } finally {
                reader.close();
            }
            return response;
        } catch (IOException e) {
            return new StringBuffer();
        } finally {
            conn.disconnect();
        }
    }
}
