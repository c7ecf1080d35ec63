package com.zenlanor.suspensecat.fragment;

import android.support.v4.app.Fragment;

/**
 * Common parent of the app's fragments. It adds nothing yet; subclasses use the Fragment API.
 */
public abstract class BaseFragment extends Fragment {
}
