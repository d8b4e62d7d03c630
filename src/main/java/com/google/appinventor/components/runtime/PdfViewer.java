/*
 * Shows a PDF document inside the screen with a PDFView and turns the viewer's callbacks into App
 * Inventor events. Each of the three load functions resolves a File and passes a Configurator to
 * applyConfigAndLoad. The File is an asset copied into the cache directory, a path under external
 * storage, or a URL downloaded to the public Downloads folder. applyConfigAndLoad copies the four
 * designer settings held in fields, wires every listener and starts loading. Settings such as
 * DefaultPage or HorizontalSwipe therefore take effect only at the next load call, because they
 * are read only when a Configurator is built.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesNativeLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

/**
 * Lists the viewer and downloader libraries and the native libraries for three ABIs to bundle with
 * the app, plus the storage permissions used by LoadFromStorage and LoadFromUrl.
 */
@DesignerComponent(
        version = 2,
        description = "PDF Viewer",
        category = ComponentCategory.UTILS,
        iconName = "images/pdfViewerIcon.png")
@SimpleObject
@UsesLibraries(libraries =
        "android-pdf-viewer.aar, " +
        "android-pdf-viewer.jar, " +
        "pdfium-android.jar, " +
        "prdownloader.jar, " +
        "prdownloader.aar")
@UsesNativeLibraries(
        v7aLibraries = "libmodpng.so, libmodpdfium.so, libmodft2.so, libjniPdfium.so",
        v8aLibraries = "libmodpng.so, libmodpdfium.so, libmodft2.so, libjniPdfium.so",
        x86_64Libraries = "libmodpng.so, libmodpdfium.so, libmodft2.so, libjniPdfium.so" )
@UsesPermissions(
        permissionNames = "android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE"
)

public class PdfViewer extends AndroidViewComponent implements Component {

    private RelativeLayout layout;
    private PDFView pdfView;
    private ComponentContainer container;
    private Activity activity;
    private Context context;

    /**
     * Path of the latest download target, set by LoadFromUrl and read by loadDownloadedFile.
     */
    private String downloadedFilePath;
    private String downloadDirectory;

    /**
     * These four settings are copied into each new Configurator by applyConfigAndLoad; defaultPage
     * is a page index passed straight to the viewer.
     */
    private boolean horizontalSwipe =false;
    private boolean enableSwipe = true;
    private int defaultPage = 0;
    private boolean enableDoubleTap = true;

    /**
     * Builds the PDFView to fill its parent and registers with the container; nothing is shown
     * until a load function is called.
     */
    public PdfViewer(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
        pdfView = new PDFView(context, null);
        pdfView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pdfView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // $add places the view returned by getView, so pdfView has to be created before this call.
        container.$add(this);
    }

    @Override
    public View getView() {
        return pdfView;
    }

    @SimpleFunction
    public void LoadFromAssets(String fileName) {
        // The asset is copied into the cache directory under the same name because the viewer
        // loads from a File; an existing copy is reused, so a changed asset with an unchanged name
        // is not copied again.
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists()) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1, writing only length bytes of each
                // chunk; a 2,500-byte asset takes writes of 1024, 1024 and 452.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is removed so that a later call copies the asset again.
                file.delete();
            }
        }
        // Loading is attempted even when the copy failed and the file was deleted.
        PDFView.Configurator configurator = pdfView.fromFile(file);
        applyConfigAndLoad(configurator);
    }

    @SimpleFunction
    public void LoadFromStorage(String fileName) {
        // The name is taken relative to the root of external storage, so "docs/a.pdf" becomes
        // <root>/docs/a.pdf; the file is not checked before loading.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
        PDFView.Configurator configurator = pdfView.fromFile(file);
        applyConfigAndLoad(configurator);

    }

    @SimpleFunction
    public void LoadFromUrl(String url) {
        // The download target directory and path are stored in fields; each completion callback
        // puts back its own path, so a second LoadFromUrl before the first finishes does not make
        // the first completion open the second file.
        downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        // A 10-character random name keeps a new download from overwriting an earlier one; the
        // file gets no extension.
        String randomFileName = generateRandomString(10);
        downloadedFilePath = downloadDirectory + "/" + randomFileName;
        final String filePath = downloadedFilePath;

        // The download finishes later, and the view is loaded only from onDownloadComplete.
        PRDownloader.download(url, downloadDirectory, randomFileName)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadedFilePath = filePath;
                        loadDownloadedFile();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The event message names the URL, not the library's error details.
                        OnError("Download failed: " + url);
                    }
                });
    }

    /**
     * Raised for viewer load failures and failed downloads; the message can be null when the
     * Throwable carries no message.
     */
    @SimpleEvent
    public void OnError(String message) {
        EventDispatcher.dispatchEvent(this, "OnError", message);
    }

    @SimpleEvent
    public void OnPageError(int page, String message) {
        EventDispatcher.dispatchEvent(this, "OnPageError", page, message);
    }

    /**
     * page and pageCount come unchanged from the viewer's page-change callback.
     */
    @SimpleEvent
    public void OnPageChanged(int page, int pageCount) {
        EventDispatcher.dispatchEvent(this, "OnPageChanged", page, pageCount);
    }

    /**
     * Takes no arguments; the page and offset from the scroll callback are dropped.
     */
    @SimpleEvent
    public void OnPageScrolled() {
        EventDispatcher.dispatchEvent(this, "OnPageScrolled");
    }

    @SimpleEvent
    public void OnTap() {
        EventDispatcher.dispatchEvent(this, "OnTap");
    }

    @SimpleEvent
    public void OnRender() {
        EventDispatcher.dispatchEvent(this, "OnRender");
    }

    @SimpleEvent
    public void OnLoadComplete() {
        EventDispatcher.dispatchEvent(this, "OnLoadComplete");
    }

    /**
     * Like the three setters below, this only stores the value, so it affects the next load call
     * and not a document already shown.
     */
    @DesignerProperty(
            editorType = "integer",
            defaultValue = "0")
    @SimpleProperty(description = "")
    public void DefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    @DesignerProperty(
            editorType = "boolean",
            defaultValue = "True")
    @SimpleProperty(description = "")
    public void EnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @DesignerProperty(
            editorType = "boolean",
            defaultValue = "False")
    @SimpleProperty(description = "")
    public void HorizontalSwipe(boolean horizontalSwipe) {
        this.horizontalSwipe = horizontalSwipe;
    }

    @DesignerProperty(
            editorType = "boolean",
            defaultValue = "True")
    @SimpleProperty(description = "")
    public void EnableDoubleTap(boolean enableDoubleTap) {
        this.enableDoubleTap = enableDoubleTap;
    }

    /**
     * Opens the file of the download that has just completed, using the path recorded for it.
     */
    private void loadDownloadedFile() {
        File file = new File(downloadedFilePath);
        PDFView.Configurator configurator = pdfView.fromFile(file);
        applyConfigAndLoad(configurator);
    }

    /**
     * Sets options and listeners in one chain and ends with load(); each viewer callback is
     * forwarded to the matching event method.
     */
    private void applyConfigAndLoad(PDFView.Configurator configurator) {
        configurator.swipeHorizontal(horizontalSwipe)
                .enableSwipe(enableSwipe)
                .enableDoubletap(enableDoubleTap)
                .defaultPage(defaultPage)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        OnError(t.getMessage());
                    }
                })
                .onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                OnPageChanged(page, pageCount);
            }})
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                        OnPageScrolled();
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        OnPageError(page, t.getMessage());
                    }
                })
                .onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        OnTap();
                        // Returning false reports the tap as not consumed, so the viewer's own tap
                        // handling still runs.
                        return false;
                    }
                })
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        // Fits the page width to the view once the first pages are drawn, before
                        // OnRender fires.
                        pdfView.fitToWidth();
                        OnRender();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        OnLoadComplete();
                    }
                })
                .load();
    }

    /**
     * Draws n characters uniformly from 62 letters and digits with SecureRandom, so n = 10 allows
     * 62^10 names; an n below 1 throws IllegalArgumentException.
     */
    private static String generateRandomString(final int n) {
        final SecureRandom random = new SecureRandom();
        final String chars = "abcdefghijklmnopqrstuvwxyz" + "abcdefghijklmnopqrstuvwxyz".toUpperCase() + "0123456789";
        if (n < 1) {
            throw new IllegalArgumentException();
        }
        final StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; ++i) {
            final int index = random.nextInt(chars.length());
            final char sym = chars.charAt(index);
            System.out.format("%d\t:\t%c%n", index, sym);
            sb.append(sym);
        }
        return sb.toString();
    }
}
