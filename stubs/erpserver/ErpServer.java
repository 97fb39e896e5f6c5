package erpserver;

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
 * Stand-in, on this machine, for the app's ERP server (the host of
 * {@code ExtraAppInfo.getErpUrl()}, reached through {@code RetrofitFactory.getErpInstance()}) that the
 * colour/status and brand screens of the base library call (ColorUserStatusApi, BrandApi): the
 * dictionaries (body colours, interior colours, stock states) by type, the brands of the cars in
 * stock (filtered by shop, city, state, assessment and sale), and the brand, series and model
 * catalogues of the partner platforms that listings are synchronised to. Dictionaries, stock and
 * catalogues live in memory; the caller adds them. Answers are the library's standard
 * {success, code, msg, data} envelope; a list never filled is answered empty.
 */
public class ErpServer extends StandInServer<ErpServer> {

    public static class DictEntry {
        public String id;
        public String type;
        public String code;
        public String name;
        public String field01;
        public int dindex;
        public String colorValue;
        public String similarColor;
    }

    public static class StockCar {
        public String shopCode;
        public String cityCode;
        public String status;
        public String assessId;
        public boolean onSale;
        public String brandCode;
        public char brandLetter;
        public String brandName;
    }

    public static class SyncItem {
        public String platform;
        public String parentCode;
        public String code;
        public char letter;
        public String name;
    }

    private final List<DictEntry> dict = Collections.synchronizedList(new ArrayList<>());
    private final List<StockCar> stock = Collections.synchronizedList(new ArrayList<>());
    private final List<SyncItem> syncBrands = Collections.synchronizedList(new ArrayList<>());
    private final List<SyncItem> syncSeries = Collections.synchronizedList(new ArrayList<>());
    private final List<SyncItem> syncModels = Collections.synchronizedList(new ArrayList<>());

    /** Listens on 127.0.0.1 at the given port (0 for a free one). */
    public ErpServer(int port) throws IOException {
        super(port);
    }

    /**
     * An entry of a dictionary (type "carColor", "interior-color", "user_car_status", ...), listed
     * in the order added; colour entries carry their colour in {@code colorValue}.
     */
    public DictEntry addDictEntry(String type, String code, String name) {
        DictEntry e = new DictEntry();
        e.id = String.valueOf(dict.size() + 1);
        e.type = type;
        e.code = code;
        e.name = name;
        e.dindex = dict.size() + 1;
        dict.add(e);
        return e;
    }

    /** A car in a shop's stock, of the brand given (filed under its initial letter). */
    public StockCar addStockCar(String shopCode, String cityCode, String status, String brandCode, char brandLetter, String brandName) {
        StockCar c = new StockCar();
        c.shopCode = shopCode;
        c.cityCode = cityCode;
        c.status = status;
        c.brandCode = brandCode;
        c.brandLetter = brandLetter;
        c.brandName = brandName;
        stock.add(c);
        return c;
    }

    public SyncItem addSyncBrand(String platform, String code, char letter, String name) {
        return sync(syncBrands, platform, null, code, letter, name);
    }

    public SyncItem addSyncSeries(String platform, String brandCode, String code, String name) {
        return sync(syncSeries, platform, brandCode, code, '\0', name);
    }

    public SyncItem addSyncModel(String platform, String seriesCode, String code, String name) {
        return sync(syncModels, platform, seriesCode, code, '\0', name);
    }

    private static SyncItem sync(List<SyncItem> into, String platform, String parentCode, String code, char letter, String name) {
        SyncItem s = new SyncItem();
        s.platform = platform;
        s.parentCode = parentCode;
        s.code = code;
        s.letter = letter;
        s.name = name;
        into.add(s);
        return s;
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
            case "/dict/list": {
                JSONArray list = new JSONArray();
                for (DictEntry e : copy(dict)) {
                    if (e.type.equals(p.get("type"))) {
                        list.put(new JSONObject().put("id", e.id).put("type", e.type).put("code", e.code)
                                .put("name", e.name).put("field01", e.field01).put("dindex", e.dindex)
                                .put("extValues", new JSONObject().put("color_value", e.colorValue)
                                        .put("similary_color", e.similarColor)));
                    }
                }
                return ok(list);
            }
            case "/stock/brands": {
                Map<String, StockCar> brands = new LinkedHashMap<>();
                for (StockCar c : copy(stock)) {
                    if (matches(p.get("shopCode"), c.shopCode) && matches(p.get("cityCode"), c.cityCode)
                            && matches(p.get("status"), c.status) && matches(p.get("assessId"), c.assessId)
                            && (!"true".equals(p.get("onlyOnSale")) || c.onSale) && !brands.containsKey(c.brandCode)) {
                        brands.put(c.brandCode, c);
                    }
                }
                List<StockCar> sorted = new ArrayList<>(brands.values());
                sorted.sort(Comparator.comparingInt(c -> c.brandLetter));
                JSONArray list = new JSONArray();
                for (StockCar c : sorted) {
                    // as the catalogue's brand list: the letter, a space, the name
                    list.put(new JSONObject().put("code", c.brandCode).put("name", c.brandLetter + " " + c.brandName)
                            .put("c", String.valueOf(c.brandLetter)));
                }
                return ok(list);
            }
            case "/sync/brands": {
                List<SyncItem> sorted = new ArrayList<>();
                for (SyncItem s : copy(syncBrands)) {
                    if (s.platform.equals(p.get("platform"))) {
                        sorted.add(s);
                    }
                }
                sorted.sort(Comparator.comparingInt(s -> s.letter));
                JSONArray list = new JSONArray();
                for (SyncItem s : sorted) {
                    list.put(new JSONObject().put("code", s.code).put("name", s.name).put("c", String.valueOf(s.letter)));
                }
                return ok(list);
            }
            case "/sync/series":
                return ok(children(syncSeries, p.get("platform"), p.get("brandCode")));
            case "/sync/models":
                return ok(children(syncModels, p.get("platform"), p.get("seriesCode")));
            default:
                return null;
        }
    }

    private static JSONArray children(List<SyncItem> items, String platform, String parentCode) throws JSONException {
        JSONArray list = new JSONArray();
        for (SyncItem s : copy(items)) {
            if (s.platform.equals(platform) && s.parentCode.equals(parentCode)) {
                list.put(new JSONObject().put("code", s.code).put("name", s.name));
            }
        }
        return list;
    }

    /** A filter left empty takes every value. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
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
