package com.velvimex.socialdetection.checks.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The defect pages' questions as the server gives them, and the other-defect photos as they are saved. */
@RunWith(RobolectricTestRunner.class)
public class DefectPhotoModelTest {

    private LocalApi api;
    private Application app;
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();
    /**
     * onFailure keeps only its first argument; these tests expect that argument to be the server's
     * message.
     */
    private final ICommonDataCallBack callBack = new ICommonDataCallBack() {
        @Override
        public void onSuccess(Object data) {
            success.set(data);
        }

        @Override
        public void onFailure(String code, Exception e) {
            failure.set(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the module starts as in the app: the host sets the core context, App Startup the SDK
        CypAppUtils.init(app);
        new SocialDetectionInitializer().create(app);
        api = new LocalApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void awaitAnswer() throws InterruptedException {
        LocalApi.await(() -> success.get() != null || failure.get() != null);
    }

    @Test
    public void appearanceQuestionsArriveWithTheirAnswersAndPhotos() throws Exception {
        // The nesting is point → questions → answers → defectItems / photoList. The first answer
        // is checked, with photo limit 3 and limit 2 on its defect item. The second is unchecked
        // and has no photos.
        api.reply("get_appearance_data", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"pointCode\":\"QBG\",\"questions\":["
                + "{\"questionCode\":\"Q1\",\"question\":\"前保险杠\",\"sortCode\":\"1.\",\"isMust\":0,\"answers\":["
                + "{\"answerCode\":\"E_1\",\"answerDesc\":\"划痕\",\"checked\":1,\"needPhoto\":1,\"photoLimit\":3,"
                + "\"defectItems\":[{\"defectValueCode\":\"D1\",\"defectValueName\":\"轻微\",\"photoLimit\":2}],"
                + "\"photoList\":[{\"photoId\":\"P1\",\"photoURL\":\"img/p1.jpg\",\"defectValueCode\":\"D1\",\"rejectType\":2,\"rejectRemark\":\"模糊\"}]},"
                + "{\"answerCode\":\"N_0\",\"answerDesc\":\"正常\",\"checked\":0}]}]}]}");

        new SocialDetectionPhotoModel().getAppearanceData(app, "R300", callBack);
        awaitAnswer();

        assertTrue(api.last("get_appearance_data").query.contains("reportCode=R300"));
        AccidentDefecterBean.DataBean point = ((AccidentDefecterBean) success.get()).getData().get(0);
        assertEquals("QBG", point.getPointCode());
        AccidentDefecterBean.DataBean.QuestionsBean question = point.getQuestions().get(0);
        // isMust and sortCode are read as fields; sortCode stays the string "1.", trailing dot
        // included.
        assertEquals(0, question.isMust);
        assertEquals("1.", question.sortCode);
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer = question.getAnswers().get(0);
        assertEquals(1, answer.getChecked());
        // The answer's limit (3) and the defect item's limit (2) are kept apart.
        assertEquals(3, answer.getPhotoLimit());
        assertEquals(2, answer.getDefectItems().get(0).getPhotoLimit());
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = answer.getPhotoList().get(0);
        assertEquals("img/p1.jpg", photo.getPhotoURL());
        assertEquals(2, photo.rejectType);
        assertEquals("模糊", photo.getRejectRemark());
        // An unchecked answer with no photo list still parses, with checked 0.
        assertEquals(0, question.getAnswers().get(1).getChecked());
    }

    @Test
    public void appearanceFailuresKeepTheServerMessage() throws Exception {
        // A non-200 code with a msg: the failure carries that msg.
        api.reply("get_appearance_data", "{\"code\":\"401\",\"msg\":\"报告不存在\"}");
        new SocialDetectionPhotoModel().getAppearanceData(app, "R301", callBack);
        awaitAnswer();
        assertEquals("报告不存在", failure.get());
    }

    @Test
    public void otherDefectPhotosAreSavedWithTheirMarkers() throws Exception {
        api.reply("check_social_detect_photo_other_defect_saveinfo", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"saved\"}");
        // The defects are built from JSON, as a page would hold them after parsing.
        OtherDefecterBean defects = new Gson().fromJson("{\"code\":\"200\",\"data\":[{\"sourcePhotoId\":\"S1\","
                + "\"photoPath\":\"img/d1.jpg\",\"remark\":\"左前门凹陷\",\"photoDefect\":{\"hasSkeleton\":true},"
                + "\"axisList\":[{\"axisX\":0.25,\"axisY\":0.5}]}]}", OtherDefecterBean.class);

        new SocialDetectionPhotoModel().otherupload(app, "R400", "R400", defects, callBack);
        awaitAnswer();

        // Success passes on the reply's data value, here the string "saved".
        assertEquals("saved", success.get());
        // The save is a JSON body: the report code, plus the photos under defectPhotoVOS.
        JSONObject saved = new JSONObject(api.last("check_social_detect_photo_other_defect_saveinfo").body);
        assertEquals("R400", saved.getString("reportCode"));
        JSONObject photo = saved.getJSONArray("defectPhotoVOS").getJSONObject(0);
        assertEquals("S1", photo.getString("sourcePhotoId"));
        assertEquals("img/d1.jpg", photo.getString("photoPath"));
        assertEquals("左前门凹陷", photo.getString("remark"));
        assertTrue(photo.getJSONObject("photoDefect").getBoolean("hasSkeleton"));
        JSONArray axes = photo.getJSONArray("axisList");
        // getString accepts either a number or a string, so these lines check the value, not its
        // JSON type.
        assertEquals("0.25", axes.getJSONObject(0).getString("axisX"));
        assertEquals("0.5", axes.getJSONObject(0).getString("axisY"));
    }

    @Test
    public void aRefusedSaveReportsTheServersErrorMessage() throws Exception {
        // A refusal in the IsError/ErrorMessage shape rather than code/msg; the failure should
        // carry ErrorMessage.
        api.reply("check_social_detect_photo_other_defect_saveinfo", "{\"IsError\":true,\"ErrorMessage\":\"报告已提交\"}");
        // An empty bean is enough, because the server refuses whatever is sent.
        new SocialDetectionPhotoModel().otherupload(app, "R401", "R401", new OtherDefecterBean(), callBack);
        awaitAnswer();
        assertEquals("报告已提交", failure.get());
    }
}
