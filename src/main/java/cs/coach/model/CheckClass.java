/*
 * Holds one check-class row as string fields and builds two-level lists from a flat list of rows.
 * GetOneItem groups rows by fName and sums their stuCount, and GetTwoItem pairs each of those
 * groups with its rows at the same index. The group rows are new objects, but the children are the
 * input rows themselves, so editing a child changes the caller's list. Rows need a non-null fName,
 * because both methods compare names with equals on a stored name and can throw
 * NullPointerException.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the check-class (查课) lists. checkAddress is public because CKStudentInfo reads it
 * directly.
 */
public class CheckClass {
	private String name;
	private String stuCount;
	private String fName;
	private String bzkTypeName;
	private String carType;
	public String checkAddress;
	private String checkDate;
	private String checkId;
	private String coachName;
	private String DDZ;
	private String evaluateResult;
	private String leaderId;
	private String leaderName;
	private String masterdegree;
	private String mobile;
	private String PJID;
	private String stateRemark;
	private String stuId;
	private String stuName;
	private String testDate;
	private String testSite;
	/**
	 * A boolean, false by default; GetOneItem's group rows always start with it false.
	 */
	private boolean select;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStuCount() {
		return stuCount;
	}
	public void setStuCount(String stuCount) {
		this.stuCount = stuCount;
	}
	public String getfName() {
		return fName;
	}
	public void setfName(String fName) {
		this.fName = fName;
	}
	public String getBzkTypeName() {
		return bzkTypeName;
	}
	public void setBzkTypeName(String bzkTypeName) {
		this.bzkTypeName = bzkTypeName;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCheckAddress() {
		return checkAddress;
	}
	public void setCheckAddress(String checkAddress) {
		this.checkAddress = checkAddress;
	}
	public String getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
	public String getCheckId() {
		return checkId;
	}
	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getDDZ() {
		return DDZ;
	}
	public void setDDZ(String dDZ) {
		this.DDZ = dDZ;
	}
	public String getEvaluateResult() {
		return evaluateResult;
	}
	public void setEvaluateResult(String evaluateResult) {
		this.evaluateResult = evaluateResult;
	}
	public String getLeaderId() {
		return leaderId;
	}
	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}
	public String getLeaderName() {
		return leaderName;
	}
	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}
	public String getMasterdegree() {
		return masterdegree;
	}
	public void setMasterdegree(String masterdegree) {
		this.masterdegree = masterdegree;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPJID() {
		return PJID;
	}
	public void setPJID(String pJID) {
		this.PJID = pJID;
	}
	public String getStateRemark() {
		return stateRemark;
	}
	public void setStateRemark(String stateRemark) {
		this.stateRemark = stateRemark;
	}
	public String getStuId() {
		return stuId;
	}
	public void setStuId(String stuId) {
		this.stuId = stuId;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getTestDate() {
		return testDate;
	}
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}
	public String getTestSite() {
		return testSite;
	}
	public void setTestSite(String testSite) {
		this.testSite = testSite;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * The groups of an expandable list: one CheckClass per distinct fName, in the order the
	 * fNames first appear. A group's name is its fName and its stuCount is the sum of its rows'
	 * stuCount (a count that is not a number adds nothing). This object's own fields are not read.
	 */
	public List<CheckClass> GetOneItem(List<CheckClass> list) {
		// Holds only new group rows; rows from the input list are never added here.
		List<CheckClass> result = new ArrayList<CheckClass>();
		for (CheckClass item : list) {
			CheckClass group = null;
			// A linear scan of the groups found so far, so n rows with g distinct fNames cost up
			// to n×g comparisons.
			for (CheckClass g : result) {
				// g's name comes from an earlier row. If that name is null this throws. A null
				// fName on a later row starts its own group, which then throws when the next row
				// is checked.
				if (g.getfName().equals(item.getfName())) {
					group = g;
					break;
				}
			}
			if (group == null) {
				group = new CheckClass();
				group.setName(item.getfName());
				group.setfName(item.getfName());
				// Seeded with "0" so the parseInt below always sees a number it wrote itself.
				group.setStuCount("0");
				result.add(group);
			}
			// For example, rows (A,"3"), (B,"x"), (A," 2 ") give groups A with "5" and B with "0".
			// Totals above Integer.MAX_VALUE wrap to negative.
			group.setStuCount(String.valueOf(Integer.parseInt(group.getStuCount()) + count(item.getStuCount())));
		}
		return result;
	}

	/**
	 * The children that go with GetOneItem's groups, at the same index: the rows of each fName,
	 * in list order.
	 */
	public List<List<CheckClass>> GetTwoItem(List<CheckClass> list) {
		// Recomputes the groups so the child lists come out in the same order and at the same
		// indexes as GetOneItem's result.
		List<CheckClass> groups = GetOneItem(list);
		List<List<CheckClass>> result = new ArrayList<List<CheckClass>>();
		for (CheckClass g : groups) {
			List<CheckClass> rows = new ArrayList<CheckClass>();
			// Scans the whole list once per group, keeping input order within each group; every
			// row lands in exactly one child list.
			for (CheckClass item : list) {
				if (g.getfName().equals(item.getfName())) {
					rows.add(item);
				}
			}
			result.add(rows);
		}
		return result;
	}

	/**
	 * Trims first, so " 4 " counts as 4. A null count throws inside the try and, like "abc" or "",
	 * comes back as 0.
	 */
	private static int count(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
