package com.dorderel.channelcore.util;

import android.content.Context;

public class MYResurce {

	/**
	 * The id of a resource of the given type and name in the app's own package, 0 when there is none.
	 */
	public static int getIdByName(Context context, String type, String name) {
		// Callers must check for 0 before inflating or finding views.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
