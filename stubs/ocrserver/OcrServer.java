package ocrserver;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in, on this machine, for the camera SDK's file server and recognize service (the host
 * that DefaultCameraSdk.initRecognizeBaseUrl names):
 * POST /upload/aliyun (multipart "file") keeps the image and answers {success: 1, path};
 * GET /files/NAME gives it back, also when the name carries an image service's processing option
 * after "@" (the camera SDK asks for NAME@100q; a "?imageView2/..." query is read the same way);
 * POST /ocr/imageRecognize.json and
 * /v1/order/orderapi/qualifiedProve.json (form fileUrl, fileType, code, roleType) fetch the image
 * at fileUrl and read the text printed on it as a barcode (zxing): a JSON object there gives the
 * recognized fields, {success: true, data: {ocrResult: {...}}}; an image without readable text
 * answers {success: false}. A doubled slash in a path is the same path.
 */
public class OcrServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public OcrServer() throws IOException {
        this(0);
    }

    /** @param port the port to listen on, 0 for a free one */
    public OcrServer(int port) throws IOException {
        // a recognize request fetches its picture from this same server: each connection has its own thread
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = ("/" + String.join("/", url.pathSegments())).replaceAll("/{2,}", "/");
        byte[] body = request.getBody().readByteArray();
        try {
            if (path.startsWith("/files/") && "GET".equals(request.getMethod())) {
                String name = path.substring("/files/".length());
                // an image service reads what follows "@" as a processing option, not as part of the name
                byte[] file = files.get(name.contains("@") ? name.substring(0, name.indexOf('@')) : name);
                return send(file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.equals("/upload/aliyun")) {
                return upload(request, body);
            } else if (path.equals("/ocr/imageRecognize.json") || path.equals("/v1/order/orderapi/qualifiedProve.json")) {
                return recognize(body);
            } else {
                return send(404, new byte[0]);
            }
        } catch (JSONException | IOException e) {
            return send(500, new byte[0]);
        }
    }

    private MockResponse upload(RecordedRequest request, byte[] body) throws JSONException {
        String contentType = request.getHeader("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject answer = new JSONObject();
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            answer.put("success", 0);
        } else {
            int nameStart = text.indexOf("filename=\"", part) + "filename=\"".length();
            String name = text.substring(nameStart, text.indexOf('"', nameStart));
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            files.put(name, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
            answer.put("success", 1);
            answer.put("path", baseUrl() + "/files/" + name);
        }
        return send(200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private MockResponse recognize(byte[] body) throws IOException, JSONException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer = new JSONObject();
        String text = readText(form.get("fileUrl"));
        if (text == null) {
            answer.put("success", false);
            answer.put("message", "no text found in the image");
        } else {
            JSONObject fields = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject().put("text", text);
            fields.put("fileType", form.get("fileType"));
            answer.put("success", true);
            answer.put("data", new JSONObject().put("ocrResult", fields));
        }
        return send(200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String readText(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        try (InputStream in = new URL(fileUrl).openStream()) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(readAll(in)));
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(bitmap).getText();
        } catch (IOException | NotFoundException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static MockResponse send(int code, byte[] bytes) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(new Buffer().write(bytes));
    }
}
