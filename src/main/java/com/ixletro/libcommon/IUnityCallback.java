package com.ixletro.libcommon;

/**
 * Passes one string result back to the caller on completion.
 */
public interface IUnityCallback
{
	/**
	 * Call Unity Java Callback
	 *
	 * @param data String data
	 */
	void OnCompleted(String data);
}
