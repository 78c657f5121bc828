package com.example.android.fragment;

import android.support.v4.app.Fragment;

// Common base of MainActivity's four tabs.
public class BaseFragment extends Fragment {
}
