/*
 * Holds one constant, the custom permission name declared as main.
 */
package cs.coach.main;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String main=
                "getui.permission.GetuiService.cs.coach.main";
    }
}
