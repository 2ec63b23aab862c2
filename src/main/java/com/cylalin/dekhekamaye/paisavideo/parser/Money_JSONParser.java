package com.cylalin.dekhekamaye.paisavideo.parser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Money_JSONParser {

    /**
     * Fetches the URL with a GET and parses its body as a JSON object; null when the host does not
     * answer, the request fails or the body is not a JSON object.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder body = new StringBuilder();
            // getInputStream throws for an error status such as 404, and that ends in null. The
            // finally still disconnects.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line ends. One newline is put back after each line, and JSON
                    // parsing ignores it.
                    body.append(line).append('\n');
                }
            } finally {
                connection.disconnect();
            }
            // A body that is not a JSON object, such as video bytes, throws JSONException here.
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
