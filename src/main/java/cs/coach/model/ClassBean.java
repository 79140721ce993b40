/*
 * A serializable record of one class offering, holding Chinese and English names, car type, price,
 * list and content images, a description, company, remark, add time and an int delete flag. Only
 * the name, car type, price, image and description fields can be read back; the rest have setters
 * only.
 */
package cs.coach.model;

import java.io.Serializable;

public class ClassBean implements Serializable {
	/**
	 * Fixed at 1L. Changing the fields without changing this value still lets old serialized forms
	 * load, with any new fields at their defaults; changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int ID;
	/**
	 * title, classNameEn, companyId, companyName, remark, addTime and isDel have setters only, so
	 * this class never hands them back, though they are still serialized.
	 */
	private String title;
	private String classNameCH;
	private String classNameEn;
	private String carType;
	/**
	 * The price is kept as text, so callers must parse it before any arithmetic, and a null or
	 * non-numeric value will fail that parse.
	 */
	private String price;
	private String image;
	private String contentImage;
	private String classDesc;
	private String companyId;
	private String companyName;
	private String remark;
	private String addTime;
	private int isDel;

	public void setID(int iD) {
		this.ID = iD;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getClassNameCH() {
		return classNameCH;
	}
	public void setClassNameCH(String classNameCH) {
		this.classNameCH = classNameCH;
	}
	public void setClassNameEn(String classNameEn) {
		this.classNameEn = classNameEn;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getContentImage() {
		return contentImage;
	}
	public void setContentImage(String contentImage) {
		this.contentImage = contentImage;
	}
	public String getClassDesc() {
		return classDesc;
	}
	public void setClassDesc(String classDesc) {
		this.classDesc = classDesc;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}
}
