package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

/** A shop item (type 32); keeps its values in its arguments. */
public class OnlineShopDetailItemFragment extends BaseFragment {

    public static OnlineShopDetailItemFragment newInstance(int itemId) {
        Bundle args = new Bundle();
        args.putInt("item_id", itemId);
        return withArguments(new OnlineShopDetailItemFragment(), args);
    }
}
