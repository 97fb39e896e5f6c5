/*
 * Checks that the bus delivers each posted object to the @Subscribe methods of registered objects
 * whose parameter type accepts it, subclasses included. It also checks that delivery stops after
 * unregister, and that an event posted from another thread is delivered on the main looper. Screen
 * records the ids, texts and delivery threads so each test can assert on them.
 */
package com.velvimex.core.base.rxbus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBus2Test {

    static class CameraEvent {
        final int id;

        CameraEvent(int id) {
            this.id = id;
        }
    }

    /**
     * AlbumEvent is posted to show that a subclass reaches a method whose parameter is
     * CameraEvent.
     */
    static class AlbumEvent extends CameraEvent {
        AlbumEvent(int id) {
            super(id);
        }
    }

    static class Screen {
        final List<Integer> ids = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void onRxBusCameraEvent(CameraEvent event) {
            ids.add(event.id);
            threads.add(Thread.currentThread());
        }

        @Subscribe()
        public void onText(String text) {
            texts.add(text);
        }

        /**
         * This method has no annotation and must never be called; a call would add -1 to ids.
         */
        public void notSubscribed(CameraEvent event) {
            ids.add(-1);
        }
    }

    @Test
    public void postedEventReachesSubscribedMethodsOfItsTypeUntilUnregistered() {
        Screen screen = new Screen();
        RxBus2.get().register(screen);
        RxBus2.get().post(new CameraEvent(31005));
        RxBus2.get().post(new AlbumEvent(31015));
        // A String reaches only onText, since the CameraEvent method's parameter type does not
        // accept it.
        RxBus2.get().post("refresh");
        RxBus2.get().unregister(screen);
        RxBus2.get().post(new CameraEvent(1));

        // The id 1, posted after unregister, must be missing, and so must -1 from the unannotated
        // method.
        assertEquals(List.of(31005, 31015), screen.ids);
        assertEquals(List.of("refresh"), screen.texts);
    }

    @Test
    public void eventPostedFromWorkerThreadIsDeliveredOnMainThread() throws Exception {
        Screen screen = new Screen();
        RxBus2.get().register(screen);
        Thread worker = new Thread(() -> RxBus2.get().post(new CameraEvent(7)));
        worker.start();
        worker.join();
        // After the worker has finished, nothing has been delivered yet: the event waits on the
        // main looper until it is idled.
        assertTrue(screen.ids.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(7), screen.ids);
        assertEquals(Looper.getMainLooper().getThread(), screen.threads.get(0));
        // The bus obtained from get() keeps its registrations across calls, so the screen is
        // unregistered to keep it from receiving later tests' events.
        RxBus2.get().unregister(screen);
    }
}
