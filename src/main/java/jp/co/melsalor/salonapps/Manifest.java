/*
 * Declares the string constant for the app's C2D_MESSAGE permission name.
 */
package jp.co.melsalor.salonapps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.melsalor.EN0000185.permission.C2D_MESSAGE";
    }
}
