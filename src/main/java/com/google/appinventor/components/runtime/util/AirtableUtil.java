/*
 * Talks to the Airtable REST API for one table of one base and delivers the results as events on
 * the Airtable component. Each public method builds an authorised connection with buildConnection,
 * does its blocking network I/O on the calling thread, and posts the outcome through
 * runOnUiThread. Reads follow the response's offset token: a handle method and a fetch method call
 * each other until a page arrives without an offset, and only then does the event fire. Writes
 * that target a row number first call GetAllData, which stores the table's records in rowsJson;
 * prepareRequest then reads that field to find the record id.
 */
package com.google.appinventor.components.runtime.util;

import android.util.Log;

import com.google.appinventor.components.runtime.Airtable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirtableUtil {

    private static final String TAG = "Airtable";
    private static final String RECORDS_KEY = "records";
    private static final String OFFSET_KEY  = "offset";

    /**
     * Supplies the base id, table name, view name and API key on every call, so settings changed
     * on the component take effect on the next request.
     */
    private final Airtable airtable;
    /**
     * JSON array text of every record, set only when the last page of a full read arrives;
     * prepareRequest reads it right after GetAllData returns.
     */
    private String rowsJson;
    /**
     * Status of the last page of a full read, kept in a field so the posted Runnable can read it.
     */
    private int lastResponseCode;
    /**
     * Table URLs are this prefix, then the base id, a slash and the table name, with a query or
     * record id appended.
     */
    private String baseUrl = "https://api.airtable.com/v0/";

    public AirtableUtil(Airtable airtable) {
        this.airtable = airtable;
    }

    private String getViewName() { return airtable.ViewName(); }

    public String getApiKey() { return airtable.ApiKey(); }

    private String getTableUrl() {
        return baseUrl + airtable.BaseId() + "/" + airtable.TableName();
    }

    /**
     * The passed connection is replaced when the URL opens; if opening throws, whatever was passed
     * in is returned, and every caller here passes null.
     */
    private HttpURLConnection buildConnection(HttpURLConnection out, String params) {
        try {
            String spec = getTableUrl() + params;
            // Only spaces are percent-encoded, so a table named "My Table" becomes "My%20Table";
            // other characters in names or query values go into the URL as they are.
            out = (HttpURLConnection) new URL(spec.replaceAll(" ", "%20")).openConnection();
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // The bearer token and JSON content type are set before any request is made, since headers
        // cannot be changed once the connection is open.
        if (out != null) {
            out.setRequestProperty("Authorization", "Bearer " + getApiKey());
            out.setRequestProperty("Content-Type", "application/json");
        }
        return out;
    }

    // An empty url means the request targets a single record, whose id is looked up by row number.
    private HttpURLConnection prepareRequest(
            HttpURLConnection urlConnection,
            String url, final String method, int rowNumber) {
        String endpoint = "";
        try {
            // createRow passes a non-empty url, so no lookup happens and the request goes to the
            // table URL itself.
            if (url.isEmpty()) {
                GetAllData();
                JSONArray all = new JSONArray(rowsJson);
                // Row numbers are 1-based: rowNumber 3 reads index 2 of rowsJson and appends that
                // record's id, giving table URL + "/" + id. An out-of-range row is logged and
                // leaves the endpoint empty.
                endpoint = "/" + all.getJSONObject(rowNumber - 1).getString("id");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // The url argument is used only for its emptiness check above; the address always comes
        // from getTableUrl plus the endpoint.
        urlConnection = buildConnection(urlConnection, endpoint);
        if (urlConnection != null) {
            try {
                // A method name not listed here leaves the connection at its default method, GET.
                switch (method) {
                    case "POST":   urlConnection.setRequestMethod("POST");   break;
                    case "PATCH":  urlConnection.setRequestMethod("PATCH");  break;
                    case "PUT":    urlConnection.setRequestMethod("PUT");    break;
                    case "DELETE": urlConnection.setRequestMethod("DELETE"); break;
                }
            } catch (ProtocolException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        return urlConnection;
    }

    /**
     * Lines are joined with no separators, which is harmless for JSON. getInputStream throws
     * IOException for an error status, so callers never parse an error body.
     */
    private String readResponse(HttpURLConnection urlConnection) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(urlConnection.getInputStream()));
        StringBuffer buf = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            buf.append(line);
        }
        reader.close();
        return buf.toString();
    }

    /**
     * Sends the request if writeBody has not already done so, reads the body, and posts the named
     * event with the status code. eventName must match one of the case labels exactly, or no event
     * fires.
     */
    private void reportResult(HttpURLConnection urlConnection, final String eventName) {
        try {
            final int responseCode = urlConnection.getResponseCode();
            // An error status has its body in the error stream, so its code is reported too.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseCode < HttpURLConnection.HTTP_BAD_REQUEST ? urlConnection.getInputStream()
                            : urlConnection.getErrorStream()));
            String output;
            while ((output = reader.readLine()) != null) {
                // Events are posted only while the body has lines, so an empty body produces no
                // event.
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        switch (eventName) {
                            case "OnCellChanged":  airtable.OnCellChanged(responseCode);  break;
                            case "OnRowCreated":   airtable.OnRowCreated(responseCode);   break;
                            case "OnRowUpdated":   airtable.OnRowUpdated(responseCode);   break;
                        }
                    }
                });
            }
            // The connection is closed on both the normal and the failure path.
            urlConnection.disconnect();
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
            urlConnection.disconnect();
        }
    }

    /**
     * Must run before reportResult, because request output has to be written before the response
     * is read.
     */
    private void writeBody(HttpURLConnection urlConnection, String body) {
        try {
            // setDoOutput has to be set before getOutputStream, or the connection will not accept
            // a request body.
            urlConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only the low byte of each char.
            dataOutputStream.writeBytes(body);
            dataOutputStream.flush();
            dataOutputStream.close();
            // Asking for the response code is what sends the request and waits for the reply. A
            // status other than 200 is logged here, and reportResult then reports its code.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Failed : HTTP error code : " + urlConnection.getResponseCode());
            }
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Pairs the i-th field name with the i-th value as JSON strings. The values list must be at
     * least as long as the fields list; extra values are ignored, and a repeated field name keeps
     * its last value.
     */
    private String buildJsonFields(YailList fieldsList, YailList valuesList) {
        String[] keys = fieldsList.toStringArray();
        String[] vals = valuesList.toStringArray();
        JSONObject obj = new JSONObject();
        for (int i = 0; i < keys.length; i++) {
            try {
                obj.put(keys[i], vals[i]);
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        return obj.toString();
    }

    /**
     * In raw mode fieldValue must already be a JSON object and fieldName is ignored. Otherwise
     * both are quoted, so "Name" and "Ann" give {"fields": {"Name": "Ann"},"typecast": true}.
     */
    private String buildBody(String fieldName, String fieldValue, boolean useRawJson) {
        if (useRawJson) {
            return "{\"fields\":" + fieldValue + ",\"typecast\": true}";
        }
        return "{\"fields\": {" + JSONObject.quote(fieldName) + ": " + JSONObject.quote(fieldValue)
                + "},\"typecast\": true}";
    }

    /**
     * merged carries the records of every page read so far; rowValues is filled only once the last
     * page has arrived.
     */
    private void handleRowResponse(
            HttpURLConnection urlConnection, String response, List<String> rowValues,
            int rowNumber, JSONArray merged) {
        try {
            JSONObject resp = new JSONObject(response);
            JSONArray records = resp.getJSONArray(RECORDS_KEY);
            final int responseCode = urlConnection.getResponseCode();

            for (int i = 0; i < records.length(); i++) {
                merged.put(records.getJSONObject(i));
            }
            // An offset means more pages remain, so the next page is fetched and this method runs
            // again with the same merged array.
            if (resp.has(OFFSET_KEY)) {
                fetchRowWithOffset(rowNumber, resp.getString(OFFSET_KEY), rowValues, merged);
            } else {
                // rowNumber is 1-based across every page's records.
                JSONObject record = merged.getJSONObject(rowNumber - 1);
                JSONObject fields = record.getJSONObject("fields");
                // Values follow the order of the record's field names. A record with no fields
                // makes names() return null; the exception is logged and no event fires.
                JSONArray names = fields.names();
                for (int i = 0; i < names.length(); i++) {
                    String key = names.getString(i);
                    String val = fields.has(key) ? fields.getString(key) : "";
                    rowValues.add(val);
                }
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() { airtable.OnGotRow(responseCode, rowValues); }
                });
            }
        } catch (Exception e) {
            Log.e(TAG + " callGotRow", e.getLocalizedMessage());
        }
    }

    /**
     * Same recursion as handleRowResponse, but each request asks only for columnName, so each
     * record's fields hold at most that one column.
     */
    private void handleCellResponse(
            HttpURLConnection urlConnection, String response, String columnName,
            int rowNumber, JSONArray merged) {
        try {
            JSONObject resp = new JSONObject(response);
            JSONArray records = resp.getJSONArray(RECORDS_KEY);
            final int responseCode = urlConnection.getResponseCode();

            // This is the same paging pattern as rows.
            for (int i = 0; i < records.length(); i++) {
                merged.put(records.getJSONObject(i));
            }
            if (resp.has(OFFSET_KEY)) {
                fetchCellWithOffset(resp.getString(OFFSET_KEY), merged, columnName, rowNumber);
            } else {
                JSONObject record = merged.getJSONObject(rowNumber - 1);
                final String id = record.getString("id");
                final String createdTime = record.getString("createdTime");
                JSONObject fields = record.getJSONObject("fields");
                // A record whose cell is empty has no entry for the column in its fields, so it
                // reports an empty string.
                final String cellValue = fields.has(columnName) ? fields.getString(columnName) : "";
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        airtable.OnGotCell(responseCode, cellValue, id, createdTime);
                    }
                });
            }
        } catch (JSONException e) {
            // Only JSON and I/O failures are caught here, unlike the row and column handlers,
            // which catch every Exception.
            Log.e(TAG + " callGotCell", e.getLocalizedMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * The three lists grow in step across pages, one entry per record, so index i of each
     * describes the same record.
     */
    private void handleColumnResponse(
            HttpURLConnection urlConnection, String response,
            List<String> ids, List<String> createdTimes, List<String> cellValues,
            String columnName, int maxRows) {
        try {
            JSONObject resp = new JSONObject(response);
            JSONArray records = resp.getJSONArray(RECORDS_KEY);
            final int responseCode = urlConnection.getResponseCode();

            // Unlike the row and cell handlers, values are pulled from each page as it arrives
            // rather than from a merged array.
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                String id = record.getString("id");
                String createdTime = record.getString("createdTime");
                JSONObject fields = record.getJSONObject("fields");
                String val = fields.has(columnName) ? fields.getString(columnName) : "";
                ids.add(id);
                createdTimes.add(createdTime);
                cellValues.add(val);
            }

            // maxRows is passed again with each later page request.
            if (resp.has(OFFSET_KEY)) {
                fetchColumnWithOffset(
                        ids, createdTimes, cellValues, columnName, maxRows, resp.getString(OFFSET_KEY));
            } else {
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        airtable.OnGotColumn(responseCode, cellValues, ids, createdTimes);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG + " callGotColumn", e.getLocalizedMessage());
        }
    }

    /**
     * Besides firing OnGotAllRows, this leaves every record in rowsJson, which prepareRequest
     * depends on.
     */
    public void GetAllData() {
        try {
            HttpURLConnection urlConnection = buildConnection(null, "?&view=" + getViewName());
            String response = readResponse(urlConnection);
            JSONObject resp = new JSONObject(response);
            final JSONArray records = resp.getJSONArray(RECORDS_KEY);

            // On a multi-page table, fetchAllWithOffset sets rowsJson and lastResponseCode and
            // fires the event, so this branch does neither.
            if (resp.has(OFFSET_KEY)) {
                fetchAllWithOffset(resp.getString(OFFSET_KEY), records);
            } else {
                rowsJson = records.toString();
                // The status code is read only after the body, so a response that has already
                // failed never reaches this line.
                lastResponseCode = urlConnection.getResponseCode();
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() { airtable.OnGotAllRows(lastResponseCode, rowsJson, records.length()); }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "GetAllData " + e.getLocalizedMessage());
        }
    }

    /**
     * rowNumber is 1-based and counts records in view order.
     */
    public void Cell(int rowNumber, String columnName) {
        // The column name is inserted unencoded except for spaces, so names containing "&" or "#"
        // change the query.
        HttpURLConnection urlConnection = buildConnection(null, "?fields[]=" + columnName + "&view=" + getViewName());
        try {
            String response = readResponse(urlConnection);
            handleCellResponse(urlConnection, response, columnName, rowNumber, new JSONArray());
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * maxRows goes to the API as maxRecords, which caps how many records it sends back.
     */
    public void Column(String columnName, int maxRows) {
        HttpURLConnection urlConnection = buildConnection(
                null, "?fields[]=" + columnName + "&maxRecords=" + maxRows + "&view=" + getViewName());
        try {
            String response = readResponse(urlConnection);
            List<String> ids = new ArrayList<>();
            List<String> createdTimes = new ArrayList<>();
            List<String> cellValues = new ArrayList<>();
            handleColumnResponse(urlConnection, response, ids, createdTimes, cellValues, columnName, maxRows);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Fetches the whole table, one page at a time, even though only one record is reported.
     */
    public void getRow(int rowNumber) {
        HttpURLConnection urlConnection = buildConnection(null, "?&view=" + getViewName());
        try {
            String response = readResponse(urlConnection);
            List<String> rowValues = new ArrayList<>();
            handleRowResponse(urlConnection, response, rowValues, rowNumber, new JSONArray());
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Looking up the row number calls GetAllData, so this also fires OnGotAllRows before the
     * delete is sent.
     */
    public void deleteRowNum(int rowNumber) {
        HttpURLConnection urlConnection = prepareRequest(null, "", "DELETE", rowNumber);
        try {
            // Asking for the status sends the DELETE; it is captured before the body is read,
            // since readResponse throws on an error status.
            final int responseCode = urlConnection.getResponseCode();
            readResponse(urlConnection);
            airtable.getActivity().runOnUiThread(new Runnable() {
                public void run() { airtable.OnDeletedRowNumber(responseCode); }
            });
        } catch (IOException ioe) {
            Log.e(TAG, ioe.getLocalizedMessage());
        }
    }

    /**
     * Uses PATCH with a single quoted field; typecast in the body lets Airtable convert the string
     * to the column's type.
     */
    public void setCell(int rowNumber, String columnName, String cellValue) {
        String jsonBody = buildBody(columnName, cellValue, false);
        HttpURLConnection urlConnection = prepareRequest(null, "", "PATCH", rowNumber);
        writeBody(urlConnection, jsonBody);
        reportResult(urlConnection, "OnCellChanged");
    }

    /**
     * rowNumber 0 is passed only to fill the parameter; it is unused because the url is non-empty.
     */
    public void createRow(YailList fieldsList, YailList valuesList) {
        String rawJson = buildJsonFields(fieldsList, valuesList);
        String jsonBody = buildBody("", rawJson, true);
        HttpURLConnection urlConnection = prepareRequest(null, "defaultURL", "POST", 0);
        writeBody(urlConnection, jsonBody);
        reportResult(urlConnection, "OnRowCreated");
    }

    /**
     * Same id lookup as setCell, but sends a PUT whose fields object is built from the two lists.
     */
    public void updateRowNum(int rowNumber, YailList fieldsList, YailList valuesList) {
        String rawJson = buildJsonFields(fieldsList, valuesList);
        String jsonBody = buildBody("", rawJson, true);
        HttpURLConnection urlConnection = prepareRequest(null, "", "PUT", rowNumber);
        writeBody(urlConnection, jsonBody);
        reportResult(urlConnection, "OnRowUpdated");
    }

    /**
     * Appends each page to details and calls itself until a page has no offset, so the recursion
     * is as deep as the table has pages.
     */
    private void fetchAllWithOffset(String offset, JSONArray details) {
        try {
            HttpURLConnection urlConnection = buildConnection(
                    null, "?&view=" + getViewName() + "&offset=" + offset);
            String response = readResponse(urlConnection);
            JSONObject resp = new JSONObject(response);
            JSONArray records = resp.getJSONArray(RECORDS_KEY);

            for (int i = 0; i < records.length(); i++) {
                details.put(records.getJSONObject(i));
            }

            if (resp.has(OFFSET_KEY)) {
                fetchAllWithOffset(resp.getString(OFFSET_KEY), details);
            } else {
                // rowsJson is set only here at the end, so a failure on any page leaves it holding
                // the previous full read.
                rowsJson = details.toString();
                lastResponseCode = urlConnection.getResponseCode();
                final int length = details.length();
                airtable.getActivity().runOnUiThread(new Runnable() {
                    public void run() { airtable.OnGotAllRows(lastResponseCode, rowsJson, length); }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "GetAllWithOffset " + e.getLocalizedMessage());
        }
    }

    /**
     * Asks for the page after offset, restricted to the one column, and hands it back to
     * handleCellResponse with the records gathered so far.
     */
    private void fetchCellWithOffset(String offset, JSONArray merged, String columnName, int rowNumber) {
        HttpURLConnection urlConnection = buildConnection(
                null, "?fields[]=" + columnName + "&view=" + getViewName() + "&offset=" + offset);
        try {
            String response = readResponse(urlConnection);
            handleCellResponse(urlConnection, response, columnName, rowNumber, merged);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Continues a column read from offset, adding to the same three lists.
     */
    private void fetchColumnWithOffset(
            List<String> ids, List<String> createdTimes, List<String> cellValues,
            String columnName, int maxRows, String offset) {
        HttpURLConnection urlConnection = buildConnection(
                null, "?fields[]=" + columnName + "&maxRecords=" + maxRows + "&view=" + getViewName() + "&offset=" + offset);
        try {
            String response = readResponse(urlConnection);
            handleColumnResponse(urlConnection, response, ids, createdTimes, cellValues, columnName, maxRows);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Continues a row read from offset; the query matches getRow's apart from the offset.
     */
    private void fetchRowWithOffset(int rowNumber, String offset, List<String> rowValues, JSONArray merged) {
        HttpURLConnection urlConnection = buildConnection(null, "?&view=" + getViewName() + "&offset=" + offset);
        try {
            String response = readResponse(urlConnection);
            handleRowResponse(urlConnection, response, rowValues, rowNumber, merged);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }
}
