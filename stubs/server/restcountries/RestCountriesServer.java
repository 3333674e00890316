package restcountries;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the REST Countries v1 API, for the tests and the start only: it is not part of the
 * app. It serves the countries of countries.json beside it on 127.0.0.1, at a free port.
 * GET /all answers every country; GET /{category}/{input}/ answers those whose name or capital
 * holds the input, whose region or subregion is the input, or whose calling codes have it, the
 * input compared without case. No match answers 404 with {"status":404,"message":"Not Found"}.
 */
public class RestCountriesServer implements HttpHandler {

    private final JsonArray countries;
    private final HttpServer server;

    public RestCountriesServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                RestCountriesServer.class.getResourceAsStream("countries.json"), StandardCharsets.UTF_8)) {
            countries = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // the raw path keeps an encoded slash of the input inside its segment
        String[] segments = exchange.getRequestURI().getRawPath().split("/");
        JsonArray found = new JsonArray();
        for (JsonElement country : countries) {
            if (segments.length == 2 && segments[1].equals("all")
                    || segments.length == 3 && matches(country.getAsJsonObject(), segments[1],
                    URLDecoder.decode(segments[2].replace("+", "%2B"), "UTF-8"))) {
                found.add(country);
            }
        }
        int status = found.size() == 0 ? 404 : 200;
        String body = status == 404 ? "{\"status\":404,\"message\":\"Not Found\"}" : found.toString();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean matches(JsonObject country, String category, String input) {
        switch (category) {
            case "name":
            case "capital":
                return country.get(category).getAsString().toLowerCase().contains(input.toLowerCase());
            case "region":
            case "subregion":
                return country.get(category).getAsString().equalsIgnoreCase(input);
            case "callingcode":
                for (JsonElement code : country.getAsJsonArray("callingCodes")) {
                    if (code.getAsString().equals(input)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
