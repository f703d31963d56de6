// Stand-in for Play services' connection result codes: only the code PuzzleActivity checks.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
