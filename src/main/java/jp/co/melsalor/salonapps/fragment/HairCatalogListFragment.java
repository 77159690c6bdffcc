/*
 * Builds a vertical LinearLayout in code and adds one inflated item row for each style that has a
 * usable image path. Each row's image is fetched by Picasso, using the path added to a fixed base,
 * and cropped by ImageTransformer. The styles travel as a Serializable ArrayList in the arguments,
 * so the view can be rebuilt from them when the fragment is recreated.
 */
package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.common.ImageTransformer;
import jp.co.melsalor.salonapps.model.HairCatalog.Category;
import jp.co.melsalor.salonapps.model.HairCatalog.Hair;

/**
 * Lists the images of the styles it is given, or of a category's styles.
 */
public class HairCatalogListFragment extends BaseFragment {

    public static HairCatalogListFragment newInstance(ArrayList<Hair> hairs) {
        Bundle args = new Bundle();
        args.putSerializable("hairs", hairs);
        return withArguments(new HairCatalogListFragment(), args);
    }

    public static HairCatalogListFragment newInstance(Category category) {
        // Only the category's hairs list is used; new_style is left out. If hairs is null, null is
        // stored, and onCreateView then returns an empty layout.
        return newInstance(category.getHairs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);

        // The cast is unchecked because Bundle gives back a plain Serializable. It relies on
        // newInstance having stored an ArrayList of Hair under this key.
        @SuppressWarnings("unchecked")
        ArrayList<Hair> hairs = (ArrayList<Hair>) getArguments().getSerializable("hairs");
        if (hairs != null) {
            for (Hair hair : hairs) {
                // The same images as the catalog screen shows: none for an empty or "null" path.
                String image = hair.getImage();
                if (image != null && !image.isEmpty() && !image.equals("null")) {
                    View hairView = inflater.inflate(R.layout.item_hair_style, list, false);
                    ImageView squareContent = hairView.findViewById(R.id.squareContent);
                    squareContent.setVisibility(View.VISIBLE);
                    // A ratio of 1.0 makes the crop square. For example, a 400x600 image keeps the
                    // 400x400 block that starts at y = 100, since (600 - 400) / 2 = 100.
                    Picasso.with(getActivity()).load("https://api.example/" + image)
                            .transform(new ImageTransformer(getActivity(), 1.0)).into(squareContent);
                    list.addView(hairView);
                }
            }
        }
        return list;
    }
}
