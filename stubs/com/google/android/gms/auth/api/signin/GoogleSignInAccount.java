package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's account, a sign-in service that is not rebuilt: it holds the ID
 * token that the sign-in screen gave.
 */
public class GoogleSignInAccount
{
	private final String idToken;

	GoogleSignInAccount(String idToken)
	{
		this.idToken = idToken;
	}

	public String getIdToken()
	{
		return idToken;
	}
}
