/*
 * Container screen that shows one feature, chosen by the "type" extra, as a fragment in
 * functionContent, along with a matching toolbar title. Screens are stacked with addFragment, and
 * every one of them, the first included, goes on the back stack. popBackStack pops while more than
 * one entry remains and otherwise finishes with RESULT_OK, carrying tab_type. The bottom tab
 * buttons also finish with a tab_type value. While resumed, a receiver for "copupon_push"
 * broadcasts switches the coupon tab to its notification icon. Which options menu appears depends
 * on onlineShopFlag and on whether the point detail fragment is visible with a stored card number.
 */
package jp.co.melsalor.salonapps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.behavior.LinearLayoutBehavior;
import jp.co.melsalor.salonapps.fragment.AccessAnotherFragment;
import jp.co.melsalor.salonapps.fragment.CouponSnsFragment;
import jp.co.melsalor.salonapps.fragment.HairCatalogCategoryFragment;
import jp.co.melsalor.salonapps.fragment.ListMovieFragment;
import jp.co.melsalor.salonapps.fragment.ListNewsFragment;
import jp.co.melsalor.salonapps.fragment.ListRecommendMenuFragment;
import jp.co.melsalor.salonapps.fragment.ListStaffFragment;
import jp.co.melsalor.salonapps.fragment.MembersFragment;
import jp.co.melsalor.salonapps.fragment.MenuDetailFragment;
import jp.co.melsalor.salonapps.fragment.NewsDetailFragment;
import jp.co.melsalor.salonapps.fragment.OnlineShopCategoryFragment;
import jp.co.melsalor.salonapps.fragment.OnlineShopDetailItemFragment;
import jp.co.melsalor.salonapps.fragment.OnlineShopItemListFragment;
import jp.co.melsalor.salonapps.fragment.PointDetailFragment;
import jp.co.melsalor.salonapps.fragment.PointFragment;
import jp.co.melsalor.salonapps.fragment.RecommendMenuDetailFragment;
import jp.co.melsalor.salonapps.fragment.ReservationFragment;
import jp.co.melsalor.salonapps.fragment.SettingAgreementFragment;
import jp.co.melsalor.salonapps.fragment.SettingChangeMobileFragment;
import jp.co.melsalor.salonapps.fragment.SettingHikitugiFragment;
import jp.co.melsalor.salonapps.fragment.SettingPrivacyFragment;
import jp.co.melsalor.salonapps.fragment.StampFragment;
import jp.co.melsalor.salonapps.model.Category;
import jp.co.melsalor.salonapps.model.News;
import jp.co.melsalor.salonapps.model.OnlineShop;
import jp.co.melsalor.salonapps.model.RecommendItem;
import jp.co.melsalor.salonapps.model.RecommendMenu;
import jp.co.melsalor.salonapps.model.Shop;
import jp.co.melsalor.salonapps.model.UserInfo;

public class FunctionActivity extends BaseActivity {

    public Toolbar mToolbar;
    /**
     * Holds the "type" extra, which picks the first fragment in onCreate's switch. A caller must
     * always supply it, since switching on a null String throws NullPointerException.
     */
    private String currentContentType;
    private ImageView toolBarLogo;
    private TextView toolBarTitle;
    private TextView toolBarTitleJa;
    private LinearLayout tabBarLayout;
    /**
     * Starts as the "tab_type" extra and is overwritten by tab taps or performTabClick.
     * finishWithReturnValue returns whatever value it holds at that moment.
     */
    private String tabType;
    private NestedScrollView mNestedScrollView;
    /**
     * Only stored and returned here, for fragments to share through the activity.
     */
    private int hairCatalogType;

    private ImageView couponTab;

    /**
     * A new instance is created in every onResume and unregistered in the matching onPause.
     */
    private BroadcastReceiver mCouponReceiver;

    /**
     * Becomes true only for type "11" when online_shop_type is 0. onCreateOptionsMenu reads it to
     * pick the menu resource.
     */
    private Boolean onlineShopFlag;
    /**
     * Saved by onCreateOptionsMenu so that popBackStack can hide its first item. It stays null
     * until the menu has been created.
     */
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        Intent intent = getIntent();
        currentContentType = intent.getStringExtra("type");
        tabType = intent.getStringExtra("tab_type");
        // Optional payload. The cases that use it cast it to the model they expect: News,
        // RecommendItem, RecommendMenu, Category, Shop, UserInfo.Privacy or OnlineShop. Cases 32,
        // 24, 27 and 11 call a method on it, so it must be present for those types.
        Parcelable object = intent.getParcelableExtra("content");
        onlineShopFlag = false;

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow follows the same path as the hardware back key.
                FunctionActivity.this.popBackStack();
            }
        });

        toolBarLogo = findViewById(R.id.toolbarLogo);
        toolBarTitle = findViewById(R.id.toolbarTitleEn);
        toolBarTitleJa = findViewById(R.id.toolbarTitleJa);
        tabBarLayout = findViewById(R.id.tabBarLayout);
        mNestedScrollView = findViewById(R.id.functionNestedScrollView);

        // Mapping from tab button to returned tab_type: tab1 gives "1", tab2 gives "3", tab3 gives
        // "4", tab4 gives "5" and tab5 gives "6".
        findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "1";
                FunctionActivity.this.finishWithReturnValue();
            }
        });
        couponTab = findViewById(R.id.tab2);
        couponTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "3";
                FunctionActivity.this.finishWithReturnValue();
            }
        });
        findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "4";
                FunctionActivity.this.finishWithReturnValue();
            }
        });
        findViewById(R.id.tab4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "5";
                FunctionActivity.this.finishWithReturnValue();
            }
        });
        findViewById(R.id.tab5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "6";
                FunctionActivity.this.finishWithReturnValue();
            }
        });

        // Each case pushes the first fragment and sets the title. An unlisted type, or type "11"
        // with a shop type other than 0, leaves the content area empty.
        switch (currentContentType) {
            //NEWS
            case "2": {
                ListNewsFragment fragment = new ListNewsFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_news_title);
            } break;
            case "19": {
                News news = (News)object;
                NewsDetailFragment fragment = NewsDetailFragment.newInstance(news);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_news_title);
            } break;
            //STAFF
            case "14": {
                ListStaffFragment fragment = new ListStaffFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_staff_title);
            } break;
            //STAMP
            case "10": {
                StampFragment fragment = new StampFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_stamp_title);
            } break;
            //Movie List page
            case "13": {
                ListMovieFragment fragment = new ListMovieFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_movie_title);
            } break;
            //Members
            case "8": {
                MembersFragment fragment = new MembersFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_members_title);
            } break;
            case "31": {
                OnlineShopItemListFragment fragment =
                        OnlineShopItemListFragment.newInstance(OnlineShopItemListFragment.ItemListType.RECOMMEND, 0);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_recommend_item_title);
            } break;
            case "32": {
                RecommendItem item = (RecommendItem)object;
                OnlineShopDetailItemFragment fragment = OnlineShopDetailItemFragment.newInstance(item.getId());
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_recommend_item_title);
            } break;
            case "17": {
                ListRecommendMenuFragment fragment = new ListRecommendMenuFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_recommend_menu_title);
            } break;
            case "18": {
                RecommendMenu menu = (RecommendMenu)object;
                RecommendMenuDetailFragment fragment = RecommendMenuDetailFragment.newInstance(menu);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_recommend_menu_title);
            } break;
            case "20": {
                // Types 20, 21 and 22 all open CouponSnsFragment, with arguments 1, 2 and 3 in
                // that order.
                CouponSnsFragment fragment = CouponSnsFragment.newInstance(1);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_coupon_title);
            } break;
            case "21": {
                CouponSnsFragment fragment = CouponSnsFragment.newInstance(2);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_coupon_title);
            } break;
            case "22": {
                CouponSnsFragment fragment = CouponSnsFragment.newInstance(3);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_coupon_title);
            } break;
            case "23": {
                Category category = (Category)object;
                MenuDetailFragment fragment = MenuDetailFragment.newInstance(category);
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_menu_title);
            } break;
            case "24": {
                Shop shop = (Shop)object;
                AccessAnotherFragment fragment = AccessAnotherFragment.newInstance(shop.getId());
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_access_title);
            } break;
            case "25": {
                SettingChangeMobileFragment fragment = new SettingChangeMobileFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_setting_title);
            } break;
            case "26": {
                SettingAgreementFragment fragment = new SettingAgreementFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_setting_title);
            } break;
            case "27": {
                UserInfo.Privacy privacy = (UserInfo.Privacy)object;
                SettingPrivacyFragment fragment = SettingPrivacyFragment.newInstance(privacy.getDetails());
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_setting_title);
            } break;
            case "9": {
                ReservationFragment fragment = new ReservationFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_reservation_title);
            }break;
            case "7": {
                HairCatalogCategoryFragment fragment = new HairCatalogCategoryFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_hair_catalog_title);
            }break;
            case "12": {
                PointFragment fragment = new PointFragment();
                addFragment(fragment);
                setToolBarTitle(R.string.fragment_point_title);
                // Makes the toolbar the support action bar so the options menu is attached to it.
                // setTitle("") keeps the activity label from appearing beside the custom title
                // views.
                setSupportActionBar(mToolbar);
                setTitle("");
            } break;

            case "11": {
                OnlineShop onlineShop = (OnlineShop) object;
                if (onlineShop.getOnline_shop_type() == 0) {
                    OnlineShopCategoryFragment fragment = new OnlineShopCategoryFragment();
                    addFragment(fragment);
                    setToolBarTitle(R.string.fragment_online_shop_title);
                    setSupportActionBar(mToolbar);
                    setTitle("");
                    // Read later by onCreateOptionsMenu to inflate the online-shop menu.
                    onlineShopFlag = true;
                }
            } break;

            case "35" : {
                SettingHikitugiFragment setting = new SettingHikitugiFragment();
                addFragment(setting);
                setToolBarTitle(R.string.fragment_setting_title);
            }break;

            default: break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the result stays false and super is never called, so the default back
        // handling does not run. While a dialog is showing, the key is simply swallowed.
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (!isShowingDialog()) {
                    popBackStack();
                }

            } break;
            default: {
                result = super.onKeyDown(keyCode, event);
            } break;
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each broadcast marks the coupon tab as having a notification. Nothing in this class sets
        // it back to inactive.
        mCouponReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FunctionActivity.this.setCouponNotification(true);
            }
        };
        // The action must match the broadcasting side's string exactly, "copupon_push" spelling
        // included.
        setBroadCastReceiver("copupon_push", mCouponReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeBroadCastReceiver(mCouponReceiver);
    }

    public void popBackStack() {
        hideIME();

        // Hides the first menu item, such as the point-detail action, before leaving the current
        // screen.
        if (menu != null && menu.size() > 0)
            menu.getItem(0).setVisible(false);

        FragmentManager manager = getSupportFragmentManager();

        // With the point detail visible and a card number stored, back starts MainActivity for a
        // result instead of popping, and this activity's stack is left as it is.
        if (onPointDetailFragment()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivityForResult(intent, 0);
        } else {
            // The threshold is 1 because the first fragment is on the back stack too, and popping
            // it would leave a blank screen. Example: list plus detail is 2 entries, so back pops
            // to the list; back again sees 1 entry and finishes.
            if (1 < manager.getBackStackEntryCount()) {
                manager.popBackStack();
            } else {
                finishWithReturnValue();
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the removal can be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void finishWithReturnValue() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Always sent with RESULT_OK, even when tabType is still the original extra or null.
        bundle.putString("tab_type", tabType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        // Reverse slide, matching the pop animations set in addFragment.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void addFragment(Fragment fragment) {
        hideIME();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Enter and exit animations, then popEnter and popExit for when the entry is popped.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // The fragment's class name is used as its tag, which lets onPointDetailFragment find
        // PointDetailFragment by tag.
        transaction.replace(R.id.functionContent, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // Resets scrolling so each newly added screen starts at the top.
        mNestedScrollView.scrollTo(0, 0);
    }

    public void hideIME() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use and no keyboard to hide.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void setToolBarLogo() {
        toolBarLogo.setVisibility(View.VISIBLE);
        toolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Shows the English title view only. It also restores the standard arrow and background,
     * undoing setupMovieDetailBar.
     */
    public void setToolBarTitle(String title) {
        toolBarLogo.setVisibility(View.GONE);
        toolBarTitle.setVisibility(View.VISIBLE);
        toolBarTitleJa.setVisibility(View.GONE);
        toolBarTitle.setText(title);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setBackgroundResource(R.color.main_toolbar_background);
    }

    public void setToolBarTitle(int titleId) {
        setToolBarTitle(getResources().getString(titleId));
    }

    /**
     * Same as setToolBarTitle, but shows the Japanese title view and takes a string resource id.
     */
    public void setToolBarTitleJa(int titleId) {
        toolBarLogo.setVisibility(View.GONE);
        toolBarTitle.setVisibility(View.GONE);
        toolBarTitleJa.setVisibility(View.VISIBLE);
        toolBarTitleJa.setText(titleId);
        mToolbar.setNavigationIcon(R.drawable.back_arrow);
        mToolbar.setBackgroundResource(R.color.main_toolbar_background);
    }

    /**
     * Brings the app bar and the tab bar fully back into view by feeding both behaviours a
     * synthetic 1000-pixel scroll with dy of -1000, a value large enough to cover their height.
     */
    public void resetBarPosition() {
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        CoordinatorLayout.LayoutParams layoutParams =  (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();

        AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior)layoutParams.getBehavior();

        // Output array required by onNestedPreScroll. The amounts consumed are not used
        // afterwards.
        int[] consumed = {0,0};

        if (appBarBehavior != null) {
            appBarBehavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, -1000, consumed);
        }

        CoordinatorLayout.LayoutParams tabBarLayoutParams =  (CoordinatorLayout.LayoutParams)tabBarLayout.getLayoutParams();

        LinearLayoutBehavior tabBarBehavior = (LinearLayoutBehavior)tabBarLayoutParams.getBehavior();

        // Passes -1000 as dyConsumed, matching the upward scroll sent to the app bar above.
        tabBarBehavior.onNestedScroll(coordinatorLayout, tabBarLayout, null, 0, -1000, 0, 0);
    }

    /**
     * White arrow on a black bar. The next setToolBarTitle call restores the normal look.
     */
    public void setupMovieDetailBar() {
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white);
        mToolbar.setBackgroundResource(R.color.black);
    }

    public void changeWebViewActivity(String url){
        // A null or empty URL is ignored and nothing is opened.
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public NestedScrollView getNestedScrollView() {
        return mNestedScrollView;
    }

    /**
     * Lets a fragment trigger the same tab switch as the bottom buttons, passing in its own
     * tab_type value.
     */
    public void performTabClick(String tabType) {
        this.tabType = tabType;
        finishWithReturnValue();
    }

    public void changeBackground(int backgroundId) {
        mNestedScrollView.setBackgroundResource(backgroundId);
    }

    public void setCouponNotification(boolean isActive) {
        if (isActive) {
            couponTab.setImageResource(R.drawable.tab_2_notification_selector);
        } else {
            couponTab.setImageResource(R.drawable.tab_2_selector);
        }
    }

    /**
     * Registers the receiver for the single given action. Each registration must be paired with
     * removeBroadCastReceiver.
     */
    public void setBroadCastReceiver(String action, BroadcastReceiver mReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        registerReceiver(mReceiver, intentFilter);
    }

    public void removeBroadCastReceiver(BroadcastReceiver mReceiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so calls must match the onResume registration.
        unregisterReceiver(mReceiver);
    }

    public int getHairCatalogType() {
        return hairCatalogType;
    }

    public void setHairCatalogType(int hairCatalogType) {
        this.hairCatalogType = hairCatalogType;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The online-shop menu always shows its first item. The main menu shows its first item
        // only while the point detail rule holds.
        if (onlineShopFlag) {
            getMenuInflater().inflate(R.menu.menu_online_shop, menu);
            menu.getItem(0).setVisible(true);
        } else {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            menu.getItem(0).setVisible(onPointDetailFragment());
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once the toolbar is the action bar (types 12 and 11), its arrow arrives here as the home
        // item instead of through the navigation listener set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean onPointDetailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PointDetailFragment.class.getName());
        SharedPreferences pref = getSharedPreferences(this);
        // All three conditions are required: the tagged fragment exists, it is visible, and
        // "cardNb" is greater than 0. A missing key defaults to -1, which gives false.
        return fragment != null && fragment.isVisible() && pref.getLong("cardNb", -1) > 0;
    }
}
