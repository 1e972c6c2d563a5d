// Part of the stand-in for the app's backend server (not available here): car brands and the user's cars.
package backend;

import backend.BackendServer.Car;
import backend.BackendServer.User;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Car brands and models from brands.json (brand/car) and the user's cars: car POST/GET, car/{carId} DELETE.
 */
final class Cars {
    static final class Brand {
        String id, name, logo;
        List<Model> models = new ArrayList<>();
    }

    static final class Model {
        String id, name;
    }

    private final BackendServer server;
    private final List<Brand> brands;
    private long nextCarId = 1;

    Cars(BackendServer server, String json) {
        this.server = server;
        brands = BackendServer.GSON.fromJson(json, new TypeToken<List<Brand>>() { }.getType());
        // Each logo is a small generated picture served under files/.
        for (Brand b : brands) {
            server.common.put(b.logo, CommonApi.png(b.name.hashCode()));
        }
    }

    private String logoUrl(Brand b) {
        return server.url() + "files/" + b.logo;
    }

    Http.Reply route(Http.Req r) {
        String[] s = r.seg;
        String m = r.method;
        if (s[0].equals("brand") && s.length == 2 && s[1].equals("car") && m.equals("GET")) {
            return brands();
        }
        if (s[0].equals("car") && s.length == 1 && m.equals("POST")) {
            return add(server.accounts.requireUser(r), r);
        }
        if (s[0].equals("car") && s.length == 1 && m.equals("GET")) {
            return list(server.accounts.requireUser(r));
        }
        if (s[0].equals("car") && s.length == 2 && m.equals("DELETE")) {
            return delete(server.accounts.requireUser(r), s[1]);
        }
        return null;
    }

    private Http.Reply brands() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Brand b : brands) {
            List<Map<String, Object>> models = new ArrayList<>();
            for (Model mo : b.models) {
                models.add(Http.map("id", mo.id, "name", mo.name));
            }
            out.add(Http.map("id", b.id, "name", b.name, "logo", logoUrl(b), "models", models));
        }
        return out.isEmpty() ? Http.noData("暂无品牌", out) : Http.ok("查询成功", out);
    }

    private Http.Reply add(User u, Http.Req r) {
        String modelId = r.str("modelId");
        String attach = r.str("authenticateAttach");
        String plate = r.str("plateNumber");
        String identify = r.str("identifyNum");
        String engine = r.str("engineNum");
        if (Http.isEmpty(modelId)) {
            throw Http.bad("请选择车型");
        }
        Brand brand = null;
        Model model = null;
        for (Brand b : brands) {
            for (Model mo : b.models) {
                if (mo.id.equals(modelId.trim())) {
                    brand = b;
                    model = mo;
                }
            }
        }
        if (model == null) {
            throw Http.bad("车型不存在");
        }
        if (Http.isEmpty(attach)) {
            throw Http.bad("请上传行驶证");
        }
        if (Http.isEmpty(plate)) {
            throw Http.bad("请输入车牌号");
        }
        if (Http.isEmpty(identify)) {
            throw Http.bad("请输入车辆识别号");
        }
        if (Http.isEmpty(engine)) {
            throw Http.bad("请输入发动机号码");
        }
        for (Car c : u.cars) {
            if (c.plateNumber.equalsIgnoreCase(plate.trim())) {
                throw Http.bad("该车辆已添加");
            }
        }
        u.cars.add(new Car(nextCarId++, brand.id, brand.name, model.id, model.name,
                plate.trim(), identify.trim(), engine.trim(), attach.trim()));
        return Http.result("200", "提交成功，等待审核");
    }

    private Http.Reply list(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Car c : u.cars) {
            Brand b = brands.stream().filter(x -> x.id.equals(c.brandId)).findFirst().orElse(null);
            out.add(Http.map("id", c.id, "authenticateState", c.authenticateState,
                    "plateNumber", c.plateNumber, "identifyNum", c.identifyNum, "engineNum", c.engineNum,
                    "authenticateAttach", c.authenticateAttach,
                    "brand", Http.map("id", c.brandId, "name", c.brandName, "logo", b == null ? null : logoUrl(b)),
                    "model", Http.map("id", c.modelId, "name", c.modelName)));
        }
        return out.isEmpty() ? Http.noData("您还没有添加车辆", out) : Http.ok("查询成功", out);
    }

    private Http.Reply delete(User u, String carId) {
        for (Car c : u.cars) {
            if (String.valueOf(c.id).equals(carId)) {
                u.cars.remove(c);
                return Http.result("200", "删除成功");
            }
        }
        throw Http.bad("车辆不存在");
    }
}
