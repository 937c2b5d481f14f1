/*
 * Stand-in for Unity's UnityPlayer: the host engine is not rebuilt here. UnitySendMessage prints each
 * message on standard output and keeps it, so that a run shows and a test can read what the app sent.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    private static final List<String> sentMessages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String sent = gameObject + "." + methodName + "(" + message + ")";
        System.out.println("UnitySendMessage " + sent);
        sentMessages.add(sent);
    }

    /** The messages sent so far, each as "object.method(argument)". */
    public static List<String> sentMessages() {
        return sentMessages;
    }
}
