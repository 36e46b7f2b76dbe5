/*
 * The device endpoints of the backend stand-in (see BackendServer): each user's night-vision
 * devices, each bound to one of the user's cars (that car's isBind follows), one of them the
 * default. Seed devices come from stubs/data/devices.txt. The app gives URLs only for equipmentBind
 * and editEquipmentInfo; the list, default and delete ones follow its userCars/setDefaultCar/deleteCar.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Devices {

    static final class Device {
        int eId;
        int eType;
        int isDefault;
        String uniqueId;
        Cars.Car car;
    }

    private final BackendServer server;
    private final Cars cars;
    private final Map<BackendServer.User, List<Device>> devices = new HashMap<>();
    private int lastEId = 0;

    Devices(BackendServer server, Map<String, BackendServer.Endpoint> endpoints,
            Map<String, BackendServer.User> usersByPhone, Cars cars) throws Exception {
        this.server = server;
        this.cars = cars;
        for (String[] row : BackendServer.rows("devices.txt")) {
            BackendServer.User user = usersByPhone.get(row[0]);
            for (Cars.Car car : user.cars) {
                if (car.carNo.equals(row[1])) {
                    add(user, car, row[2], 1);
                }
            }
        }
        endpoints.put("/user/userEquipments", this::userEquipments);
        endpoints.put("/user/equipmentBind", this::equipmentBind);
        endpoints.put("/user/editEquipmentInfo", this::editEquipmentInfo);
        endpoints.put("/user/setDefaultEquipment", this::setDefaultEquipment);
        endpoints.put("/user/deleteEquipment", this::deleteEquipment);
    }

    private List<Device> of(BackendServer.User user) {
        return devices.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private void add(BackendServer.User user, Cars.Car car, String uniqueId, int eType) {
        Device device = new Device();
        device.eId = ++lastEId;
        device.eType = eType;
        device.uniqueId = uniqueId;
        device.car = car;
        device.isDefault = of(user).isEmpty() ? 1 : 0;
        of(user).add(device);
        bindings(user);
    }

    /** A car is bound while one of the user's devices is bound to it. */
    private void bindings(BackendServer.User user) {
        for (Cars.Car car : user.cars) {
            car.isBind = 0;
            for (Device device : of(user)) {
                car.isBind |= device.car == car ? 1 : 0;
            }
        }
    }

    private Device device(BackendServer.User user, JSONObject body) throws BackendServer.ApiError {
        for (Device device : of(user)) {
            if (String.valueOf(device.eId).equals(body.optString("eId"))
                    && String.valueOf(device.eType).equals(body.optString("eType"))) {
                return device;
            }
        }
        throw new BackendServer.ApiError(2, "设备不存在");
    }

    private JSONObject userEquipments(JSONObject body) throws BackendServer.ApiError, JSONException {
        BackendServer.User user = server.authorize(body);
        JSONArray list = new JSONArray();
        for (Device device : of(user)) {
            list.put(new JSONObject().put("isDefault", device.isDefault).put("eType", device.eType)
                    .put("eId", device.eId).put("carId", device.car.carId).put("carNo", device.car.carNo)
                    .put("brandName", cars.rows("brand").get(Integer.valueOf(device.car.brandId))[4])
                    .put("seriesName", cars.rows("series").get(Integer.valueOf(device.car.seriesId))[4])
                    .put("uniqueId", device.uniqueId));
        }
        return new JSONObject().put("equipments", list);
    }

    private JSONObject equipmentBind(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Cars.Car car = cars.car(user, body);
        String uniqueId = body.optString("uniqueId");
        if (uniqueId.isEmpty()) {
            throw new BackendServer.ApiError(2, "设备ID不能为空");
        }
        for (List<Device> owned : devices.values()) {
            for (Device device : owned) {
                if (device.uniqueId.equalsIgnoreCase(uniqueId)) {
                    throw new BackendServer.ApiError(2, "该设备已被绑定");
                }
            }
        }
        add(user, car, uniqueId, Cars.id(body.optString("eType")));
        return new JSONObject();
    }

    private JSONObject editEquipmentInfo(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Device device = device(user, body);
        device.car = cars.car(user, body);
        bindings(user);
        return new JSONObject();
    }

    private JSONObject setDefaultEquipment(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Device chosen = device(user, body);
        for (Device device : of(user)) {
            device.isDefault = device == chosen ? 1 : 0;
        }
        return new JSONObject();
    }

    /** Deleting needs the login password, as the login sends it. */
    private JSONObject deleteEquipment(JSONObject body) throws BackendServer.ApiError {
        BackendServer.User user = server.authorize(body);
        Device device = device(user, body);
        if (!user.password.equals(body.optString("password"))) {
            throw new BackendServer.ApiError(2, "密码错误");
        }
        of(user).remove(device);
        if (device.isDefault == 1 && !of(user).isEmpty()) {
            of(user).get(0).isDefault = 1;
        }
        bindings(user);
        return new JSONObject();
    }
}
