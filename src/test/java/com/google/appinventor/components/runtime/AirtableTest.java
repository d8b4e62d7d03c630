/*
 * Runs Airtable against a local AirtableServer that api.airtable.com is redirected to. Before each
 * test the server is seeded with two rows, Ann aged 30 and Bob aged 41, in base app1 and table "My
 * People". Each test calls one function, waits for its event on RecordingForm, and compares either
 * the event arguments or the server's stored records. The last two tests also read the Airtable
 * log tag for failures that are logged.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.appinventor.components.runtime.util.YailList;
import java.util.Arrays;
import java.util.List;
import localservers.AirtableServer;
import localservers.HttpsRedirect;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AirtableTest {
  private final AirtableServer server = new AirtableServer("key1");
  private RecordingForm form;
  private Airtable airtable;

  @Before
  public void setUp() throws Exception {
    // The redirect is set before any request, so the component's https calls reach the server
    // started here.
    HttpsRedirect.route("api.airtable.com", server.start());
    server.add("app1", "My People", "Name", "Ann", "Age", 30);
    server.add("app1", "My People", "Name", "Bob", "Age", 41);
    form = RecordingForm.start();
    airtable = new Airtable(form);
    airtable.ApiKey("key1");
    airtable.BaseId("app1");
    airtable.TableName("My People");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Turns the event's arguments into a list for comparison; form.await waits up to five seconds.
   */
  private List<Object> await(String event) throws Exception {
    return Arrays.asList(form.await(event, 5000));
  }

  private List<JSONObject> rows() {
    return server.records("app1", "My People");
  }

  private String fields(int index) throws Exception {
    return rows().get(index).getJSONObject("fields").toString();
  }

  @Test
  public void getAllRows() throws Exception {
    airtable.GetAllRows();
    // The expected JSON is the server's own record list serialized, and 2 is the row count.
    assertEquals(Arrays.asList(200, new JSONArray(rows()).toString(), 2), await("OnGotAllRows"));
  }

  @Test
  public void getCell() throws Exception {
    airtable.GetCell(2, "Age");
    // Row number 2 is list index 1, since row numbers start at 1.
    JSONObject bob = rows().get(1);
    assertEquals(Arrays.asList(200, "41", bob.getString("id"), bob.getString("createdTime")),
        await("OnGotCell"));
  }

  @Test
  public void getColumn() throws Exception {
    airtable.GetColumn("Name", 1);
    JSONObject ann = rows().get(0);
    assertEquals(Arrays.asList(200, Arrays.asList("Ann"), Arrays.asList(ann.getString("id")),
        Arrays.asList(ann.getString("createdTime"))), await("OnGotColumn"));
  }

  @Test
  public void getRow() throws Exception {
    airtable.GetRow(2);
    assertEquals(Arrays.asList(200, Arrays.asList("Bob", "41")), await("OnGotRow"));
  }

  @Test
  public void createRow() throws Exception {
    airtable.CreateRow(YailList.makeList("Name", "Age"), YailList.makeList("Cy", "25"));
    assertEquals(Arrays.asList(200), await("OnRowCreated"));
    // The row lands at index 2, after Ann and Bob, with Age stored as the number 25 though it was
    // sent as text.
    assertEquals("{\"Name\":\"Cy\",\"Age\":25}", fields(2));
  }

  @Test
  public void setCell() throws Exception {
    airtable.SetCell(1, "Name", "Anna");
    assertEquals(Arrays.asList(200), await("OnCellChanged"));
    assertEquals("{\"Name\":\"Anna\",\"Age\":30}", fields(0));
  }

  @Test
  public void updateRow() throws Exception {
    airtable.UpdateRow(2, YailList.makeList("Name"), YailList.makeList("Rob"));
    assertEquals(Arrays.asList(200), await("OnRowUpdated"));
    // Age is gone: the update sets the row's fields to exactly the given ones.
    assertEquals("{\"Name\":\"Rob\"}", fields(1));
  }

  @Test
  public void deleteRowNumber() throws Exception {
    airtable.DeleteRowNumber(1);
    assertEquals(Arrays.asList(200), await("OnDeletedRowNumber"));
    assertEquals(1, rows().size());
    assertEquals("{\"Name\":\"Bob\",\"Age\":41}", fields(0));
  }

  @Test
  public void rowNumbersCountAcrossPages() throws Exception {
    // Adds rows 3 to 160, 158 more, so the table is larger than the 100 records Airtable returns
    // per page; row 130 is only found if counting continues onto the next page.
    for (int i = 3; i <= 160; i++) {
      server.add("app1", "My People", "Name", "Row" + i);
    }
    // The two requests run concurrently, and each result is awaited by its own event name, so
    // their order does not matter.
    airtable.GetRow(30);
    airtable.GetCell(130, "Name");
    assertEquals(Arrays.asList(200, Arrays.asList("Row30")), await("OnGotRow"));
    assertEquals("Row130", await("OnGotCell").get(1));
  }

  /** Waits up to five seconds for an Airtable log message that holds the text. */
  private static String logged(String text) throws InterruptedException {
    // 500 tries 10 ms apart make the five-second limit; null means no matching line appeared.
    for (int i = 0; i < 500; i++) {
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airtable")) {
        if (item.msg.contains(text)) {
          return item.msg;
        }
      }
      Thread.sleep(10);
    }
    return null;
  }

  @Test
  public void wrongApiKeyIsLoggedAndRaisesNothing() throws Exception {
    airtable.ApiKey("wrong");
    airtable.GetAllRows();
    // The spaces in the table name and in the default view both come out percent-encoded in the
    // logged URL.
    assertEquals("GetAllData HTTP 401 Unauthorized for "
        + "https://api.airtable.com/v0/app1/My%20People?&view=Grid%20view", logged("401"));
    // A short wait that returns null shows that no event followed the failure.
    assertNull(form.await("OnGotAllRows", 100));
  }

  @Test
  public void rejectedWriteOrRowOutsideTheListIsReportedOrLogged() throws Exception {
    // "old" is not accepted for Age, and the 422 comes back through the event; row 3 does not
    // exist among two rows, so UpdateRow reports 404.
    airtable.CreateRow(YailList.makeList("Age"), YailList.makeList("old"));
    assertEquals(Arrays.asList(422), await("OnRowCreated"));
    airtable.UpdateRow(3, YailList.makeList("Name"), YailList.makeList("Cy"));
    assertEquals(Arrays.asList(404), await("OnRowUpdated"));
    // The failed delete is checked through the log line rather than an event, and both rows remain
    // afterwards.
    airtable.DeleteRowNumber(3);
    assertEquals("HTTP 404 Not Found for https://api.airtable.com/v0/app1/My%20People",
        logged("404 Not Found"));
    assertEquals(2, rows().size());
  }
}
