/*
 * Covers two ways out to other screens. The main list starts FunctionActivity for the hair catalog
 * and later passes back the tab_type it got in that screen's result. The change-mobile setting
 * screen starts ChangeMobileActivity.
 */
package jp.co.melsalor.salonapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.Arrays;

import jp.co.melsalor.salonapps.activity.ChangeMobileActivity;
import jp.co.melsalor.salonapps.activity.FunctionActivity;
import jp.co.melsalor.salonapps.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void hairCatalogOpensFunctionScreenAndTabTypeComesBack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.mainList);
        // Finds the hair catalog row by its label in main_screen_names, so the test doesn't depend
        // on the row's position. The index serves as both position and id of the click.
        int hairCatalog = Arrays.asList(activity.getResources().getStringArray(R.array.main_screen_names)).indexOf("ヘアカタログ");

        list.performItemClick(null, hairCatalog, hairCatalog);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("type"));
        // No tab_type goes out before any result has come back.
        assertNull(started.getStringExtra("tab_type"));

        // Feeding back a result with tab_type "5" makes the next launch of the same row carry "5".
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("tab_type", "5"));
        list.performItemClick(null, hairCatalog, hairCatalog);
        assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("tab_type"));
    }

    @Test
    public void changeMobileSettingOpensTransfer() {
        // Type "25" opens the change-mobile setting screen, whose button is expected to start
        // ChangeMobileActivity.
        Intent intent = new Intent().putExtra("type", "25");
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.changeMobileButton).performClick();
        assertEquals(ChangeMobileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
