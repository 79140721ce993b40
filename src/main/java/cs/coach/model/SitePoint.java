/*
 * Holds one map point's name, address, string coordinates and an int type; it has only setters, so
 * the class offers no way to read them back.
 */
package cs.coach.model;

public class SitePoint {
	private String name;
	private String address;
	private String lat;
	private String lng;
	private int type;

	public void setName(String name) {
		this.name = name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setType(int type) {
		this.type = type;
	}
}
