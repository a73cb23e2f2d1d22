// Stand-in for the app's API server: serves the ApiService endpoints on 127.0.0.1 from the files in stubs/api/data,
// and the flag and shield images as solid placeholders.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiStandIn {
    static final String API = "/prod/api/v2.0.0/";
    static final Pattern VAR = Pattern.compile("\\{(\\w+)\\}");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + API);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiStandIn::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> vars = new HashMap<>();
            vars.put("base", "http://127.0.0.1:" + ex.getLocalAddress().getPort());
            vars.put("id", UUID.randomUUID().toString());
            switch (ex.getRequestMethod() + " " + path) {
                case "GET /prod/version" -> send(ex, 200, fill("version.json", vars));
                case "GET " + API + "remote_config" -> {
                    if ("type=mobile_config".equals(ex.getRequestURI().getQuery())) send(ex, 200, fill("remote_config.json", vars));
                    else error(ex, 404, "Unknown config type", "/type");
                }
                case "GET " + API + "connect/country" -> send(ex, 200, fill("countries.json", vars));
                case "POST " + API + "connect" -> connect(ex, vars);
                case "POST " + API + "validate" -> send(ex, 200, fill("validate.json", vars));
                default -> {
                    if (path.matches("/(flags|Country/(Flag-round|Shield-red|Shield-black))/[^/]+\\.png")) sendPng(ex, path);
                    else error(ex, 404, "Not found", path);
                }
            }
        } finally {
            ex.close();
        }
    }

    static void connect(HttpExchange ex, Map<String, String> vars) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String countryId = find(body, "Country");
        String country = null;
        for (String line : fill("countries.json", vars).split("\n")) {
            if (!line.startsWith("{\"id\"")) continue;
            boolean free = line.contains("\"is_available_for_free\":true");
            if (countryId == null ? free : countryId.equals(find(line, "id"))) {
                country = line.replaceAll(",$", "");
                break;
            }
        }
        if (country == null) {
            error(ex, 404, "Country " + countryId + " not found", "/data/attributes/Country");
        } else if (!country.contains("\"is_available_for_free\":true")) {
            error(ex, 498, find(body, "Subscription") == null ? "A subscription is needed for this country"
                    : "The subscription receipt is not valid", "/data/attributes/Subscription");
        } else {
            String code = find(country, "Code").toLowerCase();
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            vars.put("country", country);
            vars.put("deviceOS", find(body, "DeviceOS") == null ? "" : find(body, "DeviceOS"));
            vars.put("fileName", code + ".ovpn");
            vars.put("file", Base64.getEncoder().encodeToString(fill("client.ovpn", Map.of("code", code)).getBytes(StandardCharsets.UTF_8)));
            vars.put("serverId", "server-" + code);
            vars.put("createdAt", now.toString());
            vars.put("expiredAt", now.plus(Duration.ofDays(1)).toString());
            send(ex, 200, fill("connect.json", vars));
        }
    }

    /** The JSON-escaped string value of the first "key": "..." in json, or null. */
    static String find(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String fill(String file, Map<String, String> vars) throws IOException {
        return VAR.matcher(Files.readString(Path.of(System.getProperty("api.standin.data", "stubs/api/data")).resolve(file)))
                .replaceAll(m -> Matcher.quoteReplacement(vars.getOrDefault(m.group(1), m.group())));
    }

    static void error(HttpExchange ex, int code, String detail, String pointer) throws IOException {
        send(ex, code, fill("error.json", Map.of("detail", detail, "pointer", pointer)));
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        sendBytes(ex, code, json.getBytes(StandardCharsets.UTF_8));
    }

    // One solid colour per file name, so flags tell apart.
    static void sendPng(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[48 * 48];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.6f, 0.85f));
        img.setRGB(0, 0, 48, 48, pixels, 0, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        sendBytes(ex, 200, out.toByteArray());
    }

    static void sendBytes(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
