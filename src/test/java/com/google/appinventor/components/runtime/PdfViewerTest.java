/*
 * Tests PdfViewer loading a three-page PDF from assets, from external storage and over local HTTP.
 * The viewer's view is a TextView showing "Page N of M", and the helpers read it and simulate
 * touches on it. Every successful load records OnLoadComplete, OnRender and OnPageChanged in that
 * order. A missing file, a file that is not a PDF or a failed download each raise OnError. Swipes
 * follow the horizontal setting and can be disabled, and a double tap zooms only while it is
 * enabled.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
  private static final String PDF = "pdfviewer_three.pdf";
  /**
   * The exact event sequence a successful open records.
   */
  private static final List<String> OPENED = List.of("OnLoadComplete", "OnRender", "OnPageChanged");
  private final RecordingForm form = RecordingForm.start();
  private final PdfViewer viewer = new PdfViewer(form);

  private byte[] pdf() throws IOException {
    return form.getAssets().open(PDF).readAllBytes();
  }

  /**
   * Writes the bytes under external storage, creating the parent folders first so that the write
   * does not fail.
   */
  private void toStorage(String name, byte[] data) throws IOException {
    File file = new File(Environment.getExternalStorageDirectory(), name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), data);
  }

  private String page() {
    return ((TextView) viewer.getView()).getText().toString();
  }

  /**
   * Sends a press at (50, 50) and a release 10 ms later, shifted by dx and dy. With no shift this
   * is a tap, and two taps 100 ms apart count as a double tap.
   */
  private void drag(float dx, float dy, long time) {
    View view = viewer.getView();
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
    view.dispatchTouchEvent(
        MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 50 + dx, 50 + dy, 0));
  }

  @Test
  public void loadFromAssetsOpensOnTheDefaultPage() {
    // DefaultPage counts from zero. Page 1 is reported as [1, 3] and shown as "Page 2 of 3".
    viewer.DefaultPage(1);
    viewer.LoadFromAssets(PDF);
    assertEquals(OPENED, form.events);
    assertEquals("[1, 3]", form.describe("OnPageChanged"));
    assertEquals("Page 2 of 3", page());
  }

  @Test
  public void loadFromStorageOpensTheFile() throws IOException {
    toStorage(PDF, pdf());
    viewer.LoadFromStorage(PDF);
    assertEquals(OPENED, form.events);
    assertEquals("[0, 3]", form.describe("OnPageChanged"));
  }

  @Test
  public void loadFromUrlDownloadsAndOpensTheFile() throws Exception {
    byte[] pdf = pdf();
    // Serves the PDF bytes from a local HTTP server. The download is asynchronous, so the test
    // waits up to 10 s for OnPageChanged.
    HttpServer server = RecordingForm.serve(pdf);
    try {
      viewer.LoadFromUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/a.pdf");
      assertEquals("[0, 3]", Arrays.toString(form.await("OnPageChanged", 10000)));
    } finally {
      server.stop(0);
    }
    // The event order is checked only after the server has stopped, once the whole load has
    // finished.
    assertEquals(OPENED, form.events);
  }

  @Test
  public void missingFileOrNotAPdfRaisesOnError() throws IOException {
    // Both a missing file and a file containing plain text raise OnError, and neither produces the
    // open events.
    viewer.LoadFromStorage("pdfviewer_missing.pdf");
    toStorage("pdfviewer_text.pdf", "plain text".getBytes());
    viewer.LoadFromStorage("pdfviewer_text.pdf");
    assertEquals(List.of("OnError", "OnError"), form.events);
  }

  @Test
  public void failedDownloadRaisesOnError() throws Exception {
    HttpServer server = RecordingForm.serve(new byte[0]);
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.pdf";
    // The server is stopped before loading, so the download fails and the error text includes the
    // URL.
    server.stop(0);
    viewer.LoadFromUrl(url);
    assertEquals("[Download failed: " + url + "]", Arrays.toString(form.await("OnError", 10000)));
  }

  @Test
  public void swipesFollowHorizontalSwipeAndEnableSwipe() {
    viewer.HorizontalSwipe(true);
    viewer.LoadFromAssets(PDF);
    // With horizontal swipe on, a 200-pixel upward drag keeps page 1, while a leftward drag of the
    // same length moves to page 2.
    drag(0, -200, 0);
    assertEquals("Page 1 of 3", page());
    drag(-200, 0, 0);
    assertEquals("Page 2 of 3", page());
    viewer.EnableSwipe(false);
    // Reloading goes back to page 1. With swipe disabled, the same leftward drag no longer turns
    // the page.
    viewer.LoadFromAssets(PDF);
    drag(-200, 0, 0);
    assertEquals("Page 1 of 3", page());
  }

  @Test
  public void tapRaisesOnTapAndADoubleTapZoomsWhenEnabled() {
    viewer.LoadFromAssets(PDF);
    // A double tap scales the view by 2. After double tap is disabled and the file reloaded, the
    // same taps leave the scale at 1.
    drag(0, 0, 1000);
    drag(0, 0, 1100);
    assertEquals(2, viewer.getView().getScaleX(), 0);
    viewer.EnableDoubleTap(false);
    viewer.LoadFromAssets(PDF);
    drag(0, 0, 1000);
    drag(0, 0, 1100);
    assertEquals(1, viewer.getView().getScaleX(), 0);
    assertEquals(3, Collections.frequency(form.events, "OnTap"));
  }
}
