package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

/** SNS coupons (type 20 to 22); keeps its values in its arguments. */
public class CouponSnsFragment extends BaseFragment {

    public static CouponSnsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return withArguments(new CouponSnsFragment(), args);
    }
}
