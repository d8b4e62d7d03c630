// Stand-in for Linkrex's link shortener (https://linkrex.net/api), which this machine cannot
// reach: GET /api?api=TOKEN&url=URL&alias=ALIAS on 127.0.0.1, with the links in memory. Answers
// {"status":"success","shortenedUrl":...}, or {"status":"error","message":...} for a wrong
// token or an alias already taken; an empty alias gets one made up.
package localservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkrexServer {
  private final String apiToken;
  private final Map<String, String> links = new HashMap<>();
  private HttpServer server;
  private int made;

  public LinkrexServer(String apiToken) {
    this.apiToken = apiToken;
  }

  /** Starts serving on 127.0.0.1 and returns the port. */
  public int start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api", this::shorten);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private synchronized void shorten(HttpExchange exchange) throws IOException {
    Map<String, List<String>> query = Exchanges.query(exchange);
    String alias = query.containsKey("alias") ? query.get("alias").get(0) : "";
    if (alias.isEmpty()) {
      do {
        alias = "auto-" + ++made;
      } while (links.containsKey(alias));
    }
    JSONObject reply = new JSONObject();
    try {
      if (!query.containsKey("api") || !query.get("api").get(0).equals(apiToken)) {
        reply.put("status", "error").put("message", "Invalid API token.");
      } else if (links.containsKey(alias)) {
        reply.put("status", "error").put("message", "Alias already exists.");
      } else {
        links.put(alias, query.get("url").get(0));
        reply.put("status", "success").put("shortenedUrl", "https://linkrex.net/" + alias);
      }
    } catch (JSONException e) {
      throw new IOException(e);
    }
    Exchanges.reply(exchange, 200, reply);
  }
}
