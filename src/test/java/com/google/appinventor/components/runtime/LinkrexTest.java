/*
 * Tests Linkrex short-link requests against a local LinkrexServer. HttpsRedirect routes the host
 * linkrex.net to that server. Setup starts the server and sets the token it accepts, and teardown
 * stops it. Each request clears the recorded events and then awaits the Response event, so a test
 * only ever reads the answer to its latest call.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import localservers.HttpsRedirect;
import localservers.LinkrexServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkrexTest {
  /**
   * This server accepts token1 only, which is the token set in setUp.
   */
  private final LinkrexServer server = new LinkrexServer("token1");
  private RecordingForm form;
  private Linkrex linkrex;

  @Before
  public void setUp() throws Exception {
    HttpsRedirect.route("linkrex.net", server.start());
    form = RecordingForm.start();
    linkrex = new Linkrex(form);
    linkrex.ApiToken("token1");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private String shorten(String url, String alias) throws InterruptedException {
    // Clears the events and arguments under the form's lock before issuing the request, so the
    // await that follows sees only this call's answer. It waits up to 5000 ms.
    synchronized (form) {
      form.events.clear();
      form.arguments.clear();
    }
    linkrex.GetShortLink(url, alias);
    return Arrays.toString(form.await("Response", 5000));
  }

  @Test
  public void getShortLink() throws Exception {
    // The URL contains a space and a query, and the short link returned is the host followed by
    // the alias.
    assertEquals("[success, https://linkrex.net/my-a]", shorten("https://example.com/a?b=c d", "my-a"));
  }

  @Test
  public void takenAliasOrWrongTokenRaisesTheErrorText() throws Exception {
    String error = "[error, Invalid ApiToken, url or alias already exists]";
    // The first request claims the alias "taken", so reusing it fails. A wrong token then fails
    // with the same text.
    shorten("https://example.com/a", "taken");
    assertEquals(error, shorten("https://example.com/b", "taken"));
    linkrex.ApiToken("wrong");
    assertEquals(error, shorten("https://example.com/c", "free"));
  }

  @Test
  public void unreachableServiceRaisesTheUnknownError() throws Exception {
    // With the server stopped, the request cannot reach the service and the generic retry message
    // is reported.
    server.stop();
    assertEquals("[error, An unknown error has occurred, please retry]",
        shorten("https://example.com/a", "x"));
  }
}
