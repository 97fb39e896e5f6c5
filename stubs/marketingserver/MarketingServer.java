package marketingserver;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import multipicserver.MultiPicServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on this machine, for the marketing servers that the marketing share panel calls
 * through the SCConfig hosts `cannon` (CannonAPI, PosterNetApi, LinkNetApi) and `da-vinci`
 * (DaVinCiAPI): a car's poster content with the shop's poster templates, the copy texts of the
 * panel for one car or several, the link share of one car and of several (each share of several
 * cars is kept, and its page, which the panel's preview opens, lists those cars), the link view's
 * "change copy" texts by scene, and whether the Douyin share shows. The shop, its cars, poster
 * templates, copy texts and the Douyin switch live in memory; the caller adds them. One server
 * answers for both hosts. Answers are the app's {code, success, msg, data} envelope.
 * It also answers the special-car panel (a thematic template's title, sub title and copy tabs for
 * the cars asked, kept as a share with its page; each share counts a use of the template), keeps
 * the poster shares and saves the panel reports by the share ids of its poster answer, and makes
 * the share SDK's short addresses (its cannon host, ShareSocial's host provider), each leading
 * to its long one.
 * The panel's multi-picture view and the customized copy text go to the same server's
 * multi-picture paths: these are answered by the code of the multi-picture stand-in, from its
 * own shop, cars, templates and files ({@link #multiPic()}, started and stopped with this one);
 * a car's customized text is the copy list's tab "0". The video view's content of a car comes
 * from its pictures and the video templates added here.
 */
public class MarketingServer extends StandInServer<MarketingServer> {

    public static class Shop {
        public String shopName;
        public String shopLogo;
        public String userName;
        public String phone;
        public String headImg;
    }

    public static class Car {
        public String carId;
        public String brandName;
        public String seriesName;
        public String modelName;
        public String year;
        public String mileage;
        public String engineVolume;
        public String engineVolumeDesc;
        public String firstLicensePlateDate;
        public String salePrice;
        public String blurryPrice;
        public boolean showPriceBlur;
        public String shareUrl;
        public String blurShareUrl;
        public String qrCodeUrl;
        public String blurQrCodeUrl;
        public String beautyQrCodeUrl;
        public final List<String> pictures = new ArrayList<>();

        public Car picture(String url) {
            pictures.add(url);
            return this;
        }

        String title() {
            return (brandName == null ? "" : brandName) + (seriesName == null ? "" : " " + seriesName)
                    + (modelName == null ? "" : " " + modelName);
        }
    }

    public static class PosterTemplate {
        public int id;
        public String title;
        public int minPictureCount = 1;
        public int maxPictureCount = 1;
        public int templateType;
        public String imageUrl;
        /** the template's elements, as the poster view reads them (a JSON array in a string) */
        public String configuration;
    }

    public static class Copy {
        public int id;
        public String title;
        public String content;
    }

    /** A link share of several cars the panel asked for. */
    public static class LinkShare {
        public int id;
        public List<String> carIds = new ArrayList<>();
        public String appType;
        public String shareUrl;
    }

    private final Map<String, Car> cars = new ConcurrentHashMap<>();
    private final List<PosterTemplate> posterTemplates = new CopyOnWriteArrayList<>();
    private final List<Copy> carCopies = new CopyOnWriteArrayList<>();
    private final List<Copy> multiCarCopies = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> sceneCopies = new ConcurrentHashMap<>();
    private final Map<String, Integer> sceneTurns = new ConcurrentHashMap<>();
    private final List<LinkShare> linkShares = new CopyOnWriteArrayList<>();
    private volatile Shop shop;
    private volatile JSONObject douyin;

    public MarketingServer(int port) throws IOException {
        super(port);
    }

    public Shop setShop(String shopName, String userName, String phone) {
        Shop s = new Shop();
        s.shopName = shopName;
        s.userName = userName;
        s.phone = phone;
        shop = s;
        return s;
    }

    public Car addCar(String carId, String brandName, String seriesName, String salePrice) {
        Car c = new Car();
        c.carId = carId;
        c.brandName = brandName;
        c.seriesName = seriesName;
        c.salePrice = salePrice;
        cars.put(carId, c);
        return c;
    }

    public PosterTemplate addPosterTemplate(int id, String title, String configuration) {
        PosterTemplate t = new PosterTemplate();
        t.id = id;
        t.title = title;
        t.configuration = configuration;
        posterTemplates.add(t);
        return t;
    }

    /** A copy text of the share panel (placeholders such as ${salePrice} as the panel fills them in). */
    public Copy addCopywriting(boolean severalCars, String title, String content) {
        return addCopy(severalCars ? multiCarCopies : carCopies, title, content);
    }

    private static Copy addCopy(List<Copy> into, String title, String content) {
        Copy c = new Copy();
        c.id = into.size() + 1;
        c.title = title;
        c.content = content;
        into.add(c);
        return c;
    }

    /** A link share title for a scene ("C" one car, "A" several cars); each ask answers the next one. */
    public void addShareTitle(String scene, String title) {
        sceneCopies.computeIfAbsent(scene, k -> new CopyOnWriteArrayList<>()).add(title);
    }

    public void setDouyinStatus(boolean isFullShow, int dyStatusCode, String jumpLink) {
        try {
            douyin = new JSONObject().put("isFullShow", isFullShow).put("dyStatusCode", dyStatusCode)
                    .put("jumpLink", jumpLink);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a share of several cars with its own page. */
    private LinkShare keepShare(List<String> carIds, String appType) {
        LinkShare share = new LinkShare();
        share.carIds.addAll(carIds);
        share.appType = appType;
        synchronized (linkShares) {
            share.id = linkShares.size() + 1;
            share.shareUrl = url() + "share/" + share.id;
            linkShares.add(share);
        }
        return share;
    }

    /** The link shares of several cars made so far, in order. */
    public List<LinkShare> linkShares() {
        return linkShares;
    }

    // The special-car panel's templates and shares, the poster shares and the short addresses

    /** A special-car (thematic) share template: the panel's title, sub title and copy tabs; its uses are counted. */
    public static class ThematicTemplate {
        public int id;
        public String title;
        public String subTitle;
        public final List<Copy> copies = new CopyOnWriteArrayList<>();
        public final AtomicInteger useNum = new AtomicInteger();

        /** A copy tab (placeholders such as ${carListCount} and ${shareUrl} as the panel fills them in). */
        public ThematicTemplate copy(String title, String content) {
            addCopy(copies, title, content);
            return this;
        }
    }

    /** A poster shared or saved, as the panel reported it with the share id of the poster answer. */
    public static class PosterShare {
        public String shareId;
        public String carId;
        public boolean blur;
        public int templateId;
        public String appType;
    }

    private final Map<String, ThematicTemplate> thematicTemplates = new ConcurrentHashMap<>();
    private final List<PosterShare> posterShares = new CopyOnWriteArrayList<>();
    private final List<String> shortUrls = new CopyOnWriteArrayList<>();

    public ThematicTemplate addThematicTemplate(int id, String title, String subTitle) {
        ThematicTemplate t = new ThematicTemplate();
        t.id = id;
        t.title = title;
        t.subTitle = subTitle;
        thematicTemplates.put(String.valueOf(id), t);
        return t;
    }

    /** The poster shares and saves reported so far, in order. */
    public List<PosterShare> posterShares() {
        return posterShares;
    }

    /** The share id of a car's poster, of its page with the price shown or blurred. */
    private static String posterShareId(Car c, boolean blur) {
        return "poster-" + c.carId + (blur ? "-blur" : "");
    }

    private JSONObject sharesRoute(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/api/thematic/thematicShare.json": {
                ThematicTemplate t = thematicTemplates.get(String.valueOf(p.get("templateId")));
                List<String> ids = jsonList(p.get("carIds"));
                if (t == null) {
                    return fail("404", "模板不存在");
                }
                for (String id : ids) {
                    if (!cars.containsKey(id)) {
                        return fail("404", "车源不存在");
                    }
                }
                LinkShare share = keepShare(ids, p.get("appType"));
                // the shop's and (one car's) fields as the copy list answers them
                JSONObject data = route("/api/shareCopywritingAPI/getCopywritingList.json", p).getJSONObject("data");
                JSONArray copies = new JSONArray();
                for (Copy copy : t.copies) {
                    copies.put(new JSONObject().put("id", copy.id).put("title", copy.title)
                            .put("content", copy.content).put("status", 1));
                }
                Shop s = shop;
                return ok(data.put("copyWritingInfo", copies).put("shortShareUrl", share.shareUrl)
                        .put("shortBlurShareUrl", share.shareUrl).put("copyWritingTitle", t.title)
                        .put("subCopyWritingTitle", t.subTitle).put("salesHeadImage", s == null ? null : s.headImg)
                        .put("carListCount", String.valueOf(ids.size())));
            }
            case "/thematic/template/useNum/increase.json": {
                ThematicTemplate t = thematicTemplates.get(String.valueOf(p.get("templateId")));
                return t == null ? fail("404", "模板不存在") : ok(String.valueOf(t.useNum.incrementAndGet()));
            }
            case "/api/splicingPic/templateShareUpdate.json": {
                for (Car c : cars.values()) {
                    for (boolean blur : new boolean[]{false, true}) {
                        if (posterShareId(c, blur).equals(p.get("shareId"))) {
                            PosterShare share = new PosterShare();
                            share.shareId = p.get("shareId");
                            share.carId = c.carId;
                            share.blur = blur;
                            share.templateId = Integer.parseInt(String.valueOf(p.get("templateId")));
                            share.appType = p.get("appType");
                            posterShares.add(share);
                            return ok(share.shareId);
                        }
                    }
                }
                return fail("404", "分享不存在");
            }
            case "/api/share/generateShortUrl.json": {
                String origin = p.get("originUrl");
                if (origin == null || origin.isEmpty()) {
                    return fail("400", "链接为空");
                }
                synchronized (shortUrls) {
                    shortUrls.add(origin);
                    return ok(url() + "s/" + shortUrls.size());
                }
            }
            default:
                return null;
        }
    }

    /** A short address leads (302) to its long one. */
    private MockResponse shortUrl(String n) {
        try {
            return new MockResponse().setResponseCode(302).setHeader("Location", shortUrls.get(Integer.parseInt(n) - 1));
        } catch (RuntimeException e) {
            return notFound();
        }
    }

    @Override
    protected MockResponse route(Request request) {
        MockResponse shareView = shareViewRoute(request);
        if (shareView != null) {
            return shareView;
        }
        String path = request.path;
        if (path.startsWith("/share/")) {
            return sharePage(path.substring("/share/".length()), "1".equals(request.params.get("blur")));
        }
        if (path.startsWith("/s/")) {
            return shortUrl(path.substring("/s/".length()));
        }
        JSONObject answer;
        try {
            answer = route(path, request.params);
            if (answer == null) {
                answer = sharesRoute(path, request.params);
            }
        } catch (JSONException e) {
            answer = fail("500", e.getMessage());
        }
        return json(answer);
    }

    private JSONObject route(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "/api/carPoster/single/shareContent.json": {
                Car c = cars.get(String.valueOf(p.get("carId")));
                return c == null ? fail("404", "车源不存在") : ok(poster(c));
            }
            case "/api/shareCopywritingAPI/getCopywritingList.json": {
                List<String> ids = jsonList(p.get("carIds"));
                Car c = ids.size() == 1 ? cars.get(ids.get(0)) : null;
                if (ids.size() == 1 && c == null) {
                    return fail("404", "车源不存在"); // the refusal the panel handles (it throws on an empty copy list)
                }
                JSONObject data = new JSONObject().put("showPriceBlur", c != null && c.showPriceBlur);
                Shop s = shop;
                if (s != null) {
                    data.put("shopName", s.shopName).put("userName", s.userName).put("phone", s.phone);
                }
                if (c != null) {
                    data.put("brandName", c.brandName).put("seriesName", c.seriesName).put("modelName", c.modelName)
                            .put("year", c.year).put("mileage", c.mileage).put("salePrice", c.salePrice)
                            .put("blurryPrice", c.blurryPrice).put("engineVolume", c.engineVolume)
                            .put("engineVolumeDesc", c.engineVolumeDesc)
                            .put("firstLicensePlateDate", c.firstLicensePlateDate)
                            .put("shortShareUrl", c.shareUrl).put("shortBlurShareUrl", c.blurShareUrl);
                }
                JSONArray copies = new JSONArray();
                String customized = c == null ? null : multiPic.customizedCopy(c.carId);
                if (customized != null) { // the car's customized text as last saved, its link marker as the panel's link
                    copies.put(new JSONObject().put("id", 0).put("title", "自定义")
                            .put("content", customized.replace("<DfcCarLink/>", "${shareUrl}")).put("status", 1));
                }
                if (ids.size() > 1 || c != null) {
                    for (Copy copy : ids.size() > 1 ? multiCarCopies : carCopies) {
                        copies.put(new JSONObject().put("id", copy.id).put("title", copy.title)
                                .put("content", copy.content).put("status", 1));
                    }
                }
                return ok(data.put("copyWritingInfo", copies));
            }
            case "/api/auth/share/dyShareIconStatus.json": {
                JSONObject d = douyin;
                return ok(d != null ? d : new JSONObject().put("isFullShow", false).put("dyStatusCode", 0));
            }
            case "/api/carShare/getSingleCarShareInfo.json": {
                Car c = cars.get(String.valueOf(p.get("carId")));
                if (c == null) {
                    return fail("404", "车源不存在");
                }
                return ok(new JSONObject().put("shareUrl", c.shareUrl).put("blurShareUrl", c.blurShareUrl)
                        .put("shareLogo", c.pictures.isEmpty() ? null : c.pictures.get(0)).put("title", c.title())
                        .put("content", shop == null ? null : shop.shopName).put("copywriting", nextTitle("C", c.title())));
            }
            case "/api/multiCarShare/linkShare.json": {
                LinkShare share = keepShare(jsonList(p.get("carIds")), p.get("appType"));
                Shop s = shop;
                String title = (s == null ? "" : s.shopName) + " " + share.carIds.size() + "辆车";
                return ok(new JSONObject().put("shareUrl", share.shareUrl).put("blurShareUrl", share.shareUrl + "?blur=1")
                        .put("shareLogo", s == null ? null : s.shopLogo).put("title", title.trim())
                        .put("content", s == null ? null : s.shopName).put("copywriting", nextTitle("A", title.trim())));
            }
            case "/api/shareCopywritingAPI/uniteShareCopywriting.json": {
                JSONArray list = new JSONArray();
                String title = nextTitle(String.valueOf(p.get("scene")), null);
                if (title != null) {
                    list.put(new JSONObject().put("title", title));
                }
                return ok(new JSONObject().put("copywriting", list));
            }
            default:
                return null;
        }
    }

    /** The scene's next title in turn, or the fallback when the scene has none. */
    private String nextTitle(String scene, String fallback) {
        List<String> titles = sceneCopies.get(scene);
        if (titles == null || titles.isEmpty()) {
            return fallback;
        }
        int turn = sceneTurns.merge(scene, 1, Integer::sum) - 1;
        return titles.get(turn % titles.size());
    }

    private JSONObject poster(Car c) throws JSONException {
        JSONArray templates = new JSONArray();
        for (PosterTemplate t : posterTemplates) {
            templates.put(new JSONObject().put("id", t.id).put("title", t.title).put("minPictureCount", t.minPictureCount)
                    .put("maxPictureCount", t.maxPictureCount).put("templateType", t.templateType)
                    .put("imageUrl", t.imageUrl).put("configuration", t.configuration));
        }
        Shop s = shop;
        JSONObject material = new JSONObject().put("brandName", c.brandName).put("seriesName", c.seriesName)
                .put("modelName", c.modelName).put("year", c.year).put("mileage", c.mileage)
                .put("engineVolume", c.engineVolume).put("engineVolumeDesc", c.engineVolumeDesc)
                .put("firstLicensePlateDate", c.firstLicensePlateDate);
        if (s != null) {
            material.put("shopName", s.shopName).put("shopLogo", s.shopLogo).put("userName", s.userName)
                    .put("phone", s.phone).put("headImg", s.headImg);
        }
        return new JSONObject().put("carId", c.carId).put("shareUrl", c.shareUrl).put("blurShareUrl", c.blurShareUrl)
                .put("shareId", posterShareId(c, false)).put("shareIdBak", posterShareId(c, true))
                .put("qrCodeUrl", c.qrCodeUrl).put("originalQrCodeUrl", c.qrCodeUrl)
                .put("blurQrCodeUrl", c.blurQrCodeUrl).put("originalBlurQrCodeUrl", c.blurQrCodeUrl)
                .put("beautyQrCodeUrl", c.beautyQrCodeUrl).put("price", c.salePrice).put("blurryPrice", c.blurryPrice)
                .put("showPriceBlur", c.showPriceBlur).put("carImgs", new JSONArray(c.pictures))
                .put("splicingPicList", templates).put("splicingPicMaterial", material);
    }

    /** The page of a link share of several cars: the cars it holds, with their prices (blurred or not). */
    private MockResponse sharePage(String id, boolean blur) {
        LinkShare share = null;
        for (LinkShare each : linkShares) {
            if (String.valueOf(each.id).equals(id)) {
                share = each;
            }
        }
        if (share == null) {
            return notFound();
        }
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (String carId : share.carIds) {
            Car c = cars.get(carId);
            if (c != null) {
                html.append("<li>").append(c.title()).append(" ").append(blur ? c.blurryPrice : c.salePrice).append("</li>");
            }
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</ul></body></html>").toString());
    }

    // The share panel's multi-picture and video views.

    /** A video template: its cover picture and its configuration (music, frames), a JSON object. */
    public static class VideoTemplate {
        public int id;
        public String title;
        public String imageUrl;
        public String configuration;
    }

    private final List<VideoTemplate> videoTemplates = new CopyOnWriteArrayList<>();
    private final MultiPicServer multiPic = new MultiPicServer(0);

    public VideoTemplate addVideoTemplate(int id, String title, String imageUrl, String configuration) {
        VideoTemplate t = new VideoTemplate();
        t.id = id;
        t.title = title;
        t.imageUrl = imageUrl;
        t.configuration = configuration;
        videoTemplates.add(t);
        return t;
    }

    /** The multi-picture server behind this one's multi-picture paths: fill its shop, cars, templates and files. */
    public MultiPicServer multiPic() {
        return multiPic;
    }

    @Override
    public MarketingServer start() {
        multiPic.start();
        return super.start();
    }

    @Override
    public void stop() {
        super.stop();
        multiPic.stop();
    }

    private MockResponse shareViewRoute(Request request) {
        String path = request.path;
        if (path.startsWith("/api/multiPic/") || path.startsWith("/api/multiCar/multiPic/")
                || path.equals("/api/carShare/saveCustomizeContent.json")) {
            return multiPic.answer(request);
        }
        if (!path.equals("/api/videoShare/single/getVideoShareContent.json")) {
            return null;
        }
        Car c = cars.get(String.valueOf(request.params.get("carId")));
        try {
            return json(c == null ? fail("404", "车源不存在") : ok(videoContent(c)));
        } catch (JSONException e) {
            return json(fail("500", e.getMessage()));
        }
    }

    /** A car's video share content: the car's words for the frames, its pictures and the video templates. */
    private JSONObject videoContent(Car c) throws JSONException {
        JSONArray pictures = new JSONArray();
        for (String picture : c.pictures) {
            pictures.put(new JSONObject().put("url", picture));
        }
        JSONArray templates = new JSONArray();
        for (VideoTemplate t : videoTemplates) {
            templates.put(new JSONObject().put("id", t.id).put("name", t.title).put("title", t.title)
                    .put("imageUrl", t.imageUrl).put("thumbFile", t.imageUrl)
                    .put("videoConfiguration", new JSONObject(t.configuration)));
        }
        JSONObject data = new JSONObject().put("carId", c.carId)
                .put("carName", ((c.brandName == null ? "" : c.brandName) + " " + (c.seriesName == null ? "" : c.seriesName)).trim())
                .put("carConfigInfo", c.modelName).put("price", c.salePrice).put("blurryPrice", c.blurryPrice)
                .put("showPriceBlur", c.showPriceBlur).put("carLicenseDate", licenseMonth(c.firstLicensePlateDate))
                .put("carMileage", c.mileage == null ? null : c.mileage + "万公里").put("carEngineVolume", c.engineVolumeDesc)
                .put("shareUrl", c.shareUrl).put("blurShareUrl", c.blurShareUrl)
                .put("carImgs", pictures).put("videoTemplateInfoList", templates);
        Shop s = shop;
        if (s != null) {
            data.put("shopName", s.shopName).put("salePhone", s.phone)
                    .put("contactInfoShort", s.userName + " " + s.phone)
                    .put("contactInfoLong", s.shopName + " " + s.userName + " " + s.phone);
        }
        return data;
    }

    /** The licence date (epoch seconds, as the copy list sends it) as its month, e.g. 2019-05. */
    private static String licenseMonth(String epochSeconds) {
        if (epochSeconds == null) {
            return null;
        }
        try {
            SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            month.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return month.format(new Date(Long.parseLong(epochSeconds) * 1000));
        } catch (NumberFormatException e) {
            return epochSeconds;
        }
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
            list.add(json);
        }
        return list;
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
