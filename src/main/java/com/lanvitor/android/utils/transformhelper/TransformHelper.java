/*
 * Transforms values for views in batches on a small background pool and delivers each result on
 * the main thread. transform first checks the optional cache, then wraps the request in a
 * TransformInfo, which tags the view, and passes it to the Integrable with a fresh NextAction.
 * When the Integrable flushes, perform runs Transformable.onTransform on a pool thread for the
 * whole batch. It then posts back to the main looper, which caches every result and calls onFinish
 * only for views whose tag still points at that request. The pool's queue hands out the newest
 * task first.
 */
package com.lanvitor.android.utils.transformhelper;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TransformHelper<F, T> {
    /**
     * Three fixed worker threads share this pool; because the stack-like queue is unbounded,
     * execute never rejects a task and the most recently submitted batch is taken first.
     */
    public static ExecutorService EXECUTOR_SERVICE
            = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingStack<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "TransformHelper");
                }
            });

    /**
     * Bound to the main looper, so both the delayed wake-ups and the result callbacks run on the
     * UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 对转换对象的集合，用于批量转换
     */
    private final Integrable<TransformInfo<F, T>> mIntegrable;

    private final Transformable<F, T> mTransformable;

    private final MapCache<F, T> mMapCache;

    public TransformHelper(Integrable<TransformInfo<F, T>> pIntegrable, Transformable<F, T> pTransformable, MapCache<F, T> pMapCache) {
        mIntegrable = pIntegrable;
        mTransformable = pTransformable;
        mMapCache = pMapCache;
    }

    /**
     * pFrom must not be null; pView must not be null either, since TransformInfo sets a tag on it.
     */
    public void transform(View pView, F pFrom, OnProcessListener<F, T> pListener) {
        Objects.requireNonNull(pFrom);

        final MapCache<F, T> tMapCache;
        if ((tMapCache = mMapCache) != null) {
            T tTo = tMapCache.get(pFrom);
            // A cache hit without a listener is not returned early and still queues a full
            // transform.
            if (tTo != null && pListener != null) {
                // Clear the view's tag so that an earlier pending result is treated as stale and
                // not delivered over the cached one.
                pView.setTag(TransformInfo.VIEW_TAG_KEY, null);
                pListener.onFinish(pView, pFrom, tTo);
                return;
            }
        }

        // Because a new NextAction is built per request, each counter tracks only its own timer,
        // so the first timer to fire flushes everything queued by then and later timers find
        // nothing left.
        mIntegrable.addItem(new TransformInfo<F, T>(pView, pFrom, pListener),
                new IntegrableNextActionImpl());
    }

    public final class IntegrableNextActionImpl implements Integrable.NextAction<TransformInfo<F, T>> {

        /**
         * Number of wake-ups scheduled through this instance that have not yet run.
         */
        private int mFutureCount = 0;

        private IntegrableNextActionImpl() {
        }

        @Override
        public void perform(final TransformInfo<F, T>[] pInfoArray) {
            // An empty batch is rejected here, before anything is sent to the pool.
            if (pInfoArray == null || pInfoArray.length == 0) throw new IllegalArgumentException();
            //执行转换
            EXECUTOR_SERVICE.execute(new Runnable() {
                @Override
                public void run() {
                    // The Transformable creates the source array, since a generic F[] cannot be
                    // allocated here.
                    F[] fromArray = mTransformable.newOriginDataArray(pInfoArray.length);
                    for (int i = 0; i < pInfoArray.length; i++) {
                        fromArray[i] = pInfoArray[i].getFrom();
                    }

                    // The result array is read by index, so it must be at least as long as the
                    // input and keep the same order.
                    final T[] toArray = mTransformable.onTransform(fromArray);

                    //回调UI线程
                    HANDLER.post(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.DONUT)
                        @Override
                        public void run() {
                            for (int i = 0; i < pInfoArray.length; i++) {
                                TransformInfo<F, T> pInfo = pInfoArray[i];
                                // Results are cached even when nobody receives them any more, so a
                                // later transform call for the same value can answer from the
                                // cache.
                                if (mMapCache != null) {
                                    mMapCache.put(pInfo.getFrom(), toArray[i]);
                                }
                                // A newer transform call on the same view replaces its tag, and a
                                // collected view gives null, so in both cases this stale result is
                                // dropped.
                                if (pInfo == pInfo.getAttachedInfo() && pInfo.listener != null) //判断是否仍然为同一个对象
                                    pInfo.listener.onFinish(pInfo.getView(), pInfo.getFrom(), toArray[i]);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void runAgainAfter(long delay) {
            // The count is raised before posting and lowered just before the wake-up runs, so at
            // the time of that addItem call it reflects only the wake-ups still waiting.
            ++mFutureCount;
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    --mFutureCount;
                    mIntegrable.addItem(null, IntegrableNextActionImpl.this);
                }
            }, delay);
        }

        @Override
        public boolean willBeCalledAgainInFuture() {
            return mFutureCount > 0;
        }
    }

    /**
     * Turns every insertion into an insert at the head while removal stays at the head, giving
     * last-in first-out order for the executor, which enqueues through offer.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static final class LinkedBlockingStack<T> extends LinkedBlockingDeque<T> {
        private LinkedBlockingStack() {
        }

        @Override
        public boolean add(T pT) {
            super.addFirst(pT);
            return true;
        }

        @Override
        public boolean offer(T pT) {
            return super.offerFirst(pT);
        }

        @Override
        public void put(T pT) throws InterruptedException {
            super.putFirst(pT);
        }

        @Override
        public boolean offer(T pT, long pL, TimeUnit pTimeUnit) throws InterruptedException {
            return super.offerFirst(pT, pL, pTimeUnit);
        }
    }
}
