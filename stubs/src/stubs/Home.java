/*
 * The home screen's and the profile screen's endpoints of the backend stand-in (see BackendServer):
 * the main-screen info of a city (drive info, traffic limit, weather with its icon, oil prices, the
 * violation summary of the user's default car; without a known city, as the app asks before its
 * first location fix, the national oil prices and no limit or weather), the user's base info, the
 * password change, and the avatar upload, a multipart request answered in its own envelope
 * {"status":..,"data"|"error":..}. City data, nicknames and violations come from
 * stubs/data/home.txt; weather icons are served from stubs/data/images.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Home {

    private final BackendServer server;
    /** Rows of home.txt by kind, each row keyed by its second column. */
    private final Map<String, Map<String, List<String[]>>> data = new HashMap<>();
    private byte[] lastAvatar;

    Home(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) throws Exception {
        this.server = server;
        for (String[] row : BackendServer.rows("home.txt")) {
            data.computeIfAbsent(row[0], k -> new HashMap<>())
                    .computeIfAbsent(row[1], k -> new ArrayList<>()).add(row);
        }
        endpoints.put("/ui/getMainUIInfo", this::mainInfo);
        endpoints.put("/user/getBaseInfo", this::baseInfo);
        endpoints.put("/user/updatePassword", this::updatePassword);
    }

    private List<String[]> rows(String kind, String key) {
        return data.getOrDefault(kind, new HashMap<>()).getOrDefault(key, new ArrayList<>());
    }

    private JSONObject mainInfo(JSONObject body) throws BackendServer.ApiError, JSONException {
        BackendServer.User user = server.authorize(body);
        String city = body.optString("city");
        JSONObject info = new JSONObject().put("driveInfo", driveInfo(user))
                .put("oilInfo", oilInfo(rows("oil", city).isEmpty() ? "全国" : city))
                .put("peccancyInfo", peccancyInfo(user));
        if (!rows("weather", city).isEmpty()) {
            info.put("limitInfo", limitInfo(city)).put("weatherInfo", weatherInfo(city));
        }
        return info;
    }

    /** No trips are recorded here; the figures are a demo until a device is bound to a car. */
    private static JSONObject driveInfo(BackendServer.User user) throws JSONException {
        boolean bound = user.cars.stream().anyMatch(car -> car.isBind == 1);
        return new JSONObject().put("driveScore", "0").put("isDemo", bound ? "0" : "1").put("reward", "0");
    }

    /** Today's limited plate tail numbers (none at weekends) and the city's limit hours. */
    private JSONObject limitInfo(String city) throws JSONException {
        JSONArray periods = new JSONArray();
        String numbers = "不限行";
        for (String[] row : rows("limit", city)) {
            DayOfWeek day = LocalDate.now().getDayOfWeek();
            if (!row[2].equals("-") && day.getValue() <= 5) {
                numbers = row[2].split(",")[day.getValue() - 1];
            }
            for (String period : Arrays.copyOfRange(row, 3, row.length)) {
                periods.put(period);
            }
        }
        return new JSONObject().put("numberStr", numbers).put("templateId", periods.length() > 0 ? "1" : "0")
                .put("periods", periods);
    }

    /** The city's weather, its icon, and the car-wash advice that follows from it. */
    private JSONObject weatherInfo(String city) throws JSONException {
        String[] row = rows("weather", city).get(0);
        boolean rain = row[2].equals("rain");
        JSONObject weather = new JSONObject().put("temperatureMax", row[3]).put("temperatureMin", row[4])
                .put("weatherPic", "https://api.service.example/images/" + row[2] + ".png");
        JSONObject carWash = new JSONObject().put("brf", rain ? "不宜" : "适宜").put("status", rain ? "0" : "1")
                .put("text", rain ? "有降水，洗车后容易再脏" : "天气较好，适宜洗车");
        return new JSONObject().put("weather", weather)
                .put("suggestion", new JSONObject().put("cw", carWash));
    }

    private JSONArray oilInfo(String city) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] row : rows("oil", city)) {
            list.put(new JSONObject().put("ocode", row[2]).put("oname", row[3]).put("price", row[4]));
        }
        return list;
    }

    /**
     * Status "0": no car; "2": the default car cannot be looked up (no engine number); "1": the
     * default car's violations, not yet handled ("new") and handled ("old").
     */
    private JSONObject peccancyInfo(BackendServer.User user) throws JSONException {
        Cars.Car car = user.cars.stream().filter(c -> c.isDefault == 1).findFirst().orElse(null);
        if (car == null) {
            return new JSONObject().put("status", "0");
        }
        JSONObject info = new JSONObject().put("carNo", car.carNo).put("carId", String.valueOf(car.carId));
        if (car.engineNo.isEmpty()) {
            return info.put("status", "2").put("msg", "请补全发动机号后查询违章");
        }
        int[][] sums = new int[2][3];
        for (String[] row : rows("peccancy", car.carNo)) {
            int[] sum = sums[row[5].equals("new") ? 0 : 1];
            sum[0] += Integer.parseInt(row[3]);
            sum[1]++;
            sum[2] += Integer.parseInt(row[4]);
        }
        return info.put("status", "1").put("new", counts(sums[0])).put("old", counts(sums[1]));
    }

    private static JSONObject counts(int[] sum) throws JSONException {
        return new JSONObject().put("score", String.valueOf(sum[0])).put("cnt", String.valueOf(sum[1]))
                .put("fine", String.valueOf(sum[2]));
    }

    private JSONObject baseInfo(JSONObject body) throws BackendServer.ApiError, JSONException {
        BackendServer.User user = server.authorize(body);
        List<String[]> nick = rows("nick", user.phone);
        return new JSONObject().put("nick", nick.isEmpty() ? "" : nick.get(0)[2]).put("avatar", "");
    }

    private JSONObject updatePassword(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        if (!user.password.equals(body.optString("password"))) {
            throw new BackendServer.ApiError(2, "原密码错误");
        }
        user.password = body.optString("newPassword");
        return new JSONObject();
    }

    /** The picture last uploaded as an avatar; null when none. */
    synchronized byte[] lastAvatar() {
        return lastAvatar;
    }

    /**
     * /profile/setavatar: keeps the "avatar" file part of the multipart body when it is a PNG or
     * JPEG picture. Status 0 with data, 1 when there is no such part, 2 when it is no picture.
     */
    void setAvatar(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(in);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = type.contains("boundary=")
                ? part(in.toByteArray(), type.substring(type.indexOf("boundary=") + 9), "avatar") : null;
        JSONObject answer = new JSONObject();
        try {
            if (file == null) {
                answer.put("status", 1).put("error", new JSONObject().put("msg", "请选择头像图片"));
            } else if (!picture(file)) {
                answer.put("status", 2).put("error", new JSONObject().put("msg", "头像必须是图片文件"));
            } else {
                synchronized (this) {
                    lastAvatar = file;
                }
                answer.put("status", 0).put("data", new JSONObject().put("size", file.length));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BackendServer.log("/profile/setavatar " + type + " -> " + answer);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The data of the named part: after its headers' blank line, up to the CRLF before the next
     * boundary. The body is read as ISO-8859-1, one char a byte, so indexes are byte offsets.
     */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("--" + boundary);
        while (start >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = headersEnd < 0 ? -1 : text.indexOf("\r\n--" + boundary, headersEnd);
            if (end < 0) {
                return null;
            }
            if (text.substring(start, headersEnd).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, end);
            }
            start = end + 2;
        }
        return null;
    }

    private static boolean picture(byte[] file) {
        boolean png = file.length > 4 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
        boolean jpeg = file.length > 3 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        return png || jpeg;
    }
}
