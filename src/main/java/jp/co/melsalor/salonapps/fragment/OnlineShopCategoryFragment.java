package jp.co.melsalor.salonapps.fragment;

/** The online shop's categories (FunctionActivity type 11): its content is not part of this app yet. */
public class OnlineShopCategoryFragment extends BaseFragment {
}
