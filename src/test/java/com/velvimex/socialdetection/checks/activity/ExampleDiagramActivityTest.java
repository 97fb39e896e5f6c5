package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The example diagrams of a report's photos (nothing in the code starts this screen; it is opened
 * by intent with the extras it reads): one page per photo of all groups, opened at the group and
 * index given, titled with the photo's description; paging moves the title along.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class ExampleDiagramActivityTest {

    @Test
    public void theGivenPhotoOpensFirstAndPagingFollowsItsDescription() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // Three groups with 2, 0 and 1 photos. The empty group adds no page, which gives three
        // pages in all.
        CloudDetectionInfoBean.DataBean report = new Gson().fromJson("{\"list\":["
                + "{\"categoryName\":\"外观\",\"imageInfos\":[{\"photoDesc\":\"左前45度\",\"helpPhotoUrl\":\"http://127.0.0.1/a.jpg\"},{\"photoDesc\":\"正前方\"}]},"
                + "{\"categoryName\":\"内饰\",\"imageInfos\":[]},"
                + "{\"categoryName\":\"发动机\",\"imageInfos\":[{\"photoDesc\":\"发动机舱\"}]}]}", CloudDetectionInfoBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleDiagramActivity.class)
                .putExtra("dataBean", report).putExtra("groupPos", 2).putExtra("indexPos", 0).putExtra("vType", "1");
        ExampleDiagramActivity screen = Robolectric.buildActivity(ExampleDiagramActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.toolbar_title_tv);

        assertEquals(3, screen.example_diagram_banner_vp.getAdapter().getCount());
        assertEquals(2, screen.example_diagram_banner_vp.getCurrentItem());
        assertEquals("发动机舱", title.getText().toString());
        // Page 1 is the first group's second photo.
        screen.example_diagram_banner_vp.setCurrentItem(1);
        assertEquals("正前方", title.getText().toString());
    }
}
