package com.ixletro.libgoogleanalytics;

/**
 * Receives the analytics setup result. msg is empty on success.
 */
public interface IInitialized
{
	/**
	 * On initialized complete
	 *
	 * @param succ true or false
	 * @param msg  failed exception message
	 */
	void onInitialized(boolean succ, String msg);
}
