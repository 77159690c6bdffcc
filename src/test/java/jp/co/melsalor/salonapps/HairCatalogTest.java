/*
 * Exercises the hair catalog screen (type "7") of FunctionActivity against the StubServer rule's
 * loopback server, whose background loads stay queued until runLoads(). Each test opens the
 * activity and runs the loads so the catalog answer reaches the views. It then taps tabs, category
 * buttons and grid cells, checking column child counts, button drawables and the arguments of the
 * fragment each tap opens. The last test first gives the server an empty device id to force an
 * error answer.
 */
package jp.co.melsalor.salonapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.melsalor.salonapps.activity.FunctionActivity;
import jp.co.melsalor.salonapps.fragment.HairCatalogDetailFragment;
import jp.co.melsalor.salonapps.fragment.HairCatalogListFragment;
import jp.co.melsalor.salonapps.model.HairCatalog.Hair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HairCatalogTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * Kept so the error test can pause and resume this same activity.
     */
    private ActivityController<FunctionActivity> controller;
    private FunctionActivity activity;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionActivity.class).putExtra("type", "7");
        controller = Robolectric.buildActivity(FunctionActivity.class, intent).setup();
        activity = controller.get();
        // Loads started during setup wait in the rule's paused executor. runLoads runs them and
        // then the main looper, so the grid is filled before open() returns.
        server.runLoads();
    }

    /**
     * Child counts of the given column views, in argument order.
     */
    private int[] columns(int... ids) {
        int[] counts = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            counts[i] = ((ViewGroup) activity.findViewById(ids[i])).getChildCount();
        }
        return counts;
    }

    private Fragment tap(int id) {
        return tap(activity.findViewById(id));
    }

    /**
     * Idling after the click runs any fragment transaction the click committed, so the returned
     * fragment is the one now in functionContent.
     */
    private Fragment tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.functionContent);
    }

    /**
     * Resource id that the ImageView's current drawable was created from, as recorded by
     * Robolectric.
     */
    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> hairIds(Fragment list) {
        List<Integer> ids = new ArrayList<>();
        for (Hair hair : (ArrayList<Hair>) list.getArguments().getSerializable("hairs")) {
            ids.add(hair.getId());
        }
        return ids;
    }

    @Test
    public void showsNineLadiesStylesAndOpensTappedOne() {
        open();
        assertArrayEquals(new int[] {3, 3, 3}, columns(R.id.contentsBase1, R.id.contentsBase2, R.id.contentsBase3));

        // Taps the second child of the middle column. The expected position 4 fits cells dealt
        // across the three columns in turn: row 1 × 3 + column 1 = 4. The detail receives 12 ids,
        // more than the nine cells shown, with id 105 at that position.
        Fragment detail = tap(((ViewGroup) activity.findViewById(R.id.contentsBase2)).getChildAt(1));
        assertTrue(detail instanceof HairCatalogDetailFragment);
        assertEquals(4, detail.getArguments().getInt("position"));
        assertEquals(12, detail.getArguments().getIntegerArrayList("hair_ids").size());
        assertEquals(105, (int) detail.getArguments().getIntegerArrayList("hair_ids").get(4));
    }

    @Test
    public void tabsSwitchGridsAndButtonStates() {
        open();
        // Ladies is the starting tab: its button shows the dark image and is disabled.
        assertEquals(R.drawable.btn_ladies_dark, image(R.id.ladiesButton));
        assertFalse(activity.findViewById(R.id.ladiesButton).isEnabled());

        tap(R.id.mensButton);
        assertArrayEquals(new int[] {2, 1, 1}, columns(R.id.contentsBase1, R.id.contentsBase2, R.id.contentsBase3));
        assertEquals(R.drawable.btn_mens_dark, image(R.id.mensButton));
        assertEquals(R.drawable.btn_ladies_light, image(R.id.ladiesButton));
        assertTrue(activity.findViewById(R.id.ladiesButton).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mensCategory).getVisibility());

        tap(R.id.favoriteButton);
        // Favourites use their own three columns, here holding five styles for device "android-1",
        // and the category row is hidden.
        assertArrayEquals(new int[] {2, 2, 1}, columns(R.id.favoriteContentsBase1, R.id.favoriteContentsBase2, R.id.favoriteContentsBase3));
        assertEquals(R.drawable.btn_favorit_dark, image(R.id.favoriteButton));
        assertEquals(R.drawable.btn_mens_light, image(R.id.mensButton));
        assertEquals(View.GONE, activity.findViewById(R.id.categoryBase).getVisibility());
        assertEquals(3, activity.getHairCatalogType());
    }

    @Test
    public void categoryButtonsAndMoreOpenTheirLists() {
        open();
        Fragment list = tap(R.id.ladiesCategoryButton6);
        assertTrue(list instanceof HairCatalogListFragment);
        // Ladies category button 6 lists hairs 111, 112 and 113, and the list fragment's root
        // holds one child per hair.
        assertEquals(Arrays.asList(111, 112, 113), hairIds(list));
        assertEquals(3, ((ViewGroup) list.getView()).getChildCount());

        // runLoads after each pop runs any load the return started before the next tap.
        activity.popBackStack();
        server.runLoads();
        assertEquals(12, hairIds(tap(R.id.newStyleMore)).size());

        activity.popBackStack();
        server.runLoads();
        tap(R.id.mensButton);
        assertEquals(Arrays.asList(205), hairIds(tap(R.id.mensCategoryButton4)));
    }

    @Test
    public void errorAnswerShowsNoDataUntilALaterLoadSucceeds() {
        // An empty device id makes the server answer error_code 400. The screen then shows noData
        // instead of the catalog and leaves no dialog up.
        server.setDeviceId("");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.catalogBase).getVisibility());
        assertFalse(activity.isShowingDialog());

        server.setDeviceId("android-1");
        // With a valid id, pausing and resuming the same activity is expected to load again.
        // runLoads completes that load, and the catalog replaces noData.
        controller.pause().resume();
        server.runLoads();
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.catalogBase).getVisibility());
    }
}
