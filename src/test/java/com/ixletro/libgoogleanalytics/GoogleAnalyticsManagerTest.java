/*
 * Tests the analytics manager against the FirebaseAnalytics stub by reading back its Logcat lines.
 * The setup result reaches the callback only after the looper is idled, each sent value shows up
 * as one log line, and a failed setup stops all later sends.
 */
package com.ixletro.libgoogleanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixletro.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsManagerTest
{
	private final List<String> setup = new ArrayList<>();

	/**
	 * UnityHost.start clears the singleton first, so each test gets its own manager and its own
	 * setup callback.
	 */
	private GoogleAnalyticsManager start() throws Exception
	{
		UnityHost.start(GoogleAnalyticsManager.class);
		return GoogleAnalyticsManager.getInstance((succ, msg) -> setup.add(succ + " " + msg));
	}

	private static List<String> analytics()
	{
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	private static void sendAll(GoogleAnalyticsManager manager)
	{
		manager.setUserID("player-1");
		manager.stUserProperty("level", "7");
		manager.logEvent("level_up", "level", "7");
		manager.logEvent("score", "{\"points\":120}");
	}

	@Test
	public void sendsUserAndEventsToAnalytics() throws Exception
	{
		GoogleAnalyticsManager manager = start();
		UnityHost.idle();
		// A successful setup reports an empty message, hence the trailing space.
		assertEquals(Arrays.asList("true "), setup);

		sendAll(manager);
		assertEquals(Arrays.asList("userId=player-1", "userProperty level=7",
				"event level_up level=7", "event score jsonData={\"points\":120}"), analytics());
	}

	@Test
	public void retryAfterFailedAttachSetsUpAFreshFragment() throws Exception
	{
		Activity activity = UnityHost.start(GoogleAnalyticsManager.class);
		UnityPlayer.currentActivity = null;
		// Without an activity getInstance throws NullPointerException; the retry with the activity
		// restored must still reach analytics after idle.
		assertThrows(NullPointerException.class, () -> GoogleAnalyticsManager.getInstance(null));
		UnityPlayer.currentActivity = activity;
		GoogleAnalyticsManager manager = GoogleAnalyticsManager.getInstance(null);
		UnityHost.idle();

		manager.setUserID("player-1");
		assertEquals(Arrays.asList("userId=player-1"), analytics());
	}

	@Test
	public void failedSetupIsReportedAndLaterCallsAreDropped() throws Exception
	{
		GoogleAnalyticsManager manager = start();
		// These calls come before setup has run. The activity is then cleared before idle, so
		// setup fails with NullPointerException, and neither these calls nor the later ones reach
		// the log.
		sendAll(manager); // before onCreate
		UnityPlayer.currentActivity = null;
		UnityHost.idle();
		assertEquals(1, setup.size());
		assertTrue(setup.get(0), setup.get(0).startsWith("false content:java.lang.NullPointerException"));

		sendAll(manager);
		assertTrue(analytics().isEmpty());
	}
}
