package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task, a sign-in service's type that is not rebuilt: it holds
 * either a finished result or the exception that ended it.
 */
public class Task<TResult>
{
	private final TResult result;
	private final Exception exception;

	public Task(TResult result, Exception exception)
	{
		this.result = result;
		this.exception = exception;
	}

	public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X
	{
		if (exception == null)
		{
			return result;
		}
		if (exceptionType.isInstance(exception))
		{
			throw exceptionType.cast(exception);
		}
		// Other failure types throw IllegalStateException here, not the real
		// RuntimeExecutionException.
		throw new IllegalStateException(exception);
	}
}
