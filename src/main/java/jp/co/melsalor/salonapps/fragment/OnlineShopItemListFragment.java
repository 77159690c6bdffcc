package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

/** A list of shop items (type 31); keeps its values in its arguments. */
public class OnlineShopItemListFragment extends BaseFragment {

    public enum ItemListType {
        RECOMMEND
    }

    public static OnlineShopItemListFragment newInstance(ItemListType type, int id) {
        Bundle args = new Bundle();
        args.putSerializable("item_list_type", type);
        args.putInt("id", id);
        return withArguments(new OnlineShopItemListFragment(), args);
    }
}
