package com.ralrobex.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Swaps the content fragments of an activity's support fragment manager, and the child fragments
 * of a fragment.
 */
public class FragmentHelper {

	public static void clearBackStack(FragmentActivity activity) {
		activity.getSupportFragmentManager().popBackStackImmediate(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * Allows state loss: download callbacks call this after the user may have left the screen.
	 */
	public static void replaceContentFragment(FragmentActivity activity, int containerId, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}

	/**
	 * Like replaceContentFragment, but on the back stack, so popBackStackImmediate returns to the
	 * screen below.
	 */
	public static void replaceAndAddContentFragment(FragmentActivity activity, int containerId, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
				.addToBackStack(null).commit();
	}

	public static void popBackStackImmediate(FragmentActivity activity) {
		activity.getSupportFragmentManager().popBackStackImmediate();
	}

	public static void replaceChildFragment(Fragment parent, int containerId, Fragment fragment) {
		parent.getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}
}
