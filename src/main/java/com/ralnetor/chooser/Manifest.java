/*
 * Declares the notification permission name as a nested string constant.
 */
package com.ralnetor.chooser;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.example.gcm.permission.C2D_MESSAGE";
    }
}
