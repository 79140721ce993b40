/*
 * Carries one vehicle-management row: the vehicle's yard, plate, brand, type and user, plus
 * per-kind counts, all as strings. Every field is public and also has a getter and setter, so
 * callers may set values either way, and neither path checks or converts anything.
 */
package cs.coach.model;

/**
 * 车辆管理
 */
public class CarManage {
	/**
	 * 车场
	 */
	public String areaOrganId;
	public String areaOrganName;
	public String licensePlate;
	public String brand;
	public String carType;
	public String usePerson;
	/**
	 * 类型 ：车场C1：C2
	 */
	public String useKind;
	/**
	 * 总数
	 */
	public String totalCount;
	/**
	 * 用途
	 */
	public String useKindList;
	/**
	 * 车辆种类：C1：C2等
	 */
	public String carKindName;
	/**
	 * The C1 and C2 counts, like totalCount, are strings, so nothing here sums them or checks that
	 * they add up to totalCount; a caller doing arithmetic must parse them first.
	 */
	public String c1Count;
	public String c2Count;
	public String getUseKind() {
		return useKind;
	}
	public void setUseKind(String useKind) {
		this.useKind = useKind;
	}
	/**
	 * useKindList is a single string, not a collection, so any list it holds stays in whatever
	 * text form the caller writes.
	 */
	public String getUseKindList() {
		return useKindList;
	}
	public void setUseKindList(String useKindList) {
		this.useKindList = useKindList;
	}
	public String getCarKindName() {
		return carKindName;
	}
	public void setCarKindName(String carKindName) {
		this.carKindName = carKindName;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getC1Count() {
		return c1Count;
	}
	public void setC1Count(String c1Count) {
		this.c1Count = c1Count;
	}
	public String getC2Count() {
		return c2Count;
	}
	public void setC2Count(String c2Count) {
		this.c2Count = c2Count;
	}
	/**
	 * areaOrganId and areaOrganName are stored independently; setting one does not update the
	 * other.
	 */
	public String getAreaOrganId() {
		return areaOrganId;
	}
	public void setAreaOrganId(String areaOrganId) {
		this.areaOrganId = areaOrganId;
	}
	public String getAreaOrganName() {
		return areaOrganName;
	}
	public void setAreaOrganName(String areaOrganName) {
		this.areaOrganName = areaOrganName;
	}
	public String getLicensePlate() {
		return licensePlate;
	}
	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getUsePerson() {
		return usePerson;
	}
	public void setUsePerson(String usePerson) {
		this.usePerson = usePerson;
	}
	
}
