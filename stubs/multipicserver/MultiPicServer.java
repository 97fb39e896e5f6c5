package multipicserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in, on this machine, for the multi-picture server that the multi-picture SDK
 * (com.lanvitor.fengche.lib.multipic) calls through its MultiPicConfig host provider (CarPicApi,
 * MarketApi and LokiApi all go to the provider's loki host): one car's share content, several
 * cars' share content, the guide tips, the shop's templates with each car's texts, the pictures
 * composed online from the chosen car pictures, the label pictures for one car and for several,
 * and the compression parameters per number of pictures; for the marketing share panel's
 * multi-picture view (MarketingServer hands these paths on here) the template strip and the share
 * of several cars; and the shop's customized copy text of each car, kept as either host saves it.
 * The shop, its cars (pictures, QR codes, share pages, copy texts), templates, labels, tips and
 * compression parameters live in memory; the caller adds them. Files the caller puts here (car
 * pictures, QR codes, logos) and the pictures it composes are served back from /files/. Answers
 * are the app's {code, success, msg, data} envelope.
 */
public class MultiPicServer extends StandInServer<MultiPicServer> {

    public static class Shop {
        public String shopName;
        public String shopLogo;
        public String shareUrl;
        public String qrCodeUrl;
        public String beautyQrCodeUrl;
        public String miniAppQrCodeUrl;
        public String headImg;
        public String userName;
        public String salerPhone;
    }

    public static class Car {
        public String carId;
        public String title;
        public String subtitle;
        public String summary;
        public String salePrice;
        public String guidePrice;
        public String blurryPrice;
        public String loanDownpayment;
        public boolean strikethrough;
        public boolean showPriceBlur;
        public boolean tangeche;
        public String shareUrl;
        public String blurShareUrl;
        public String qrCodeUrl;
        public String blurQrCodeUrl;
        public String beautyQrCodeUrl;
        public String beautyBlurQrCodeUrl;
        public String miniAppQrCodeUrl;
        /** picture URL to its description (null for none), in order */
        public final Map<String, String> pictures = new LinkedHashMap<>();
        public final List<Copy> copies = new ArrayList<>();

        public Car picture(String url, String description) {
            pictures.put(url, description);
            return this;
        }

        public Car copy(String id, String title, String content) {
            Copy c = new Copy();
            c.id = id;
            c.title = title;
            c.content = content;
            copies.add(c);
            return this;
        }
    }

    public static class Copy {
        public String id;
        public String title;
        public String content;
        public String modifier;
    }

    public static class Template {
        public int id;
        public String thumbnailUrl;
        /** the marketing panel's strip: "template" (by its id native or online), else a label laid on the pictures */
        public String type = "template";
        public String templateName;
        public int maxPicNumber = 9;
    }

    public static class Label {
        public String id;
        public String typeId;
        public String url;
    }

    public static class Compression {
        public int picNum;
        public String aliyunCompression;
        public int compressMaxWidth;
        public int templateCompressHeight;
        public int templateCompressWidth;
        public int compressMaxFile;
    }

    public static class TipConfig {
        public boolean showTemplate;
        public boolean showFlag;
        public boolean showYellow;
        public String yellowTitle;
        public String yellowUrl;
    }

    /** A multi-picture share of several cars the marketing panel asked for. */
    public static class MultiCarShare {
        public int id;
        public List<String> carIds = new ArrayList<>();
        public String appType;
    }

    /** One online composition the app asked for: the cars and pictures it sent, the pictures answered. */
    public static class Composition {
        public List<String> carIds = new ArrayList<>();
        public List<String> carPics = new ArrayList<>();
        public String qrCodeUrl;
        public boolean tangeche;
        public List<String> newPicUrls = new ArrayList<>();
    }

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final List<Template> templates = new CopyOnWriteArrayList<>();
    private final List<Label> singleLabels = new CopyOnWriteArrayList<>();
    private final List<Label> moreLabels = new CopyOnWriteArrayList<>();
    private final List<Label> tangecheLabels = new CopyOnWriteArrayList<>();
    private final List<Compression> compressions = new CopyOnWriteArrayList<>();
    private final List<Composition> compositions = new CopyOnWriteArrayList<>();
    private final List<MultiCarShare> multiCarShares = new CopyOnWriteArrayList<>();
    /** the shop's customized copy text of each car, as last saved */
    private final Map<String, String> customizedCopies = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile Shop shop;
    private volatile TipConfig tipConfig;

    public MultiPicServer(int port) throws IOException {
        super(port);
    }

    public Shop setShop(String shopName, String shopLogo) {
        Shop s = new Shop();
        s.shopName = shopName;
        s.shopLogo = shopLogo;
        shop = s;
        return s;
    }

    public Car addCar(String carId, String title) {
        Car c = new Car();
        c.carId = carId;
        c.title = title;
        cars.put(carId, c);
        return c;
    }

    public Template addTemplate(int id, String thumbnailUrl) {
        Template t = new Template();
        t.id = id;
        t.thumbnailUrl = thumbnailUrl;
        templates.add(t);
        return t;
    }

    /** A label offered for one car's pictures. */
    public Label addSingleCarLabel(String id, String typeId, String url) {
        return label(singleLabels, id, typeId, url);
    }

    /** A label offered for several cars' pictures; tangeche: for the special-offer cars' scene. */
    public Label addMoreCarsLabel(boolean tangeche, String id, String typeId, String url) {
        return label(tangeche ? tangecheLabels : moreLabels, id, typeId, url);
    }

    public Compression addCompression(int picNum, String aliyunCompression, int compressMaxWidth, int compressMaxFile) {
        Compression c = new Compression();
        c.picNum = picNum;
        c.aliyunCompression = aliyunCompression;
        c.compressMaxWidth = compressMaxWidth;
        c.templateCompressWidth = compressMaxWidth;
        c.templateCompressHeight = compressMaxWidth * 16 / 9;
        c.compressMaxFile = compressMaxFile;
        compressions.add(c);
        return c;
    }

    public TipConfig setTipConfig(boolean showTemplate, boolean showFlag) {
        TipConfig t = new TipConfig();
        t.showTemplate = showTemplate;
        t.showFlag = showFlag;
        tipConfig = t;
        return t;
    }

    /** Keeps a file (a car picture, QR code, logo) and answers the URL it is served at. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + "files/" + name;
    }

    /** The online compositions asked for, in order. */
    public List<Composition> compositions() {
        return compositions;
    }

    /** The multi-picture shares of several cars asked for, in order. */
    public List<MultiCarShare> multiCarShares() {
        return multiCarShares;
    }

    /** The shop's customized copy text of a car (null for none), as the app saved it or as set here. */
    public String customizedCopy(String carId) {
        return customizedCopies.get(carId);
    }

    public void setCustomizedCopy(String carId, String content) {
        customizedCopies.put(carId, content);
    }

    /**
     * The answer to a request that another stand-in for the same server hands on (MarketingServer: the
     * multi-picture paths at the marketing host).
     */
    public MockResponse answer(Request request) {
        return route(request);
    }

    private static Label label(List<Label> into, String id, String typeId, String url) {
        Label l = new Label();
        l.id = id;
        l.typeId = typeId;
        l.url = url;
        into.add(l);
        return l;
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) {
                return notFound();
            }
            return bytes(200, null, file);
        }
        JSONObject answer;
        try {
            answer = route(path, request.params);
        } catch (JSONException e) {
            answer = fail("500", e.getMessage());
        }
        return json(answer);
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/api/multiPic/single/shareContent.json": {
                Car c = cars.get(String.valueOf(p.get("carId")));
                return c == null ? fail("404", "车源不存在") : ok(singleContent(c));
            }
            case "/api/multiPic/cars/shareContent.json": {
                Shop s = shop;
                JSONObject data = new JSONObject().put("carList", firstPictures(p.get("carIds")));
                if (s != null) {
                    data.put("shopLogo", s.shopLogo).put("shareUrl", s.shareUrl).put("qrCodeUrl", s.qrCodeUrl)
                            .put("beautyQrCodeUrl", s.beautyQrCodeUrl).put("miniAppQrCodeUrl", s.miniAppQrCodeUrl);
                }
                return ok(data);
            }
            case "/api/multiPic/multiPicConfigInfo.json": {
                TipConfig t = tipConfig;
                JSONObject data = new JSONObject().put("showTemplate", t != null && t.showTemplate)
                        .put("showFlag", t != null && t.showFlag).put("showYellow", t != null && t.showYellow);
                if (t != null) {
                    data.put("yellowTitle", t.yellowTitle).put("yellowUrl", t.yellowUrl);
                }
                return ok(data);
            }
            case "/api/multiPic/getMultiPicTemplateInfo.json":
                return ok(templateInfo(p.get("carIds"), "templates", "templateContents")
                        .put("qrCode", p.get("qrCodeUrl")).put("blurQrCode", p.get("blurQrCodeUrl")));
            // the marketing panel's template strip, under its own names
            case "/api/multiPic/getTemplateList.json":
                return ok(templateInfo(p.get("carIds"), "duotuTemplateListDTOS", "duotuTemplateInfoDTOS"));
            case "/api/multiCar/multiPic/multiPicShare.json": {
                MultiCarShare share = new MultiCarShare();
                share.carIds.addAll(jsonList(p.get("carIds")));
                share.appType = p.get("appType");
                share.id = multiCarShares.size() + 1;
                multiCarShares.add(share);
                Shop s = shop;
                JSONObject data = new JSONObject().put("shareId", String.valueOf(share.id))
                        .put("carPicList", firstPictures(p.get("carIds")));
                if (s != null) {
                    data.put("shareUrl", s.shareUrl).put("shortQrCodeUrl", s.beautyQrCodeUrl).put("shopLogo", s.shopLogo);
                }
                return ok(data);
            }
            case "/api/carShare/saveCustomizeContent.json": {
                String carId = p.get("carId");
                if (carId == null) {
                    return fail("400", "缺少车源");
                }
                customizedCopies.put(carId, String.valueOf(p.get("content")));
                return ok(null);
            }
            case "/api/multiPic/getMultiPicTemplate.json": {
                Composition made = new Composition();
                made.carIds.addAll(jsonList(p.get("carIds")));
                made.carPics.addAll(jsonList(p.get("carPics")));
                made.qrCodeUrl = p.get("qrCodeUrl");
                made.tangeche = "true".equals(p.get("isTangeche"));
                int n = compositions.size() + 1;
                for (int i = 0; i < made.carPics.size(); i++) {
                    byte[] picture = fetch(made.carPics.get(i));
                    if (picture != null) {
                        made.newPicUrls.add(putFile("composed/" + n + "-" + (i + 1) + ".jpg", picture));
                    }
                }
                compositions.add(made);
                return ok(new JSONObject().put("newPicUrls", new JSONArray(made.newPicUrls)));
            }
            case "/api/multiPic/getLabelPicturesForSingle.json":
                return ok(new JSONObject().put("items", labels(singleLabels)));
            case "/api/multiPic/getLabelPicturesForMore.json":
                return ok(new JSONObject().put("items", labels("true".equals(p.get("isTangeche")) ? tangecheLabels : moreLabels)));
            case "/api/multiPic/getCompressionParams.json": {
                JSONArray list = new JSONArray();
                for (Compression c : compressions) {
                    list.put(new JSONObject().put("picNum", c.picNum).put("compression", new JSONObject()
                            .put("aliyunCompression", c.aliyunCompression).put("compressMaxWidth", c.compressMaxWidth)
                            .put("templateCompressHeight", c.templateCompressHeight)
                            .put("templateCompressWidth", c.templateCompressWidth).put("compressMaxFile", c.compressMaxFile)));
                }
                return ok(list);
            }
            default:
                return null;
        }
    }

    private JSONObject singleContent(Car c) throws JSONException {
        JSONArray pictures = new JSONArray();
        for (Map.Entry<String, String> picture : c.pictures.entrySet()) {
            JSONObject one = new JSONObject().put("picUrl", picture.getKey());
            if (picture.getValue() != null) {
                one.put("description", picture.getValue());
            }
            pictures.put(one);
        }
        JSONArray copies = new JSONArray();
        String kept = customizedCopies.get(c.carId);
        for (Copy copy : c.copies) {
            // the customized copy (id "8") is the car's kept text, as saved (its link as <DfcCarLink/>)
            copies.put(new JSONObject().put("id", copy.id).put("title", copy.title)
                    .put("content", "8".equals(copy.id) && kept != null ? kept : copy.content).put("modifier", copy.modifier));
        }
        Shop s = shop;
        return new JSONObject().put("carId", c.carId).put("shareUrl", c.shareUrl).put("blurShareUrl", c.blurShareUrl)
                .put("shopLogo", s == null ? null : s.shopLogo)
                .put("qrCodeUrl", c.qrCodeUrl).put("blurQrCodeUrl", c.blurQrCodeUrl)
                .put("beautyQrCodeUrl", c.beautyQrCodeUrl).put("beautyBlurQrCodeUrl", c.beautyBlurQrCodeUrl)
                .put("miniAppQrCodeUrl", c.miniAppQrCodeUrl).put("showPriceBlur", c.showPriceBlur)
                .put("isTangeche", c.tangeche ? 1 : 0).put("carImgAndDecList", pictures)
                .put("carImgs", new JSONArray(new ArrayList<>(c.pictures.keySet())))
                .put("copywritingList", new JSONObject().put("price", c.salePrice).put("blurryPrice", c.blurryPrice)
                        .put("copyInfo", copies));
    }

    /** Each chosen car's first picture, with the car's title. */
    private JSONArray firstPictures(String carIds) throws JSONException {
        JSONArray list = new JSONArray();
        for (Car c : chosenCars(carIds)) {
            if (!c.pictures.isEmpty()) {
                String first = c.pictures.keySet().iterator().next();
                list.put(new JSONObject().put("carId", c.carId).put("picUrl", first).put("description", c.title));
            }
        }
        return list;
    }

    /** The shop's templates and, for the chosen cars, the texts a template lays on their pictures. */
    private JSONObject templateInfo(String carIds, String templatesKey, String contentsKey) throws JSONException {
        List<Car> chosen = chosenCars(carIds);
        JSONArray list = new JSONArray();
        for (Template t : templates) {
            list.put(new JSONObject().put("id", t.id).put("thumbnailUrl", t.thumbnailUrl).put("type", t.type)
                    .put("templateName", t.templateName).put("maxPicNumber", t.maxPicNumber));
        }
        // one text block for each picture a template lays out: one car's pictures, or one a car
        JSONArray contents = new JSONArray();
        if (chosen.size() == 1) {
            Car c = chosen.get(0);
            for (Map.Entry<String, String> picture : c.pictures.entrySet()) {
                contents.put(templateContent(c, picture.getValue()));
            }
        } else {
            for (Car c : chosen) {
                contents.put(templateContent(c, null));
            }
        }
        JSONObject data = new JSONObject().put(templatesKey, list).put(contentsKey, contents);
        Shop s = shop;
        if (s != null) {
            data.put("shopName", s.shopName).put("shopLogo", s.shopLogo).put("headImg", s.headImg)
                    .put("userName", s.userName).put("salerPhone", s.salerPhone);
        }
        return data;
    }

    private static JSONObject templateContent(Car c, String description) throws JSONException {
        return new JSONObject().put("title", c.title).put("bigTitle", c.title).put("smallTitle", c.subtitle)
                .put("content", description != null ? description : c.summary).put("salePrice", c.salePrice)
                .put("guidePrice", c.guidePrice).put("loanDownpayment", c.loanDownpayment)
                .put("strikethrough", c.strikethrough);
    }

    private List<Car> chosenCars(String carIdsJson) {
        List<Car> chosen = new ArrayList<>();
        for (String id : jsonList(carIdsJson)) {
            Car c = cars.get(id);
            if (c != null) {
                chosen.add(c);
            }
        }
        return chosen;
    }

    private static JSONArray labels(List<Label> list) throws JSONException {
        JSONArray items = new JSONArray();
        for (Label l : list) {
            items.put(new JSONObject().put("id", l.id).put("typeId", l.typeId).put("url", l.url));
        }
        return items;
    }

    private static List<String> jsonList(String json) {
        List<String> list = new ArrayList<>();
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.addAll(Arrays.asList(json.split(",")));
        }
        return list;
    }

    /** A picture's bytes: from this server's files, or fetched from where its URL points. */
    private byte[] fetch(String pictureUrl) {
        String own = url() + "files/";
        String bare = pictureUrl.contains("?") ? pictureUrl.substring(0, pictureUrl.indexOf('?')) : pictureUrl;
        if (bare.startsWith(own)) {
            return files.get(bare.substring(own.length()));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(pictureUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", "200").put("success", true).put("msg", "")
                .put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("success", false).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
