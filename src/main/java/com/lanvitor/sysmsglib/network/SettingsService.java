/*
 * Retrofit interface for a user's per-app settings, in three groups: general settings,
 * notification options and message subscription switches. Each group has a GET that reads it by
 * userId and app, and a PUT that writes it back. Its proxy comes from
 * ServiceAccessor.getSettingsService.
 */
package com.lanvitor.sysmsglib.network;

import androidx.annotation.Keep;

import com.lanvitor.sysmsglib.entity.OptionsEntity;
import com.lanvitor.sysmsglib.entity.SettingsEntity;
import com.lanvitor.sysmsglib.entity.SubscribeSettingsEntity;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

@Keep
public interface SettingsService {

    /**
     * Returns the general settings as a SettingsEntity, and putSettings writes them to the same
     * path as form fields.
     */
    @GET("v1/util/user/setting")
    @StandardResponse
    Call<StdResponse<SettingsEntity>> getSettings(@Query("userId") String userId, @Query("app") String app);

    /**
     * put settings
     *
     * @param userId         String 用户 ID
     * @param app            String 应用
     * @param noDisturbTime  String 勿扰模式持续时间
     * @param isCloseMessage Boolean 是否关闭站内信
     * @return StdResponse<Void>
     */
    @FormUrlEncoded
    @PUT("v1/util/user/setting")
    @StandardResponse
    Call<StdResponse<Void>> putSettings(@Field("userId") String userId,
                                        @Field("app") String app,
                                        @Field("noDisturbTime") String noDisturbTime,
                                        @Field("isCloseMsgc") Boolean isCloseMessage);

    /**
     * The read returns only the inner OptionsBean, while modifyNotificationSettings sends a whole
     * OptionsEntity as the request body.
     */
    @GET("v1/util/message/notify/settings")
    @StandardResponse
    Call<StdResponse<OptionsEntity.OptionsBean>> getNotificationSettings(@Query("userId") String userId,
                                                                         @Query("app") String app);

    @PUT("v1/util/message/notify/settings")
    @StandardResponse
    Call<StdResponse<Void>> modifyNotificationSettings(@Body OptionsEntity body);

    /**
     * Returns every subscription setting in one SubscribeSettingsEntity, while the matching PUT
     * changes them one at a time.
     */
    @GET("v1/util/message/subscribe/settings")
    @StandardResponse
    Call<StdResponse<SubscribeSettingsEntity>> getMessageSubscribeSettings(@Query("userId") String userId,
                                                                           @Query("app") String app);

    /**
     * Updates a single subscription, chosen by its code, on each request; the on/off state travels
     * as an int query parameter, not a Boolean, so callers must convert it.
     */
    @PUT("v1/util/message/subscribe/settings")
    @StandardResponse
    Call<StdResponse<Void>> modifyMessageSubscribeSettings(@Query("userId") String userId,
                                                           @Query("app") String app,
                                                           @Query("code") String code,
                                                           @Query("value") int value);
}
