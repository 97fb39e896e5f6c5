/*
 * Concrete bottom sheet whose content view is supplied through its Builder. The Builder constructs
 * the window first and sets the view afterwards, so createContentView returns null during
 * construction. The view is therefore attached only when show calls refreshContentView.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

public class BottomSheetPopWindow extends AbstractBottomSheetPopWindow {

    private View contentView;

    protected BottomSheetPopWindow(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Null while the base constructor runs; it holds a value only after the Builder calls
        // setContentView.
        return contentView;
    }

    private void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public static class Builder {
        private Context context;

        private View contentView;

        private int layoutResId;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * If a nonzero layout id is set, the inflated view replaces any given contentView;
         * inflating with the container as parent but without attaching only supplies its layout
         * params.
         */
        public BottomSheetPopWindow build() {

            // 创建窗口
            final BottomSheetPopWindow window = new BottomSheetPopWindow(context);

            // 生成内容视图
            if (layoutResId != 0) {
                // 从 layout 构建视图到内容容器中
                contentView = LayoutInflater.from(context).inflate(layoutResId, window.getContainer(), false);
            }

            // 配置内容视图
            window.setContentView(contentView);
            return window;
        }
    }
}
