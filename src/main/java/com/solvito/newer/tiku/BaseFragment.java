/*
 * An empty support-library Fragment subclass that the live list pages extend.
 */
package com.solvito.newer.tiku;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
