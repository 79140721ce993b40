/*
 * Holds the base service addresses as public static fields. They are not final, so any code can
 * reassign them at run time.
 */
package cs.coach.service;

public class WSUrl {
    public static String ServerPath = "http://phonenew.coachapp.example/";
    public static String orderPath = "http://appmanager.coachapp.example/";
    public static String videoImagePath="http://www.motorhub.example";
    public static String cshPath= "http://api.motorhub.example";
    public static String CarLinePath = "http://appservice.coachapp.example/";
}
