package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Android Support Library class of this name (not served by Maven Central), which the
 * material-dialogs 0.9 and materialprogressbar AARs were built against: it hands on to its androidx
 * successor.
 */
public class RecyclerView extends FrameLayout {
    private final androidx.recyclerview.widget.RecyclerView list;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new androidx.recyclerview.widget.RecyclerView(context, attrs);
        list.setId(View.NO_ID);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        list.setAdapter(adapter);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        list.setLayoutManager(layoutManager.delegate);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        list.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(RecyclerView.this, dx, dy);
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class LayoutManager {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager delegate;

        LayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager delegate) {
            this.delegate = delegate;
        }

        public boolean canScrollVertically() {
            return delegate.canScrollVertically();
        }

        public void scrollToPosition(int position) {
            delegate.scrollToPosition(position);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
