/*
 * Shows one of three photo-taking instruction screens, chosen by the int extra
 * "defect_instructions_index". The values 0, 1 and 2 each set their own toolbar title and image
 * resource. initDefectInstructions uses the image view that findViewByID stores, so init must have
 * run before it.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;

public class DefectInstructionsActivity extends BaseActivity {


    private ImageView defect_instructions_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefectInstructions();
    }

    @Override
    protected void init() {
        findViewByID();
    }
    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_instructions;
    }

    private void findViewByID(){
        defect_instructions_iv = (ImageView) findViewById(R.id.defect_instructions_iv);
    }

    private void initDefectInstructions() {
        Bundle extras = getIntent().getExtras();
        // Without extras, neither the title nor the image is set; a value outside 0 to 2 likewise
        // matches no case.
        if(extras!=null){
            // getInt returns 0 for a missing key, so extras that lack the index show the first
            // screen.
            int type = extras.getInt("defect_instructions_index");
            switch (type){
                case 0:
                    setToolBarTitle("事故缺陷照片拍摄说明");
                    Glide.a(this).a(R.mipmap.shiguquexian_one).a(defect_instructions_iv);
                    break;
                case 1:
                    setToolBarTitle("外观内饰缺陷照片拍摄说明");
                    Glide.a(this).a(R.mipmap.shiguquexian_two).a(defect_instructions_iv);
                    break;
                case 2:
                    setToolBarTitle("其他缺陷照片拍摄说明");
                    Glide.a(this).a(R.mipmap.shiguquexian_three).a(defect_instructions_iv);
                    break;
            }
        }
    }

}
