package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The point detail: while it shows, FunctionActivity's menu is built again, so that its first item
 * shows when a card number is stored. Its content is not part of this app yet.
 */
public class PointDetailFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view of its own, so that the fragment counts as visible.
        return new FrameLayout(getActivity());
    }
}
