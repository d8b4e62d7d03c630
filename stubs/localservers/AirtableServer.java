// Stand-in for Airtable's REST API (https://api.airtable.com/v0/<base>/<table>), which this
// machine cannot reach: the calls AirtableUtil makes, on 127.0.0.1, with the records in memory.
// Lists a table's records in a view (every view shows them in the order they were made) with
// fields[], maxRecords and offset paging in pages of 100; creates (POST), replaces (PUT /id),
// updates (PATCH /id) and deletes (DELETE /id) records. With typecast, text sent for a column
// that holds numbers is stored as a number. A wrong Bearer key gets 401.
package localservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AirtableServer {
  private static final int PAGE_SIZE = 100;

  private final String apiKey;
  private final Map<String, List<JSONObject>> tables = new HashMap<>();
  private HttpServer server;
  private int made;

  public AirtableServer(String apiKey) {
    this.apiKey = apiKey;
  }

  /** Starts serving on 127.0.0.1 and returns the port. */
  public int start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/v0/", this::handle);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** The table's records (id, createdTime, fields), in view order. */
  public synchronized List<JSONObject> records(String base, String table) {
    return tables.computeIfAbsent(base + "/" + table, key -> new ArrayList<>());
  }

  /** Adds a record with the given field names and values, as one made on the service itself. */
  public synchronized JSONObject add(String base, String table, Object... namesAndValues)
      throws JSONException {
    JSONObject fields = new JSONObject();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
    }
    return made(records(base, table), fields);
  }

  private JSONObject made(List<JSONObject> records, JSONObject fields) throws JSONException {
    JSONObject record = new JSONObject().put("id", String.format("rec%014d", ++made))
        .put("createdTime", Instant.now().truncatedTo(ChronoUnit.MILLIS).toString())
        .put("fields", fields);
    records.add(record);
    return record;
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    Object reply;
    try {
      if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
        status = 401;
        reply = error("AUTHENTICATION_REQUIRED", "Authentication required");
      } else {
        String[] path = exchange.getRequestURI().getPath().split("/"); // "", v0, base, table[, id]
        List<JSONObject> records = records(path[2], path[3]);
        String method = exchange.getRequestMethod();
        JSONObject record = path.length > 4 ? find(records, path[4]) : null;
        if (path.length == 4 && method.equals("GET")) {
          reply = list(records, Exchanges.query(exchange));
        } else if (path.length == 4 && method.equals("POST")) {
          // Only a single {fields} body is read; the service also accepts a records array, which
          // here gets 422.
          reply = made(records, fields(records, body(exchange)));
        } else if (record != null && method.equals("DELETE")) {
          records.remove(record);
          reply = new JSONObject().put("deleted", true).put("id", record.getString("id"));
        } else if (record != null && method.equals("PUT")) {
          reply = record.put("fields", fields(records, body(exchange)));
        } else if (record != null && method.equals("PATCH")) {
          JSONObject changes = fields(records, body(exchange));
          for (Iterator<String> names = changes.keys(); names.hasNext(); ) {
            String name = names.next();
            record.getJSONObject("fields").put(name, changes.get(name));
          }
          reply = record;
        } else {
          status = 404;
          reply = error("NOT_FOUND", "Could not find what you are looking for");
        }
      }
    } catch (JSONException | NumberFormatException e) {
      status = 422;
      reply = "{\"error\":{\"type\":\"INVALID_REQUEST_BODY\"}}";
    }
    Exchanges.reply(exchange, status, reply);
  }

  private static JSONObject error(String type, String message) throws JSONException {
    return new JSONObject().put("error", new JSONObject().put("type", type).put("message", message));
  }

  private static JSONObject find(List<JSONObject> records, String id) throws JSONException {
    for (JSONObject record : records) {
      if (record.getString("id").equals(id)) {
        return record;
      }
    }
    return null;
  }

  private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
    return new JSONObject(
        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
  }

  /** The body's fields; with typecast, text for a column that holds numbers becomes a number. */
  private static JSONObject fields(List<JSONObject> records, JSONObject body) throws JSONException {
    JSONObject fields = body.getJSONObject("fields");
    for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
      String name = names.next();
      // The service types a column by its schema; here a column is numeric only if a stored record
      // already holds a number there.
      if (body.optBoolean("typecast") && fields.get(name) instanceof String) {
        for (JSONObject record : records) {
          if (record.getJSONObject("fields").opt(name) instanceof Number) {
            fields.put(name, new BigDecimal(fields.getString(name)));
            break;
          }
        }
      }
    }
    return fields;
  }

  /** One page of the view's records, with the offset of the next page while more remain. */
  private static JSONObject list(List<JSONObject> records, Map<String, List<String>> query)
      throws JSONException {
    int from = Integer.parseInt(first(query, "offset", "0"));
    int end = Math.min(records.size(), Integer.parseInt(first(query, "maxRecords", "" + records.size())));
    int to = Math.min(end, from + PAGE_SIZE);
    List<String> only = query.get("fields[]");
    JSONArray page = new JSONArray();
    for (JSONObject record : records.subList(from, to)) {
      JSONObject copy = new JSONObject(record.toString());
      if (only != null) {
        JSONObject fields = new JSONObject();
        for (String name : only) {
          if (copy.getJSONObject("fields").has(name)) {
            fields.put(name, copy.getJSONObject("fields").get(name));
          }
        }
        copy.put("fields", fields);
      }
      page.put(copy);
    }
    JSONObject reply = new JSONObject().put("records", page);
    // The service's offset is an opaque token, not this record index, and it also honours
    // pageSize, which is ignored here.
    return to < end ? reply.put("offset", String.valueOf(to)) : reply;
  }

  private static String first(Map<String, List<String>> query, String name, String otherwise) {
    return query.containsKey(name) ? query.get(name).get(0) : otherwise;
  }
}
