/*
 * Plain data holder of eight String properties; each getter and setter reads or writes its field
 * directly, with no checks or conversion, and every field stays null until set.
 */
package cs.coach.model;

public class XZMode {
	private String typeId;
	private String floorId;
	private String menuName;
	private String name;
	private String datatype;
	/**
	 * Kept as text like the other fields; nothing here parses or validates it as a number, and the
	 * same holds for number2.
	 */
	private String number;
	private String number2;
	private String remark;

	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getFloorId() {
		return floorId;
	}
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDatatype() {
		return datatype;
	}
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber2() {
		return number2;
	}
	public void setNumber2(String number2) {
		this.number2 = number2;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
