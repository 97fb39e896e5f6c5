/*
 * A pop-up list of album folders, each shown as its name and picture count. Tapping a row gives
 * the matching bucket to the PopCallback and dismisses the pop-up. Any dismissal then notifies the
 * DissmissListener. Both listeners are set after construction and may be left null.
 */
package com.velvimex.socialdetection.basecomponents.view.albumselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's folder list in a pop-up: a tap on a folder hands it to the callback and closes it.
 */
public class ImageFolderPop extends PopupWindow {

    public interface PopCallback {
        void getFloder(ImageBucket bucket);
    }

    public interface DissmissListener {
        void dissMiss();
    }

    private PopCallback callback;
    private DissmissListener dissmissListener;

    public ImageFolderPop(final List<ImageBucket> buckets, Context context) {
        super(context);
        // A null list is treated as empty, so the name loop and the click lookup work on the same
        // list.
        final List<ImageBucket> list = buckets == null ? new ArrayList<ImageBucket>() : buckets;
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : list) {
            // Row position equals list index, so the click handler can look up the bucket by
            // position.
            names.add(bucket.bucketName + " (" + bucket.count + ")");
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.getFloder(list.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int rowHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        // The height fits one to six rows of 48 dp; more folders scroll, and an empty list still
        // gets one row. For example, ten folders give 6 × 48 dp.
        setHeight(Math.max(1, Math.min(list.size(), 6)) * rowHeight);
        // Focus lets the pop-up take key events such as back, and outside touches close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dissmissListener != null) {
                    dissmissListener.dissMiss();
                }
            }
        });
    }

    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }

    public void setDissmissListener(DissmissListener listener) {
        this.dissmissListener = listener;
    }
}
