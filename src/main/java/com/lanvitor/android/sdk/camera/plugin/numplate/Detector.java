/*
 * Runs a YOLO-style single-class detector through a TensorFlow Lite interpreter on a 448 by 448
 * bitmap and returns up to five scored boxes. The constructor loads the model and allocates input
 * and output buffers that every call reuses. recognizeImage fills the input with normalized RGB
 * floats and runs the model. It then decodes each grid cell and anchor slot into a Box and keeps
 * the highest-confidence ones. Because the buffers are shared, one instance must not run two
 * images at once, and close must come last.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import org.tensorflow.lite.Interpreter;

public class Detector {
  public static final String TAG = "Detector";

  // Only return this many results.
  private static final int MAX_RESULTS = 5;

  // Config values.
  private static final String MODEL_FILE = "detect-numplate.tflite";

  // Pre-allocated buffers.
  private int[] intValues;
  private ByteBuffer imgData;
  private Interpreter tflite;

  /** Net configuration. */
  public static final int YOLO_INPUT_HEIGHT = 448;
  public static final int YOLO_INPUT_WIDTH = 448;

  /**
   * Five width and height pairs, read as ANCHORS[2*b] and ANCHORS[2*b+1] for box slot b; their
   * count sets NUM_BOXES_PER_BLOCK.
   */
  private static final double[] ANCHORS = new double[]{3.5, 0.78, 9.375, 5.4, 12.7, 10.1, 6.1, 2.1, 5, 1.28};
  private static final String[] LABELS = new String[]{"vin"};

  private static final int NUM_CLASSES = LABELS.length;
  private static final int NUM_BOXES_PER_BLOCK = ANCHORS.length / 2;

  private float[][][][] labelProbArray;

  /** Loads the detection model and allocates the input and output buffers. */
  public Detector(final Context context) throws IOException {


    tflite = new Interpreter(ModelUtil.loadModelFile(context, MODEL_FILE));

    // Sized for exactly 448 * 448 pixels, so the caller must pass a bitmap of that size.
    intValues = new int[448 * 448];
    // Three float channels of four bytes each per pixel, in native byte order as the interpreter
    // reads direct buffers.
    imgData =
        ByteBuffer.allocateDirect(
            448 * 448 * 3 * 4);
    imgData.order(ByteOrder.nativeOrder());

    // Output shape is 1 x 14 x 14 x 30. The grid is 14 by 14 because 448 / 32 = 14, and each cell
    // has five slots of six values: x, y, w, h, objectness and one class score.
    labelProbArray = new float[1][14][14][NUM_BOXES_PER_BLOCK * (NUM_CLASSES + 5)];

  }



  /** Writes the bitmap's normalized RGB values into the input buffer. */
  private void bitmapToFloatArray(Bitmap bitmap) {
    if (imgData == null) {
      return;
    }

    // Rewinding makes each call write from the start, overwriting the previous frame's values.
    imgData.rewind();
    bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

    // Convert the image to floating point. Normalize it first.
    for (int pixel : intValues) {
      imgData.putFloat(((pixel >> 16) & 0xFF) / 255.0f); // R
      imgData.putFloat(((pixel >> 8) & 0xFF) / 255.0f); // G
      imgData.putFloat((pixel & 0xFF) / 255.0f); // B
    }
  }

  /** Logistic sigmoid used in the YOLO post-processing. */
  private float expit(final float x) {
    return (float) (1. / (1. + Math.exp(-x)));
  }

  /**
   * Subtracts the maximum before exponentiating so large scores cannot overflow. With the single
   * label here the output is always 1.0.
   */
  private void softmax(final float[] vals) {
    float max = Float.NEGATIVE_INFINITY;
    for (final float val : vals) {
      max = Math.max(max, val);
    }
    float sum = 0.0f;
    for (int i = 0; i < vals.length; ++i) {
      vals[i] = (float) Math.exp(vals[i] - max);
      sum += vals[i];
    }
    for (int i = 0; i < vals.length; ++i) {
      vals[i] = vals[i] / sum;
    }
  }

  /**
   * The interpreter is null afterwards, so recognizeImage must not be called again on this
   * instance.
   */
  public void close() {
    tflite.close();
    tflite = null;
  }

  public List<Box> recognizeImage(final Bitmap bitmap) {

    bitmapToFloatArray(bitmap);

    tflite.run(imgData, labelProbArray);

    PriorityQueue<Box> pq =
        new PriorityQueue<>(
            1,
            new Comparator<Box>() {
              @Override
              public int compare(final Box lhs, final Box rhs) {
                // Intentionally reversed to put high confidence at the head of the queue.
                return Float.compare(rhs.getConfidence(), lhs.getConfidence());
              }
            });

    for (int y = 0; y < 14; ++y) {
      for (int x = 0; x < 14; ++x) {
        for (int b = 0; b < NUM_BOXES_PER_BLOCK; ++b) {
          int offset = (NUM_CLASSES + 5) * b;

          // The centre is in input pixels: cell index plus a sigmoid offset, times 32 pixels per
          // cell. For x = 3 and a raw value of 0 the centre is (3 + 0.5) * 32 = 112.
          final float xPos =
              (x + expit(labelProbArray[0][y][x][offset + 0])) * 32;
          final float yPos =
              (y + expit(labelProbArray[0][y][x][offset + 1])) * 32;

          // Width and height are in grid units scaled by the anchor pair for this box slot, then
          // multiplied by 32 to give input pixels.
          final float w =
              (float) (Math.exp(labelProbArray[0][y][x][offset + 2]) * ANCHORS[2 * b + 0]) * 32;
          final float h =
              (float) (Math.exp(labelProbArray[0][y][x][offset + 3]) * ANCHORS[2 * b + 1]) * 32;

          // Clamps to the bitmap. Left and top are truncated after subtracting the half-size,
          // while right and bottom add a truncated half-size.
          final RectF rect =
              new RectF(
                  Math.max(0, (int) (xPos - w / 2)),
                  Math.max(0, (int) (yPos - h / 2)),
                  Math.min(bitmap.getWidth() - 1, xPos + (int) (w / 2)),
                  Math.min(bitmap.getHeight() - 1, yPos + (int) (h / 2)));
          final float confidence = expit(labelProbArray[0][y][x][offset + 4]);

          int detectedClass = -1;
          float maxClass = 0;

          final float[] classes = new float[NUM_CLASSES];
          for (int c = 0; c < NUM_CLASSES; ++c) {
            classes[c] = labelProbArray[0][y][x][offset + 5 + c];
          }
          softmax(classes);

          for (int c = 0; c < NUM_CLASSES; ++c) {
            if (classes[c] > maxClass) {
              detectedClass = c;
              maxClass = classes[c];
            }
          }

          // With one class maxClass is 1, so this equals the objectness sigmoid; boxes at or below
          // 0.1 are dropped.
          final float confidenceInClass = maxClass * confidence;
          if (confidenceInClass > 0.1) {
            // The id is the slot offset (0, 6, 12, 18 or 24), so boxes from different cells can
            // share an id.
            pq.add(
                new Box(
                    "" + offset,
                    LABELS[detectedClass],
                    confidenceInClass,
                    rect));
          }
        }
      }
    }

    final ArrayList<Box> recognitions = new ArrayList<>();
    // Polls at most five boxes in descending confidence order; an empty queue yields an empty
    // list.
    int recognitionsSize = Math.min(pq.size(), MAX_RESULTS);
    for (int i = 0; i < recognitionsSize; ++i) {
      recognitions.add(pq.poll());
    }

    return recognitions;
  }

}
