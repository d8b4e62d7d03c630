// Stand-in for the network path to api.airtable.com and linkrex.net, which this machine cannot
// reach: the code keeps its https URLs, and this sends the requests for a routed host to a
// stand-in server on 127.0.0.1 (plain HTTP). Other https hosts keep the JVM's own handler.
package localservers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HttpsRedirect {
  /** System property prefix: "localservers.https.<host>" holds the port on 127.0.0.1. */
  private static final String ROUTE = "localservers.https.";

  private HttpsRedirect() {
  }

  /** From now on, https requests for the host go to 127.0.0.1:port. */
  public static void route(String host, int port) throws MalformedURLException {
    // The factory can be set once per JVM, while Robolectric loads this class anew in each
    // sandbox; so the mark and the routes live in JVM-wide System properties.
    synchronized (URL.class) {
      if (System.getProperty(ROUTE + "installed") == null) {
        final URL jvmHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null
            : new URLStreamHandler() {
              @Override
              protected URLConnection openConnection(URL url) throws IOException {
                String port = System.getProperty(ROUTE + url.getHost());
                return port == null ? new URL(jvmHttps, url.toString()).openConnection()
                    : new Local(url, Integer.parseInt(port));
              }
            });
        System.setProperty(ROUTE + "installed", "true");
      }
      System.setProperty(ROUTE + host, String.valueOf(port));
    }
  }

  /**
   * One HTTP/1.1 exchange with the local server. It also sends PATCH, as Android's connection
   * does (the JDK's refuses it). An error status makes getInputStream throw, as on Android, and
   * its body is the error stream.
   */
  private static final class Local extends HttpURLConnection {
    private final int port;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private byte[] content;

    Local(URL url, int port) {
      super(url);
      this.port = port;
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
      if ("PATCH".equals(method)) {
        this.method = method;
      } else {
        super.setRequestMethod(method);
      }
    }

    @Override
    public OutputStream getOutputStream() {
      return body;
    }

    @Override
    public void connect() throws IOException {
      if (connected) {
        return;
      }
      StringBuilder head = new StringBuilder(method + " " + url.getFile() + " HTTP/1.1\r\nHost: "
          + url.getHost() + "\r\nConnection: close\r\nContent-Length: " + body.size() + "\r\n");
      for (Map.Entry<String, List<String>> header : getRequestProperties().entrySet()) {
        for (String value : header.getValue()) {
          head.append(header.getKey()).append(": ").append(value).append("\r\n");
        }
      }
      connected = true;
      byte[] reply;
      try (Socket socket = new Socket("127.0.0.1", port)) {
        OutputStream out = socket.getOutputStream();
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        body.writeTo(out);
        out.flush();
        reply = socket.getInputStream().readAllBytes();
      }
      // The body is taken raw after the headers without chunked decoding, so it holds only for
      // replies with a fixed Content-Length, as Exchanges.reply sends.
      String text = new String(reply, StandardCharsets.ISO_8859_1);
      int end = text.indexOf("\r\n\r\n");
      String[] status = text.substring(0, text.indexOf("\r\n")).split(" ", 3);
      responseCode = Integer.parseInt(status[1]);
      responseMessage = status.length > 2 ? status[2] : "";
      content = Arrays.copyOfRange(reply, end + 4, reply.length);
    }

    @Override
    public int getResponseCode() throws IOException {
      connect();
      return responseCode;
    }

    @Override
    public InputStream getInputStream() throws IOException {
      connect();
      if (responseCode >= 400) {
        throw new IOException("HTTP " + responseCode + " " + responseMessage + " for " + url);
      }
      return new ByteArrayInputStream(content);
    }

    @Override
    public InputStream getErrorStream() {
      return responseCode >= 400 ? new ByteArrayInputStream(content) : null;
    }

    /**
     * Nothing to close: connect() has already closed its socket after reading the whole reply.
     */
    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
      return false;
    }
  }
}
