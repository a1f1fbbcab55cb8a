package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine (not available here): its receiving end of UnitySendMessage only
 * logs what arrives, under the tag "Unity", where the start and the tests read it.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
