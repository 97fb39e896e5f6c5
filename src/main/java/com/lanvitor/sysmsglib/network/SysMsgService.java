/*
 * Retrofit interface for the in-app message center. It lists messages in pages and lists message
 * types, removes a type for a user, and marks messages as read or clicked. It also loads a dynamic
 * card footer from a full address. Every method carries StandardResponse and wraps its payload in
 * StdResponse, and the proxy comes from ServiceAccessor.getSysMsgService.
 */
package com.lanvitor.sysmsglib.network;

import androidx.annotation.Keep;

import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

@Keep
public interface SysMsgService {

    /**
     * 站内信列表
     *
     * @param app    appKey
     */
    @GET("v1/message/list")
    @StandardResponse
    Call<StdResponse<MsgWrapperEntity>> msgList(@Query("userId") String userId,
                                                @Query("app") String app,
                                                @Query("type") String type,
                                                @Query("lastId") Long lastId,
                                                @Query("size") Integer size,
                                                @Query("isMarkRead") Boolean isMarkRead);

    /**
     * 消息类型列表
     *
     * @param app       appKey
     */
    @GET("v1/message/type")
    @StandardResponse
    Call<StdResponse<TypeWrapperEntity>> typeList(@Query("userId") String userId,
                                                  @Query("app") String app,
                                                  @Query("parentCode") String parentCode,
                                                  @Query("code") String code,
                                                  @Query("isReturnAll") Boolean isReturnAll,
                                                  @Query("isOnlyType") Boolean isOnlyType,
                                                  @Query("isFilter") Boolean isFilter,
                                                  @Query("isSortInOrder") Boolean isSortInOrder);

    /**
     * 消息类型删除
     *
     * @param app    appKey
     */
    @FormUrlEncoded
    @POST("v1/message/delUserType")
    @StandardResponse
    Call<StdResponse<Void>> delMsgType(@Field("userId") String userId,
                                       @Field("app") String app,
                                       @Field("code") String code);

    /**
     * 标记消息
     *
     * @param app       appKey
     */
    @FormUrlEncoded
    @PUT("v1/message/markMessage")
    @StandardResponse
    Call<StdResponse<Void>> markMessage(@Field("userId") String userId,
                                        @Field("messageId") Long messageId,
                                        @Field("app") String app,
                                        @Field("typeMarkedAsRead") String code,
                                        @Field("isRead") Boolean isRead,
                                        @Field("isClick") Boolean isClick);

    // 按完整地址获取动态底部栏
    @GET
    @StandardResponse
    Call<StdResponse<CardEntity.Footer>> getDynamicFooter(@Url String url);
}
