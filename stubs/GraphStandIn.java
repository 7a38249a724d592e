// A plain stand-in for the Facebook Graph API (an ad service, not rebuilt), for running and testing
// the driver. It listens on 127.0.0.1 only and answers from the data in stubs/graph-data.txt.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GraphStandIn {
   public static volatile int submits;
   public static final Map<String, Set<String>> audiences = new ConcurrentHashMap<>();
   private static final Map<String, Integer> DAYS = Map.of("today", 1, "yesterday", 1, "last_7d", 7, "last_30d", 30);
   private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");
   // report id -> {date preset, polls so far}
   private static final Map<String, String[]> reports = new ConcurrentHashMap<>();
   private static final List<String[]> campaigns = new ArrayList<>();
   private static String token;
   private static String account;
   private static int requests;

   public static void main(String[] args) throws IOException {
      HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
      System.out.println("GraphStandIn listening on http://127.0.0.1:" + server.getAddress().getPort());
   }

   public static HttpServer start(int port) throws IOException {
      campaigns.clear();
      for (String line : Files.readAllLines(Path.of("stubs", "graph-data.txt"))) {
         String value = line.substring(line.indexOf('=') + 1);
         if (line.startsWith("token=")) {
            token = value;
         } else if (line.startsWith("account=")) {
            account = value;
         } else if (line.startsWith("campaign=")) {
            campaigns.add(value.split("\\|"));
         }
      }
      submits = 0;
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", exchange -> {
         try (exchange) {
            handle(exchange);
         } catch (RuntimeException e) {
            answer(exchange, 400, error(100, "GraphMethodException", "Unsupported request."));
         }
      });
      server.start();
      return server;
   }

   // Paths are /{version}/{object}[/{edge}].
   private static void handle(HttpExchange ex) throws IOException {
      requests++;
      String method = ex.getRequestMethod();
      Map<String, String> q = new TreeMap<>();
      String raw = ex.getRequestURI().getRawQuery();
      for (String pair : raw == null ? new String[0] : raw.split("&")) {
         String[] kv = pair.split("=", 2);
         q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
      }
      if (!token.equals(q.get("access_token"))) {
         answer(ex, 400, error(190, "OAuthException", "Invalid OAuth access token - Cannot parse access token"));
         return;
      }
      String[] parts = ex.getRequestURI().getPath().split("/");
      String object = parts[2];
      String edge = parts.length > 3 ? parts[3] : "";
      String[] report = reports.get(object);
      boolean isAccount = object.equals("act_" + account);
      List<String> rows = new ArrayList<>();
      if (isAccount && edge.equals("campaigns")) {
         for (String[] c : campaigns) {
            rows.add(String.format("{\"id\":\"%s\",\"name\":\"%s\",\"status\":\"%s\",\"objective\":\"%s\",\"daily_budget\":\"%s\",\"created_time\":\"%s\"}", (Object[]) c));
         }
         page(ex, q, rows);
      } else if (isAccount && edge.equals("insights") && method.equals("POST")) {
         submits++;
         String id = String.valueOf(6000000000L + submits);
         reports.put(id, new String[] {q.getOrDefault("date_preset", "last_30d"), "0"});
         answer(ex, 200, "{\"report_run_id\":\"" + id + "\"}");
      } else if (report != null && edge.isEmpty()) {
         int polls = Integer.parseInt(report[1]) + 1;
         report[1] = String.valueOf(polls);
         String status = !DAYS.containsKey(report[0]) ? "\"Job Failed\",\"async_percent_completion\":0,\"error_message\":\"Generating the report failed. Please try again later.\""
               : polls == 1 ? "\"Job Running\",\"async_percent_completion\":50" : "\"Job Completed\",\"async_percent_completion\":100";
         answer(ex, 200, "{\"id\":\"" + object + "\",\"async_status\":" + status + "}");
      } else if (report != null && edge.equals("insights") && DAYS.containsKey(report[0])) {
         // The data holds monthly numbers; a report gives the preset's share of them.
         int days = DAYS.get(report[0]);
         for (String[] c : campaigns) {
            rows.add(String.format("{\"campaign_id\":\"%s\",\"campaign_name\":\"%s\",\"impressions\":\"%d\",\"clicks\":\"%d\",\"spend\":\"%.2f\"}", c[0], c[1],
                  Long.parseLong(c[6]) * days / 30, Long.parseLong(c[7]) * days / 30, Double.parseDouble(c[8]) * days / 30));
         }
         page(ex, q, rows);
      } else if (edge.equals("users") && !method.equals("GET")) {
         Set<String> entries = audiences.computeIfAbsent(object, k -> ConcurrentHashMap.newKeySet());
         String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
         Matcher s = STRING.matcher(body.substring(body.indexOf('[') + 1, body.indexOf(']')));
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
         answer(ex, 200, "{\"audience_id\":\"" + object + "\",\"num_received\":" + received + ",\"num_invalid_entries\":" + invalid + "}");
      } else {
         answer(ex, 400, error(100, "GraphMethodException", "Unsupported request."));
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
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(e.getKey()).append('=').append(e.getValue().replace(",", "%2C"));
         }
         next = ",\"next\":\"" + url + "\"";
      }
      answer(ex, 200, "{\"data\":[" + String.join(",", rows.subList(after, end)) + "],\"paging\":{\"cursors\":{\"after\":\"" + end + "\"}" + next + "}}");
   }

   private static String error(int code, String type, String message) {
      return "{\"error\":{\"message\":\"" + message + "\",\"type\":\"" + type + "\",\"code\":" + code + "}}";
   }

   private static void answer(HttpExchange ex, int status, String body) throws IOException {
      int calls = requests % 50;
      ex.getResponseHeaders().set("Content-Type", "application/json");
      ex.getResponseHeaders().set("x-app-usage", "{\"call_count\":" + calls + ",\"total_cputime\":" + calls / 4 + ",\"total_time\":" + calls / 4 + "}");
      ex.getResponseHeaders().set("x-business-use-case-usage", "{\"" + account + "\":[{\"type\":\"ads_management\",\"call_count\":" + calls / 2 + "}]}");
      byte[] bytes = body.getBytes(UTF_8);
      ex.sendResponseHeaders(status, bytes.length);
      ex.getResponseBody().write(bytes);
   }
}
