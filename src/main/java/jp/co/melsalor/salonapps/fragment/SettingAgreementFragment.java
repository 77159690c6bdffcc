package jp.co.melsalor.salonapps.fragment;

/** The terms of use (FunctionActivity type 26): its content is not part of this app yet. */
public class SettingAgreementFragment extends BaseFragment {
}
