/*
 * Search screen: it hosts a CloudGarageFragment in the content frame and, when Enter is released
 * in the search field, passes the trimmed query to that fragment. A query that is empty or shorter
 * than six characters only shows a toast. The cancel text hides the soft keyboard and closes the
 * screen. The delete icon clears the field.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.fragment.CloudGarageFragment;

public class CloudGarageSercherActivity extends BaseActivity {


    @BindView(R.id.iv_title_seacher)
    ImageView ivTitleSeacher;
    @BindView(R.id.et_title_seacher)
    EditText etTitleSeacher;
    @BindView(R.id.iv_title_delete)
    ImageView ivTitleDelete;
    @BindView(R.id.ll_garage_research)
    RelativeLayout llGarageResearch;
    @BindView(R.id.seacher_garage_cancel)
    TextView seacherGarageCancel;
    @BindView(R.id.fl_seacher_garage_content)
    FrameLayout flSeacherGarageContent;
    @BindView(R.id.header)
    RelativeLayout header;


    /**
     * Holds the latest submitted query and is overwritten on each Enter.
     */
    String querryStr;
    /**
     * Created once in initView, before the listeners are attached, and reused for every search.
     */
    private CloudGarageFragment fragment;


    @Override
    protected void init() {
        initView();
        initDate();
    }

    private void initDate() {

    }

    /**
     * Fixes the header at 50dp, converted to pixels, with a top margin from the base class's
     * calculheight(), so it sits below that offset while matching the parent's width.
     */
    @Override
    protected void statuEdit() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this,50));
        lp.setMargins(0, calculheight(), 0, 0);
        header.setLayoutParams(lp);
    }

    private void initView() {
        // Hidden because this layout draws its own header holding the search field.
        setToolBarVisible(false);

        //frament初始化
        fragment = new CloudGarageFragment();
        Bundle bundle = new Bundle();
        // The fragment gets type 0, the same value passed as the first argument of each search
        // below.
        bundle.putInt("type",0);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_seacher_garage_content,fragment).commit();


        etTitleSeacher.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only Enter's key-up is handled, so one press searches once; the down event and
                // other keys return false and keep their default handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SystemUtils.hidesoftkey(CloudGarageSercherActivity.this,etTitleSeacher);

                    // Trimming first means '  abc123  ' is checked as six characters and sent
                    // without the spaces, while 'abc12' is refused with the toast.
                    querryStr = etTitleSeacher.getText().toString().trim();
                    int strLenth = querryStr.length();
                    if (querryStr != null && !querryStr.equals("") && !querryStr.trim().equals("")) {
                        if (strLenth >= 6) {
                            fragment.requestSeacherDate(0,querryStr);
                        } else {
                            Toast.makeText(CloudGarageSercherActivity.this, "请输入超过六位字符", Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else {
                        Toast.makeText(CloudGarageSercherActivity.this, "搜索的內容為空", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    // The key is consumed only when a search was requested.
                    return true;
                }
                return false;
            }

        });



        seacherGarageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before closing so it does not stay up over the previous
                // screen.
                SystemUtils.hidesoftkey(CloudGarageSercherActivity.this,etTitleSeacher);

                finish();
            }
        });

        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etTitleSeacher.getText().clear();
            }
        });
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.cloud_garage_seacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
