/*
 * Stand-in for the app's backend server, the HTTP API behind https://api.*.example, which cannot
 * be had here. It listens on 127.0.0.1:443 (the JVM settings in pom.xml point the app's host names
 * and trust store at it), keeps users, tokens and their data in memory, seeded from the plain data
 * files in stubs/data, and answers each endpoint the app calls with the fields the app reads, in
 * the app's envelope {"errorCode":..,"errorMessage":..,"result":{..}}. Sending a verification code
 * by SMS is a sign-in service: the code only goes to this server's log (and lastCode).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** An answer other than success: its errorCode and errorMessage go into the envelope. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        JSONObject call(JSONObject body) throws ApiError, JSONException;
    }

    static final class User {
        final String phone;
        final String uid;
        String password;
        String token = "";
        final List<Cars.Car> cars = new ArrayList<>();

        User(String phone, String uid, String password) {
            this.phone = phone;
            this.uid = uid;
            this.password = password;
        }
    }

    private static BackendServer instance;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Home home;
    private int lastUid = 10000;

    /** Starts the server once per JVM and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return instance;
    }

    private BackendServer() throws Exception {
        for (String[] row : rows("users.txt")) {
            addUser(row[0], row[1]);
        }
        endpoints.put("/user/login", this::login);
        endpoints.put("/user/checkPhoneRegister", this::checkPhoneRegister);
        endpoints.put("/user/getVerifyCode", this::getVerifyCode);
        endpoints.put("/user/register", this::register);
        endpoints.put("/user/resetPassword", this::resetPassword);
        new Devices(this, endpoints, usersByPhone, new Cars(this, endpoints, usersByPhone));
        home = new Home(this, endpoints);
        new Services(this, endpoints);

        String net = System.getProperty("test.net", "target/test-net");
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(net + "/server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, pass);
        // Robolectric makes Conscrypt the first provider JVM-wide, which breaks the JDK's own TLS.
        SSLContext tls = SSLContext.getInstance("TLS", "Conscrypt");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.createContext("/profile/setavatar", home::setAvatar);
        server.start();
        log("listening on https://127.0.0.1:443");
    }

    /** The code last sent to this phone, as a user would read it from the SMS; null when none. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The picture last uploaded as an avatar; null when none. */
    public byte[] lastAvatar() {
        return home.lastAvatar();
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /** The rows of a data file in stubs/data, split on whitespace; # starts a comment line. */
    static List<String[]> rows(String file) throws IOException {
        Path path = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", file);
        return Files.readAllLines(path, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.trim().split("\\s+"))
                .collect(java.util.stream.Collectors.toList());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            log(path + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        JSONObject envelope = new JSONObject();
        try {
            JSONObject result;
            synchronized (this) {
                String text = body.toString("UTF-8");
                result = endpoint.call(text.isEmpty() ? new JSONObject() : new JSONObject(text));
            }
            envelope.put("errorCode", 0);
            envelope.put("errorMessage", "");
            envelope.put("result", result);
        } catch (ApiError e) {
            put(envelope, "errorCode", e.code);
            put(envelope, "errorMessage", e.getMessage());
        } catch (JSONException e) {
            put(envelope, "errorCode", 2);
            put(envelope, "errorMessage", "请求格式错误");
        }
        log(path + " " + body.toString("UTF-8") + " -> " + envelope);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Images the app loads by URL (car logos), from stubs/data/images. */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        Path file = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", "images", name);
        if (name.contains("/") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private User addUser(String phone, String password) {
        User user = new User(phone, String.valueOf(++lastUid), password);
        usersByPhone.put(phone, user);
        usersByUid.put(user.uid, user);
        return user;
    }

    /** The user whose uid and current token the body carries; errorCode 1 when the token is not current. */
    User authorize(JSONObject body) throws ApiError {
        User user = usersByUid.get(body.optString("uid"));
        if (user == null || user.token.isEmpty() || !user.token.equals(body.optString("token"))) {
            throw new ApiError(1, "登录已过期，请重新登录");
        }
        return user;
    }

    private JSONObject session(User user) throws JSONException {
        user.token = UUID.randomUUID().toString();
        return new JSONObject().put("token", user.token).put("uid", user.uid);
    }

    private void checkCode(JSONObject body) throws ApiError {
        String code = codes.get(body.optString("phone"));
        if (code == null || !code.equals(body.optString("verifyCode"))) {
            throw new ApiError(2, "验证码错误");
        }
    }

    private JSONObject login(JSONObject body) throws ApiError, JSONException {
        User user = usersByPhone.get(body.optString("phone"));
        if (user == null) {
            throw new ApiError(2, "该手机号未注册");
        }
        if (!user.password.equals(body.optString("password"))) {
            throw new ApiError(2, "密码错误");
        }
        return session(user);
    }

    private JSONObject checkPhoneRegister(JSONObject body) throws JSONException {
        return new JSONObject().put("status", usersByPhone.containsKey(body.optString("phone")) ? 1 : 0);
    }

    private JSONObject getVerifyCode(JSONObject body) throws ApiError {
        String phone = body.optString("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(2, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log("SMS to " + phone + ": verification code " + code);
        return new JSONObject();
    }

    private JSONObject register(JSONObject body) throws ApiError, JSONException {
        String phone = body.optString("phone");
        if (usersByPhone.containsKey(phone)) {
            throw new ApiError(2, "手机号已注册");
        }
        checkCode(body);
        codes.remove(phone);
        return session(addUser(phone, body.optString("password")));
    }

    private JSONObject resetPassword(JSONObject body) throws ApiError {
        User user = usersByPhone.get(body.optString("phone"));
        if (user == null) {
            throw new ApiError(2, "该手机号未注册");
        }
        checkCode(body);
        codes.remove(user.phone);
        user.password = body.optString("password");
        return new JSONObject();
    }
}
