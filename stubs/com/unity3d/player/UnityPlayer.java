package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player class: the host program is not rebuilt. It holds only the activity
 * that the game runs in, which the plug-ins attach their fragments to.
 */
public class UnityPlayer
{
	public static Activity currentActivity;
}
