/*
 * Builds chainable router calls around a MethodCallable obtained from Router.parseOrThrow. Values
 * added through put are checked against the method's declared parameter info and converted by the
 * router's param parser when their type does not match. call then runs the callable with an
 * optional Context and Callback. The request code is read from the "__RouterId__" parameter when
 * the call is built and written back before each call, so clearAll does not lose it.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("Convert2Diamond")
public final class IntellijCall {

   /**
    * Returns one slot per parsed callable. For a MultiCallable of size 3 whose second element is
    * not a MethodCallable, the result is [call, null, call].
    */
   @NonNull public static IntellijCall[] create(String pOrDefault) {
      NoExceptionCallable callable = Router.parseOrThrow(pOrDefault);
      if (callable instanceof MethodCallable) {
         return new IntellijCall[] { new IntellijCall((MethodCallable<?>) callable) };
      } else if (callable instanceof MultiCallable) {
         MultiCallable multi = (MultiCallable) callable;
         IntellijCall[] calls = new IntellijCall[multi.size()];
         for (int i = 0; i < multi.size(); i++) {
            Callable<?> single = multi.getCallable(i);
            calls[i] = single instanceof MethodCallable ? new IntellijCall((MethodCallable<?>) single) : null;
         }
         return calls;
      } else {// should never happen
         throw new UnsupportedOperationException("should never happen");
      }
   }

   public static MethodCallable<?> newMethodCallable(String module, String method) {
      final RouteIntent routeIntent = RouteIntent.createWithParams(module, method, new HashMap<String, Object>());
      NoExceptionCallable callable_ = Router.parseOrThrow(routeIntent);
      if (callable_ instanceof MethodCallable) {
         return (MethodCallable<?>) callable_;
      }
      throw new UnsupportedOperationException("should never happen");
   }

   @NonNull public static IntellijCall create(String module, String method) {
      return new IntellijCall(newMethodCallable(module, method));
   }

   @NonNull public static IntellijCall create(RouteIntent routeIntent) {
      // Raw params are applied after params, so a key present in both ends up with the raw value.
      return new IntellijCall(newMethodCallable(routeIntent.getModuleName(), routeIntent.getMethodName())).putAll(routeIntent.getParams())
                                                                                                          .putAll(routeIntent.getRawParams());
   }

   private final MethodCallable<?> callable;
   private final Integer           requestCode;

   /**
    * Precondition: the callable's params hold an Integer under "__RouterId__"; if that key is
    * absent, unboxing null throws a NullPointerException.
    */
   private IntellijCall(@NonNull MethodCallable<?> method) {
      this.callable = method;
      this.requestCode = ((Integer) callable.mParams.get("__RouterId__")).intValue();
   }

   /**
    * Keys unknown to the method are stored as given, and null is stored without checks. A value
    * that is an instance of the class Utils.wrap returns for the declared type is stored directly;
    * anything else goes through the param parser. A conversion failure is reported to Router and
    * rethrown as IllegalArgumentException, and values from earlier puts stay in place.
    */
   public IntellijCall put(String key, Object value) {
      final MethodInfo.ParamInfo paramInfo = callable.mMethodInfo.paramInfo(key);
      if (paramInfo == null) {
         System.out.println("redundant param: " + key);
         callable.mParams.put(key, value);
         return this;
      }

      if (value == null) {
         callable.mParams.put(key, null);
      } else {
         final Class<?> wrap = Utils.wrap(paramInfo.typeOf());
         if (wrap.isInstance(value)) {
            callable.mParams.put(key, value);
         } else {// converter
            try {
               callable.mParams.put(key, Router.getParamParser().convert(paramInfo.typeOf(), key, value));
            } catch (Exception e) {
               Router.notifyParseParamException(e, Arrays.asList(key, value.toString()), callable.mMethodInfo);
               throw new IllegalArgumentException(e);
            }
         }
      }
      return this;
   }

   /**
    * Reads the list as alternating key and value: ["id", "7", "tab", "2"] becomes id=7 and tab=2,
    * and each pair then goes through put. A repeated key keeps its last value, and an odd-length
    * list makes the final next() throw NoSuchElementException.
    */
   public IntellijCall putAll(List<String> params) {
      if (params != null) {
         Map<String, Object> pairs = new HashMap<String, Object>();
         for (Iterator<String> iterator = params.iterator(); iterator.hasNext(); ) {
            pairs.put(iterator.next(), iterator.next());
         }
         putAll(pairs);
      }

      return this;
   }

   public IntellijCall putAll(Map<String, Object> params) {
      if (params != null) {
         for (Map.Entry<String, Object> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue());
         }
      }
      return this;
   }

   public IntellijCall clearAll() {
      callable.mParams.clear();
      return this;
   }

   public RouteIntent toRouteIntent() {
      return RouteIntent.createWithParams(callable.mMethodInfo.declareModule().moduleName(),
                                          callable.mMethodInfo.name(),
                                          callable.mParams);
   }

   public int getRequestCode() {
      return requestCode;
   }

   public <T> T call() {
      callable.mParams.put("__RouterId__", requestCode);
      return (T) callable.call(null);
   }

   public <T> T call(Context pTo) {
      callable.mParams.put("__RouterId__", requestCode);
      return (T) callable.call(pTo);
   }

   public <T> T call(Callback pCallback) {
      return call(null, pCallback);
   }

   /**
    * The callback is registered before the call runs, keyed by requestCode.
    */
   public <T> T call(Context pCxt, Callback pCallback) {
      if (pCallback != null)
         Router.CallbackManager.addCallback(requestCode, pCallback);
      return call(pCxt);
   }
}
