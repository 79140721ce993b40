/*
 * Gathers one booking's student, coach, duration, subject type and content, location, company, pay
 * state and total. Most fields have setters only, and startTime, lat and lng are the only ones
 * that can be read back.
 */
package cs.coach.model;

/**
 * A booking that CoachPaiBanCarUtil builds before saving a schedule. StartTime is never set there, so
 * it reads as null.
 */
public class ReseverOrderBean {
	private int studentID;
	private int coachID;
	private int duration;
	private String subjectType;
	private String subjectContent;
	/**
	 * The class has no setter for this field, so nothing outside it can give it a value.
	 */
	private String startTime;
	/**
	 * Coordinates are kept as strings, so callers must parse them with Double.parseDouble before
	 * any distance or map math.
	 */
	private String lat;
	private String lng;
	private int companyId;
	private int payState;
	private int total;

	public void setStudentID(int studentID) {
		this.studentID = studentID;
	}
	public void setCoachID(int coachID) {
		this.coachID = coachID;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}
	public void setSubjectContent(String subjectContent) {
		this.subjectContent = subjectContent;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public void setPayState(int payState) {
		this.payState = payState;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
