/*
 * Reads a single-channel text strip from a bitmap, runs it through a TensorFlow Lite model loaded
 * from assets, and decodes the per-step class scores into a string. The constructor loads the
 * interpreter and the label list, then sizes the input buffer and output array. Every
 * classifyFrame call reuses those, so calls must not overlap on one instance. classifyFrame fills
 * the input with bitmapToFloatArray, runs the model, keeps the best label per output step, and
 * collapses repeats and blanks. close releases the interpreter, after which classifyFrame returns
 * a fixed message; toGrayscale and saveMyBitmap are standalone bitmap helpers.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.Interpreter;

/** Classifies images with Tensorflow Lite. */
public class OCRClassifier {
    /** Tag for logging. */
    private static final String TAG = "TfLiteCameraDemo";

    /** Name of the model file stored in Assets. */
    private static final String MODEL_PATH = "numplate.tflite";

    /** Name of the label file stored in Assets. */
    private static final String LABEL_PATH = "numplate_labels.txt";

    /** Number of results to show. */
    private static final int RESULTS_TO_SHOW = 3;

    /** Dimensions of inputs. */
    private static final int DIM_BATCH_SIZE = 1;

    /**
     * One float per pixel: the model input is a single grey channel.
     */
    private static final int DIM_PIXEL_SIZE = 1;

    /**
     * The input bitmap should be exactly this size: 256 x 64 is 16384 pixels, which needs a
     * 65536-byte float buffer.
     */
    public static final int DIM_IMG_SIZE_X = 256;
    public static final int DIM_IMG_SIZE_Y = 64;
    /**
     * Number of output steps the model yields per image; classifyFrame decodes at most this many
     * labels.
     */
    private static final int DIM_IMG_SIZE_Y_OUT = 32;

    /* Preallocated buffers for storing image data in. */
    private int[] intValues = new int[DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y];

    /** The loaded TensorFlow Lite model. */
    private Interpreter tflite;

    /** Labels corresponding to the output of the vision model. */
    private List<String> labelList;

    /** Input image TensorBuffer. */
    private ByteBuffer imgData;
    /**
     * Model output, reused on every call and shaped [1][32][label count]. The model's class count
     * must therefore equal the label file's line count plus the two labels appended in the
     * constructor.
     */
    private float[][][] labelProbArray;

    /** Initializes a {@code Classifier}. */
    public OCRClassifier(Context context) throws IOException  {
        tflite = new Interpreter(ModelUtil.loadModelFile(context, MODEL_PATH));
        labelList = loadLabelList(context);
        // Two labels are appended after the file's entries, so the space ends up last;
        // classifyFrame treats that last index as a blank and drops it.
        labelList.add("卍");
        labelList.add(" ");
        // 4 bytes per float value
        imgData =
                ByteBuffer.allocateDirect(
                        DIM_BATCH_SIZE
                                * DIM_IMG_SIZE_X
                                * DIM_IMG_SIZE_Y
                                * DIM_PIXEL_SIZE
                                * 4);
        // Floats are written in the device's native byte order, the order TensorFlow Lite reads
        // raw input buffers in.
        imgData.order(ByteOrder.nativeOrder());
        // Allocated after the appends, so its last dimension already counts the two extra labels.
        labelProbArray = new float[1][DIM_IMG_SIZE_Y_OUT][labelList.size()];
    }


    /** Writes Image data into a {@code ByteBuffer}. */
    private void bitmapToFloatArray(Bitmap bitmap) {
        if (imgData == null) {
            return;
        }
        // Rewinding restarts writing at byte 0, so each call overwrites the previous frame instead
        // of overflowing the buffer.
        imgData.rewind();
        // Pixels are read row by row with a stride equal to the width, so index i*width+j is pixel
        // (j, i). The bitmap must not exceed 256 x 64 or intValues is too small.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Convert the image to floating point.
        int pixel = 0;
        for (int i = 0; i < bitmap.getHeight(); ++i) {
            for (int j = 0; j < bitmap.getWidth(); ++j) {
                final int val = intValues[pixel++];
                // Only the lowest byte, the blue channel, is used; it equals the grey value for a
                // greyscale bitmap. It is mapped to [-0.5, 0.5]: 0 gives -0.5, 255 gives 0.5, 128
                // gives about 0.002.
                imgData.putFloat((((val) & 0xFF) / 255.0f) - 0.5f);  //  灰度转换方式
            }
        }
    }

    /** Reads label list from Assets. */
    private List<String> loadLabelList(Context context) throws IOException {
        List<String> labelList = new ArrayList<String>();
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(context.getAssets().open(LABEL_PATH)));
        String line;
        while ((line = reader.readLine()) != null) {
            labelList.add(line);
        }
        reader.close();
        return labelList;
    }

    /** Saves the bitmap as JPEG to the given path if that file does not exist yet. */
    public static boolean saveMyBitmap(Bitmap bitmapToSave, String bitName) {
        File f = new File(bitName);
        FileOutputStream fOut = null;

        try {
            // createNewFile returns false when the file already exists, so nothing is written yet
            // the method still returns true; false means an exception was thrown.
            if (f.createNewFile()) {
                fOut = new FileOutputStream(f);
                bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** Runs inference and returns the classification results. */
    public String classifyFrame(Bitmap frameBitmap) {

        // close sets this to null.
        if (tflite == null) {
            return "Uninitialized Classifier.";
        }
        bitmapToFloatArray(frameBitmap);
        // Run the inference call.
        long startTime = SystemClock.uptimeMillis();
        // Fills labelProbArray in place from imgData.
        tflite.run(imgData, labelProbArray);
        long endTime = SystemClock.uptimeMillis();
        String textToShow = "Timecost to run model inference: " + (endTime - startTime); //  对结果进行后处理
        List<Integer> result = new ArrayList<>();
        float[][] tmp = labelProbArray[0];
        // Greedy decoding: each step picks the label with the highest positive score, and ties
        // keep the lower index.
        for(int i = 0; i < DIM_IMG_SIZE_Y_OUT; i ++) {
            int label = 0;
            float prob = 0;
            for(int j = 0; j < labelList.size(); j ++) {
                if(tmp[i][j] != 0 && tmp[i][j] > prob) {
                    prob = tmp[i][j];
                    label = j;
                }
            }
            // Because prob starts at 0, only positive scores can win. A step with no positive
            // score ends decoding and discards all later steps.
            if(prob == 0) {
                break;
            }
            result.add(label);
        }
        StringBuilder strBuBuilder = new StringBuilder();
        for(int i = 0; i < result.size(); i ++) {
            // The last label is the appended space, used as the blank, and never reaches the
            // output.
            if(result.get(i) == labelList.size() - 1) {
                continue;
            }
            // A label equal to the previous step's raw label, blanks included, is merged. Steps
            // [5, 5, blank, 5, 7] emit labels 5, 5, 7, while [5, 5, 7] emits 5, 7; equals compares
            // the Integer values.
            if(i > 0 && result.get(i - 1).equals(result.get(i))) {
                continue;
            }
            strBuBuilder.append(labelList.get(result.get(i)));
        }
        return strBuBuilder.toString();
    }

    /**
     * Closes tflite to release resources.
     */
    public void close() {
        // After this, classifyFrame returns the uninitialized message instead of running the
        // model.
        tflite.close();
        tflite = null;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the colour removed. Red, green and blue
     * become equal, so the single-channel read in bitmapToFloatArray sees the grey value.
     */
    public Bitmap toGrayscale(Bitmap b){
        Bitmap grey;
        int h = b.getHeight(), w =b.getWidth();

        ColorMatrix ma = new ColorMatrix();
        ma.setSaturation(0);

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(ma);

        grey = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grey);
        Paint paint = new Paint();
        paint.setColorFilter(cf);
        canvas.drawBitmap(b, 0, 0, paint);

        return grey;
    }
}
