package com.sollelor;

public final class BuildConfig {

	public final static boolean DEBUG = false;
}
