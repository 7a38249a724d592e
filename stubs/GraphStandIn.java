// A plain stand-in for the Facebook Graph API (an ad service, not rebuilt), for running and testing
// the driver. It listens on 127.0.0.1 only and answers from the data in stubs/graph-data.txt.
package stubs;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

public class GraphStandIn {
   public static volatile int submits;
   public static final Map<String, Set<String>> audiences = new ConcurrentHashMap<>();
   private static final Map<String, Integer> DAYS = Map.of("yesterday", 1, "last_7d", 7, "last_30d", 30);
   // report id -> {date preset, polls so far}
   private static final Map<String, String[]> reports = new ConcurrentHashMap<>();
   private static final List<String[]> campaigns = new ArrayList<>();
   private static final Map<String, String> data = new HashMap<>();
   private static int requests;

   public static void main(String[] args) throws IOException {
      start(Integer.parseInt(args[0]));
   }

   public static HttpServer start(int port) throws IOException {
      campaigns.clear();
      for (String line : Files.readAllLines(Path.of("stubs", "graph-data.txt"))) {
         String[] kv = line.split("=", 2);
         if (kv[0].equals("campaign")) {
            campaigns.add(kv[1].split("\\|"));
         } else if (kv.length == 2) {
            data.put(kv[0], kv[1]);
         }
      }
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", exchange -> {
         try {
            handle(exchange);
         } catch (RuntimeException e) {
            answer(exchange, 400, error(100, "Unsupported request."));
         }
         exchange.close();
      });
      server.start();
      return server;
   }

   // Paths are /{version}/{object}[/{edge}]; query values are kept as sent.
   private static void handle(HttpExchange ex) throws IOException {
      requests++;
      String method = ex.getRequestMethod();
      Map<String, String> q = new TreeMap<>();
      for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
         q.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
      }
      if (!data.get("token").equals(q.get("access_token"))) {
         answer(ex, 400, error(190, "Invalid OAuth access token - Cannot parse access token"));
         return;
      }
      String[] parts = ex.getRequestURI().getPath().split("/");
      String object = parts[2];
      String edge = parts.length > 3 ? parts[3] : "";
      String[] report = reports.get(object);
      boolean isAccount = object.equals("act_" + data.get("account"));
      List<String> rows = new ArrayList<>();
      if (isAccount && edge.equals("campaigns")) {
         for (String[] c : campaigns) {
            rows.add(json("id", c[0], "name", c[1], "status", c[2], "objective", c[3], "daily_budget", c[4]));
         }
         page(ex, q, rows);
      } else if (isAccount && edge.equals("insights") && method.equals("POST")) {
         String id = String.valueOf(6000000000L + ++submits);
         reports.put(id, new String[] {q.getOrDefault("date_preset", "last_30d"), "0"});
         answer(ex, 200, json("report_run_id", id));
      } else if (report != null && edge.isEmpty()) {
         int polls = Integer.parseInt(report[1]) + 1;
         report[1] = String.valueOf(polls);
         boolean failed = !DAYS.containsKey(report[0]);
         answer(ex, 200, failed ? json("async_status", "Job Failed", "async_percent_completion", 0, "error_message", "Generating the report failed. Please try again later.")
               : json("async_status", polls == 1 ? "Job Running" : "Job Completed", "async_percent_completion", polls == 1 ? 50 : 100));
      } else if (report != null && edge.equals("insights")) {
         // The data holds monthly numbers; a report gives its preset's share of them.
         int days = DAYS.get(report[0]);
         for (String[] c : campaigns) {
            rows.add(json("campaign_id", c[0], "campaign_name", c[1], "impressions", Long.parseLong(c[5]) * days / 30, "clicks", Long.parseLong(c[6]) * days / 30,
                  "spend", String.format("%.2f", Double.parseDouble(c[7]) * days / 30)));
         }
         page(ex, q, rows);
      } else if (edge.equals("users") && !method.equals("GET")) {
         // The body is {"payload":{"schema":"EMAIL","data":["a@x.com",...]}}.
         Set<String> entries = audiences.computeIfAbsent(object, k -> ConcurrentHashMap.newKeySet());
         String body = new String(ex.getRequestBody().readAllBytes());
         Matcher s = Pattern.compile("\"([^\"]*)\"").matcher(body.substring(body.indexOf('[')));
         int received = 0;
         int invalid = 0;
         for (; s.find(); received++) {
            if (!s.group(1).contains("@")) {
               invalid++;
            } else if (method.equals("POST")) {
               entries.add(s.group(1));
            } else {
               entries.remove(s.group(1));
            }
         }
         answer(ex, 200, json("audience_id", object, "num_received", received, "num_invalid_entries", invalid));
      } else {
         throw new IllegalArgumentException();
      }
   }

   // Answers rows[after, after + limit) as a Graph page, with a full next URL when more remain.
   private static void page(HttpExchange ex, Map<String, String> q, List<String> rows) throws IOException {
      int after = Integer.parseInt(q.getOrDefault("after", "0"));
      int end = Math.min(rows.size(), after + Integer.parseInt(q.getOrDefault("limit", "25")));
      String next = "";
      if (end < rows.size()) {
         q.put("after", String.valueOf(end));
         StringBuilder url = new StringBuilder("http://127.0.0.1:" + ex.getLocalAddress().getPort() + ex.getRequestURI().getPath());
         for (Map.Entry<String, String> e : q.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
         }
         next = "\"next\":\"" + url + "\"";
      }
      answer(ex, 200, "{\"data\":[" + String.join(",", rows.subList(after, end)) + "],\"paging\":{" + next + "}}");
   }

   private static String error(int code, String message) {
      return "{\"error\":" + json("message", message, "type", code == 190 ? "OAuthException" : "GraphMethodException", "code", code) + "}";
   }

   // A JSON object of names and values, each value as a string.
   private static String json(Object... namesAndValues) {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < namesAndValues.length; i += 2) {
         b.append(i == 0 ? "{\"" : ",\"").append(namesAndValues[i]).append("\":\"").append(namesAndValues[i + 1]).append('"');
      }
      return b + "}";
   }

   private static void answer(HttpExchange ex, int status, String body) throws IOException {
      ex.getResponseHeaders().set("Content-Type", "application/json");
      ex.getResponseHeaders().set("x-app-usage", "{\"call_count\":" + requests % 50 + ",\"total_time\":" + requests % 7 + "}");
      ex.sendResponseHeaders(status, body.length());
      ex.getResponseBody().write(body.getBytes());
   }
}
