package ocrserver;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public OcrServer() throws IOException {
        this(0);
    }

    /** @param port the port to listen on, 0 for a free one */
    public OcrServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // a recognize request fetches its picture from this same server: each exchange has its own thread
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.startsWith("/files/") && "GET".equals(exchange.getRequestMethod())) {
                String name = path.substring("/files/".length());
                // an image service reads what follows "@" as a processing option, not as part of the name
                byte[] file = files.get(name.contains("@") ? name.substring(0, name.indexOf('@')) : name);
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.equals("/upload/aliyun")) {
                upload(exchange, body);
            } else if (path.equals("/ocr/imageRecognize.json") || path.equals("/v1/order/orderapi/qualifiedProve.json")) {
                recognize(exchange, body);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException, JSONException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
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
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void recognize(HttpExchange exchange, byte[] body) throws IOException, JSONException {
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
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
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

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
