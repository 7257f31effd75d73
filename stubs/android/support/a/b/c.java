package android.support.a.b;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check, which no registry serves under this name:
 * it asks the Context whether this process holds the permission.
 */
public class c {

    /** Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). */
    public static int a(final Context context, final String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
