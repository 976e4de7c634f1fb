package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request; it carries nothing, since no ad is ever fetched.
 */
public final class AdRequest {
	/** The error reported for every request: the stand-in never has an ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
