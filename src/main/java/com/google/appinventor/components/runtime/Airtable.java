/*
 * Holds the settings for one Airtable table (API key, base id, table name and view name) and
 * offers eight block functions, each of which hands one request to an AirtableUtil built around
 * this component. Each function wraps its call in a Runnable for AsynchUtil and returns at once.
 * Results reach the app only when the helper calls back one of the On… event methods. Those
 * methods forward their arguments to EventDispatcher under the event's name. Nothing here checks
 * or trims the settings.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.util.AirtableUtil;
import com.google.appinventor.components.runtime.util.AsynchUtil;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.List;

/**
 * Reads and changes the rows of one Airtable table through its REST API. Row numbers are 1-based
 * and follow the order of the view. AirtableUtil's calls block, so each function runs them off
 * the UI thread; the events come back on the UI thread.
 */
@DesignerComponent(
        version = 1,
        description = "Reads and changes the rows of an Airtable table.",
        category = ComponentCategory.CONNECTIVITY,
        nonVisible = true,
        iconName = "images/airtable.png"
)
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public class Airtable extends AndroidNonvisibleComponent
        implements Component {

    /**
     * The container's context, captured once in the constructor and handed out by getActivity.
     */
    private final Activity activity;
    /**
     * Built with this component itself, so it can reach the settings and the event methods; every
     * function below goes through this one instance.
     */
    private final AirtableUtil util;

    private String apiKey = "";
    private String baseId = "";
    private String tableName = "";
    /**
     * Starts as "Grid view", the same value as its designer default, so a component that never
     * gets the property still names a view; AirtableTest's logged URL shows it sent
     * percent-encoded.
     */
    private String viewName = "Grid view";

    /**
     * The superclass takes the form, not the container; the helper is created last so that
     * activity is already assigned when the helper receives this component.
     */
    public Airtable(final ComponentContainer container) {
        super(container.$form());
        activity = container.$context();
        util = new AirtableUtil(this);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stored as given, including null or empty text; setting a property sends no request by
     * itself.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "")
    @SimpleProperty
    public void ApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    @SimpleProperty
    public String ApiKey() {
        return apiKey;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "")
    @SimpleProperty
    public void BaseId(final String baseId) {
        this.baseId = baseId;
    }

    @SimpleProperty
    public String BaseId() {
        return baseId;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "")
    @SimpleProperty
    public void TableName(final String tableName) {
        this.tableName = tableName;
    }

    @SimpleProperty
    public String TableName() {
        return tableName;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "Grid view")
    @SimpleProperty
    public void ViewName(final String viewName) {
        this.viewName = viewName;
    }

    @SimpleProperty
    public String ViewName() {
        return viewName;
    }

    /**
     * Returns before any network work; the Runnable runs util.GetAllData off the calling thread,
     * and the result arrives later through OnGotAllRows.
     */
    @SimpleFunction(description = "Gets every row of the view; raises OnGotAllRows.")
    public void GetAllRows() {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.GetAllData(); }
        });
    }

    /**
     * The arguments are final so the anonymous Runnable can capture them; GetCell(2, "Age") on a
     * table of Ann (30) and Bob (41) reports "41" with Bob's record id.
     */
    @SimpleFunction(description = "Gets one cell; raises OnGotCell.")
    public void GetCell(final int rowNumber, final String columnName) {
        // Each call submits its own job, and nothing here orders two jobs against each other, so
        // results of calls made together must be told apart by their event names.
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.Cell(rowNumber, columnName); }
        });
    }

    /**
     * maxRows caps how many cells come back, counted from the first row of the view;
     * GetColumn("Name", 1) yields only the first row's value.
     */
    @SimpleFunction(description = "Gets up to maxRows cells of a column; raises OnGotColumn.")
    public void GetColumn(final String columnName, final int maxRows) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.Column(columnName, maxRows); }
        });
    }

    @SimpleFunction(description = "Gets the values of one row; raises OnGotRow.")
    public void GetRow(final int rowNumber) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.getRow(rowNumber); }
        });
    }

    /**
     * fields and values are paired by position, as Name and Age with Cy and 25.
     */
    @SimpleFunction(description = "Adds a row with the given fields and values; raises OnRowCreated.")
    public void CreateRow(final YailList fields, final YailList values) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.createRow(fields, values); }
        });
    }

    @SimpleFunction(description = "Changes one cell; raises OnCellChanged.")
    public void SetCell(final int rowNumber, final String columnName, final String value) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.setCell(rowNumber, columnName, value); }
        });
    }

    /**
     * UpdateRow(2, [Name], [Rob]) leaves row 2 with only Name, since the row's fields are replaced
     * rather than merged.
     */
    @SimpleFunction(description = "Replaces a row with the given fields and values; raises OnRowUpdated.")
    public void UpdateRow(final int rowNumber, final YailList fields, final YailList values) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.updateRowNum(rowNumber, fields, values); }
        });
    }

    /**
     * For a row number beyond the table, AirtableTest finds only a logged 404 and no row removed.
     */
    @SimpleFunction(description = "Deletes a row; raises OnDeletedRowNumber.")
    public void DeleteRowNumber(final int rowNumber) {
        AsynchUtil.runAsynchronously(new Runnable() {
            public void run() { util.deleteRowNum(rowNumber); }
        });
    }

    /**
     * Each event method only forwards its arguments, unchanged and in order, to EventDispatcher;
     * the string must stay equal to the method name, since that is the event name the blocks use.
     */
    @SimpleEvent(description = "All rows, as the JSON text of their records, and their count.")
    public void OnGotAllRows(int responseCode, String rowsJson, int rowCount) {
        EventDispatcher.dispatchEvent(this, "OnGotAllRows", responseCode, rowsJson, rowCount);
    }

    @SimpleEvent(description = "A cell's value and its row's record id and creation time.")
    public void OnGotCell(int responseCode, String value, String id, String createdTime) {
        EventDispatcher.dispatchEvent(this, "OnGotCell", responseCode, value, id, createdTime);
    }

    /**
     * The three lists run in parallel: index i of each belongs to the same row.
     */
    @SimpleEvent(description = "A column's values and their rows' record ids and creation times.")
    public void OnGotColumn(int responseCode, List<String> values, List<String> ids, List<String> createdTimes) {
        EventDispatcher.dispatchEvent(this, "OnGotColumn", responseCode, values, ids, createdTimes);
    }

    @SimpleEvent(description = "A row's values.")
    public void OnGotRow(int responseCode, List<String> values) {
        EventDispatcher.dispatchEvent(this, "OnGotRow", responseCode, values);
    }

    /**
     * Write events carry only the HTTP status, such as 200 on success or 422 when the table
     * rejects a value.
     */
    @SimpleEvent
    public void OnRowCreated(int responseCode) {
        EventDispatcher.dispatchEvent(this, "OnRowCreated", responseCode);
    }

    @SimpleEvent
    public void OnCellChanged(int responseCode) {
        EventDispatcher.dispatchEvent(this, "OnCellChanged", responseCode);
    }

    @SimpleEvent
    public void OnRowUpdated(int responseCode) {
        EventDispatcher.dispatchEvent(this, "OnRowUpdated", responseCode);
    }

    @SimpleEvent
    public void OnDeletedRowNumber(int responseCode) {
        EventDispatcher.dispatchEvent(this, "OnDeletedRowNumber", responseCode);
    }
}
