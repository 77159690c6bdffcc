package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A hair style's detail, opened from the catalog with the ids of the styles around it and the
 * tapped one's position: keeps its values in its arguments; its content is not part of this app
 * yet. The meaning of the two flags is not defined by the catalog screen that passes them.
 */
public class HairCatalogDetailFragment extends BaseFragment {

    public static HairCatalogDetailFragment newInstance(ArrayList<Integer> hairIds, int position, boolean flag1, boolean flag2) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("hair_ids", hairIds);
        args.putInt("position", position);
        args.putBoolean("flag1", flag1);
        args.putBoolean("flag2", flag2);
        return withArguments(new HairCatalogDetailFragment(), args);
    }
}
