package jp.co.melsalor.salonapps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.nio.file.Paths;

import jp.co.melsalor.salonapps.common.HttpHelper;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import salonstub.SalonStubServer;

/**
 * Runs the stub salon server on loopback for one test, points salonapps.server at it, names this
 * device "android-1", and holds the app's background loads until runLoads().
 */
public class StubServer extends ExternalResource {

    private SalonStubServer server;
    private PausedExecutorService executor;

    @Override
    protected void before() throws IOException {
        server = new SalonStubServer(Paths.get("stubs/salon-data.json"));
        System.setProperty(HttpHelper.SERVER_PROPERTY, server.start());
        setDeviceId("android-1");
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty(HttpHelper.SERVER_PROPERTY);
    }

    public void stop() {
        server.stop();
    }

    public void setDeviceId(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Runs the loads started so far, then their end() on the main thread. */
    public void runLoads() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
