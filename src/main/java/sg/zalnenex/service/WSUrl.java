/*
 * Holds the web service base address, which WSUtil copies once.
 */
package sg.zalnenex.service;

public class WSUrl {
	public static String ServerPath = "http://ws.example/";
}
