// Stand-in for the Unity player: prints each message it gets.
package com.qualcomm.QCARUnityPlayer;

public class QCARUnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unlike Unity, which delivers the message to the named game object's method, this only
		// prints it.
		System.out.println(gameObject + "." + method + "(" + message + ")");
	}
}
