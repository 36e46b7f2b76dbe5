/*
 * The service endpoints of the backend stand-in (see BackendServer): a car's traffic violations
 * by city (stubs/data/peccancies.txt), provinces and their cities (stubs/data/cities.txt) and the
 * rescue contacts (stubs/data/rescue.txt).
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class Services {

    private final BackendServer server;
    private final List<String[]> cities;
    private final List<String[]> peccancies;
    private final List<String[]> rescue;

    Services(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) throws Exception {
        this.server = server;
        cities = BackendServer.rows("cities.txt");
        peccancies = BackendServer.rows("peccancies.txt");
        rescue = BackendServer.rows("rescue.txt");
        endpoints.put("/thirdparty/getPeccancyInfoByCarId", this::peccancies);
        endpoints.put("/common/getProvinces", this::provinces);
        endpoints.put("/common/getCitysByProvinceId", this::cities);
        endpoints.put("/common/getRescueInfo", this::rescue);
    }

    /**
     * The violations of the user's car in the city (all its cities when none is given); 230 when
     * the user has no car, 2 when the car lacks the frame or engine number a query needs.
     */
    private JSONObject peccancies(JSONObject body) throws BackendServer.ApiError, JSONException {
        BackendServer.User user = server.authorize(body);
        if (user.cars.isEmpty()) {
            throw new BackendServer.ApiError(230, "您还没有添加车辆");
        }
        Cars.Car car = null;
        for (Cars.Car each : user.cars) {
            if (String.valueOf(each.carId).equals(body.optString("carId"))) {
                car = each;
            }
        }
        if (car == null) {
            throw new BackendServer.ApiError(3, "车辆不存在");
        }
        if (car.frameNo.isEmpty() || car.engineNo.isEmpty()) {
            throw new BackendServer.ApiError(2, "请完善车辆信息");
        }
        String city = body.optString("city");
        JSONArray list = new JSONArray();
        for (String[] row : peccancies) {
            if (row[0].equals(car.carNo) && (city.isEmpty() || row[1].equals(city))) {
                list.put(new JSONObject().put("time", row[2] + " " + row[3])
                        .put("score", Integer.parseInt(row[4])).put("price", Integer.parseInt(row[5]))
                        .put("legalnum", row[6]).put("illegalid", Integer.parseInt(row[7]))
                        .put("address", row[8]).put("content", row[9]));
            }
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject provinces(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] row : cities) {
            if (row[0].equals("province")) {
                list.put(new JSONObject().put("id", Integer.parseInt(row[1])).put("name", row[2])
                        .put("pinyin", row[3]));
            }
        }
        return new JSONObject().put("provinces", list);
    }

    private JSONObject cities(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] row : cities) {
            if (row[0].equals("city") && row[1].equals(body.optString("id"))) {
                list.put(new JSONObject().put("id", Integer.parseInt(row[2])).put("name", row[3]));
            }
        }
        return new JSONObject().put("citys", list);
    }

    private JSONObject rescue(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] row : rescue) {
            list.put(new JSONObject().put("name", row[0]).put("phone", row[1]));
        }
        return new JSONObject().put("rescueInfo", list);
    }
}
