/*
 * Adapts a Retrofit callback for the standard envelope into onSuccess with the payload, or
 * onFailed with a ResponseError. onResponse runs toResponseError, which returns null only when
 * HTTP succeeded and the envelope reports success.
 */
package com.lanvitor.fengche.fcnetwork.res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 标准响应回调
 *
 *          通用校验方法
 */
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {

   /**
    * A non-2xx status and an empty body both fall through to a NETWORK_ERROR carrying the HTTP
    * code and message; for example, a 200 with a null body yields httpErrorCode 200.
    */
   public static <T> ResponseError toResponseError(Response<StandRespS<T>> response){

      if(response.isSuccessful()){
         StandRespS<T> standRespS = response.body();

         if(standRespS!=null){
            if(standRespS.isSuccess()){
               return null;
            }else{
               // Stays -1 when the code string is null or not numeric, because parseInt throws and
               // the exception is swallowed.
               int serveCode=-1;

               try{
                  serveCode = Integer.parseInt(standRespS.getCode());
               }catch (Exception ignored){

               }
               //这里返回ResponseError
               return new ResponseError.Builder()
                  .setErrorCode(ResponseError.SERVE_ERROR)
                  .setServeErrorCode(serveCode)
                  .setTraceId(standRespS.getTraceId())
                  .setServeErrorMsg(standRespS.getMessage())
                  .build();
            }
         }
      }
      return new ResponseError.Builder()
         .setErrorCode(ResponseError.NETWORK_ERROR)
         .setHttpErrorCode(response.code())
         .setHttpErrorMsg(response.message())
         .build();
   }
   @Override
   public void onFailure(Call<StandRespS<T>> call, Throwable t) {
      // The throwable is discarded, so every transport failure reaches onFailed with both codes -1
      // and null messages.
      onFailed(ResponseError.networkError());
   }

   @Override
   public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {

      ResponseError responseError = toResponseError(response);

      if(responseError==null){ //进行统一的请求失败过滤
         // The body is non-null here because toResponseError returns null only after checking it.
         onSuccess(response.body().getData()); //返回请求成功的结果
      }else{
         onFailed(responseError);//返回失败的结果
      }
   }

   public abstract void onSuccess(T o); //成功的回调

   public abstract void onFailed(ResponseError responseError);//失败的回调

   public void callOnSuccess(T data){
      onSuccess(data);
   }

   public void  callOnFailed(ResponseError responseError){
      onFailed(responseError);
   }

}
