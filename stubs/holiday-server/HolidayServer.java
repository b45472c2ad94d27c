/*
 * Stand-in for the holiday server, which can't be reached here. It answers
 * GET /android_connect/search_holiday.php?monthyear=MM-yyyy with
 * {"success":1,"products":[{"dateholiday":"...","description":"..."}]} from holidays.tsv beside it
 * (month, first day then day steps, holiday names; one month a line), and {"success":0} for a month
 * that the file lacks.
 *
 * Start: java stubs/holiday-server/HolidayServer.java [port]   (from the project's root; 8099 by default)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class HolidayServer {

    public static final String PATH = "/android_connect/search_holiday.php";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("holiday server on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /** Serves on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        Map<String, String[]> months = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/holiday-server/holidays.tsv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length == 3) {
                months.put(fields[0], fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            String monthyear = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("monthyear=")) {
                    monthyear = URLDecoder.decode(pair.substring(10), "UTF-8");
                }
            }
            String[] month = months.get(monthyear);
            String json = month == null ? "{\"success\":0}"
                    : "{\"success\":1,\"products\":[{\"dateholiday\":\"" + month[1]
                    + "\",\"description\":\"" + month[2] + "\"}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
