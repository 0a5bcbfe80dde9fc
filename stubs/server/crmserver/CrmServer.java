// Stand-in for the app's server (config/URLs), which can't be had here. It answers the app's
// apicalls on this machine from a data file of users and customers, read at start; the
// customers' statuses change in memory only. Start: java stubs/server/crmserver/CrmServer.java PORT DATAFILE
package crmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmServer {
    private final List<String[]> users = new ArrayList<>();
    private final List<String[]> customers = new ArrayList<>();

    /** Data lines: user|id|username|password|name|email|gender|adStatus and
     *  cust|id|name|mob1|mob2|address|pincode|gender|allotted_to|status; others are skipped. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        CrmServer crm = new CrmServer();
        for (String line : Files.readAllLines(Path.of(dataFile))) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                crm.users.add(f);
            } else if (f[0].equals("cust")) {
                crm.customers.add(f);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", crm::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on " + start(Integer.parseInt(args[0]), args[1]).getAddress());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String call = p.getOrDefault("apicall", ""), type = "application/json", body;
        if (call.equals("login")) {
            body = error("Invalid username or password");
            for (String[] u : users) {
                if (u[2].equals(p.get("username")) && u[3].equals(p.get("password"))) {
                    body = "{\"error\":false,\"user\":" + json(u, "", "id", "", "", "name", "email", "gender", "adStatus") + "}";
                }
            }
        } else if (call.equals("fetch")) {
            body = error("no customer");
            for (String[] c : customers) {
                if (c[8].equals(p.get("eid")) && c[9].equals("0")) {
                    body = "{\"error\":false,\"customer\":" + json(c, "", "id", "cust_name", "cust_mob1", "cust_mob2",
                            "cust_add", "cust_pincode", "cust_gender", "allotted_to", "status") + "}";
                    break;
                }
            }
        } else if (call.equals("add")) {
            body = error("Unknown customer");
            for (String[] c : customers) {
                if (c[1].equals(p.get("id"))) {
                    c[9] = p.get("status");
                    body = "{\"error\":false,\"message\":\"Status saved\"}";
                }
            }
        } else {
            type = "text/html";
            body = "<html><body><h1>" + call + "</h1><p>Employee " + p.get("eid") + "</p></body></html>";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> params(String s) {
        Map<String, String> p = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    /** The fields of a data line as a JSON object, each under the name at its place; "" skips one. */
    private static String json(String[] fields, String... names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (!names[i].isEmpty()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(quote(names[i])).append(':').append(quote(fields[i]));
            }
        }
        return sb.append('}').toString();
    }

    private static String error(String message) {
        return "{\"error\":true,\"message\":" + quote(message) + "}";
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
