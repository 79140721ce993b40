/*
 * Holds one bonus-approval window as plain data: start month, end month and add time as strings,
 * plus an int end day, with no parsing or checks on any value.
 */
package cs.coach.model;

public class BonusApprovalTime {
	private int id;
	private String startMonth;
	private String endMonth;
	private String addTime;
	/**
	 * An int, so an end day that was never set reads as 0 rather than null.
	 */
	private int endDay;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStartMonth() {
		return startMonth;
	}
	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}
	public String getEndMonth() {
		return endMonth;
	}
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public int getEndDay() {
		return endDay;
	}
	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
}
