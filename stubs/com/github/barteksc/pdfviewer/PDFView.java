// Stand-in for the AndroidPdfViewer library (com.github.barteksc), a PDF renderer that no registry
// serves: it reads the file, counts the document's pages and shows the current page as a plain
// page with its number; swipes change page, a tap is reported and a double tap zooms.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the library, which renders each page's content, this stub only shows "Page n of m" text
 * on a white background, and a double tap just switches the view's scale between 1 and 2.
 */
public class PDFView extends TextView {
  private Configurator config;
  private int page;
  private int pageCount;
  private float downX;
  private float downY;
  private long lastTap;

  public PDFView(Context context, AttributeSet set) {
    super(context, set);
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.WHITE);
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  /** Shows the page at the view's width, undoing a zoom. */
  public void fitToWidth() {
    setScaleX(1);
    setScaleY(1);
  }

  private void showPage(int newPage) {
    page = newPage;
    setText("Page " + (page + 1) + " of " + pageCount);
    config.pageChange.onPageChanged(page, pageCount);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (pageCount == 0) {
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      float dx = event.getX() - downX;
      float dy = event.getY() - downY;
      float move = config.swipeHorizontal ? dx : dy;
      int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
        if (config.doubletap
            && event.getEventTime() - lastTap < ViewConfiguration.getDoubleTapTimeout()) {
          float zoom = getScaleX() == 1 ? 2 : 1;
          setScaleX(zoom);
          setScaleY(zoom);
          lastTap = 0;
        } else {
          lastTap = event.getEventTime();
          config.tap.onTap(event);
        }
      } else if (config.swipe && Math.abs(move) >= slop) {
        int next = page + (move < 0 ? 1 : -1);
        if (next >= 0 && next < pageCount) {
          showPage(next);
        }
      }
    }
    return true;
  }

  /** The document's settings and listeners, applied by load(). */
  public class Configurator {
    private final File file;
    private boolean swipeHorizontal;
    private boolean swipe = true;
    private boolean doubletap = true;
    private int defaultPage;
    private OnErrorListener error;
    private OnPageChangeListener pageChange;
    private OnTapListener tap;
    private OnRenderListener render;
    private OnLoadCompleteListener loadComplete;

    private Configurator(File file) {
      this.file = file;
    }

    public Configurator swipeHorizontal(boolean swipeHorizontal) {
      this.swipeHorizontal = swipeHorizontal;
      return this;
    }

    public Configurator enableSwipe(boolean swipe) {
      this.swipe = swipe;
      return this;
    }

    public Configurator enableDoubletap(boolean doubletap) {
      this.doubletap = doubletap;
      return this;
    }

    public Configurator defaultPage(int defaultPage) {
      this.defaultPage = defaultPage;
      return this;
    }

    public Configurator onError(OnErrorListener error) {
      this.error = error;
      return this;
    }

    public Configurator onPageChange(OnPageChangeListener pageChange) {
      this.pageChange = pageChange;
      return this;
    }

    /** Plain pages scroll whole, so no partial scroll is reported. */
    public Configurator onPageScroll(OnPageScrollListener pageScroll) {
      return this;
    }

    /** Plain pages do not fail one by one, so no page error is reported. */
    public Configurator onPageError(OnPageErrorListener pageError) {
      return this;
    }

    public Configurator onTap(OnTapListener tap) {
      this.tap = tap;
      return this;
    }

    public Configurator onRender(OnRenderListener render) {
      this.render = render;
      return this;
    }

    public Configurator onLoad(OnLoadCompleteListener loadComplete) {
      this.loadComplete = loadComplete;
      return this;
    }

    /**
     * Reading the file and counting pages happen at once on the calling thread, while the library
     * decodes the document in the background before it calls loadComplete.
     */
    public void load() {
      config = this;
      pageCount = 0;
      setText("");
      String text;
      try {
        text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
      } catch (IOException e) {
        error.onError(e);
        return;
      }
      if (!text.startsWith("%PDF-")) {
        error.onError(new IOException(file + " is not a PDF"));
        return;
      }
      Matcher pages = Pattern.compile("/Type\\s*/Page\\b").matcher(text);
      int count = 0;
      while (pages.find()) {
        count++;
      }
      pageCount = count;
      loadComplete.loadComplete(count);
      render.onInitiallyRendered(count, getWidth(), getHeight());
      showPage(Math.max(0, Math.min(defaultPage, count - 1)));
    }
  }
}
