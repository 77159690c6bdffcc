package jp.co.melsalor.salonapps.fragment;

import android.os.Bundle;

import jp.co.melsalor.salonapps.model.News;

/** A news article (type 19); keeps its values in its arguments. */
public class NewsDetailFragment extends BaseFragment {

    public static NewsDetailFragment newInstance(News news) {
        Bundle args = new Bundle();
        args.putParcelable("news", news);
        return withArguments(new NewsDetailFragment(), args);
    }
}
