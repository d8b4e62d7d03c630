// Stand-in for the AndroidPdfViewer library (com.github.barteksc), which no registry serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
  void loadComplete(int nbPages);
}
