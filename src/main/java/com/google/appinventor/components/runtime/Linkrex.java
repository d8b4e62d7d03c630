/*
 * Shortens a URL through the linkrex.net HTTP API and reports the outcome through a single
 * Response block event. GetShortLink builds the request from the stored ApiToken and the
 * URL-encoded target and alias, then runs the GET on a background thread via AsynchUtil. It parses
 * the JSON body and calls Response, which hands the dispatch back to the UI thread. Each handled
 * outcome, whether success, API error, HTTP failure or parse failure, ends in one Response call.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.util.AsynchUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @purpose Add Linkrex Integration
 */
@DesignerComponent(
        version = 2,
        description = "",
        category = ComponentCategory.MONETIZATION,
        nonVisible = true,
        iconName = "images/linkrex.png"
)
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public class Linkrex extends AndroidNonvisibleComponent
        implements Component {

    private final Activity activity;
    private final static String logTag = "Linkrex";
    /**
     * Positional placeholders: 1 takes the token, 2 the encoded URL and 3 the encoded alias.
     */
    private final static String API_URL_FORMAT = "https://linkrex.net/api?api=%1$s&url=%2$s&alias=%3$s";

    /**
     * Read when the background task builds the URL, not at the moment GetShortLink is called.
     */
    private String apiToken = "";

    /**
     * Creates a new Linkrex component.
     *
     * @param container container. It must not be null.
     */
    public Linkrex(final ComponentContainer container) {
        super(container.$form());
        activity = container.$context();
    }

    @DesignerProperty(
            editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING,
            defaultValue = ""
    )
    @SimpleProperty
    public void ApiToken(final String apiToken) {
        this.apiToken = apiToken;
    }

    @SimpleFunction
    public void GetShortLink(final String url, final String alias) {
        // Android forbids network I/O on the main thread, so the request runs here. GetShortLink
        // returns at once, and the result arrives later through Response.
        AsynchUtil.runAsynchronously(new Runnable() {
            @Override
            public void run() {

                try {
                    // String.valueOf turns a null url or alias into the text "null" before
                    // encoding, so encode never receives null.
                    final String urlString = String.format(
                            Locale.getDefault(),
                            API_URL_FORMAT,
                            apiToken,
                            URLEncoder.encode(String.valueOf(url), "UTF-8"),
                            URLEncoder.encode(String.valueOf(alias), "UTF-8")
                    );
                    // The request URL carries the API token, so only the target is logged
                    Log.d(logTag, "Shortening: " + url);

                    URL u = new URL(urlString);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    Log.d(logTag, "Response code: " + responseCode);
                    // Only HTTP 200 is parsed; any other code leaves the switch and reaches the
                    // generic error at the end.
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                            final String response = readResponse(connection);
                            JSONObject json = new JSONObject(response);
                            final String status = json.getString("status");
                            // A "success" status yields the shortenedUrl field, and "error" yields
                            // a fixed message. Any other status falls through to the generic
                            // error, as does a missing field, which makes getString throw
                            // JSONException.
                            switch (status) {
                                case "success":
                                    final String shortenedUrl = json.getString("shortenedUrl");
                                    Response(status, shortenedUrl);
                                    return;
                                case "error":
                                    Response(status, "Invalid ApiToken, url or alias already exists");
                                    return;
                            }
                    }
                } catch (IOException e) {

                } catch (JSONException e) {

                }
                // Reached after a non-200 code, an unrecognised status, an I/O failure or a JSON
                // failure. For example, an unreadable body makes readResponse return an empty
                // string, parsing that string throws JSONException, and control ends here.
                Response("error", "An unknown error has occurred, please retry");
            }
        });
    }

    // GetShortLink calls this from its background thread, so the event is raised on the UI thread.
    @SimpleEvent
    public void Response(final String message, final String responseCode) {
        Log.d(logTag, "Response");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.dispatchEvent(Linkrex.this, "Response", message, responseCode);
            }
        });
    }

    private String readResponse(HttpURLConnection connection) {
        // The result stays empty unless the whole stream is read, so a read failure returns an
        // empty string rather than a partial body.
        String result = "";
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();

            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, which keeps JSON valid because line breaks
                // there are only whitespace between tokens.
                sb.append(line);
            }
            br.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
