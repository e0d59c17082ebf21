/*
 * A HomeActivity subclass that adds nothing, so it shows the same live tab.
 */
package com.solvito.newer.tiku.wanneng;

import com.solvito.newer.tiku.test_activity.HomeActivity;

public class WanNengHomeActivity extends HomeActivity {
}
