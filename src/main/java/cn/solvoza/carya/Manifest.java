/*
 * Holds the app's custom permission name as a constant for code to reference.
 */
package cn.solvoza.carya;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.solvoza.carya.permission.C2D_MESSAGE";
     }
}
