/*
 * Receives the Google ID token after login, or empty on failure.
 */
package com.ixletro.libgooglesignin;

public interface ILoginCallback {
    void OnCompleted(String token);
}
