package com.google.appinventor.components.runtime;

import android.os.Looper;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** A screen for tests: it records every event that its components raise, in order. */
public class RecordingForm extends Form {
  /**
   * Both lists grow together: entry i of arguments holds the arguments of entry i of events.
   */
  public final List<String> events = new ArrayList<>();
  public final List<Object[]> arguments = new ArrayList<>();

  /** Starts a screen as the host does, up to resumed. */
  public static RecordingForm start() {
    return Robolectric.buildActivity(RecordingForm.class).setup().get();
  }

  /**
   * As a compiled screen, it has a handler only for an event method that the component declares,
   * and its handlers, which may touch views, must run on the main thread.
   */
  @Override
  public synchronized boolean dispatchEvent(Component component, String eventName, Object... args) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(eventName + " was raised off the main thread");
    }
    // getMethods includes inherited public methods, so an event declared on a superclass also
    // counts.
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals(eventName) && method.isAnnotationPresent(SimpleEvent.class)) {
        events.add(eventName);
        arguments.add(args);
        return true;
      }
    }
    // Nothing is recorded for a method without SimpleEvent, and false tells the caller that no
    // handler took it.
    return false;
  }

  /** The arguments of the last event of that name, or null when none came. */
  public synchronized Object[] last(String eventName) {
    // Searching from the end makes a repeated event give its latest arguments.
    for (int i = events.size() - 1; i >= 0; i--) {
      if (events.get(i).equals(eventName)) {
        return arguments.get(i);
      }
    }
    return null;
  }

  /** Runs the main looper until an event of that name comes or the timeout passes. */
  public Object[] await(String eventName, long timeoutMillis) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (System.currentTimeMillis() < end) {
      // Events posted to the main looper run only while it is idled, so each pass runs them before
      // checking.
      ShadowLooper.idleMainLooper();
      Object[] args = last(eventName);
      if (args != null) {
        return args;
      }
      Thread.sleep(10);
    }
    // One last check after the timeout; null means the event never came.
    return last(eventName);
  }

  /** Runs the main looper until the condition holds, for up to ten seconds. */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    // 1000 passes of at least 10 ms give the ten seconds. If the condition still fails, it returns
    // without error, so callers must assert afterwards.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
  }

  /** Starts an HTTP server on 127.0.0.1 that answers every request with the body. */
  public static HttpServer serve(byte[] body) throws IOException {
    // Port 0 lets the system pick a free port; read it from getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // A length of 0 means chunked transfer in this API, so an empty body is sent chunked, not as
      // a fixed empty body.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }

  /** Positional argument lists as a readable string, e.g. for assertEquals. */
  public String describe(String eventName) {
    Object[] args = last(eventName);
    return args == null ? null : Arrays.toString(args);
  }
}
