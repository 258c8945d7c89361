/*
 * Bridges Unity to Google Sign-In through a headless fragment that getInstance creates once and
 * attaches to Unity's current activity. Attaching runs onCreate, which builds a sign-in client
 * asking for an ID token, email and ID, then reports the outcome through IInitialized. login and
 * signOut do nothing until that outcome was a success. login either reuses the cached account or
 * opens the sign-in screen, whose result returns in onActivityResult. Both paths end in
 * onLoginCompleted, which passes the ID token, or an empty string on failure, to ILoginCallback.
 */
package com.ixletro.libgooglesignin;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class GoogleSignInManager extends Fragment {

    private final static String TAG = "GoogleSignInManager";

    /**
     * Request code that onActivityResult matches to recognize the sign-in screen's result.
     */
    private static final int RC_GET_TOKEN = 9002;
    private static final int RC_GET_AUTH_CODE = 9003;

    /**
     * Single shared fragment: later getInstance calls return it and ignore their arguments.
     */
    private static GoogleSignInManager instance;
    private GoogleSignInClient mGoogleClient;

    private ILoginCallback mLoginCallback;

    /**
     * True when login must open the sign-in screen rather than reuse the cached account.
     */
    private boolean isLogOuted = false;

    public static GoogleSignInManager getInstance(String client_id, IInitialized onInitialized) {
        try {
            if (instance == null) {
                instance = new GoogleSignInManager();
                instance.clientID = client_id;
                instance.onInitialized = onInitialized;
                // commit runs asynchronously, so onCreate and its initialization report come
                // later; clientID and onInitialized must already be set because onCreate reads
                // them.
                UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(instance, TAG).commit();
            }
            return instance;
        } catch (Exception e) {
            // Forget the unattached fragment so that a later call attaches a new one.
            instance = null;
            if (onInitialized != null) {
                onInitialized.OnCompleted(false, String.format("GoogleSignInManager getInstance Failed! error：%s", e.toString()));
            }
        }
        // Reached only after a failure that was already reported when onInitialized is non-null.
        return null;
    }


    public String clientID;

    /**
     * Written only by setInitializedStatus; login and signOut return early while it is false.
     */
    private boolean isInitialized = false;

    public IInitialized onInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Keep this fragment across configuration changes
            setRetainInstance(true);

            if (clientID == null || clientID.length() == 0) {
                setInitializedStatus(false, "Client ID is Empty!");
                return;
            }

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientID)
                    .requestEmail()
                    .requestId()
                    .build();
            mGoogleClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);

            // Starting from the cached account lets a returning user log in without seeing the
            // sign-in screen.
            isLogOuted = GoogleSignIn.getLastSignedInAccount(getActivity()) == null;

            setInitializedStatus(true, "");
        } catch (Exception e) {
            setInitializedStatus(false, String.format("content:%s  message:%s", e.toString(), e.getMessage()));
        }
    }


    //to unity
    private void setInitializedStatus(final boolean status, final String msg) {
        isInitialized = status;
        if (onInitialized != null) {
            onInitialized.OnCompleted(status, msg);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and no login callback fires for them.
        if (requestCode == RC_GET_TOKEN) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                //Success
                GoogleSignInAccount result = task.getResult(ApiException.class);
                onLoginCompleted(result);
            } catch (ApiException apiException) {
                log("Google login fail: " + apiException);
                onLoginCompleted(null);
            }
        }
    }

    //from unity
    public void login(ILoginCallback callback) {
        log("---- Google login " + isLogOuted);
        // If initialization failed, mGoogleClient may be null, so this returns without ever
        // invoking the callback.
        if (!isInitialized) return;

        // Stored because the sign-in screen's result arrives later in onActivityResult.
        mLoginCallback = callback;

        if (isLogOuted) {
            Intent signInIntent = mGoogleClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_GET_TOKEN);
        } else {
            // The cached account can be missing even when isLogOuted is false, so the sign-in
            // screen is the fallback.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account != null) {
                onLoginCompleted(account);
            } else {
                Intent signInIntent = mGoogleClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_GET_TOKEN);
            }
        }
    }


    //from unity
    public void signOut() {
        log("---- Google signOut " + isLogOuted);
        if (!isInitialized) return;

        // Set before signing out so the next login opens the sign-in screen instead of reusing a
        // cached account.
        isLogOuted = true;
        mGoogleClient.signOut();
    }

    private void onLoginCompleted(GoogleSignInAccount account) {
        // Cleared even on failure, so the next login checks the cached account first.
        isLogOuted = false;

        // A null account means failure, and the callback gets an empty string rather than null.
        if (account == null) {
            if (mLoginCallback != null) {
                mLoginCallback.OnCompleted("");
            }
            return;
        }

        mLoginCallback.OnCompleted(account.getIdToken());
    }

    private void log(String msg) {
        Log.i("Unity", msg);
    }

}
