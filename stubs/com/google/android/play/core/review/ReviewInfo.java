// Stands in for Play Core's ReviewInfo (never created: review is not available).
package com.google.android.play.core.review;

import android.app.PendingIntent;

public abstract class ReviewInfo {

	/** The intent of the review flow. */
	public abstract PendingIntent a();
}
