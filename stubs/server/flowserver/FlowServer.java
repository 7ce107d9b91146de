// Stand-in for the flow server (not to be had here; see README): answers GET rivers and
// GET flow/{river} on this machine, computed from the readings in readings.csv beside it.
package flowserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FlowServer {
  /** The port that the app's server_address names. */
  public static final int PORT = 8642;
  private static HttpServer server;

  public static synchronized void start() throws IOException {
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
      server.createContext("/", FlowServer::answer);
      server.start();
    }
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private static void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    // Each row: river;station;time;flow in m³/s.
    Map<String, Map<String, List<String[]>>> rivers = new LinkedHashMap<>();
    for (String line : Files.readAllLines(Paths.get("stubs/server/flowserver/readings.csv"))) {
      String[] row = line.split(";");
      rivers.computeIfAbsent(row[0], river -> new LinkedHashMap<>())
          .computeIfAbsent(row[1], station -> new ArrayList<>()).add(row);
    }
    Object body = null;
    if (path.equals("/rivers")) {
      body = new ArrayList<>(rivers.keySet());
    } else if (path.startsWith("/flow/") && rivers.containsKey(path.substring(6))) {
      List<Map<String, Object>> stations = new ArrayList<>();
      for (List<String[]> readings : rivers.get(path.substring(6)).values()) {
        stations.add(station(readings));
      }
      body = stations;
    }
    byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(body == null ? 404 : 200, json.length);
    exchange.getResponseBody().write(json);
    exchange.close();
  }

  /** A station's latest reading and its history, newest first, as [hours since 1970, flow]. */
  private static Map<String, Object> station(List<String[]> readings) {
    readings.sort((a, b) -> Float.compare(hours(b[2]), hours(a[2])));
    List<float[]> history = new ArrayList<>();
    for (String[] reading : readings) {
      history.add(new float[] {hours(reading[2]), Float.parseFloat(reading[3])});
    }
    Map<String, Object> station = new LinkedHashMap<>();
    station.put("location", readings.get(0)[1]);
    station.put("flow", history.get(0)[1]);
    station.put("date", readings.get(0)[2]);
    station.put("history", history);
    return station;
  }

  private static float hours(String time) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(time).getTime() / 3600000f;
    } catch (ParseException e) {
      throw new IllegalArgumentException(time, e);
    }
  }
}
