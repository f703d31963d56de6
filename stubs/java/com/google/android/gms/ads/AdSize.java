// Stand-in for the ad network's banner sizes: only the size PuzzleActivity asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
	
	private AdSize() {
	}
}
