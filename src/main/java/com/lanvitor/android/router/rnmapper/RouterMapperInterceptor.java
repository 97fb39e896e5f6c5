/*
 * Installs a router parse interceptor that holds each parsing thread in a Looper message loop
 * until uninstall releases it; the parse then continues down the chain. install does nothing while
 * an interceptor is set. uninstall first removes the interceptor, so new parses are not held. It
 * then posts a task to every parked looper that throws a RuntimeException with message "loop()
 * exit"; that exception escapes Looper.loop and is caught in intercept.
 */
package com.lanvitor.android.router.rnmapper;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.ParseInterceptor;
import com.lanvitor.android.router.core.Router;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class RouterMapperInterceptor {
   private volatile ParseInterceptor interceptor;
   private final List<Looper>        loopers = Collections.synchronizedList(new LinkedList<Looper>());

   void install() {
      if (interceptor == null) {
         interceptor = new ParseInterceptor() {
            @Override public Callable<?> intercept(final Chain chain) {
               if (Looper.myLooper() == null) {
                  Looper.prepare();
               }

               // block this thread in a message loop until uninstall() posts the exit signal
               loopers.add(Looper.myLooper());
               try {
                  Looper.loop();
               } catch (Exception e) {
                  // Only the exit signal is swallowed; any other exception from the loop is
                  // rethrown.
                  if (!"loop() exit".equals(e.getMessage())) throw e;//# end loop
               }
               return chain.proceed(chain.routeIntents());
            }
         };
         Router.addParseInterceptor(interceptor);
      }
   }

   void uninstall() {
      final ParseInterceptor temp = interceptor;
      if (interceptor != null) {
         interceptor = null;
         Router.removeParseInterceptor(temp);
         // Iterating a synchronizedList requires holding the lock on the list itself.
         synchronized (loopers) {
         //noinspection Convert2Lambda
         for (Looper looper : loopers) {
            new Handler(looper).post(new Runnable() {
               @Override public void run() {
                  throw new RuntimeException("loop() exit");
               }
            });
         }
         loopers.clear();
         }
      }
   }
}
