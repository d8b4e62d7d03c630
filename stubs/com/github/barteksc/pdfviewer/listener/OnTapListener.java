// Stand-in for the AndroidPdfViewer library (com.github.barteksc), which no registry serves.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
  boolean onTap(MotionEvent e);
}
