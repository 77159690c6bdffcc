package jp.co.melsalor.salonapps.fragment;

/** The recommended menus (FunctionActivity type 17): its content is not part of this app yet. */
public class ListRecommendMenuFragment extends BaseFragment {
}
