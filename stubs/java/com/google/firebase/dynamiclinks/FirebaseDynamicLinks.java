// Stand-in for Firebase Dynamic Links: the link is the launching intent's data URI, resolved at once.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
	private static final FirebaseDynamicLinks sInstance = new FirebaseDynamicLinks();

	private FirebaseDynamicLinks() {
	}

	public static FirebaseDynamicLinks getInstance() {
		return sInstance;
	}

	public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
		Uri link = intent != null ? intent.getData() : null;
		return Tasks.forResult(link != null ? new PendingDynamicLinkData(link) : null);
	}
}
