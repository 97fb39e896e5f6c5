package baseserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in, on this machine, for the app's base content server (the host of
 * {@code ExtraAppInfo.getBaseUrl()}, reached through {@code RetrofitFactory.getInstance()}) that the
 * brand, region, store and model-config screens of the base library call (BrandApi, CarLocationApi,
 * CityAndShopApi, VinScanApi): the car catalogue (brands, the series of a brand in their groups,
 * the models of a series), provinces and their cities, the shops of the group by city, and the
 * configuration table of models. The catalogue, the regions, the shops and each model's
 * configuration live in memory; the caller adds them. Answers are the library's standard
 * {success, code, msg, data} envelope; a list never filled is answered empty.
 */
public class BaseServer extends StandInServer<BaseServer> {

    public static class Brand {
        public String code;
        public char letter;
        public String name;
    }

    public static class Series {
        public String code;
        public String brandCode;
        public String group;
        public String name;
    }

    public static class Model {
        public String code;
        public String seriesCode;
        public String name;
        public String year;
        /** Module name, then item name, then value, in the order added. */
        public final Map<String, Map<String, String>> config = new LinkedHashMap<>();

        public Model configure(String moduleName, String itemName, String value) {
            Map<String, String> items = config.get(moduleName);
            if (items == null) {
                items = new LinkedHashMap<>();
                config.put(moduleName, items);
            }
            items.put(itemName, value);
            return this;
        }
    }

    public static class Province {
        public String code;
        public String name;
        public char group;
    }

    public static class City {
        public String code;
        public String provinceCode;
        public String name;
    }

    public static class ShopCity {
        public String cityCode;
        public String city;
        public final Map<String, String> shops = new LinkedHashMap<>();

        public ShopCity addShop(String store, String storeName) {
            shops.put(store, storeName);
            return this;
        }
    }

    private final Map<String, Brand> brands = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Series> series = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Model> models = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Province> provinces = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, City> cities = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, ShopCity> shopCities = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Listens on 127.0.0.1 at the given port (0 for a free one). */
    public BaseServer(int port) throws IOException {
        super(port);
    }

    /** A brand of the catalogue, filed under its initial letter (the index the brand list shows). */
    public Brand addBrand(String code, char letter, String name) {
        Brand b = new Brand();
        b.code = code;
        b.letter = letter;
        b.name = name;
        brands.put(code, b);
        return b;
    }

    /** A series of a brand, in the brand's group (maker) of that name. */
    public Series addSeries(String brandCode, String group, String code, String name) {
        Series s = new Series();
        s.code = code;
        s.brandCode = brandCode;
        s.group = group;
        s.name = name;
        series.put(code, s);
        return s;
    }

    /** A model of a series; its configuration is added through {@link Model#configure}. */
    public Model addModel(String seriesCode, String code, String name, String year) {
        Model m = new Model();
        m.code = code;
        m.seriesCode = seriesCode;
        m.name = name;
        m.year = year;
        models.put(code, m);
        return m;
    }

    public Province addProvince(String code, String name, char group) {
        Province p = new Province();
        p.code = code;
        p.name = name;
        p.group = group;
        provinces.put(code, p);
        return p;
    }

    public City addCity(String provinceCode, String code, String name) {
        City c = new City();
        c.code = code;
        c.provinceCode = provinceCode;
        c.name = name;
        cities.put(code, c);
        return c;
    }

    /** A city of the group's shop list; its shops are added through {@link ShopCity#addShop}. */
    public ShopCity addShopCity(String cityCode, String city) {
        ShopCity c = new ShopCity();
        c.cityCode = cityCode;
        c.city = city;
        shopCities.put(cityCode, c);
        return c;
    }

    @Override
    protected MockResponse route(Request request) {
        JSONObject answer;
        try {
            answer = "GET".equals(request.method) ? route(request.path, request.query) : null;
        } catch (JSONException e) {
            answer = fail(500, e.getMessage());
        }
        return json(answer);
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/car/brands": {
                List<Brand> sorted = new ArrayList<>(values(brands));
                sorted.sort(Comparator.comparingInt(b -> b.letter));
                JSONArray list = new JSONArray();
                for (Brand b : sorted) {
                    // the list shows the name after the letter and files the brand under the letter
                    list.put(new JSONObject().put("code", b.code).put("name", b.letter + " " + b.name)
                            .put("c", String.valueOf(b.letter)));
                }
                return ok(list);
            }
            case "/car/series": {
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (Series s : values(series)) {
                    if (s.brandCode.equals(p.get("brandCode"))) {
                        if (!groups.containsKey(s.group)) {
                            groups.put(s.group, new JSONArray());
                        }
                        groups.get(s.group).put(new JSONObject().put("code", s.code).put("name", s.name));
                    }
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                    list.put(new JSONObject().put("title", group.getKey()).put("item", group.getValue()));
                }
                return ok(list);
            }
            case "/car/models": {
                JSONArray list = new JSONArray();
                for (Model m : values(models)) {
                    if (m.seriesCode.equals(p.get("seriesCode"))) {
                        list.put(new JSONObject().put("code", m.code).put("name", m.name).put("year", m.year));
                    }
                }
                return ok(list);
            }
            case "/area/provinces": {
                JSONArray list = new JSONArray();
                for (Province each : values(provinces)) {
                    list.put(new JSONObject().put("code", each.code).put("name", each.name)
                            .put("group", String.valueOf(each.group)));
                }
                return ok(list);
            }
            case "/area/cities": {
                JSONArray list = new JSONArray();
                for (City each : values(cities)) {
                    if (each.provinceCode.equals(p.get("provinceCode"))) {
                        list.put(new JSONObject().put("code", each.code).put("name", each.name));
                    }
                }
                return ok(list);
            }
            case "/shop/cityShops": {
                JSONArray list = new JSONArray();
                for (ShopCity each : values(shopCities)) {
                    JSONArray shops = new JSONArray();
                    for (Map.Entry<String, String> shop : each.shops.entrySet()) {
                        shops.put(new JSONObject().put("store", shop.getKey()).put("storeName", shop.getValue()));
                    }
                    list.put(new JSONObject().put("city", each.city).put("cityCode", each.cityCode).put("shops", shops));
                }
                return ok(list);
            }
            case "/carVinManagerAction/getMultiConfigTable.json":
                return ok(configTable(p.get("modelCodes")));
            default:
                return null;
        }
    }

    /**
     * The models asked for (codes joined by ";"), one header each, and one row for every
     * configuration item any of them has, with each model's value ("" where it has none); a row is
     * alike when every model has the same value.
     */
    private JSONObject configTable(String modelCodes) throws JSONException {
        List<Model> asked = new ArrayList<>();
        for (String code : (modelCodes == null ? "" : modelCodes).split(";")) {
            Model m = models.get(code.trim());
            if (m != null) {
                asked.add(m);
            }
        }
        JSONArray header = new JSONArray();
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (Model m : asked) {
            Series s = series.get(m.seriesCode);
            Brand b = s == null ? null : brands.get(s.brandCode);
            header.put(new JSONObject().put("brandCode", b == null ? null : b.code).put("brandName", b == null ? null : b.name)
                    .put("seriesCode", m.seriesCode).put("seriesName", s == null ? null : s.name)
                    .put("modelCode", m.code).put("modelName", m.name));
            for (Map.Entry<String, Map<String, String>> module : m.config.entrySet()) {
                for (String item : module.getValue().keySet()) {
                    rows.put(module.getKey() + "\n" + item, null);
                }
            }
        }
        JSONArray items = new JSONArray();
        for (String key : rows.keySet()) {
            String moduleName = key.substring(0, key.indexOf('\n'));
            String itemName = key.substring(key.indexOf('\n') + 1);
            JSONArray values = new JSONArray();
            boolean alike = true;
            String first = null;
            for (int i = 0; i < asked.size(); i++) {
                Map<String, String> module = asked.get(i).config.get(moduleName);
                String value = module == null || module.get(itemName) == null ? "" : module.get(itemName);
                values.put(value);
                if (i == 0) {
                    first = value;
                } else if (!value.equals(first)) {
                    alike = false;
                }
            }
            items.put(new JSONObject().put("moduleName", moduleName).put("itemName", itemName)
                    .put("values", values).put("alike", alike).put("different", !alike));
        }
        return new JSONObject().put("header", header).put("items", items);
    }

    private static <T> List<T> values(Map<String, T> map) {
        synchronized (map) {
            return new ArrayList<>(map.values());
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("success", true).put("code", 0).put("msg", "").put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("success", false).put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
