package ocrserver;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import okhttp3.mockwebserver.MockResponse;

import standin.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * POST /speech/speechRecognize.json (multipart fileUrl, format, rate) fetches the recording at
 * fileUrl and answers {success: true, data: {mediumtext}} with the text filled by addSpeech for a
 * sound the recording holds (no speech is recognised); a recording with none answers {success: false}.
 */
public class OcrServer extends StandInServer<OcrServer> {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public OcrServer() throws IOException {
        this(0);
    }

    /** @param port the port to listen on, 0 for a free one */
    public OcrServer(int port) throws IOException {
        super(port);
        try {
            start();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    public String baseUrl() {
        String url = url();
        return url.substring(0, url.length() - 1);
    }

    @Override
    protected MockResponse route(Request request) {
        String path = request.path;
        try {
            if (path.startsWith("/files/") && "GET".equals(request.method)) {
                String name = path.substring("/files/".length());
                // an image service reads what follows "@" as a processing option, not as part of the name
                byte[] file = files.get(name.contains("@") ? name.substring(0, name.indexOf('@')) : name);
                return send(file == null ? 404 : 200, file == null ? new byte[0] : file);
            } else if (path.equals("/upload/aliyun")) {
                return upload(request);
            } else if (path.equals("/speech/speechRecognize.json")) {
                return speechRecognize(request);
            } else if (path.equals("/ocr/imageRecognize.json") || path.equals("/v1/order/orderapi/qualifiedProve.json")) {
                return recognize(request.form);
            } else {
                return send(404, new byte[0]);
            }
        } catch (JSONException e) {
            return send(500, new byte[0]);
        }
    }

    private MockResponse upload(Request request) throws JSONException {
        Part file = null;
        for (Part part : multipart(request)) {
            if (file == null && "file".equals(part.name)) {
                file = part;
            }
        }
        JSONObject answer = new JSONObject();
        if (file == null) {
            answer.put("success", 0);
        } else {
            files.put(file.filename, file.data);
            answer.put("success", 1);
            answer.put("path", baseUrl() + "/files/" + file.filename);
        }
        return send(200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private MockResponse recognize(Map<String, String> form) throws JSONException {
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

    public static String readText(String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        try (InputStream in = new URL(fileUrl).openStream()) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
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

    // The speech service: the text of each sound the try filled, found in the recordings that come.
    private final Map<byte[], String> speeches = new ConcurrentHashMap<>();

    /** The text a recording is answered with when it holds this sound (the samples as recorded). */
    public OcrServer addSpeech(byte[] sound, String text) {
        speeches.put(sound, text);
        return this;
    }

    private MockResponse speechRecognize(Request request) throws JSONException {
        String fileUrl = null;
        for (Part part : multipart(request)) {
            if ("fileUrl".equals(part.name)) {
                fileUrl = part.text();
            }
        }
        String text = null;
        try (InputStream in = new URL(fileUrl).openStream()) {
            byte[] recording = in.readAllBytes();
            for (Map.Entry<byte[], String> speech : speeches.entrySet()) {
                if (indexOf(recording, speech.getKey(), 0) >= 0) {
                    text = speech.getValue();
                }
            }
        } catch (IOException e) {
            text = null;
        }
        JSONObject answer = new JSONObject().put("success", text != null);
        if (text == null) {
            answer.put("message", "no speech found in the recording");
        } else {
            answer.put("data", new JSONObject().put("mediumtext", text));
        }
        return send(200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse send(int code, byte[] bytes) {
        return bytes(code, "application/json;charset=UTF-8", bytes);
    }
}
