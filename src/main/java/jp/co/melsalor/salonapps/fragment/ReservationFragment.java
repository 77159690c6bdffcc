package jp.co.melsalor.salonapps.fragment;

/** The reservation (FunctionActivity type 9): its content is not part of this app yet. */
public class ReservationFragment extends BaseFragment {
}
