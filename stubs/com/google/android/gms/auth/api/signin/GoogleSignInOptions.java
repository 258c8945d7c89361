package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's options, a sign-in service that is not rebuilt. The stand-in's
 * sign-in screen is answered by whoever hosts it, so the requested fields change nothing here.
 */
public class GoogleSignInOptions
{
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

	public static final class Builder
	{
		/**
		 * The given options are not copied, unlike the real Builder.
		 */
		public Builder(GoogleSignInOptions options)
		{
		}

		public Builder requestIdToken(String serverClientId)
		{
			return this;
		}

		public Builder requestEmail()
		{
			return this;
		}

		public Builder requestId()
		{
			return this;
		}

		public GoogleSignInOptions build()
		{
			return new GoogleSignInOptions();
		}
	}
}
