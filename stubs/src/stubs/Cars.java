/*
 * The car endpoints of the backend stand-in (see BackendServer): each user's cars with their
 * default, and the car catalog (brands by letter, series with their displacement counts, oil
 * types) read from stubs/data/catalog.txt. Seed cars come from stubs/data/cars.txt.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

final class Cars {

    static final class Car {
        int carId;
        int isDefault;
        int isBind;
        String carNo;
        String brandId;
        String seriesId;
        String purchaseDate;
        String frameNo;
        String engineNo;
    }

    private final BackendServer server;
    /** Rows of catalog.txt by kind, each row keyed by its Id. */
    private final Map<String, Map<Integer, String[]>> catalog = new TreeMap<>();
    private int lastCarId = 100;

    Cars(BackendServer server, Map<String, BackendServer.Endpoint> endpoints,
            Map<String, BackendServer.User> usersByPhone) throws Exception {
        this.server = server;
        for (String[] row : BackendServer.rows("catalog.txt")) {
            catalog.computeIfAbsent(row[0], k -> new TreeMap<>()).put(Integer.valueOf(row[1]), row);
        }
        for (String[] row : BackendServer.rows("cars.txt")) {
            Car car = new Car();
            car.brandId = row[1];
            car.seriesId = row[2];
            car.carNo = row[3];
            car.purchaseDate = row[4];
            car.frameNo = row[5];
            car.engineNo = row[6];
            car.isBind = Integer.parseInt(row[7]);
            add(usersByPhone.get(row[0]), car);
        }
        endpoints.put("/user/userCars", this::userCars);
        endpoints.put("/user/addCar", this::addCar);
        endpoints.put("/user/setDefaultCar", this::setDefaultCar);
        endpoints.put("/user/deleteCar", this::deleteCar);
        endpoints.put("/user/editCarInfo", this::editCarInfo);
        endpoints.put("/common/getCarBrands", this::brands);
        endpoints.put("/common/getCarSeriesByBrandId", this::series);
        endpoints.put("/common/getOilTypes", this::oilTypes);
    }

    Map<Integer, String[]> rows(String kind) {
        return catalog.getOrDefault(kind, new TreeMap<>());
    }

    static int id(String value) throws BackendServer.ApiError {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(2, "参数错误");
        }
    }

    private void add(BackendServer.User user, Car car) {
        car.carId = ++lastCarId;
        car.isDefault = user.cars.isEmpty() ? 1 : 0;
        user.cars.add(car);
    }

    Car car(BackendServer.User user, JSONObject body) throws BackendServer.ApiError {
        int carId = id(body.optString("carId"));
        for (Car car : user.cars) {
            if (car.carId == carId) {
                return car;
            }
        }
        throw new BackendServer.ApiError(2, "车辆不存在");
    }

    /** Copies the editable fields of the body into car, after checking that the series is the brand's. */
    private void fill(Car car, JSONObject body) throws BackendServer.ApiError {
        String[] series = rows("series").get(id(body.optString("seriesId")));
        if (series == null || !series[2].equals(body.optString("brandId"))) {
            throw new BackendServer.ApiError(2, "车型不存在");
        }
        if (body.optString("carNo").isEmpty()) {
            throw new BackendServer.ApiError(2, "车牌号不能为空");
        }
        car.carNo = body.optString("carNo");
        car.brandId = series[2];
        car.seriesId = series[1];
        car.purchaseDate = body.optString("purchaseDate");
        car.frameNo = body.optString("frameNo");
        car.engineNo = body.optString("engineNo");
    }

    private JSONObject userCars(JSONObject body) throws BackendServer.ApiError, JSONException {
        BackendServer.User user = server.authorize(body);
        JSONArray cars = new JSONArray();
        int enableDefault = 1;
        for (Car car : user.cars) {
            String[] brand = rows("brand").get(Integer.valueOf(car.brandId));
            String[] series = rows("series").get(Integer.valueOf(car.seriesId));
            cars.put(new JSONObject().put("isDefault", car.isDefault).put("carId", car.carId)
                    .put("carNo", car.carNo).put("isBind", car.isBind).put("frameNo", car.frameNo)
                    .put("engineNo", car.engineNo).put("brandName", brand[4])
                    .put("brandId", car.brandId).put("seriesId", car.seriesId)
                    .put("seriesName", series[4]).put("brandLogo", logo(brand))
                    .put("purchaseDate", car.purchaseDate));
            // The default car cannot change while a device is bound to it.
            if (car.isDefault == 1 && car.isBind == 1) {
                enableDefault = 0;
            }
        }
        return new JSONObject().put("enableDefault", enableDefault).put("cars", cars);
    }

    private JSONObject addCar(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Car car = new Car();
        fill(car, body);
        for (Car other : user.cars) {
            if (other.carNo.equals(car.carNo)) {
                throw new BackendServer.ApiError(2, "该车辆已添加");
            }
        }
        add(user, car);
        return new JSONObject();
    }

    private JSONObject setDefaultCar(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Car chosen = car(user, body);
        for (Car car : user.cars) {
            car.isDefault = car == chosen ? 1 : 0;
        }
        return new JSONObject();
    }

    private JSONObject deleteCar(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Car car = car(user, body);
        user.cars.remove(car);
        if (car.isDefault == 1 && !user.cars.isEmpty()) {
            user.cars.get(0).isDefault = 1;
        }
        return new JSONObject();
    }

    private JSONObject editCarInfo(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        fill(car(user, body), body);
        return new JSONObject();
    }

    private static String logo(String[] brand) {
        return "https://api.carservice.example/images/" + brand[3] + ".png";
    }

    private JSONObject brands(JSONObject body) throws JSONException {
        Map<String, JSONArray> byLetter = new TreeMap<>();
        for (String[] brand : rows("brand").values()) {
            int seriesCount = 0;
            for (String[] series : rows("series").values()) {
                seriesCount += series[2].equals(brand[1]) ? 1 : 0;
            }
            byLetter.computeIfAbsent(brand[2], k -> new JSONArray()).put(new JSONObject()
                    .put("Id", Integer.parseInt(brand[1])).put("Bcode", brand[3]).put("Bname", brand[4])
                    .put("Bnum", seriesCount).put("Character", brand[2]).put("Photos", logo(brand)));
        }
        JSONArray characters = new JSONArray();
        for (Map.Entry<String, JSONArray> letter : byLetter.entrySet()) {
            characters.put(new JSONObject().put("Id", letter.getKey().charAt(0) - 'A' + 1)
                    .put("Chara", letter.getKey()).put("Brand", letter.getValue()));
        }
        return new JSONObject().put("Character", characters);
    }

    private JSONObject series(JSONObject body) throws BackendServer.ApiError, JSONException {
        String brandId = String.valueOf(id(body.optString("id")));
        JSONArray list = new JSONArray();
        for (String[] series : rows("series").values()) {
            if (series[2].equals(brandId)) {
                int count = 0;
                for (String[] displacement : rows("displacement").values()) {
                    count += displacement[2].equals(series[1]) ? 1 : 0;
                }
                list.put(new JSONObject().put("Id", Integer.parseInt(series[1])).put("Scode", series[3])
                        .put("Sname", series[4]).put("Snum", count));
            }
        }
        return new JSONObject().put("CarSeries", list);
    }

    private JSONObject oilTypes(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] oil : rows("oil").values()) {
            list.put(new JSONObject().put("Id", Integer.parseInt(oil[1])).put("Ocode", oil[2])
                    .put("Oname", oil[3]).put("Create_date", oil[4]));
        }
        return new JSONObject().put("OilType", list);
    }
}
