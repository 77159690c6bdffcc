package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

/** Another shop's access (type 24); keeps its values in its arguments. */
public class AccessAnotherFragment extends BaseFragment {

    public static AccessAnotherFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shopId);
        return withArguments(new AccessAnotherFragment(), args);
    }
}
