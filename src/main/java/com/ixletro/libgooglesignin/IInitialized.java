/*
 * Reports whether initialization succeeded, with an empty message or error text.
 */
package com.ixletro.libgooglesignin;

public interface IInitialized {
    void OnCompleted(boolean success, String msg);
}
