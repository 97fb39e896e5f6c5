package inspectionserver;

import ocrserver.OcrServer;
import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on this machine, for the inspection module's server (com.velvimex.socialdetection, the
 * host route cloudDetection: RetrofitClinetImpl's base URL, system property socialdetection.api.url)
 * and for its file service (RetrofitUtils and the presenters' uploads, socialdetection.upload.url):
 * sign-in, detection orders (created with a report code, copied, undone, deleted, confirmed,
 * disputed), each screen's configuration and data for a report, the saves and submits of every
 * screen kept per report code and read back by the matching get, car brands, series and models,
 * regions, car sources, ED lists and reports, and the photo uploads, stored and served at the URL
 * answered for them (an other-defects photo with the defects found for its report), the ID card and
 * driving licence recognitions reading the fields printed on the picture as stubs/ocrserver reads
 * them. Everything lives in memory and is filled by the caller (add..., put...,
 * setTemplate); a new order starts from the templates. Each path answers in the envelope its caller
 * checks: {"code":"200","msg","data"} for most, {"code":"1","message","data"} for the cloud-detection
 * and profile paths, a numeric code for the car-source, ED and evaluation lists, {"resultCode","Data"}
 * for the open-platform and region lists. A path asked for data never filled answers its empty case.
 * Served through okhttp3's MockWebServer (its Dispatcher), which takes any request target, one
 * starting with a doubled slash too; doubled slashes are merged and query values decoded once.
 */
public class InspectionServer extends StandInServer<InspectionServer> {

    /** A detection order, known by its report code. */
    public static class Order {
        public String reportCode;
        public String shopCode;
        public String modelCode;
        public String productId;
        public String extendInfo;
        public String carId;
        /** created, submitted, undone, confirmed, disputed; a deleted order is gone. */
        public String status = "created";
        public String copiedFrom;
        public JSONObject confirmation;
        public JSONObject dispute;
    }

    /** One request the app sent: its path, query and form parameters, and JSON body. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;
        public final Object body;

        Received(String path, Map<String, String> params, Object body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public JSONObject json() {
            return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
        }
    }

    /** An uploaded file, as stored. */
    public static class Upload {
        public String relativePath;
        public String url;
        public String fileName;
        public Map<String, String> params;
        public byte[] bytes;
    }

    private static final String OK_MSG = "成功";
    private static final String EMPTY_MSG = "暂无数据";
    private static final String NO_REPORT = "报告不存在";
    private static final String PHOTO_CONFIG = "api/check/social_detection_photo_get_config_new";
    /** The other-defects photo upload that answers the defects its recognition finds. */
    private static final String AI_UPLOAD = "api/check/upload_cyp_image_sync";
    /** The parameter that stands for the signed-in user: the user code the request's token was given for. */
    private static final String USER = "#user";
    private static final String[] ID_KEYS = {"pointCode", "areaCode", "photoCode", "fieldCode", "questionCode", "answerCode",
            "videoCode", "checkItemCode", "tagCode", "functionCode", "defectValueCode", "photoId", "labelCode", "id"};

    /** How one path answers: its envelope, the parameter its data is kept under, and for a save what it updates. */
    private static final class Spec {
        final String envelope;
        final String[] keys;
        final boolean list;
        String target;
        String merge;
        String emptyData;
        String emptyCode;
        String finishes;
        boolean save;

        Spec(String envelope, boolean list, String... keys) {
            this.envelope = envelope;
            this.list = list;
            this.keys = keys;
        }

        Spec saves(String target, String merge, String finishes) {
            this.save = true;
            this.target = target;
            this.merge = merge;
            this.finishes = finishes;
            return this;
        }
    }

    private static final Map<String, Spec> SPECS = new HashMap<>();

    private static Spec read(String path, String envelope, boolean list, String... keys) {
        Spec spec = new Spec(envelope, list, keys);
        SPECS.put(path, spec);
        return spec;
    }

    private static void save(String path, String envelope, String target, String merge, String finishes) {
        SPECS.put(path, new Spec(envelope, false, "reportCode", "orderId").saves(target, merge, finishes));
    }

    static {
        String c = "api/check/";
        // the report's screens, kept per report code
        read(c + "check_social_detect_entry_getconfig_new", "200", false, "reportCode");
        save(c + "check_social_detect_entry_saveinfo", "200", c + "check_social_detect_entry_getconfig_new", "fields", null);
        // the inspector's own information, kept for the signed-in user (the token the app sends); one with nothing kept is asked for it
        read(c + "get_collection_info", "200", false, USER).emptyData = "{\"isNeedCollection\":\"0\"}";
        SPECS.put(c + "submit_collection_info", new Spec("200", false, USER).saves(c + "get_collection_info", "deep", null));
        read(PHOTO_CONFIG, "200", false, "reportCode");
        save(c + "social_detection_photo_submit", "200", PHOTO_CONFIG, "photoSubmit", null);
        // not queried yet: the status the screen shows as "none"
        read(c + "get_maintenance_status", "200", false, "reportCode", "vin").emptyData = "{\"resultStatus\":-1}";
        read(c + "get_insurance_status", "200", false, "reportCode", "vin").emptyData = "{\"resultStatus\":-1}";
        read(c + "get_appearance_data", "200", true, "reportCode");
        save(c + "appearance_go_submit", "200", c + "get_appearance_data", "answers", "M_Appearance_Photo");
        read(c + "get_interior_data", "200", true, "reportCode");
        save(c + "interior_go_submit", "200", c + "get_interior_data", "answers", "M_Interior_Photo");
        read(c + "get_power_data", "200", true, "reportCode");
        save(c + "power_go_submit", "200", c + "get_power_data", "answers", "M_Power_Photo");
        read(c + "check_social_detect_photo_fire_defect_getinfo", "200", true, "reportCode");
        save(c + "check_social_detect_photo_fire_defect_saveinfo", "200", c + "check_social_detect_photo_fire_defect_getinfo", "answers", "M_Fire_Photo");
        read(c + "check_social_detect_photo_accident_defect_getinfo", "200", true, "reportCode");
        save(c + "check_social_detect_photo_accident_defect_saveinfo", "200", c + "check_social_detect_photo_accident_defect_getinfo", "answers", "M_Accident_Photo");
        read(c + "check_social_detect_photo_water_defect_getinfo", "200", true, "reportCode");
        save(c + "check_social_detect_photo_water_defect_saveinfo", "200", c + "check_social_detect_photo_water_defect_getinfo", "photos", "M_SoakWater_Photo");
        read(c + "check_social_detect_photo_other_defect_getinfo", "200", true, "reportCode");
        save(c + "check_social_detect_photo_other_defect_saveinfo", "200", c + "check_social_detect_photo_other_defect_getinfo", "replace:defectPhotoVOS", "M_Other_Photo");
        read(c + "get_other_video_analyse_status", "200", false, "reportCode");
        read(c + "get_other_video_analyse_result", "200", true, "reportCode");
        read(c + "get_defect_data_base_api", "200", false, "reportCode");
        read(c + "get_configuration_info", "200", false, "reportCode");
        save(c + "submit_configuration_info", "200", c + "get_configuration_info", "config", null);
        read("configFaultApi/getCheckFaultInitial", "200", false, "reportCode");
        save(c + "car_configuration_social_items_save", "200", "configFaultApi/getCheckFaultInitial", "config", null);
        read(c + "get_car_photo", "200", false, "reportCode");
        save(c + "submit_car_photo", "200", c + "get_car_photo", "deep", "M_Car_Photo");
        read(c + "get_car_photo_info", "200", false, "reportCode");
        save(c + "submit_car_photo_info", "200", c + "get_car_photo_info", "fields", "M_Car_Info");
        read(c + "get_trace_photo", "200", false, "reportCode");
        save(c + "submit_trace_photo", "200", c + "get_trace_photo", "deep", "M_Leave_Mark_Car");
        read(c + "get_process_photo", "200", false, "reportCode");
        save(c + "submit_process_photo", "200", c + "get_process_photo", "deep", "M_Basic_Photo");
        read(c + "get_ring_car_list", "200", true, "reportCode");
        save(c + "save_ring_car_data", "200", c + "get_ring_car_list", "element", "M_Around_Car");
        read(c + "get_new_reject_mode_list", "200", false, "reportCode");
        save(c + "save_new_reject_mode_list", "200", c + "get_new_reject_mode_list", "deep", null);
        read(c + "get_new_video_config", "200", false, "reportCode");
        save(c + "save_videos", "200", c + "get_new_video_config", "deep", "M_Short_Video");
        read(c + "get_film_data_api", "200", false, "reportCode");
        save(c + "upload_film_data_api", "200", c + "get_film_data_api", "deep", null);
        // a VIN's film points: its body forms, their base pictures and points
        read(c + "vin_film_api", "200", false, "vin");
        read(c + "get_report_copy_permission", "200", false, "reportCode");
        read(c + "check_see_ecu_data_api", "1", false, "reportCode");
        read(c + "check_query_defect_full_info", "200", false, "reportCode");
        read(c + "check_get_car_detail_api", "200", false, "reportCode", "evaluationNo");
        // the signed-in shop's diagnose device and its account (the app sends no parameter)
        read(c + "check_ecu_account_data_api", "1", false);
        save(c + "check_lable_upload_lable_api", "200", "reportApi/getConflictReportLabel", "labels", "M_CarCondition_Label");
        read("reportApi/getConflictReportLabel", "200", true, "labelType");
        // the cloud-detection (quick entry) order screens
        read(c + "get_cloud_detection_photo_info_api", "1", false, "orderId", "reportCode");
        save(c + "save_cloud_detection_photo_info_api", "1", c + "get_cloud_detection_photo_info_api", "deep", null);
        read(c + "get_cloud_detection_report_info_api", "1", false, "orderId", "reportCode");
        read(c + "get_cloud_detection_entry_show_api", "1", false, "reportCode", "orderId");
        read(c + "check_get_report_url_api", "1", false, "reportCode");
        // the valuation service's status of an evaluation number, which the app sends as vin (the shop code as orderId)
        read(c + "get_car_valuation_status_api", "1", false, "vin");
        read(c + "get_wei_bao_search_api", "200", false, "reportCode");
        read(c + "get_car_data_config_api", "1", false, "modelCode");
        read(c + "get_car_source_label_info_api", "1", true, "modelCode");
        read(c + "get_cloud_follow_people_default_list_api", "1", true, "uid");
        read(c + "get_cloud_follow_people_list_api", "1", true, "userName");
        read(c + "get_car_source_info_api", "200", true, "userId");
        // the photo categories of a valuation list (the app sends no parameter); a list by its evaluationNo
        read(c + "get_web_report_image_list_api", "1", false).emptyData = "{\"imageCategories\":[]}";
        read(c + "get_query_evalution_api", "0n", false, "evaluationNo").emptyCode = "404";
        // cars
        read("socialdetection/brand/brands", "200", false).emptyData = "{\"brandGroups\":[],\"historyBrands\":[]}";
        read("socialdetection/brand/seriesByBrand", "200", true, "brandId");
        read("socialdetection/brand/modelsBySeries", "200", true, "seriesId");
        read(c + "get_model_by_vin", "200", false, "vin").emptyCode = "404";
        read("OpenPlatform/QueryAllBrand", "rc0", false);
        read("OpenPlatform/QuerySubBrandAndSeries", "rc0", true, "brandId");
        read("OpenPlatform/QueryCarModels", "rc0", true, "subSeriesId");
        read(c + "check_see_body_colour_api", "1", true, "keyCode");
        read(c + "check_query_license_plate_api", "0n", true, "license");
        read(c + "get_query_license", "200", true, "license");
        // people and places
        read(c + "get_people_car_source_history", "200", true, "dictType");
        read(c + "get_people_car_source", "200", true, "commonDictType");
        read(c + "check_get_personal_center_api", "1", false, "systemUserId", "memberCode");
        read("api/FunctionManagerAPI/GetUserConfigByUser", "1", false, "ParamUser");
        read(c + "get_addtional_photo_guide_api", "200", false, "photoCode", "code", "reportCode").emptyCode = "404";
        read("areaApi/getFullArea", "plain", true);
        // where the device is: the province and city the region pickers start from (none located: no codes)
        read("Api/YscMisc/GetProvinceAndCity", "1", false).emptyData = "{}";
        read("Api/YscGoodsList/GetWangBaoQuanInfo", "plain", false);
        read(c + "get_video_play_auth", "200", false, "videoId").emptyCode = "404";
        read(c + "get_video_upload_address_auth", "200", false).emptyCode = "404";
        read(c + "check_social_detect_entry_getshop", "200", true);
        read(c + "check_social_detect_entry_getproduct", "200", true, "shopId");
        read("productApi/getProduct", "200", true, "modeCode");
    }

    private final Map<String, Object> store = new ConcurrentHashMap<>();
    private final Map<String, Object> templates = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final List<JSONObject> carSources = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<JSONObject> edList = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, JSONArray> regions = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final AtomicInteger uploadSequence = new AtomicInteger();
    private volatile String reportCodePrefix = "RC";

    public InspectionServer(int port) throws IOException {
        super(port);
    }

    // ---- what the caller fills ----

    /** The prefix of the report codes the server hands out for new and copied orders. */
    public void setReportCodePrefix(String prefix) {
        reportCodePrefix = prefix;
    }

    /** The inspector's own information (get_collection_info) for a user code signed in through authApi/auth. */
    public void addInspector(String userCode, JSONObject info) {
        putData("api/check/get_collection_info", userCode, info);
    }

    /** An order that exists already (a draft, a report to confirm), with its report code. */
    public Order addOrder(String reportCode, String shopCode) {
        Order order = new Order();
        order.reportCode = reportCode;
        order.shopCode = shopCode;
        orders.put(reportCode, order);
        return order;
    }

    public Order order(String reportCode) {
        return orders.get(reportCode);
    }

    /**
     * What a report's screen starts with, for every new order: getPath is the screen's get path
     * (e.g. "api/check/check_social_detect_entry_getconfig_new", the entry form's field
     * configuration), data its answer's data.
     */
    public void setTemplate(String getPath, Object data) {
        templates.put(clean(getPath), copy(data));
    }

    /** One report's data for a screen's get path (entry and photo configs, checks, photos, videos...). */
    public void putReportData(String getPath, String reportCode, Object data) {
        store.put(clean(getPath) + "|" + reportCode, copy(data));
    }

    /** The data a get path answers for the report now, the saves merged in. */
    public Object reportData(String getPath, String reportCode) {
        return store.get(clean(getPath) + "|" + reportCode);
    }

    /** The brand list (brandGroups, historyBrands) of socialdetection/brand/brands. */
    public void addBrands(JSONObject brands) {
        putData("socialdetection/brand/brands", "", brands);
    }

    public void addSeries(String brandId, JSONArray seriesGroups) {
        putData("socialdetection/brand/seriesByBrand", brandId, seriesGroups);
    }

    public void addModels(String seriesId, JSONArray modelGroups) {
        putData("socialdetection/brand/modelsBySeries", seriesId, modelGroups);
    }

    /** The car a VIN decodes to (get_model_by_vin). */
    public void addModelByVin(String vin, JSONObject car) {
        putData("api/check/get_model_by_vin", vin, car);
    }

    /** The open platform's brands (Data of QueryAllBrand), sub-brands with series and models. */
    public void addOpenPlatformBrands(JSONObject data) {
        putData("OpenPlatform/QueryAllBrand", "", data);
    }

    public void addOpenPlatformSeries(String brandId, JSONArray subBrands) {
        putData("OpenPlatform/QuerySubBrandAndSeries", brandId, subBrands);
    }

    public void addOpenPlatformModels(String subSeriesId, JSONArray years) {
        putData("OpenPlatform/QueryCarModels", subSeriesId, years);
    }

    /** The defect data base (the defect tags) a report's screens pick from. */
    public void addDefectDataBase(String reportCode, JSONObject data) {
        putReportData("api/check/get_defect_data_base_api", reportCode, data);
    }

    /** Regions of get_provices_city: parentCode "" holds the provinces, a province's code its cities. */
    public void addRegions(String parentCode, JSONArray regionsOfParent) {
        regions.put(parentCode == null ? "" : parentCode, regionsOfParent);
    }

    /** The full area tree (areaApi/getFullArea), and the province and city the device is located in (Api/YscMisc/GetProvinceAndCity). */
    public void addFullArea(JSONArray area) {
        putData("areaApi/getFullArea", "", area);
    }

    public void setLocatedCity(JSONObject provinceAndCity) {
        putData("Api/YscMisc/GetProvinceAndCity", "", provinceAndCity);
    }

    /** A car source the car-source search (get_car_source_info_search_api) finds by its texts. */
    public void addCarSource(JSONObject carSource) {
        carSources.add(carSource);
    }

    /** A row of the ED (valuation garage) list, edApi/jgb/queryEDList, found by its texts. */
    public void addEdRecord(JSONObject record) {
        edList.add(record);
    }

    /** The activity list (Thematic/GetActivityList) and its title. */
    public void setActivityList(String title, JSONArray activities) throws JSONException {
        putData("Thematic/GetActivityList", "", new JSONObject().put("title", title).put("dataList", activities));
    }

    /** A dictionary list: carSource and the like (get_people_car_source, its history). */
    public void addDictionary(String dictType, JSONArray entries) {
        putData("api/check/get_people_car_source", dictType, entries);
        putData("api/check/get_people_car_source_history", dictType, entries);
    }

    /** The labels of a label type (reportApi/getConflictReportLabel). */
    public void addReportLabels(String labelType, JSONArray labels) {
        putData("reportApi/getConflictReportLabel", labelType, labels);
    }

    /** The inspector's profile, by system user id (check_get_personal_center_api). */
    public void addPersonalCenter(String systemUserId, JSONObject profile) {
        putData("api/check/check_get_personal_center_api", systemUserId, profile);
    }

    /** A stored video's play auth (get_video_play_auth), and the upload address handed out for new videos. */
    public void addVideo(String videoId, String playAuth) {
        putData("api/check/get_video_play_auth", videoId, playAuth);
    }

    /** The member (UID, MemberCode, ShopMemberCode, ShopName, ...) an outside shop's Appkey and SecretKey authorize. */
    public void addAuthorization(String appkey, String secretKey, JSONObject member) {
        putData("api/check/out_authrozation_repower", appkey + ":" + secretKey, member);
    }

    public void setVideoUploadAddress(JSONObject addressAndAuth) {
        putData("api/check/get_video_upload_address_auth", "", addressAndAuth);
    }

    /** The defects (check items) the other-defects photo recognition finds in each photo of the report (upload_cyp_image_sync). */
    public void addPhotoDefects(String reportCode, JSONArray checkItemList) {
        putReportData(AI_UPLOAD, reportCode, checkItemList);
    }

    /** A value the entry form's submit check warns about: a field sent with it is named in the check's answer, with the message. */
    public void addSubmitCheck(String fieldCode, String fieldValue, String message) {
        putData("api/check/check_social_detect_entry_submit_check", fieldCode + "=" + fieldValue, message);
    }

    /** Any other read path's data under its key parameter's value ("" when it has none). */
    public void putData(String path, String key, Object data) {
        store.put(clean(path) + "|" + (key == null ? "" : key), copy(data));
    }

    // ---- what the app sent ----

    public List<Received> received(String path) {
        List<Received> found = new ArrayList<>();
        String p = clean(path);
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(p)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public Map<String, Upload> uploads() {
        return uploads;
    }

    /** The sign-in of a token: the shop, user and device it was given for. */
    public JSONObject session(String token) {
        return sessions.get(token);
    }

    // ---- the server ----

    @Override
    protected MockResponse route(Request request) {
        try {
            String path = clean(request.path);
            Map<String, String> params = new LinkedHashMap<>(request.query);
            byte[] body = request.body;
            String type = request.header("Content-Type");
            if (path.startsWith("files/") && "GET".equals(request.method)) {
                return serveFile(path);
            }
            if ((path.equals("uploadApi/uploadImage") || path.equals(AI_UPLOAD)) && type != null && type.startsWith("multipart/")) {
                return json(upload(path, params, request));
            }
            spread(params.get("json"), params);
            Object json = null;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(request.form);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
                if (json instanceof JSONObject && ((JSONObject) json).optString("jsonObject").startsWith("{")) {
                    // the cloud photo page sends its page as JSON text in the field jsonObject: that page is what is saved
                    json = new JSONObject(((JSONObject) json).getString("jsonObject"));
                }
                if (json instanceof JSONObject) {
                    JSONObject o = (JSONObject) json;
                    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                        String k = it.next();
                        Object v = o.opt(k);
                        if (!(v instanceof JSONObject) && !(v instanceof JSONArray) && v != JSONObject.NULL && !params.containsKey(k)) {
                            params.put(k, String.valueOf(v));
                        }
                    }
                }
            }
            JSONObject session = sessions.get(String.valueOf(request.header("token")));
            params.put(USER, session == null ? "" : session.optString("userCode"));
            received.add(new Received(path, params, json));
            return json(route(path, params, json));
        } catch (JSONException e) {
            return bytes(500, null, null);
        }
    }

    private JSONObject route(String path, Map<String, String> p, Object body) throws JSONException {
        switch (path) {
            case "authApi/auth": {
                if (empty(p.get("shopCode")) || empty(p.get("userCode"))) {
                    return fail("200", "店铺或用户不能为空");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, new JSONObject(p));
                return ok("200", new JSONObject().put("token", token));
            }
            case "detectOrderApi/createDetectOrderForSdk":
            case "api/check/check_social_detect_entry_getreport": {
                Order order = newOrder(p.containsKey("shopCode") ? p.get("shopCode") : p.get("shopId"));
                order.modelCode = p.get("modelCode");
                order.productId = p.get("productId");
                order.extendInfo = p.get("extendInfo");
                return ok("200", order.reportCode);
            }
            case "detectOrderApi/copyReportForSdk":
            case "api/check/go_copy_report": {
                Order from = orders.get(String.valueOf(p.get("reportCode")));
                if (from == null) {
                    return fail("200", NO_REPORT);
                }
                Order order = newOrder(p.containsKey("shopCode") ? p.get("shopCode") : from.shopCode);
                order.modelCode = p.containsKey("modelCode") ? p.get("modelCode") : from.modelCode;
                order.productId = p.containsKey("productId") ? p.get("productId") : from.productId;
                order.carId = p.get("carId");
                order.extendInfo = from.extendInfo;
                order.copiedFrom = from.reportCode;
                for (String key : new ArrayList<>(store.keySet())) {
                    if (key.endsWith("|" + from.reportCode)) {
                        store.put(key.substring(0, key.length() - from.reportCode.length()) + order.reportCode, copy(store.get(key)));
                    }
                }
                return ok("200", order.reportCode);
            }
            case "detectOrderApi/undoDetectOrder": {
                Order order = orders.get(String.valueOf(p.get("reportCode")));
                if (order == null) {
                    return fail("200", NO_REPORT);
                }
                order.status = "undone";
                return ok("200", null).put("msg", "撤回成功");
            }
            case "detectOrderApi/deleteDetectOrder": {
                Order order = orders.remove(String.valueOf(p.get("reportCode")));
                if (order == null) {
                    return fail("200", NO_REPORT);
                }
                for (String key : new ArrayList<>(store.keySet())) {
                    if (key.endsWith("|" + order.reportCode)) {
                        store.remove(key);
                    }
                }
                return ok("200", order.reportCode).put("msg", "删除成功");
            }
            case "reportApi/confirmReportForSDK":
            case "reportApi/confirmReport":
            case "reportApi/saveConflictReport": {
                Order order = orders.get(String.valueOf(p.get("reportCode")));
                if (order == null) {
                    return fail("200", NO_REPORT);
                }
                JSONObject sent = body instanceof JSONObject ? (JSONObject) body : new JSONObject(p);
                if (path.endsWith("saveConflictReport")) {
                    order.status = "disputed";
                    order.dispute = sent;
                    return ok("200", null).put("msg", "提交成功");
                }
                order.status = "confirmed";
                order.confirmation = sent;
                return ok("200", null).put("msg", "确认成功");
            }
            case "api/check/get_provices_city": {
                String parent = "";
                if ("2".equals(p.get("type")) && p.get("provincesCode") != null) {
                    parent = p.get("provincesCode");
                } else if ("3".equals(p.get("type")) && p.get("cityCode") != null) {
                    parent = p.get("cityCode");
                }
                JSONArray list = regions.get(parent);
                return new JSONObject().put("resultCode", 1).put("Data", list == null ? new JSONArray() : list);
            }
            case "api/check/get_brand_search":
                return ok("200", brandSearch(String.valueOf(p.get("key"))));
            case "api/check/get_car_source_info_search_api":
                return ok("0n", matching(carSources, p.get("searchTxt")));
            case "edApi/jgb/queryEDList":
            case "edApi/searchCopyEDInfo": {
                JSONArray rows = matching(edList, p.get("searchContent"));
                JSONArray ofStatus = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (empty(p.get("jgbStatusType")) || !row.has("jgbStatusType") || p.get("jgbStatusType").equals(row.optString("jgbStatusType"))) {
                        ofStatus.put(row);
                    }
                }
                return ok("0n", page(ofStatus, p));
            }
            case "edApi/jgb/deleteEDInfo": {
                synchronized (edList) {
                    for (Iterator<JSONObject> it = edList.iterator(); it.hasNext(); ) {
                        if (String.valueOf(p.get("evaluationNo")).equals(it.next().optString("evaluationNo"))) {
                            it.remove();
                        }
                    }
                }
                return new JSONObject().put("resultCode", 0).put("code", 0).put("msg", OK_MSG);
            }
            case "api/check/quick_entry_api":
            case "api/check/get_driving_license_entry_api": {
                Order order = newOrder(p.get("shopCode"));
                order.extendInfo = body == null ? null : body.toString();
                putReportData("api/check/get_cloud_detection_entry_show_api", order.reportCode, body);
                String envelope = path.endsWith("quick_entry_api") ? "0" : "1";
                return ok(envelope, order.reportCode);
            }
            case "api/check/user_set_real_name": {
                // the signed-in inspector (the common parameter userId) is verified with the name and ID given
                Object profile = store.get("api/check/check_get_personal_center_api|" + p.get("userId"));
                if (!(profile instanceof JSONObject) || empty(p.get("realName")) || empty(p.get("CardNum"))) {
                    return new JSONObject().put("code", 0).put("msg", "认证失败");
                }
                ((JSONObject) profile).put("realName", p.get("realName")).put("isRealNameAuth", true);
                return new JSONObject().put("code", 1).put("msg", "认证成功");
            }
            case "api/check/get_people_car_source": {
                Object entries = store.get(path + "|" + p.get("commonDictType"));
                JSONArray found = new JSONArray();
                for (int i = 0; entries instanceof JSONArray && i < ((JSONArray) entries).length(); i++) {
                    JSONObject entry = ((JSONArray) entries).getJSONObject(i);
                    if (empty(p.get("keyWords")) || entry.optString("dictName").contains(p.get("keyWords"))) {
                        found.put(entry);
                    }
                }
                return ok("200", found);
            }
            case "api/check/upload_header_image": {
                String systemUserId = p.get("systemUserId");
                Object profile = store.get("api/check/check_get_personal_center_api|" + systemUserId);
                if (profile instanceof JSONObject && p.get("imgStr") != null) {
                    byte[] picture = android.util.Base64.decode(p.get("imgStr"), android.util.Base64.DEFAULT);
                    // named for what the picture is: the app sends the crop screen's JPEG, or a PNG
                    boolean png = picture.length > 3 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
                    Upload upload = keep(picture, png ? "head.png" : "head.jpg", p);
                    ((JSONObject) profile).put("headImgUrl", upload.url);
                }
                return new JSONObject().put("code", 1).put("msg", OK_MSG).put("data", profile instanceof JSONObject);
            }
            case "api/check/upload_film_data_api": {
                // the film kept with the report; its picture is the chosen body form's base picture
                JSONObject saved = saveAnswer(path, SPECS.get(path), p, body);
                if (!"200".equals(saved.optString("code"))) {
                    return saved;
                }
                return ok("200", new JSONObject().put("photoPath", filmPicture(p.get("bodyForm"))));
            }
            case "api/check/check_social_detect_entry_submit_check": {
                // the sent fields whose values are marked (addSubmitCheck): a warning (code 2000) naming them, with their messages; none marked passes
                if (!orders.containsKey(String.valueOf(p.get("reportCode")))) {
                    return fail("200", NO_REPORT);
                }
                JSONArray fields = body instanceof JSONObject ? ((JSONObject) body).optJSONArray("detectFieldList") : null;
                JSONArray flagged = new JSONArray();
                StringBuilder warnings = new StringBuilder();
                for (int i = 0; fields != null && i < fields.length(); i++) {
                    JSONObject field = fields.optJSONObject(i);
                    Object warning = field == null ? null : store.get(path + "|" + field.optString("fieldCode") + "=" + field.optString("fieldValue"));
                    if (warning != null) {
                        flagged.put(field.optString("fieldCode"));
                        warnings.append(warnings.length() > 0 ? "；" : "").append(warning);
                    }
                }
                if (flagged.length() > 0) {
                    return new JSONObject().put("code", "2000").put("msg", warnings.toString()).put("data", flagged);
                }
                return ok("200", flagged);
            }
            case "api/check/check_get_body_card_ocr_api":
            case "api/check/check_get_driving_licence_ocr_api": {
                // the fields printed on the picture (imgStr, Base64); one without them is refused with no message, so its caller shows its own
                JSONObject fields = readPicture(p.get("imgStr"), p);
                String envelope = path.endsWith("body_card_ocr_api") ? "200" : "1";
                return fields != null ? ok(envelope, fields) : new JSONObject().put("code", "200".equals(envelope) ? "500" : "0");
            }
            case "api/check/check_upload_detection_data_api":
                return ok("1", p.get("reportCode"));
            case "api/check/out_authrozation_repower":
                // an outside shop's key pair, answered with the member it authorizes
                return keyed("api/check/out_authrozation_repower", p.get("Appkey") + ":" + p.get("SecretKey"), "0");
            case "evaluationApi/evalEvaluation":
                return ok("0n", null);
            case "ecuApi/saveEcuJsonData": {
                // the diagnose module's ECU data kept with the report and shown at the URL its "see" answers
                if (!orders.containsKey(String.valueOf(p.get("reportCode")))) {
                    return fail("200", NO_REPORT);
                }
                Upload ecu = keep(String.valueOf(p.get("ecuJsonData")).getBytes(StandardCharsets.UTF_8), p.get("reportCode") + ".json", p);
                store.put("api/check/check_see_ecu_data_api|" + p.get("reportCode"), ecu.url);
                return ok("200", "1");
            }
            case "Thematic/GetActivityList": {
                // the activity list, a page of it by pageIndex and pageSize, with its title
                JSONObject list = (JSONObject) store.get(path + "|");
                JSONArray all = list == null ? new JSONArray() : list.optJSONArray("dataList");
                Map<String, String> paging = new HashMap<>();
                paging.put("pageNumber", p.get("pageIndex"));
                paging.put("pageSize", p.get("pageSize"));
                JSONArray page = page(all, paging).getJSONArray("list");
                return new JSONObject().put("resultCode", "1").put("message", "").put("title", list == null ? "" : list.optString("title"))
                        .put("data", new JSONObject().put("dataList", page));
            }
            default:
                break;
        }
        Spec spec = SPECS.get(path);
        if (spec == null) {
            return null;
        }
        if (spec.save) {
            return saveAnswer(path, spec, p, body);
        }
        String key = key(spec, p);
        Object data = store.get(path + "|" + key);
        boolean reportKeyed = spec.keys.length > 0 && (spec.keys[0].equals("reportCode") || spec.keys[0].equals("orderId"));
        if (data == null && (!reportKeyed || orders.containsKey(key)) && templates.containsKey(path)) {
            data = fromTemplate(path, key);
        }
        if (data == null) {
            if (reportKeyed && !orders.containsKey(key) && !"rc0".equals(spec.envelope)) {
                return fail(spec.envelope, NO_REPORT);
            }
            return empty(spec);
        }
        return ok(spec.envelope, data);
    }

    private JSONObject keyed(String path, String key, String envelope) throws JSONException {
        Object data = store.get(path + "|" + key);
        return data == null ? fail(envelope, "密钥错误") : ok(envelope, data);
    }

    private JSONObject saveAnswer(String path, Spec spec, Map<String, String> p, Object body) throws JSONException {
        String reportCode = key(spec, p);
        if (empty(reportCode) && !USER.equals(spec.keys[0])) {
            return fail(spec.envelope, NO_REPORT);
        }
        JSONObject sent = body instanceof JSONObject ? (JSONObject) body : new JSONObject(p);
        String targetKey = spec.target + "|" + reportCode;
        Object current = store.get(targetKey);
        if (current == null && templates.containsKey(spec.target)) {
            current = fromTemplate(spec.target, reportCode);
        }
        boolean draft = "1".equals(sent.optString("draft"));
        Order order = orders.get(reportCode);
        switch (spec.merge) {
            case "fields": {
                JSONObject target = current instanceof JSONObject ? (JSONObject) current : new JSONObject();
                JSONArray configs = target.optJSONArray("fieldConfigList");
                if (configs == null) {
                    configs = new JSONArray();
                    target.put("fieldConfigList", configs);
                }
                mergeArray(configs, sent.optJSONArray("detectFieldList"), true);
                current = target;
                break;
            }
            case "answers": {
                JSONArray target = current instanceof JSONArray ? (JSONArray) current : new JSONArray();
                markAnswers(target, sent);
                current = target;
                break;
            }
            case "element": {
                JSONArray target = current instanceof JSONArray ? (JSONArray) current : new JSONArray();
                JSONArray one = new JSONArray().put(without(sent, "reportCode", "draft"));
                mergeArray(target, one, true);
                current = target;
                markAroundPoint(reportCode, sent.optString("areaCode", sent.optString("pointCode")));
                break;
            }
            case "photoSubmit": {
                JSONObject target = current instanceof JSONObject ? (JSONObject) current : new JSONObject();
                if (sent.has("carRemark")) {
                    target.put("carRemark", sent.opt("carRemark"));
                }
                if (sent.has("hasUrgent")) {
                    JSONObject urgent = target.optJSONObject("urgentInfo");
                    if (urgent == null) {
                        urgent = new JSONObject();
                        target.put("urgentInfo", urgent);
                    }
                    urgent.put("hasUrgent", sent.opt("hasUrgent"));
                }
                JSONArray grades = target.optJSONArray("fastGrades");
                if (grades == null) {
                    grades = new JSONArray();
                    target.put("fastGrades", grades);
                }
                mergeArray(grades, sent.optJSONArray("fastGrades"), true);
                current = target;
                if (!draft && order != null) {
                    order.status = "submitted";
                }
                break;
            }
            case "config": {
                JSONObject target = current instanceof JSONObject ? (JSONObject) current : new JSONObject();
                markSelected(target, sent.optJSONArray("checkItems"));
                current = target;
                break;
            }
            case "photos": {
                // the page's items by photo code: each keeps its photo, answered with the photo's full URL, and its chosen defect value
                JSONArray target = current instanceof JSONArray ? (JSONArray) current : new JSONArray();
                mergeArray(target, sent.optJSONArray("photos"), true);
                for (int i = 0; i < target.length(); i++) {
                    JSONObject item = target.optJSONObject(i);
                    Upload photo = item == null ? null : uploads.get(item.optString("photoUrl"));
                    if (photo != null) {
                        item.put("photoFullUrl", photo.url);
                    }
                    JSONArray values = item == null || empty(item.optString("defectValueCode", null)) ? null : item.optJSONArray("defectValues");
                    for (int v = 0; values != null && v < values.length(); v++) {
                        JSONObject value = values.getJSONObject(v);
                        value.put("selected", item.optString("defectValueCode").equals(value.optString("defectValueCode")));
                    }
                }
                current = target;
                break;
            }
            case "labels": {
                // the chosen car-condition labels are kept with the report
                current = sent.has("selectedList") ? sent.opt("selectedList") : sent;
                targetKey = "api/check/check_lable_upload_lable_api|" + reportCode;
                break;
            }
            default: {
                if (spec.merge.startsWith("list:") || spec.merge.startsWith("replace:")) {
                    String field = spec.merge.substring(spec.merge.indexOf(':') + 1);
                    JSONArray posted = sent.optJSONArray(field);
                    if (spec.merge.startsWith("replace:") || !(current instanceof JSONArray)) {
                        current = posted == null ? new JSONArray() : copy(posted);
                    } else {
                        mergeArray((JSONArray) current, posted, true);
                    }
                    // each photo answered with its full URL, from the stored upload its relative photoPath names
                    for (int i = 0; i < ((JSONArray) current).length(); i++) {
                        JSONObject item = ((JSONArray) current).optJSONObject(i);
                        Upload photo = item == null ? null : uploads.get(item.optString("photoPath"));
                        if (photo != null) {
                            item.put("fullPhotoPath", photo.url);
                        }
                    }
                } else if (spec.merge.startsWith("rename:")) {
                    String[] names = spec.merge.substring("rename:".length()).split(">");
                    JSONObject target = current instanceof JSONObject ? (JSONObject) current : new JSONObject();
                    JSONArray items = target.optJSONArray(names[1]);
                    if (items == null) {
                        items = new JSONArray();
                        target.put(names[1], items);
                    }
                    mergeArray(items, sent.optJSONArray(names[0]), true);
                    current = target;
                } else {
                    JSONObject target = current instanceof JSONObject ? (JSONObject) current : new JSONObject();
                    mergeObject(target, without(sent, "draft"));
                    current = target;
                }
                break;
            }
        }
        if (spec.target.endsWith("get_collection_info")) {
            // the inspector's information is kept now, so it is no longer asked for
            ((JSONObject) current).put("isNeedCollection", "1");
        }
        store.put(targetKey, current);
        if (spec.finishes != null && !draft) {
            markFinished(reportCode, spec.finishes);
        }
        if ("1".equals(spec.envelope)) {
            return ok("1", reportCode).put("code", "1");
        }
        return ok(spec.envelope, "1");
    }

    private Object filmPicture(String bodyForm) {
        for (Map.Entry<String, Object> entry : store.entrySet()) {
            if (entry.getKey().startsWith("api/check/vin_film_api|") && entry.getValue() instanceof JSONObject) {
                JSONArray forms = ((JSONObject) entry.getValue()).optJSONArray("dataList");
                JSONObject form = forms == null || bodyForm == null ? null : find(forms, "bodyForm", bodyForm);
                if (form != null) {
                    return form.opt("carBaseImagePath");
                }
            }
        }
        return JSONObject.NULL;
    }

    private Order newOrder(String shopCode) {
        Order order = new Order();
        order.reportCode = reportCodePrefix + String.format("%06d", sequence.incrementAndGet());
        while (orders.containsKey(order.reportCode)) {
            order.reportCode = reportCodePrefix + String.format("%06d", sequence.incrementAndGet());
        }
        order.shopCode = shopCode;
        orders.put(order.reportCode, order);
        return order;
    }

    /** Marks a function of the report's photo step as done, as its page was submitted. */
    private void markFinished(String reportCode, String functionCode) throws JSONException {
        Object config = photoConfig(reportCode);
        if (!(config instanceof JSONObject)) {
            return;
        }
        JSONArray functions = ((JSONObject) config).optJSONArray("functions");
        for (int i = 0; functions != null && i < functions.length(); i++) {
            JSONObject f = functions.optJSONObject(i);
            if (f != null && functionCode.equals(f.optString("functionCode"))) {
                f.put("finished", true);
            }
        }
    }

    private void markAroundPoint(String reportCode, String pointCode) throws JSONException {
        Object config = photoConfig(reportCode);
        if (!(config instanceof JSONObject) || empty(pointCode)) {
            return;
        }
        JSONArray points = ((JSONObject) config).optJSONArray("aroundPointInfos");
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            if (point != null && pointCode.equals(point.optString("pointCode"))) {
                point.put("finished", true);
            }
        }
    }

    private Object photoConfig(String reportCode) {
        Object config = store.get(PHOTO_CONFIG + "|" + reportCode);
        if (config == null && templates.containsKey(PHOTO_CONFIG) && orders.containsKey(reportCode)) {
            config = fromTemplate(PHOTO_CONFIG, reportCode);
        }
        return config;
    }

    /** A report's data for a path, made from the path's template: an object carries the report code. */
    private Object fromTemplate(String path, String reportCode) {
        Object data = copy(templates.get(path));
        Spec spec = SPECS.get(path);
        boolean reportKeyed = spec != null && spec.keys.length > 0 && "reportCode".equals(spec.keys[0]);
        if (reportKeyed && data instanceof JSONObject && !((JSONObject) data).has("reportCode")) {
            try {
                ((JSONObject) data).put("reportCode", reportCode);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        store.put(path + "|" + reportCode, data);
        return data;
    }

    /**
     * The checked answers of a check page: body {pointCode?, answers:[{questionCode, answerCode,
     * defectItems, photoList}]} over the page's points (each with questions) or its questions.
     */
    private static void markAnswers(JSONArray target, JSONObject body) throws JSONException {
        String point = body.optString("pointCode", "");
        JSONArray posted = body.optJSONArray("answers");
        for (int i = 0; i < target.length(); i++) {
            JSONObject element = target.optJSONObject(i);
            if (element == null) {
                continue;
            }
            if (element.has("questions")) {
                if (!point.isEmpty() && !point.equals(element.optString("pointCode"))) {
                    continue;
                }
                JSONArray questions = element.optJSONArray("questions");
                for (int q = 0; questions != null && q < questions.length(); q++) {
                    markQuestion(questions.optJSONObject(q), posted);
                }
            } else {
                markQuestion(element, posted);
            }
        }
    }

    private static void markQuestion(JSONObject question, JSONArray posted) throws JSONException {
        if (question == null) {
            return;
        }
        JSONArray answers = question.optJSONArray("answers");
        for (int a = 0; answers != null && a < answers.length(); a++) {
            JSONObject answer = answers.optJSONObject(a);
            if (answer == null) {
                continue;
            }
            JSONObject chosen = null;
            for (int i = 0; posted != null && i < posted.length(); i++) {
                JSONObject p = posted.optJSONObject(i);
                if (p != null && question.optString("questionCode").equals(p.optString("questionCode"))
                        && answer.optString("answerCode").equals(p.optString("answerCode"))) {
                    chosen = p;
                }
            }
            answer.put("checked", chosen == null ? 0 : 1);
            if (chosen != null) {
                if (chosen.has("defectItems")) {
                    answer.put("defectItems", chosen.get("defectItems"));
                }
                if (chosen.has("photoList")) {
                    answer.put("photoList", chosen.get("photoList"));
                }
            }
        }
    }

    /** The chosen values of the configuration items: checkItems [{checkItemCode, defectValues:[chosen]}]. */
    private static void markSelected(JSONObject target, JSONArray checkItems) throws JSONException {
        for (String list : new String[]{"configItems", "advanceConfigItems", "defectItems"}) {
            JSONArray items = target.optJSONArray(list);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                JSONObject posted = item == null || checkItems == null ? null : find(checkItems, "checkItemCode", item.optString("checkItemCode"));
                if (posted == null) {
                    continue;
                }
                JSONArray values = item.optJSONArray("defectValues");
                JSONArray chosen = posted.optJSONArray("defectValues");
                for (int v = 0; values != null && v < values.length(); v++) {
                    JSONObject value = values.getJSONObject(v);
                    value.put("selected", chosen != null && find(chosen, "defectValueCode", value.optString("defectValueCode")) != null);
                }
            }
        }
    }

    /** The posted fields over the kept ones; lists of coded items are merged item by item. */
    private static void mergeObject(JSONObject target, JSONObject posted) throws JSONException {
        for (Iterator<String> it = posted.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = posted.get(k);
            Object old = target.opt(k);
            if (v instanceof JSONObject && old instanceof JSONObject) {
                mergeObject((JSONObject) old, (JSONObject) v);
            } else if (v instanceof JSONArray && old instanceof JSONArray) {
                mergeArray((JSONArray) old, (JSONArray) v, false);
            } else {
                target.put(k, copy(v));
            }
        }
    }

    /**
     * Posted items into the kept list by their code: when every posted item's code names a kept
     * item (or always) each is merged into its item, a new code appended; otherwise the posted
     * list stands in for the kept one.
     */
    private static void mergeArray(JSONArray target, JSONArray posted, boolean always) throws JSONException {
        if (posted == null) {
            return;
        }
        String idKey = idKey(target, posted);
        boolean byCode = idKey != null;
        if (byCode && !always) {
            for (int i = 0; i < posted.length(); i++) {
                if (find(target, idKey, posted.optJSONObject(i).optString(idKey)) == null) {
                    byCode = false;
                }
            }
        }
        if (!byCode) {
            while (target.length() > 0) {
                target.remove(target.length() - 1);
            }
            for (int i = 0; i < posted.length(); i++) {
                target.put(copy(posted.get(i)));
            }
            return;
        }
        for (int i = 0; i < posted.length(); i++) {
            JSONObject item = posted.optJSONObject(i);
            JSONObject kept = find(target, idKey, item.optString(idKey));
            if (kept == null) {
                target.put(copy(item));
            } else {
                mergeObject(kept, item);
            }
        }
    }

    private static String idKey(JSONArray target, JSONArray posted) {
        if (posted.length() == 0) {
            return null;
        }
        for (String key : ID_KEYS) {
            boolean all = true;
            for (int i = 0; i < posted.length(); i++) {
                JSONObject item = posted.optJSONObject(i);
                if (item == null || !item.has(key)) {
                    all = false;
                }
            }
            boolean kept = target.length() == 0 || (target.optJSONObject(0) != null && target.optJSONObject(0).has(key));
            if (all && kept) {
                return key;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    /** Series whose name, or whose brand's name, holds the text (the brand search). */
    private JSONArray brandSearch(String text) throws JSONException {
        JSONArray found = new JSONArray();
        for (Map.Entry<String, Object> e : store.entrySet()) {
            if (!e.getKey().startsWith("socialdetection/brand/seriesByBrand|") || !(e.getValue() instanceof JSONArray)) {
                continue;
            }
            JSONArray groups = (JSONArray) e.getValue();
            for (int g = 0; g < groups.length(); g++) {
                JSONArray options = groups.getJSONObject(g).optJSONArray("options");
                for (int o = 0; options != null && o < options.length(); o++) {
                    JSONObject s = options.getJSONObject(o);
                    String brandName = s.optString("brandName");
                    String seriesName = s.optString("subSeriesNameCH", s.optString("seriesName"));
                    if (!text.isEmpty() && ((brandName + seriesName).contains(text) || seriesName.contains(text))) {
                        found.put(new JSONObject().put("brandCode", s.optString("brandId")).put("brandName", brandName)
                                .put("seriesCode", s.optString("mainSeriesId", s.optString("subSeriesId"))).put("seriesName", seriesName));
                    }
                }
            }
        }
        return found;
    }

    /** The rows whose texts hold the search text (all rows for no text). */
    private static JSONArray matching(List<JSONObject> rows, String text) {
        JSONArray found = new JSONArray();
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (empty(text) || row.toString().contains(text)) {
                    found.put(row);
                }
            }
        }
        return found;
    }

    private static JSONObject page(JSONArray rows, Map<String, String> p) throws JSONException {
        int number = parse(p.get("pageNumber"), 1);
        int size = parse(p.get("pageSize"), 10);
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i < rows.length() && i < number * size; i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("pageNumber", number).put("pageSize", size).put("totalRow", rows.length())
                .put("totalPage", (rows.length() + size - 1) / size).put("list", list);
    }

    // ---- the file service ----

    private JSONObject upload(String path, Map<String, String> params, Request request) throws JSONException {
        byte[] file = null;
        String fileName = null;
        for (Part part : multipart(request)) {
            if (part.filename != null) {
                fileName = part.filename;
                file = part.data;
            } else if (part.name != null) {
                params.put(part.name, part.text());
            }
        }
        received.add(new Received(path, params, null));
        if (file == null || file.length == 0) {
            return new JSONObject().put("code", "500").put("msg", "上传失败").put("ResId", "1").put("ResMsg", "上传失败");
        }
        if (AI_UPLOAD.equals(path) && !orders.containsKey(String.valueOf(params.get("reportCode")))) {
            return fail("200", NO_REPORT);
        }
        Upload upload = keep(file, fileName, params);
        JSONObject data = new JSONObject().put("relativePath", upload.relativePath).put("absolutePath", upload.url);
        if (AI_UPLOAD.equals(path)) {
            // the defects found in the photo: those filled for its report (addPhotoDefects), none when nothing is
            Object found = store.get(AI_UPLOAD + "|" + params.get("reportCode"));
            data.put("checkItemList", found == null ? new JSONArray() : copy(found));
        }
        JSONObject resData = new JSONObject().put("RelativePath", upload.relativePath).put("AbsolutePath", upload.url);
        return new JSONObject().put("code", "200").put("msg", OK_MSG).put("data", data)
                .put("ResId", "0").put("ResMsg", OK_MSG).put("Data", resData);
    }

    private Upload keep(byte[] bytes, String fileName, Map<String, String> params) {
        Upload upload = new Upload();
        String name = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        upload.relativePath = "files/" + uploadSequence.incrementAndGet() + "/" + name;
        upload.url = url() + upload.relativePath;
        upload.fileName = fileName;
        upload.params = new LinkedHashMap<>(params);
        upload.bytes = bytes;
        uploads.put(upload.relativePath, upload);
        return upload;
    }

    /** The fields printed on a picture sent as Base64, kept as an upload and read as the OCR stand-in reads text; null when it has none. */
    private JSONObject readPicture(String imgStr, Map<String, String> p) throws JSONException {
        if (empty(imgStr)) {
            return null;
        }
        Upload picture = keep(android.util.Base64.decode(imgStr, android.util.Base64.DEFAULT), "ocr.jpg", p);
        String text = OcrServer.readText(picture.url);
        return text == null || !text.trim().startsWith("{") ? null : new JSONObject(text);
    }

    private MockResponse serveFile(String path) {
        Upload upload = uploads.get(path);
        if (upload == null) {
            return notFound();
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".json") ? "application/json; charset=utf-8" : "image/jpeg";
        return bytes(200, type, upload.bytes);
    }

    // ---- envelopes ----

    private static JSONObject ok(String envelope, Object data) throws JSONException {
        Object d = data == null ? JSONObject.NULL : data;
        switch (envelope) {
            case "1":
                return new JSONObject().put("code", "1").put("message", OK_MSG).put("msg", OK_MSG).put("data", d);
            case "0":
                return new JSONObject().put("code", "0").put("message", OK_MSG).put("msg", OK_MSG).put("data", d);
            case "0n":
                return new JSONObject().put("code", 0).put("msg", OK_MSG).put("data", d);
            case "rc0":
                return new JSONObject().put("resultCode", 0).put("Data", d);
            case "rc1":
                return new JSONObject().put("resultCode", 1).put("Data", d);
            case "plain":
                return new JSONObject().put("code", "200").put("msg", OK_MSG).put("data", d);
            default:
                return new JSONObject().put("code", "200").put("msg", OK_MSG).put("data", d);
        }
    }

    private static JSONObject fail(String envelope, String msg) throws JSONException {
        switch (envelope) {
            case "1":
                return new JSONObject().put("code", "0").put("message", msg).put("msg", msg);
            case "0":
                return new JSONObject().put("code", "1").put("message", msg).put("msg", msg);
            case "0n":
                return new JSONObject().put("code", 500).put("msg", msg);
            case "rc0":
            case "rc1":
                return new JSONObject().put("resultCode", -1).put("Message", msg);
            default:
                return new JSONObject().put("code", "500").put("msg", msg).put("message", msg);
        }
    }

    private static JSONObject empty(Spec spec) throws JSONException {
        if (spec.list) {
            return ok(spec.envelope, new JSONArray());
        }
        if (spec.emptyCode != null) {
            return new JSONObject().put("code", spec.emptyCode).put("msg", EMPTY_MSG).put("message", EMPTY_MSG).put("data", JSONObject.NULL);
        }
        if (spec.emptyData != null) {
            return ok(spec.envelope, new JSONObject(spec.emptyData));
        }
        if ("1".equals(spec.envelope)) {
            return fail("1", EMPTY_MSG);
        }
        return ok(spec.envelope, null).put("msg", EMPTY_MSG);
    }

    // ---- helpers ----

    private static String key(Spec spec, Map<String, String> p) {
        for (String k : spec.keys) {
            if (!empty(p.get(k))) {
                return p.get(k);
            }
        }
        return "";
    }

    private static JSONObject without(JSONObject o, String... names) throws JSONException {
        JSONObject copy = new JSONObject(o.toString());
        for (String name : names) {
            copy.remove(name);
        }
        return copy;
    }

    private static Object copy(Object data) {
        try {
            if (data instanceof JSONObject) {
                return new JSONObject(data.toString());
            }
            if (data instanceof JSONArray) {
                return new JSONArray(data.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    /** The path without its leading slash, doubled slashes merged, as a web server reads it. */
    private static String clean(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The plain fields of a JSON object sent as one parameter (e.g. `json`), as if sent one by one. */
    private static void spread(String text, Map<String, String> into) {
        if (text == null || !text.trim().startsWith("{")) {
            return;
        }
        try {
            JSONObject o = new JSONObject(text);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = o.opt(k);
                if (!(v instanceof JSONObject) && !(v instanceof JSONArray) && v != JSONObject.NULL && !into.containsKey(k)) {
                    into.put(k, String.valueOf(v));
                }
            }
        } catch (JSONException e) {
            // not a JSON object: the parameter stays as sent
        }
    }
}
