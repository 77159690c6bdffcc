/*
 * Checks HttpHelper.getData and ImageTransformer against the loopback server that the StubServer
 * rule starts for each test. It covers getData on a good call, an unknown path and a stopped
 * server, plus the crop sizes and input recycling of transform.
 */
package jp.co.melsalor.salonapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collections;

import jp.co.melsalor.salonapps.common.HttpHelper;
import jp.co.melsalor.salonapps.common.ImageTransformer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private static final String HAIR_LIST = "https://api.example/index.php/services/hair/getList";

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void httpHelperSendsNullAsEmptyAndGivesNullOnFailure() throws Exception {
        // device_id is null here. The rule's server answers error_code 400 only when app_id
        // matches and device_id is missing or empty, so the 400 shows the null was sent as an
        // empty value.
        String answer = HttpHelper.getData(HAIR_LIST, Arrays.<NameValuePair>asList(
                new BasicNameValuePair("app_id", "EN0000185"), new BasicNameValuePair("device_id", null)));
        assertEquals("400", new JSONObject(answer).getString("error_code"));

        // No handler is registered for this path, so the server answers 404 and getData gives
        // null. After stop() the connection itself fails, which must also come back as null.
        assertNull(HttpHelper.getData("https://api.example/index.php/services/none", Collections.<NameValuePair>emptyList()));
        server.stop();
        assertNull(HttpHelper.getData(HAIR_LIST, Collections.<NameValuePair>emptyList()));
    }

    @Test
    public void imageTransformerCropsToRatioAndRecyclesSource() {
        ImageTransformer square = new ImageTransformer(RuntimeEnvironment.getApplication(), 1.0);
        Bitmap tall = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        Bitmap cropped = square.transform(tall);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // transform is expected to recycle its input, so the source bitmap can't be used after the
        // call.
        assertTrue(tall.isRecycled());

        // For 300 wide, 100 high at ratio 0.5, keeping the width would need 150 rows but only 100
        // exist. So the height stays 100 and the width becomes 100 / 0.5 = 200.
        Bitmap wide = new ImageTransformer(RuntimeEnvironment.getApplication(), 0.5).transform(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        assertEquals(200, wide.getWidth());
        assertEquals(100, wide.getHeight());
    }
}
