// Stand-in for the UMP consent SDK's consent form type; only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}
}
