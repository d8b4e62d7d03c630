/*
 * Starts a real Socket.IO server in Jetty on a free local port, then builds a screen and a
 * SocketIo component pointed at it. The server echoes "chat" events and answers "shapes" with an
 * object followed by an event with no data. Asynchronous results are awaited through
 * RecordingForm.await or waitFor, which keep running the main looper because events are raised on
 * it. After each test the component disconnects before the server stops.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketIoTest {
  private Server server;
  private RecordingForm form;
  private SocketIo socket;

  /** A real Socket.IO server on 127.0.0.1 that sends every "chat" event back. */
  @Before
  public void startServer() throws Exception {
    EngineIoServer engineIo = new EngineIoServer();
    // The connection handler runs once for each client, so the event handlers are attached to that
    // client's socket.
    new SocketIoServer(engineIo).namespace("/").on("connection", args -> {
      SocketIoSocket client = (SocketIoSocket) args[0];
      client.on("chat", data -> client.send("chat", data));
      client.on("shapes", data -> {
        // There are two replies: a JSON object, then an event with no payload, which the test
        // expects as the text {"n":1} and as an empty string.
        client.send("shapes", new JSONObject(Map.of("n", 1)));
        client.send("shapes");
      });
    });
    ServletContextHandler handler = new ServletContextHandler();
    // HTTP polling requests go straight to the engine through this servlet.
    ServletHolder polling = new ServletHolder(new HttpServlet() {
      @Override
      protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        engineIo.handleRequest(request, response);
      }
    });
    polling.setAsyncSupported(true);
    handler.addServlet(polling, "/socket.io/*");
    // WebSocket upgrades on the same path reach the same EngineIoServer, so both transports share
    // one server.
    WebSocketUpgradeFilter.configureContext(handler)
        .addMapping("/socket.io/*", (request, response) -> new JettyWebSocketHandler(engineIo));
    // Port 0 lets the OS choose a free port; connect() reads the chosen port back from the first
    // connector.
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    server.setHandler(handler);
    server.start();
    form = RecordingForm.start();
    socket = new SocketIo(form);
  }

  @After
  public void stopServer() throws Exception {
    // Also runs after tests that never connected or that already disconnected.
    socket.Disconnect();
    server.stop();
  }

  private void connect() throws InterruptedException {
    socket.Connect("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort());
    // Waits up to 10 s while the main looper runs; a null result means no connection event
    // arrived.
    assertNotNull(form.await("OnSocketConnected", 10000));
  }

  @Test
  public void connectRaisesOnSocketConnected() throws Exception {
    connect();
  }

  @Test
  public void listenedEventComesBackFromTheServer() throws Exception {
    connect();
    socket.ListenEvent("chat");
    // The server echoes the event, which is expected back as the event name and its data.
    socket.EmitEvent("chat", "hi");
    assertEquals("[chat, hi]", Arrays.toString(form.await("OnSocketReceivedEvent", 10000)));
  }

  @Test
  public void structuredOrMissingPayloadArrivesAsText() throws Exception {
    connect();
    socket.ListenEvent("shapes");
    // The empty data is ignored by the server, which sends its two fixed replies.
    socket.EmitEvent("shapes", "");
    // Three events are expected: OnSocketConnected at index 0, then the two replies at 1 and 2.
    // The wait lasts at most ten seconds.
    RecordingForm.waitFor(() -> form.events.size() >= 3);
    assertEquals("[shapes, {\"n\":1}]", Arrays.toString(form.arguments.get(1)));
    assertEquals("[shapes, ]", Arrays.toString(form.arguments.get(2)));
  }

  @Test
  public void disconnectRaisesOnSocketDisconnected() throws Exception {
    connect();
    socket.Disconnect();
    assertNotNull(form.await("OnSocketDisconnected", 10000));
  }

  @Test
  public void listenOrEmitBeforeConnectRaisesError() {
    socket.ListenEvent("chat");
    socket.EmitEvent("chat", "hi");
    // No looper runs here, so both errors must be raised while the calls are still running.
    assertEquals(Arrays.asList("OnSocketError", "OnSocketError"), form.events);
    assertEquals("[Client not connected]", form.describe("OnSocketError"));
  }

  @Test
  public void malformedUrlRaisesError() {
    // The port is not a number, so Connect should report an error while it is still running.
    socket.Connect("http://127.0.0.1:bad port");
    assertNotNull(form.last("OnSocketError"));
  }
}
