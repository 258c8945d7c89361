package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google sign-in's client, a sign-in service that is not rebuilt.
 */
public class GoogleSignInClient
{
	/** The intent that starts the sign-in screen; its result carries the token as extra "idToken". */
	public Intent getSignInIntent()
	{
		return new Intent("stubs.google.SIGN_IN");
	}

	/**
	 * Returns nothing, unlike the real Task.
	 */
	public void signOut()
	{
		GoogleSignIn.lastAccount = null;
	}
}
