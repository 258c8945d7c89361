/*
 * Checks that the common plug-in attaches itself as a fragment tagged CommonPlugins once the
 * looper is idled, and that its sizes count available blocks, not free ones.
 */
package com.ixletro.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Environment;

import com.ixletro.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CommonPluginsTest
{
	@Test
	public void reportsAvailableBytesOfEachStorage() throws Exception
	{
		Activity activity = UnityHost.start(CommonPlugins.class);
		CommonPlugins plugins = CommonPlugins.getInstance();
		UnityHost.idle();
		assertSame(plugins, activity.getFragmentManager().findFragmentByTag("CommonPlugins"));

		// Free blocks differ from available ones, which alone count.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 5000, 3000, 1000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 5000, 3000, 2000);
		ShadowStatFs.registerStats("/mnt/games", 10, 5, 3);
		// ShadowStatFs uses 4096-byte blocks: 1000 available external blocks give 4,096,000, 2000
		// data blocks give 8,192,000, and 3 blocks under /mnt/games give 12,288.
		assertEquals(4_096_000L, CommonPlugins.getSDSize());
		assertEquals(8_192_000L, CommonPlugins.getAvailableSize());
		assertEquals(12_288L, CommonPlugins.getAvailSpace("/mnt/games"));
	}
}
