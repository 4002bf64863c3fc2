/*
 * Holds one permission name as a constant inside a nested class.
 */
package de.belrivex.gravitymission;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="de.belrivex.gravitymission.permission.C2D_MESSAGE";
    }
}
