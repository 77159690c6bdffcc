package jp.co.melsalor.salonapps.fragment;

/** Online shop's categories (type 11); its content is not in this app yet. */
public class OnlineShopCategoryFragment extends BaseFragment {
}
