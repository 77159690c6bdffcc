package jp.co.melsalor.salonapps.common;

import org.apache.http.NameValuePair;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

public class HttpHelper {

    /**
     * When set (for example http://127.0.0.1:8765), this system property replaces the scheme and
     * host of every URL, so that a run talks to a server on this machine.
     */
    public static final String SERVER_PROPERTY = "salonapps.server";

    /**
     * POSTs the pairs form-encoded in UTF-8 (a null value is sent empty) and returns the body, or
     * null on any failure or non-2xx answer.
     */
    public static String getData(String url, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                target = new URL(server + target.getFile());
            }

            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }

            connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            if (status < 200 || 300 <= status) {
                return null;
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String response = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
