package com.fentenix.ui.res;

import android.content.Context;

/**
 * Stand-in for the payment SDK's resource lookup: finds a string of the app by its name.
 */
public class ResourceUtil {
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
