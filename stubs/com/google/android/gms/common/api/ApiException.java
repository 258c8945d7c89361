package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException: a sign-in that failed or was cancelled.
 */
public class ApiException extends Exception
{
	/**
	 * The real constructor takes a Status.
	 */
	public ApiException(String message)
	{
		super(message);
	}
}
