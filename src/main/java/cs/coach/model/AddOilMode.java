/*
 * Holds one record as plain fields with getters and setters and no logic. Quantities such as
 * unit_price, Add_oil_count, Add_oil_totalprice and LCcount are stored as strings. Nothing here
 * parses them or derives the total from price and count. Setters store what they are given,
 * without checks.
 */
package cs.coach.model;

public class AddOilMode {
	private String ID;
	private String Remark;
	private String Depart_Name;
	private String Car_number;
	/**
	 * Oil_number, Oil_type and the OilType field further down are three separate fields;
	 * setOil_type and setOilType write to different ones.
	 */
	private String Oil_number;
	private String Add_oil_person;
	private String AddOiltime;
	private String Oil_type;
	/**
	 * The only field starting with a lowercase letter; it is reached through getUnit_price and
	 * setUnit_price.
	 */
	private String unit_price;
	private String Add_oil_count;
	/**
	 * Kept exactly as supplied. It is not recomputed when unit_price or Add_oil_count change.
	 */
	private String Add_oil_totalprice;
	private String Add_oil_positionName;
	private String EmpId;
	private String EmpName;
	private String OildCard;
	private String OilType;
	private String ListName;
	/**
	 * The only int field: it defaults to 0, while unset String fields return null.
	 */
	private int ListCode;
	private String CarBrandId;
	private String CarBrandName;
	private String TeachSubjectId;
	private String TeachSubject;
	private String LCcount;
	/**
	 * Selection flag, false until setSel(true) is called; its accessor is isSel rather than
	 * getIsSel.
	 */
	private boolean isSel;
	
	public boolean isSel() {
		return isSel;
	}
	public void setSel(boolean isSel) {
		this.isSel = isSel;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	public String getDepart_Name() {
		return Depart_Name;
	}
	public void setDepart_Name(String depart_Name) {
		Depart_Name = depart_Name;
	}
	public String getCar_number() {
		return Car_number;
	}
	public void setCar_number(String car_number) {
		Car_number = car_number;
	}
	public String getOil_number() {
		return Oil_number;
	}
	public void setOil_number(String oil_number) {
		Oil_number = oil_number;
	}
	public String getAdd_oil_person() {
		return Add_oil_person;
	}
	public void setAdd_oil_person(String add_oil_person) {
		Add_oil_person = add_oil_person;
	}
	public String getAddOiltime() {
		return AddOiltime;
	}
	public void setAddOiltime(String addOiltime) {
		AddOiltime = addOiltime;
	}
	public String getOil_type() {
		return Oil_type;
	}
	public void setOil_type(String oil_type) {
		Oil_type = oil_type;
	}
	
	public String getUnit_price() {
		return unit_price;
	}
	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}
	public String getAdd_oil_count() {
		return Add_oil_count;
	}
	public void setAdd_oil_count(String add_oil_count) {
		Add_oil_count = add_oil_count;
	}
	public String getAdd_oil_totalprice() {
		return Add_oil_totalprice;
	}
	public void setAdd_oil_totalprice(String add_oil_totalprice) {
		Add_oil_totalprice = add_oil_totalprice;
	}
	public String getAdd_oil_positionName() {
		return Add_oil_positionName;
	}
	public void setAdd_oil_positionName(String add_oil_positionName) {
		Add_oil_positionName = add_oil_positionName;
	}
	public String getEmpId() {
		return EmpId;
	}
	public void setEmpId(String empid) {
		EmpId = empid;
	}
	public String getEmpName() {
		return EmpName;
	}
	public void setEmpName(String empname) {
		EmpName = empname;
	}
	/**
	 * Accessor names follow the field spelling exactly, OildCard included, so the getter is
	 * getOildCard.
	 */
	public String getOildCard() {
		return OildCard;
	}
	public void setOildCard(String oildcard) {
		OildCard = oildcard;
	}
	public String getOilType() {
		return OilType;
	}
	public void setOilType(String oiltype) {
		OilType = oiltype;
	}
	public String getListName() {
		return ListName;
	}
	public void setListName(String listName) {
		ListName = listName;
	}
	public int getListCode() {
		return ListCode;
	}
	public void setListCode(int listCode) {
		ListCode = listCode;
	}
	/**
	 * CarBrandId and CarBrandName are set independently; nothing here keeps the name matched to
	 * the id.
	 */
	public String getCarBrandId() {
		return CarBrandId;
	}
	public void setCarBrandId(String carBrandId) {
		CarBrandId = carBrandId;
	}
	public String getCarBrandName() {
		return CarBrandName;
	}
	public void setCarBrandName(String carBrandName) {
		CarBrandName = carBrandName;
	}
	/**
	 * TeachSubjectId and TeachSubject are likewise independent strings, and no lookup links them.
	 */
	public String getTeachSubjectId() {
		return TeachSubjectId;
	}
	public void setTeachSubjectId(String teachSubjectId) {
		TeachSubjectId = teachSubjectId;
	}
	public String getTeachSubject() {
		return TeachSubject;
	}
	public void setTeachSubject(String teachSubject) {
		TeachSubject = teachSubject;
	}
	public String getLCcount() {
		return LCcount;
	}
	public void setLCcount(String lCcount) {
		LCcount = lCcount;
	}
	
}
