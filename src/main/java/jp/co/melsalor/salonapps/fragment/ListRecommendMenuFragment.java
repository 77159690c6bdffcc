package jp.co.melsalor.salonapps.fragment;

/** Recommended menus (type 17); its content is not in this app yet. */
public class ListRecommendMenuFragment extends BaseFragment {
}
