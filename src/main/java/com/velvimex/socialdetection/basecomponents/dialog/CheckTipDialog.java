/*
 * Tip dialog showing a title, a non-clickable list of message lines and a confirm button. Callers
 * store the title, the lines and the confirm listener through the setters, and onCreate reads them
 * once when the dialog is first built, so values set after the first show do not reach the views.
 * The alias methods at the end forward to the same setters.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import java.util.List;

public class CheckTipDialog extends Dialog {

    private Context mContext;
    private List<String> messageList;
    private String title;
    private View.OnClickListener onPositiveClickListener;

    public CheckTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CheckTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog_urgent_layout);

        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is the screen width less 220 pixels, e.g. 1080 becomes 860; the height stays as
        // the layout gives it.
        p.width = d.getWidth() - 220 ;    //宽度为屏幕宽度减去220像素
        getWindow().setAttributes(p);

        TextView checkDialogTitleTv = (TextView) findViewById(R.id.check_dialog_title_tv);
        ListView checkDialogContentLv = (ListView) findViewById(R.id.check_dialog_content_lv);
        TextView checkDialogSureTv = (TextView) findViewById(R.id.check_dialog_sure_tv);
        // With no title set, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            checkDialogTitleTv.setText(title);
        }
        // With a null or empty list no adapter is set, and the list shows nothing.
        if (null != messageList && messageList.size() > 0) {
            checkDialogContentLv.setAdapter(new LvArrayAdapter<String>(mContext, R.layout.check_tip_dialog_lv_item, messageList));
        }
        // Without a listener, tapping the confirm text does nothing, and nothing here dismisses
        // the dialog on its own.
        if (null != onPositiveClickListener){
            checkDialogSureTv.setOnClickListener(onPositiveClickListener);
        }

    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence): it only
     * stores the value for onCreate and does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(List<String> msgList) {
        this.messageList = msgList;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        this.onPositiveClickListener = onPositiveListener;
    }

    /**
     * Adapter whose rows all report as disabled, so list items cannot be clicked or selected.
     */
    public class LvArrayAdapter<T> extends ArrayAdapter<T> {

        public LvArrayAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Items are cast to String, so this adapter only works with string lists whatever T
            // is.
            String content = (String) getItem(position);
            View view;
            if (null == convertView) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.check_tip_dialog_lv_item, parent, false);
            } else {
                view = convertView;
            }
            TextView checkDialogLvContentTv = (TextView) view.findViewById(R.id.check_dialog_lv_content_tv);
            checkDialogLvContentTv.setText(content);
            return view;
        }

    }

    // The screens call these under other names too.
    public void setTipTitle(String title) {
        setTitle(title);
    }

    public void setTipItems(List<String> msgList) {
        setMsg(msgList);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setOnPositiveListener(listener);
    }
}
