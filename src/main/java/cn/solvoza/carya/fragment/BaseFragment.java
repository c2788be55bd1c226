package cn.solvoza.carya.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the score list fragments. It registers nothing; subclasses that use EventBus
 * register themselves.
 */
public class BaseFragment extends Fragment {
}
