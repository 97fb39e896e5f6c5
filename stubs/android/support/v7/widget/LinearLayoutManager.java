package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the Android Support Library class of this name (not served by Maven Central), which the
 * material-dialogs 0.9 and materialprogressbar AARs were built against: it hands on to its androidx
 * successor.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        this(new androidx.recyclerview.widget.LinearLayoutManager(context));
    }

    LinearLayoutManager(androidx.recyclerview.widget.LinearLayoutManager delegate) {
        super(delegate);
    }
}
