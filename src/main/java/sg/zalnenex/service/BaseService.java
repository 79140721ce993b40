/*
 * Holds a shared static key and one WSUtil per service instance.
 */
package sg.zalnenex.service;

public class BaseService {
	public static String KEY = "PAD";
	public WSUtil wsUtil = new WSUtil();
}
