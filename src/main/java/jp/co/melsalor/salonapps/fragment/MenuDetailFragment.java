package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

import jp.co.melsalor.salonapps.model.Category;

/** A menu category (type 23); keeps its values in its arguments. */
public class MenuDetailFragment extends BaseFragment {

    public static MenuDetailFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putParcelable("category", category);
        return withArguments(new MenuDetailFragment(), args);
    }
}
