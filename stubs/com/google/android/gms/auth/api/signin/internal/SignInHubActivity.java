// Stands in for Play services' sign-in screen: nobody signs in, it answers "cancelled" (12501) at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("googleSignInStatus", new Status(12501, null));
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
