/*
 * Unity player activity that registers itself with the plugin bridge and offers a vibration
 * helper.
 */
package com.ixvarex.ppc;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.solritor.plugin.AndroidPlugin;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivityAn extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every command and timer of the bridge works on this activity.
		AndroidPlugin.mActivity = this;
	}

	 /**
	  * The int time is widened to the long milliseconds of Vibrator.vibrate, so 500 vibrates for
	  * half a second. Android requires the VIBRATE permission for this call.
	  */
	 public void shake(int time) {
	 Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);  
     vibrator.vibrate(time);  
	 }

}
