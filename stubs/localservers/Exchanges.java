// Part of the stand-in servers for Airtable and Linkrex (see AirtableServer, LinkrexServer): the
// query parsing and JSON replies they share.
package localservers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Exchanges {
  private Exchanges() {
  }

  /** The decoded query parameters, each name with its values in order. */
  static Map<String, List<String>> query(HttpExchange exchange) {
    Map<String, List<String>> params = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      if (!pair.isEmpty()) {
        String[] nameValue = pair.split("=", 2);
        params.computeIfAbsent(decode(nameValue[0]), name -> new ArrayList<>())
            .add(nameValue.length > 1 ? decode(nameValue[1]) : "");
      }
    }
    return params;
  }

  private static String decode(String text) {
    return URLDecoder.decode(text, StandardCharsets.UTF_8);
  }

  static void reply(HttpExchange exchange, int status, Object json) throws IOException {
    byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
