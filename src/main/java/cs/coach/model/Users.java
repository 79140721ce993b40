/*
 * Holds one user or list row in many string fields, and turns a flat coach list into a two-level
 * list grouped by jxzzEmpName. GetJxzzEmpName builds one new group row per distinct name and
 * counts its coaches, and GetCoachNameGroup pairs each group with its coaches at the same index.
 * The area overloads first filter through inArea, and the second also puts a whole-group row at
 * the head of each group. The grouping methods read nothing of this instance, so any Users, even
 * new Users(), can call them. Children are the caller's own objects, so editing one changes the
 * input.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the app (the logged-in coach or staff member, TopBaseActivity.users) and, in the
 * management lists, a coach, a team or an area row. Every service fills only the fields it reads.
 * coachCount is filled by GetJxzzEmpName.
 */
public class Users {
	private String coachId;
	private String coachName;
	private String userName;
	/**
	 * Kept exactly as set; this class does no hashing or masking.
	 */
	private String passWord;
	private String sex;
	private String role;
	private String roleName;
	private String rolePowers;
	private String organ;
	private String organName;
	private String identityCard;
	private String branchCoach;
	private String version;
	private String teachSubjectName;
	private String limitApp;
	/**
	 * Counts such as stuCount, PFStuCount, PBCount and the KS and KE totals are strings, so they
	 * must be parsed before arithmetic, and null or non-numeric values make the parse fail.
	 */
	private String stuCount;
	private String PFStuCount;
	private String noReadFileCount;
	private String ZSCon;
	private String coachZS;
	private String deptZS;
	private String PBCount;
	private String noPBCount;
	private String KSHGCount;
	private String KEHGCount;
	private String KSAllCount;
	private String KEAllCount;
	/**
	 * KSHGL, KEHGL and HGRate are rates kept as text, so their format (decimals, percent sign) is
	 * whatever the source supplies.
	 */
	private String KSHGL;
	private String KEHGL;
	private String DJPost;
	private String deptOrganName;
	private String usePB;
	private String coachPB;
	private String coachOrder;
	private String stuOrder;
	private String systemPB;
	private String remark;
	private String mobile;
	private String jxzzEmpId;
	private String jxzzEmpName;
	private String areaOrganId;
	private String areaOrganName;
	/**
	 * Has a getter but no setter, and nothing in this class assigns it.
	 */
	private String areaCount;
	/**
	 * Kept as a decimal string like the other counts; GetJxzzEmpName reparses and rewrites it once
	 * per coach.
	 */
	private String coachCount;
	private String coachDeptCode;
	private String HGRate;
	private String HGStuCount;
	private String licensePlate;
	private String postState;
	private String teachPostion;
	private String teachType;
	private String FID;
	private String patherId;
	private String floorType;
	private String codeId;
	private String codeName;
	private String typeCount;
	/**
	 * Has a setter only and defaults to 0, so it cannot be read back through this class.
	 */
	private int repairAdresId;

	public String getCoachId() {
		return coachId;
	}
	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRolePowers() {
		return rolePowers;
	}
	public void setRolePowers(String rolePowers) {
		this.rolePowers = rolePowers;
	}
	public String getOrgan() {
		return organ;
	}
	public void setOrgan(String organ) {
		this.organ = organ;
	}
	public String getOrganName() {
		return organName;
	}
	public void setOrganName(String organName) {
		this.organName = organName;
	}
	public String getIdentityCard() {
		return identityCard;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public String getBranchCoach() {
		return branchCoach;
	}
	public void setBranchCoach(String branchCoach) {
		this.branchCoach = branchCoach;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getTeachSubjectName() {
		return teachSubjectName;
	}
	public void setTeachSubjectName(String teachSubjectName) {
		this.teachSubjectName = teachSubjectName;
	}
	public String getLimitApp() {
		return limitApp;
	}
	public void setLimitApp(String limitApp) {
		this.limitApp = limitApp;
	}
	public String getStuCount() {
		return stuCount;
	}
	public void setStuCount(String stuCount) {
		this.stuCount = stuCount;
	}
	public String getPFStuCount() {
		return PFStuCount;
	}
	public void setPFStuCount(String pFStuCount) {
		this.PFStuCount = pFStuCount;
	}
	public String getNoReadFileCount() {
		return noReadFileCount;
	}
	public void setNoReadFileCount(String noReadFileCount) {
		this.noReadFileCount = noReadFileCount;
	}
	public String getZSCon() {
		return ZSCon;
	}
	public void setZSCon(String zSCon) {
		this.ZSCon = zSCon;
	}
	public String getCoachZS() {
		return coachZS;
	}
	public void setCoachZS(String coachZS) {
		this.coachZS = coachZS;
	}
	public String getDeptZS() {
		return deptZS;
	}
	public void setDeptZS(String deptZS) {
		this.deptZS = deptZS;
	}
	public String getPBCount() {
		return PBCount;
	}
	public void setPBCount(String pBCount) {
		this.PBCount = pBCount;
	}
	public String getNoPBCount() {
		return noPBCount;
	}
	public void setNoPBCount(String noPBCount) {
		this.noPBCount = noPBCount;
	}
	public String getKSHGCount() {
		return KSHGCount;
	}
	public void setKSHGCount(String kSHGCount) {
		this.KSHGCount = kSHGCount;
	}
	public String getKEHGCount() {
		return KEHGCount;
	}
	public void setKEHGCount(String kEHGCount) {
		this.KEHGCount = kEHGCount;
	}
	public String getKSAllCount() {
		return KSAllCount;
	}
	public void setKSAllCount(String kSAllCount) {
		this.KSAllCount = kSAllCount;
	}
	public String getKEAllCount() {
		return KEAllCount;
	}
	public void setKEAllCount(String kEAllCount) {
		this.KEAllCount = kEAllCount;
	}
	public String getKSHGL() {
		return KSHGL;
	}
	public void setKSHGL(String kSHGL) {
		this.KSHGL = kSHGL;
	}
	public String getKEHGL() {
		return KEHGL;
	}
	public void setKEHGL(String kEHGL) {
		this.KEHGL = kEHGL;
	}
	public String getDJPost() {
		return DJPost;
	}
	public void setDJPost(String dJPost) {
		this.DJPost = dJPost;
	}
	public String getDeptOrganName() {
		return deptOrganName;
	}
	public void setDeptOrganName(String deptOrganName) {
		this.deptOrganName = deptOrganName;
	}
	public String getUsePB() {
		return usePB;
	}
	public void setUsePB(String usePB) {
		this.usePB = usePB;
	}
	public String getCoachPB() {
		return coachPB;
	}
	public void setCoachPB(String coachPB) {
		this.coachPB = coachPB;
	}
	public String getCoachOrder() {
		return coachOrder;
	}
	public void setCoachOrder(String coachOrder) {
		this.coachOrder = coachOrder;
	}
	public String getStuOrder() {
		return stuOrder;
	}
	public void setStuOrder(String stuOrder) {
		this.stuOrder = stuOrder;
	}
	public String getSystemPB() {
		return systemPB;
	}
	public void setSystemPB(String systemPB) {
		this.systemPB = systemPB;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getJxzzEmpId() {
		return jxzzEmpId;
	}
	public void setJxzzEmpId(String jxzzEmpId) {
		this.jxzzEmpId = jxzzEmpId;
	}
	public String getJxzzEmpName() {
		return jxzzEmpName;
	}
	public void setJxzzEmpName(String jxzzEmpName) {
		this.jxzzEmpName = jxzzEmpName;
	}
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
	public String getAreaCount() {
		return areaCount;
	}
	public String getCoachCount() {
		return coachCount;
	}
	public String getCoachDeptCode() {
		return coachDeptCode;
	}
	public void setCoachDeptCode(String coachDeptCode) {
		this.coachDeptCode = coachDeptCode;
	}
	public String getHGRate() {
		return HGRate;
	}
	public void setHGRate(String hGRate) {
		this.HGRate = hGRate;
	}
	public String getHGStuCount() {
		return HGStuCount;
	}
	public void setHGStuCount(String hGStuCount) {
		this.HGStuCount = hGStuCount;
	}
	public String getLicensePlate() {
		return licensePlate;
	}
	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
	public String getPostState() {
		return postState;
	}
	public void setPostState(String postState) {
		this.postState = postState;
	}
	public String getTeachPostion() {
		return teachPostion;
	}
	public void setTeachPostion(String teachPostion) {
		this.teachPostion = teachPostion;
	}
	public String getTeachType() {
		return teachType;
	}
	public void setTeachType(String teachType) {
		this.teachType = teachType;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		this.FID = fID;
	}
	public String getPatherId() {
		return patherId;
	}
	public void setPatherId(String patherId) {
		this.patherId = patherId;
	}
	public String getFloorType() {
		return floorType;
	}
	public void setFloorType(String floorType) {
		this.floorType = floorType;
	}
	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public String getTypeCount() {
		return typeCount;
	}
	public void setTypeCount(String typeCount) {
		this.typeCount = typeCount;
	}
	public void setRepairAdresId(int repairAdresId) {
		this.repairAdresId = repairAdresId;
	}

	/**
	 * The groups of the coach list: one Users per distinct jxzzEmpName (team leader), in the order
	 * they first appear, carrying the leader's name and id, the area and coachCount, the number of
	 * coaches under that leader.
	 */
	public List<Users> GetJxzzEmpName(List<Users> list) {
		// Holds only new group rows; input rows are never added here.
		List<Users> result = new ArrayList<Users>();
		for (Users item : list) {
			Users group = null;
			// A linear search of the groups so far, so n rows with g leaders cost up to n×g
			// comparisons.
			for (Users g : result) {
				// g's name comes from an earlier row. A null there throws, and a null on a later
				// row starts its own group, which throws when the next row is checked.
				if (g.getJxzzEmpName().equals(item.getJxzzEmpName())) {
					group = g;
					break;
				}
			}
			if (group == null) {
				group = new Users();
				// The leader id and area are copied from the first row with this name; later rows
				// under the same name with another id or area do not change the group.
				group.setJxzzEmpName(item.getJxzzEmpName());
				group.setJxzzEmpId(item.getJxzzEmpId());
				group.setAreaOrganId(item.getAreaOrganId());
				group.setAreaOrganName(item.getAreaOrganName());
				// Seeded with "0" so the parseInt below always reads a number written here.
				group.coachCount = "0";
				result.add(group);
			}
			// For example, rows with leaders A, B, A give groups [A, B] with coachCount "2" and
			// "1".
			group.coachCount = String.valueOf(Integer.parseInt(group.coachCount) + 1);
		}
		return result;
	}

	/**
	 * The coaches under each group of GetJxzzEmpName(list), at the same index, in list order.
	 */
	public List<List<Users>> GetCoachNameGroup(List<Users> list) {
		List<List<Users>> result = new ArrayList<List<Users>>();
		// Built from GetJxzzEmpName so each child list sits at the same index as its group; the
		// input is scanned once per group.
		for (Users g : GetJxzzEmpName(list)) {
			List<Users> coaches = new ArrayList<Users>();
			// Each coach lands in exactly one child list, the one whose name equals its own, in
			// input order.
			for (Users item : list) {
				if (g.getJxzzEmpName().equals(item.getJxzzEmpName())) {
					coaches.add(item);
				}
			}
			result.add(coaches);
		}
		return result;
	}

	/**
	 * As GetJxzzEmpName(list), over the coaches of one area only; "全部片区" takes every area.
	 */
	public List<Users> GetJxzzEmpName(List<Users> list, String areaOrganName) {
		// For example, rows (A, area X) and (B, area Y) with area X give one group A with
		// coachCount "1".
		return GetJxzzEmpName(inArea(list, areaOrganName));
	}

	/**
	 * As GetCoachNameGroup(list) over the coaches of one area, each group headed by a "全组" row
	 * that stands for the whole group (it carries the leader's jxzzEmpId and the area).
	 */
	public List<List<Users>> GetCoachNameGroup(List<Users> list, String areaOrganName) {
		List<Users> area = inArea(list, areaOrganName);
		// groups and result are both built from the same filtered list, so index i of each refers
		// to the same leader.
		List<Users> groups = GetJxzzEmpName(area);
		List<List<Users>> result = GetCoachNameGroup(area);
		for (int i = 0; i < groups.size(); i++) {
			// A new row per group, with coachId and every field not copied below left null.
			Users all = new Users();
			all.setCoachName("全组");
			all.setJxzzEmpName(groups.get(i).getJxzzEmpName());
			all.setJxzzEmpId(groups.get(i).getJxzzEmpId());
			all.setAreaOrganId(groups.get(i).getAreaOrganId());
			all.setAreaOrganName(groups.get(i).getAreaOrganName());
			// Added after the groups were counted, so each child list is one longer than its
			// leader's coachCount: for a leader with 2 coaches this gives ["全组", c1, c2] against
			// "2".
			result.get(i).add(0, all);
		}
		return result;
	}

	/**
	 * For 全部片区 the caller's own list comes back, not a copy. Any other name keeps the rows whose
	 * areaOrganName equals it, so an unknown name yields empty results.
	 */
	private static List<Users> inArea(List<Users> list, String areaOrganName) {
		// The constant is compared first so that a null name gets past this check; a null then
		// throws at the equals below once the list has a row.
		if ("全部片区".equals(areaOrganName)) {
			return list;
		}
		List<Users> result = new ArrayList<Users>();
		for (Users item : list) {
			if (areaOrganName.equals(item.getAreaOrganName())) {
				result.add(item);
			}
		}
		return result;
	}
}
