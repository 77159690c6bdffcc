package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

import jp.co.melsalor.salonapps.model.RecommendMenu;

/** A recommended menu (type 18); keeps its values in its arguments. */
public class RecommendMenuDetailFragment extends BaseFragment {

    public static RecommendMenuDetailFragment newInstance(RecommendMenu menu) {
        Bundle args = new Bundle();
        args.putParcelable("menu", menu);
        return withArguments(new RecommendMenuDetailFragment(), args);
    }
}
