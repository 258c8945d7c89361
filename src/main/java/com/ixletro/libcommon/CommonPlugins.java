/*
 * Reports free storage in bytes for the external storage directory and the internal data
 * directory, and offers a singleton fragment attached to Unity's current activity. The static size
 * methods work without creating that instance.
 */
package com.ixletro.libcommon;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.unity3d.player.UnityPlayer;

public class CommonPlugins extends Fragment
{
	private static final String TAG = "CommonPlugins";
	private static CommonPlugins instance;
	public static CommonPlugins getInstance()
	{
		// The first call creates the fragment and adds it under TAG. Later calls return the same
		// object without adding it again.
		if (null == instance)
		{
			instance = new CommonPlugins();
			UnityPlayer.currentActivity.getFragmentManager().beginTransaction()
					.add(instance, TAG).commit();
		}
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	/* 获取SD的可用空间*/
	public static long getSDSize()
	{
		return getAvailSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
	}
	/* 获取手机内存的可用空间*/
	public static long getAvailableSize()
	{
		return getAvailSpace(Environment.getDataDirectory().getAbsolutePath());
	}
	/* 获取可用内存空间*/
	public static long getAvailSpace(String paths)
	{
		StatFs statFs = new StatFs(paths);
		// Free bytes are block size times available blocks, both as long. For example, 4096 × 1000
		// gives 4,096,000 bytes.
		return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
	}
}
