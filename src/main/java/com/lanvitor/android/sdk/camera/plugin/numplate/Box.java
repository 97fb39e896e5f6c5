package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.graphics.RectF;

public class Box {

  // A unique identifier for what has been recognized. Specific to the class, not the instance of
  // the object.
  private final String id;

  // Display name for the recognition.
  private final String title;

  // Score as output from the model
  private final Float confidence;

  // Optional location within the source image for the location of the recognized object.
  private RectF location;

  /**
   * Location may be null here, but getLocation then fails; only toString tolerates a null
   * location.
   */
  public Box(
      final String id, final String title, final Float confidence, final RectF location) {
    this.id = id;
    this.title = title;
    this.confidence = confidence;
    this.location = location;
  }

  public Float getConfidence() {
    return confidence;
  }

  public String getId() {
    return id;
  }

  /**
   * Returns a copy, so callers can change the rectangle without moving this box; throws if no
   * location was ever set.
   */
  public RectF getLocation() {
    return new RectF(location);
  }

  public String getTitle() {
    return title;
  }

  public void setLocation(RectF location) {
    this.location = location;
  }

  @Override
  public String toString() {
    String resultString = "";
    if (id != null) {
      resultString += "[" + id + "] ";
    }

    if (title != null) {
      resultString += title + " ";
    }

    // Confidence is a fraction, so 0.873 prints as "(87.3%)".
    if (confidence != null) {
      resultString += String.format("(%.1f%%) ", confidence * 100.0f);
    }

    if (location != null) {
      resultString += location + " ";
    }

    return resultString.trim();
  }
}
