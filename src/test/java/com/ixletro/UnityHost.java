/*
 * Plays Unity's host for the plug-in tests on Robolectric. start clears each plug-in's static
 * instance and sets UnityPlayer.currentActivity to a fresh activity, idle drains the main looper
 * so posted work such as fragment setup runs, and answerSignInScreen returns a result to the
 * activity that started the sign-in screen and then drains the looper so that result is handled.
 */
package com.ixletro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Does Unity's part for the tests and the example: the activity that the plug-ins attach to, and
 * the sign-in screen that a plug-in starts.
 */
public final class UnityHost
{
	private UnityHost()
	{
	}

	/** Starts a fresh activity as Unity's and forgets the plug-in singletons of earlier runs. */
	public static Activity start(Class<?>... plugins) throws ReflectiveOperationException
	{
		for (Class<?> plugin : plugins)
		{
			// Every class passed in must declare a static field named instance, or
			// getDeclaredField throws NoSuchFieldException to the caller; a null receiver in set
			// works only because the field is static.
			Field instance = plugin.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		return UnityPlayer.currentActivity;
	}

	/** Runs what was posted to the main thread, such as a fragment's onCreate. */
	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Answers the sign-in screen that was started for a result, if any: with the token, or as
	 * cancelled when the token is empty. Returns the screen's request code, or -1 if none started.
	 */
	public static int answerSignInScreen(Activity activity, String token)
	{
		// getNextStartedActivityForResult takes the recorded start off the shadow's list, so the
		// same screen is answered at most once and a later call returns null.
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		if (screen == null)
		{
			return -1;
		}
		// An empty token answers as cancelled with no data intent, so the result carries no
		// idToken extra at all.
		boolean cancelled = token.isEmpty();
		shadowOf(activity).receiveResult(screen.intent,
				cancelled ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				cancelled ? null : new Intent().putExtra("idToken", token));
		idle();
		return screen.requestCode;
	}
}
