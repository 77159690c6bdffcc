package jp.co.melsalor.salonapps.fragment;

/** Movie list (type 13); its content is not in this app yet. */
public class ListMovieFragment extends BaseFragment {
}
