/*
 * Robolectric tests of ApiTransformer using real requests to a backend this class starts itself.
 * outcome subscribes a transformed request with an ApiObserver that stores whichever callback
 * fires, the model or the ApiException, together with the looper it ran on, then polls while
 * advancing the main looper until a result arrives. The tests check that an error envelope becomes
 * an ApiException carrying the backend's code and message, that a success envelope reaches
 * onSuccess, that both arrive on the main looper, and that a request made without sign-in is
 * refused with 401.
 */
package com.meldatra.flower.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.meldatra.flower.http.model.HttpBaseModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerApi;
import lib.app.core.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class ApiTransformerTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the request through the transformer and answers what reached the observer. */
    private static <T> Object outcome(Observable<HttpBaseModel<T>> request, AtomicReference<Looper> thread) throws Exception {
        // Holds the model or the exception, whichever callback fires; it stays null while nothing
        // has arrived, which the polling loop below relies on.
        AtomicReference<Object> result = new AtomicReference<>();
        ApiTransformer.apply(request).subscribe(new ApiObserver<HttpBaseModel<T>>() {
            @Override
            public void onSuccess(HttpBaseModel<T> model) {
                // Looper.myLooper gives the calling thread's looper, so the tests can compare it
                // with the main looper to prove where the callback ran.
                thread.set(Looper.myLooper());
                result.set(model);
            }

            @Override
            public void onError(ApiException e) {
                thread.set(Looper.myLooper());
                result.set(e);
            }
        });
        // Up to 200 rounds of 20 ms sleep plus 20 ms of main looper time, about four seconds in
        // all; callbacks posted to the main looper run only when it is advanced, and null is
        // returned if none came.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return result.get();
    }

    @Test
    public void anErrorEnvelopeArrivesAsApiExceptionWithItsCodeAndMessage() throws Exception {
        AtomicReference<Looper> thread = new AtomicReference<>();
        // The backend refuses this code, and the refusal must reach onError as an ApiException
        // with WRONG_VERIFY_CODE and the backend's message.
        Object result = outcome(HttpClient.getService().loginByPhone("13700000000", "123456"), thread);
        assertTrue(result instanceof ApiException);
        assertEquals(FlowerApi.WRONG_VERIFY_CODE, ((ApiException) result).getCode());
        assertEquals("验证码错误", ((ApiException) result).getErrorMessage());
        assertSame(Looper.getMainLooper(), thread.get());
    }

    @Test
    public void aSuccessEnvelopeReachesOnSuccessOnTheMainThread() throws Exception {
        AtomicReference<Looper> thread = new AtomicReference<>();
        Object result = outcome(HttpClient.getService().sendSmsCode("13700000001"), thread);
        assertTrue(result instanceof HttpBaseModel);
        // The success envelope carries no data, yet it still goes to onSuccess rather than
        // onError.
        assertNull(((HttpBaseModel<?>) result).getData());
        assertSame(Looper.getMainLooper(), thread.get());
    }

    @Test
    public void aCallWithoutSignInIsRefused() throws Exception {
        // No one signs in in this class; the cast also fails the test if a success or no result
        // comes back.
        Object result = outcome(HttpClient.getService().getUserAccount(), new AtomicReference<>());
        assertEquals(401, ((ApiException) result).getCode());
    }
}
