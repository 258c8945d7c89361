/*
 * Tests sign-in through the GoogleSignIn stub. Setup results collect in setup, tokens handed to
 * the login callback collect in tokens, and UnityHost answers whatever sign-in screen the manager
 * starts. The stub keeps its last account in a static field, so the @Before method signs out
 * first; otherwise one test's token would answer the next test's login at once.
 */
package com.ixletro.libgooglesignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.ixletro.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInManagerTest
{
	private final List<String> setup = new ArrayList<>();
	private final List<String> tokens = new ArrayList<>();
	private final ILoginCallback callback = tokens::add;
	private Activity activity;

	@Before
	public void signedOut() throws Exception
	{
		new GoogleSignInClient().signOut();
		activity = UnityHost.start(GoogleSignInManager.class);
	}

	private GoogleSignInManager start(String clientId)
	{
		GoogleSignInManager manager = GoogleSignInManager.getInstance(clientId,
				(success, msg) -> setup.add(success + " " + msg));
		UnityHost.idle();
		return manager;
	}

	@Test
	public void loginShowsSignInScreenAndHandsOnItsToken()
	{
		GoogleSignInManager manager = start("client-1");
		assertEquals(Arrays.asList("true "), setup);

		manager.login(callback);
		assertEquals(9002, UnityHost.answerSignInScreen(activity, "token-1"));
		assertEquals(Arrays.asList("token-1"), tokens);
	}

	@Test
	public void retryAfterFailedAttachSetsUpAFreshFragment()
	{
		UnityPlayer.currentActivity = null;
		// Without an activity the manager comes back null but still reports setup, so two entries
		// exist after the retry, and the second shows success.
		assertNull(start("client-1"));
		UnityPlayer.currentActivity = activity;
		start("client-1").login(callback);
		assertEquals(2, setup.size());
		assertEquals("true ", setup.get(1));

		assertEquals(9002, UnityHost.answerSignInScreen(activity, "token-1"));
		assertEquals(Arrays.asList("token-1"), tokens);
	}

	@Test
	public void cancelledSignInGivesEmptyToken()
	{
		start("client-1").login(callback);
		assertEquals(9002, UnityHost.answerSignInScreen(activity, ""));
		// A cancelled screen carries no idToken extra, so the stub's task fails, and the callback
		// still gets called, with an empty string.
		assertEquals(Arrays.asList(""), tokens);
	}

	@Test
	public void cachedAccountAnswersAtOnceUntilSignOut()
	{
		// Passing an intent through the stub stores its token as the last signed-in account, so
		// the first login answers without a screen, which shows as -1.
		GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("idToken", "cached"));
		GoogleSignInManager manager = start("client-1");

		manager.login(callback);
		assertEquals(-1, UnityHost.answerSignInScreen(activity, "unused"));
		assertEquals(Arrays.asList("cached"), tokens);

		manager.signOut();
		manager.login(callback);
		assertEquals(9002, UnityHost.answerSignInScreen(activity, "token-2"));
		assertEquals(Arrays.asList("cached", "token-2"), tokens);
	}

	@Test
	public void emptyClientIdFailsSetupAndLoginNeverAnswers()
	{
		GoogleSignInManager manager = start("");
		assertEquals(Arrays.asList("false Client ID is Empty!"), setup);

		manager.login(callback);
		// -1 means no screen was started, and tokens stays empty, so the callback is never called.
		assertEquals(-1, UnityHost.answerSignInScreen(activity, "token-1"));
		assertEquals(0, tokens.size());
	}
}
