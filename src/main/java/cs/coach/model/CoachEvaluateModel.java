/*
 * Holds one evaluation entry tied to a student and a plan date, with hour figures, a star count,
 * car figures, a list of evaluation items, a selection flag and an int Flag. Some fields are
 * private and reached only through accessors, while StuID through KaoXueshi are public and can
 * also be used directly. The item list starts as an empty ArrayList, so a new object never returns
 * null from getCoachitemlist.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

public class CoachEvaluateModel {
	private String CodeID ;  
	private String Cid;
	private String BZktypeName;
	public String getBZktypeName() {
		return BZktypeName;
	}

	public void setBZktypeName(String bZktypeName) {
		BZktypeName = bZktypeName;
	}

	public String getCodeID() {
		return CodeID;
	}

	public void setCodeID(String codeID) {
		CodeID = codeID;
	}

	public String getCid() {
		return Cid;
	}

	/**
	 * The parameter is named xid but its value is stored in Cid.
	 */
	public void setCid(String xid) {
		Cid = xid;
	}

	public String getMasterdegree() {
		return Masterdegree;
	}

	public void setMasterdegree(String masterdegree) {
		Masterdegree = masterdegree;
	}

	public String getFid() {
		return Fid;
	}

	public void setFid(String fid) {
		Fid = fid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getFlag() {
		return Flag;
	}

	/**
	 * The parameter falg is stored in Flag; a Flag that was never set reads as 0.
	 */
	public void setFlag(int falg) {
		Flag = falg;
	}

	private String Masterdegree;
	private String Fid;
	private String Name;
	private int Flag;
	private String CarCount;
	private String CarJuLi;
	private String CarHeGe;
	public String getCarCount() {
		return CarCount;
	}

	public void setCarCount(String carCount) {
		CarCount = carCount;
	}

	public String getCarJuLi() {
		return CarJuLi;
	}

	public void setCarJuLi(String carJuLi) {
		CarJuLi = carJuLi;
	}

	public String getCarHeGe() {
		return CarHeGe;
	}

	public void setCarHeGe(String carHeGe) {
		CarHeGe = carHeGe;
	}



	
	public List<CoachEvaluateItem> getCoachitemlist() {
		return coachitemlist;
	}

	/**
	 * Stores the list reference passed in, without copying, so later changes to the caller's list
	 * show up here; passing null makes the getter return null.
	 */
	public void setCoachitemlist(List<CoachEvaluateItem> coachitemlist) {
		this.coachitemlist = coachitemlist;
	}

	/**
	 * IsSel is false until setIsSel is called; the getter's name is the is prefix followed by the
	 * field name IsSel.
	 */
	public boolean isIsSel() {
		return IsSel;
	}

	public void setIsSel(boolean isSel) {
		IsSel = isSel;
	}

	private List<CoachEvaluateItem> coachitemlist = new ArrayList<CoachEvaluateItem>();
	
	private boolean IsSel;

	public String getStuID() {
		return StuID;
	}

	public void setStuID(String stuID) {
		StuID = stuID;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
	}

	public String getPlanDate() {
		return PlanDate;
	}

	public void setPlanDate(String planDate) {
		PlanDate = planDate;
	}

	public String getHours() {
		return Hours;
	}

	public void setHours(String hours) {
		Hours = hours;
	}

	public String getFuDong() {
		return FuDong;
	}

	public void setFuDong(String fuDong) {
		FuDong = fuDong;
	}

	public String getWaiXueShi() {
		return WaiXueShi;
	}

	public void setWaiXueShi(String waiXueShi) {
		WaiXueShi = waiXueShi;
	}

	public String getKaoXueshi() {
		return KaoXueshi;
	}

	public void setKaoXueshi(String kaoXueshi) {
		KaoXueshi = kaoXueshi;
	}

	public String getStarCount() {
		return StarCount;
	}

	public void setStarCount(String starCount) {
		StarCount = starCount;
	}

	/**
	 * These seven fields are public, so they can be read or written without the accessors above,
	 * while StarCount below is private.
	 */
	public String StuID;
	public String StuName;
	public String PlanDate;
	public String Hours;
	public String FuDong;
	public String WaiXueShi;
	public String KaoXueshi;
	private String StarCount;
}
