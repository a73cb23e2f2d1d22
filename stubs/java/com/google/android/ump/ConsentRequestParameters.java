// Stand-in for the UMP consent SDK's request parameters.
package com.google.android.ump;

/**
 * The builder's under-age flag is stored in the result, with no getter.
 */
public class ConsentRequestParameters {
	private final boolean mTagForUnderAgeOfConsent;

	private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
		mTagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
	}

	public static class Builder {
		private boolean mTagForUnderAgeOfConsent;

		public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
			mTagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters(mTagForUnderAgeOfConsent);
		}
	}
}
