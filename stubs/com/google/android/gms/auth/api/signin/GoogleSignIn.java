package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in, a sign-in service that is not rebuilt. The sign-in screen's result
 * intent carries the chosen account's ID token as the extra "idToken"; that account is then the
 * last signed-in one until the client signs out.
 */
public final class GoogleSignIn
{
	static GoogleSignInAccount lastAccount;

	private GoogleSignIn()
	{
	}

	/**
	 * The activity and options are ignored here, whereas the real client is built from them.
	 */
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context)
	{
		return lastAccount;
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		String token = data == null ? null : data.getStringExtra("idToken");
		if (token == null)
		{
			return new Task<>(null, new ApiException("sign-in cancelled or failed"));
		}
		lastAccount = new GoogleSignInAccount(token);
		return new Task<>(lastAccount, null);
	}
}
