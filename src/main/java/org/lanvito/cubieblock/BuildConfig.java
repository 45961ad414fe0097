package org.lanvito.cubieblock;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
