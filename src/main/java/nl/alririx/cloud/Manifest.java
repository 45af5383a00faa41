/*
 * Holds the app's custom permission name as a constant for code to reference.
 */
package nl.alririx.cloud;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="nl.alririx.cloud.permission.C2D_MESSAGE";
    }
}
