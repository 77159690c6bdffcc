package jp.co.melsalor.salonapps.fragment;

/** The movie list (FunctionActivity type 13): its content is not part of this app yet. */
public class ListMovieFragment extends BaseFragment {
}
