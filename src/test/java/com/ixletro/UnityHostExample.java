/*
 * Runs all three plug-ins end to end, taking every input from a system property with a built-in
 * fallback and printing each result with a [Unity] prefix. StatFs figures are registered before
 * the common plug-in is queried. Each manager is idled after getInstance so its setup runs.
 * Analytics output is read back from Logcat, and every sign-in screen is answered through
 * UnityHost with the given token.
 */
package com.ixletro;

import android.app.Activity;
import android.os.Environment;

import com.ixletro.libcommon.CommonPlugins;
import com.ixletro.libgoogleanalytics.GoogleAnalyticsManager;
import com.ixletro.libgooglesignin.GoogleSignInManager;
import com.ixletro.libgooglesignin.ILoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: does what the game's C# scripts do through AndroidJavaClass and AndroidJavaProxy,
 * going through every job of the three plug-ins and printing each result as it comes back. Every
 * value comes from a -D property; see the README. Not part of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	private static String arg(String name, String fallback)
	{
		return System.getProperty(name, fallback);
	}

	private static void print(String line)
	{
		System.out.println("[Unity] " + line);
	}

	@Test
	public void run() throws Exception
	{
		Activity activity = UnityHost.start(CommonPlugins.class, GoogleAnalyticsManager.class,
				GoogleSignInManager.class);

		// libcommon: the device's storage reports the given block figures.
		String path = arg("path", "/storage/games");
		// Integer.parseInt throws NumberFormatException when the property is not a whole number,
		// which ends the run.
		int blocks = Integer.parseInt(arg("blocks", "2000"));
		int available = Integer.parseInt(arg("availableBlocks", "1000"));
		// The same figures go to the given path and to the external storage and data directories,
		// which the size methods read; with the defaults and 4096-byte blocks, each printed value
		// is 1000 × 4096 = 4,096,000.
		for (String storage : new String[] {path,
				Environment.getExternalStorageDirectory().getAbsolutePath(),
				Environment.getDataDirectory().getAbsolutePath()})
		{
			ShadowStatFs.registerStats(storage, blocks, available, available);
		}
		CommonPlugins.getInstance();
		UnityHost.idle();
		print("CommonPlugins.getSDSize() = " + CommonPlugins.getSDSize());
		print("CommonPlugins.getAvailableSize() = " + CommonPlugins.getAvailableSize());
		print("CommonPlugins.getAvailSpace(\"" + path + "\") = " + CommonPlugins.getAvailSpace(path));

		// libgoogleanalytics
		GoogleAnalyticsManager analytics = GoogleAnalyticsManager.getInstance((succ, msg) ->
				print("GoogleAnalyticsManager onInitialized(" + succ + ", \"" + msg + "\")"));
		// The analytics calls below come after this idle, so setup has run when they arrive.
		UnityHost.idle();
		analytics.setUserID(arg("userId", "player-1"));
		analytics.stUserProperty(arg("propertyName", "level"), arg("propertyValue", "7"));
		analytics.logEvent(arg("eventName", "level_up"), arg("eventKey", "level"),
				arg("eventValue", "7"));
		analytics.logEvent(arg("eventName", "level_up"), arg("eventJson", "{\"score\":120}"));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
		{
			print("reached analytics: " + item.msg);
		}

		// libgooglesignin: the sign-in screen is answered with the token, or cancelled if empty.
		String token = arg("token", "example-id-token");
		GoogleSignInManager signIn = GoogleSignInManager.getInstance(
				arg("clientId", "example-client-id"), (success, msg) ->
						print("GoogleSignInManager OnCompleted(" + success + ", \"" + msg + "\")"));
		UnityHost.idle();
		ILoginCallback callback = idToken -> print("ILoginCallback OnCompleted(\"" + idToken + "\")");
		// With a non-empty token, the first login caches the account in the stub, so the second
		// login answers at once and prints that no screen was started; signOut clears the cache,
		// so the last login shows the screen again. An empty token cancels every time, so all
		// three logins show the screen.
		for (String step : new String[] {"login", "login", "signOut", "login"})
		{
			print(step + "()");
			if (step.equals("signOut"))
			{
				signIn.signOut();
				continue;
			}
			signIn.login(callback);
			int requestCode = UnityHost.answerSignInScreen(activity, token);
			print(requestCode < 0 ? "(no sign-in screen was started)"
					: "(through the sign-in screen, request code " + requestCode + ")");
		}
	}
}
