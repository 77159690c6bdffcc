/*
 * Drives FunctionActivity under Robolectric while the StubServer rule runs. Each test opens the
 * activity with a screen type code in the "type" extra and idles the main looper so the fragment
 * lands in functionContent. It then checks which fragment and English title appear, what result
 * intent the activity finishes with, and what it starts next. Content models are built from small
 * JSON strings with Gson, so only the fields given are set.
 */
package jp.co.melsalor.salonapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import jp.co.melsalor.salonapps.activity.*;
import jp.co.melsalor.salonapps.behavior.LinearLayoutBehavior;
import jp.co.melsalor.salonapps.fragment.*;
import jp.co.melsalor.salonapps.model.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * Every screen is opened with tab_type "4", which the back-arrow test expects back in the
     * result intent. setup() runs the activity through create, start and resume, and idling
     * afterwards runs anything it posted to the main looper, such as a committed fragment
     * transaction.
     */
    private static FunctionActivity open(String type, Parcelable content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionActivity.class)
                .putExtra("type", type).putExtra("tab_type", "4").putExtra("content", content);
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(FunctionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.functionContent);
    }

    private static <T> T model(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the one after
     * it, or null.
     */
    private static String nextStarted(FunctionActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTypeOpensItsScreenUnderItsTitle() {
        Parcelable privacy = model("{\"details\":\"個人情報の取り扱い\"}", UserInfo.Privacy.class);
        // Each row holds a type code, the content extra (null when none is passed), the expected
        // fragment class and the expected English toolbar title. Codes 20, 21 and 22 all open
        // CouponSnsFragment, and the list and detail screens of a feature share one title.
        Object[][] screens = {
                {"2", null, ListNewsFragment.class, "NEWS"},
                {"19", new News(), NewsDetailFragment.class, "NEWS"},
                {"14", null, ListStaffFragment.class, "STAFF"},
                {"10", null, StampFragment.class, "STAMP"},
                {"13", null, ListMovieFragment.class, "MOVIE"},
                {"8", null, MembersFragment.class, "MEMBERS"},
                {"31", null, OnlineShopItemListFragment.class, "RECOMMEND ITEM"},
                {"32", model("{\"id\":7}", RecommendItem.class), OnlineShopDetailItemFragment.class, "RECOMMEND ITEM"},
                {"17", null, ListRecommendMenuFragment.class, "RECOMMEND MENU"},
                {"18", new RecommendMenu(), RecommendMenuDetailFragment.class, "RECOMMEND MENU"},
                {"20", null, CouponSnsFragment.class, "COUPON"},
                {"21", null, CouponSnsFragment.class, "COUPON"},
                {"22", null, CouponSnsFragment.class, "COUPON"},
                {"23", model("{\"id\":3}", Category.class), MenuDetailFragment.class, "MENU"},
                {"24", model("{\"id\":2}", Shop.class), AccessAnotherFragment.class, "ACCESS"},
                {"25", null, SettingChangeMobileFragment.class, "SETTING"},
                {"26", null, SettingAgreementFragment.class, "SETTING"},
                {"27", privacy, SettingPrivacyFragment.class, "SETTING"},
                {"9", null, ReservationFragment.class, "RESERVATION"},
                {"7", null, HairCatalogCategoryFragment.class, "HAIR CATALOG"},
                {"12", null, PointFragment.class, "POINT"},
                {"11", model("{\"online_shop_type\":0}", OnlineShop.class), OnlineShopCategoryFragment.class, "ONLINE SHOP"},
                {"35", null, SettingHikitugiFragment.class, "SETTING"},
        };
        // A fresh activity per row, so no screen inherits the back stack or title of the one
        // before.
        for (Object[] screen : screens) {
            FunctionActivity activity = open((String) screen[0], (Parcelable) screen[1]);
            assertEquals(screen[2], shown(activity).getClass());
            assertEquals(screen[3], ((TextView) activity.findViewById(R.id.toolbarTitleEn)).getText().toString());
        }
        // screens[14] is the ACCESS row, whose Shop has id 2. The fragment is expected to receive
        // that id as its "shop_id" argument.
        assertEquals(2, shown(open("24", (Parcelable) screens[14][1])).getArguments().getInt("shop_id"));
        // The privacy fragment's root view is itself a TextView holding the details string.
        assertEquals("個人情報の取り扱い", ((TextView) shown(open("27", privacy)).getView()).getText().toString());
        // With online_shop_type 1 instead of 0, type 11 leaves functionContent without any
        // fragment.
        assertNull(shown(open("11", model("{\"online_shop_type\":1}", OnlineShop.class))));
    }

    @Test
    public void tabsFinishWithTheirTabType() {
        // Tab views and expected tab_type strings pair by index: tab1 gives "1", tab2 gives "3",
        // and so on up to tab5 giving "6".
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        String[] tabTypes = {"1", "3", "4", "5", "6"};
        for (int i = 0; i < tabs.length; i++) {
            FunctionActivity activity = open("2", null);
            activity.findViewById(tabs[i]).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(tabTypes[i], shadowOf(activity).getResultIntent().getStringExtra("tab_type"));
        }
    }

    @Test
    public void backKeyAndArrowPopThenFinishWithTabType() {
        FunctionActivity activity = open("12", null);
        activity.findViewById(R.id.pointDetailButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PointDetailFragment);

        // With PointDetailFragment on top, the back key is expected to pop it back to
        // PointFragment and leave the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PointFragment);
        assertFalse(activity.isFinishing());

        // Clicks each ImageButton child of the toolbar, such as its navigation arrow. With
        // PointFragment now at the bottom, this finishes the activity with the tab_type it was
        // opened with.
        for (int i = 0; i < activity.mToolbar.getChildCount(); i++) {
            if (activity.mToolbar.getChildAt(i) instanceof ImageButton) {
                activity.mToolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("tab_type"));
    }

    @Test
    public void pointDetailWithCardShowsMenuItemAndBackOpensMain() {
        FunctionActivity activity = open("12", null);
        // The toolbar menu's first item stays hidden on PointFragment.
        assertFalse(activity.mToolbar.getMenu().getItem(0).isVisible());

        // The card number is written before the click, and commit() writes it synchronously. So it
        // is already in the preferences when the detail screen shows and its menu item turns
        // visible.
        activity.getSharedPreferences(activity).edit().putLong("cardNb", 12345L).commit();
        activity.findViewById(R.id.pointDetailButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mToolbar.getMenu().getItem(0).isVisible());

        // From the point detail screen, popBackStack is expected to start MainActivity instead of
        // popping, leaving PointDetailFragment shown.
        activity.popBackStack();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(shown(activity) instanceof PointDetailFragment);
    }

    @Test
    public void couponPushSwapsCouponTab() {
        FunctionActivity activity = open("2", null);
        // The action string must match the one the activity listens for character by character.
        // Idling delivers the broadcast on the main thread before the tab image is checked.
        activity.sendBroadcast(new Intent("copupon_push"));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView couponTab = activity.findViewById(R.id.tab2);
        assertEquals(R.drawable.tab_2_notification_selector, shadowOf(couponTab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void webViewOpensOnlyForAUrl() {
        FunctionActivity activity = open("2", null);
        // An empty string starts no activity.
        activity.changeWebViewActivity("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.changeWebViewActivity("https://salon.example/");
        // peek leaves the intent queued, so nextStarted below still reads this same
        // WebViewActivity intent.
        assertEquals("https://salon.example/", shadowOf(activity).peekNextStartedActivity().getStringExtra("url"));
        assertEquals(WebViewActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void resetBarPositionBringsHiddenTabBarBack() {
        FunctionActivity activity = open("2", null);
        View tabBar = activity.findViewById(R.id.tabBarLayout);
        // Calls the tab bar's behaviour directly with dxConsumed 0 and dyConsumed 50, as a
        // downward scroll would. The coordinator layout and target are passed as null, so only the
        // child view is given.
        new LinearLayoutBehavior(activity, null).onNestedScroll(null, (android.widget.LinearLayout) tabBar, null, 0, 50, 0, 0);
        // One second of main looper time lets the bar's movement end, after which translationY
        // equals the bar's full height.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(tabBar.getTranslationY() > 0);
        assertEquals(tabBar.getHeight(), tabBar.getTranslationY(), 0.1);

        // resetBarPosition brings translationY back to 0, again given one second of looper time.
        activity.resetBarPosition();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, tabBar.getTranslationY(), 0.1);
    }
}
