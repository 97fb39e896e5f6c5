package android.support.v4.util;

/**
 * Stand-in for the Android Support Library class of this name (not served by Maven Central), which the
 * material-dialogs 0.9 and materialprogressbar AARs were built against: it hands on to its androidx
 * successor.
 */
public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
