/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.welmerix.bossapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welmerix.bossapp.permission.JPUSH_MESSAGE";;
    }
}
