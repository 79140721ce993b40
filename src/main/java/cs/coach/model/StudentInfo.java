/*
 * Holds one student record as a flat set of mostly String fields with matching getters and
 * setters, plus two lookup helpers that match students by IDNumber. GetOneItem and GetTwoItem read
 * only their arguments and never this object's fields, so any instance can make the call, even one
 * made with the no-argument constructor. Several values live in parallel fields that are not
 * linked: ID and Id, InHours and InHoursStr, isSel and isSelect, and Name and StuName. Setting one
 * of a pair never updates the other. Unset fields stay null for Strings, 0 for ints and false for
 * booleans.
 */
package cs.coach.model;

import java.util.ArrayList;
import java.util.List;

public class StudentInfo {
    /**
     * This field is public, so it can be read directly as well as through getID and setID. It is a
     * different field from the private Id used by getId, setId and the two-argument constructor.
     */
    public int ID;
    private int useminute;
    private int score;
    /**
     * Read and written only through getSubjcet and setSubjcet, which use the same spelling.
     */
    private String subjcet;
    public String getSubjcet() {
        return subjcet;
    }
    public void setSubjcet(String subjcet) {
        this.subjcet = subjcet;
    }
    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public int getUseminute() {
        return useminute;
    }
    private String AreaName;
    public void setUseminute(int useminute) {
        this.useminute = useminute;
    }
    public String getAdddate() {
        return adddate;
    }
    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }
    public String getBeforeSubject() {
        return beforeSubject;
    }
    public void setBeforeSubject(String beforeSubject) {
        this.beforeSubject = beforeSubject;
    }

    private String adddate;
    private String beforeSubject;
    private String DeptOrganID;
    /**
     * StuState and StuStateValue are separate Strings, and setting one leaves the other unchanged.
     */
    private String StuState;
    private String StuStateValue;
    private String Name;
    private String Sex;
    private String EntryDate;
    private String StuPicture;
    private String AccepNo;
    private String StudyCarNo;
    private String GetStudyCarTime;
    private String Mobile;
    private String ClassName;
    private String CarType;
    private String StuCoachEmpName;
    private String StuCoachEmpID;
    private String Code;
    private String DeptPointCode;
    private String BZState;
    private String AreaOrganID;
    private String OweState;
    private	String BZDate;
    private	String PlanDate;
    /**
     * This count is an int, unlike TotalHours and SubjectHours, which are Strings.
     */
    private int HoursCount;
    private int BID;

    public String getBZDate() {
        return BZDate;
    }
    public void setBZDate(String bZDate) {
        BZDate = bZDate;
    }
    public String getPlanDate() {
        return PlanDate;
    }
    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }
    public int getHoursCount() {
        return HoursCount;
    }
    public void setHoursCount(int hoursCount) {
        HoursCount = hoursCount;
    }
    /**
     * Returns the public ID field, not Id. Both start at 0 and change independently.
     */
    public int getID() {
        return ID;
    }
    public void setID(int iD) {
        ID = iD;
    }
    public String getValue() {
        return Value;
    }
    public void setValue(String value) {
        Value = value;
    }
    private String Value;
    private String BZktypeName;

    public String getBZktypeName() {
        return BZktypeName;
    }
    public void setBZktypeName(String bZktypeName) {
        BZktypeName = bZktypeName;
    }
    /**
     * Leaves every field at its default, so each String getter returns null until its setter runs.
     */
    public StudentInfo(){}
    /**
     * Fills only Id and StuName. ID and Name stay at 0 and null, so getID and getName will not see
     * these values.
     */
    public StudentInfo(int id, String name) {
        super();
        this.Id = id;
        this.StuName = name;
    }
    public String getFlag() {
        return Flag;
    }
    public void setFlag(String flag) {
        Flag = flag;
    }
    private String Flag;
    /**
     * isSel and isSelect are separate flags, and setting one leaves the other unchanged.
     */
    public boolean isSel() {
        return isSel;
    }
    public void setSel(boolean isSel) {
        this.isSel = isSel;
    }
    private boolean isSel;

    /**
     * For each number in idCardNumList, in that list's order, returns the first student whose
     * IDNumber equals it. Numbers with no match are skipped, so the result can be shorter than
     * idCardNumList, and a number listed twice returns its student twice. Example: List [A(x),
     * B(y), C(x)] with ids [x, z, x] gives [A, A]. The work is up to the size of List times the
     * number of ids in comparisons.
     */
    public List<StudentInfo> GetOneItem(List<StudentInfo> List,List<String> idCardNumList){
        List<StudentInfo> result= new ArrayList<StudentInfo>();//按证件号顺序找到的学员
        // The outer loop runs over idCardNumList, so the output follows that list's order, not the
        // order of List.
        for (int i=0;i<idCardNumList.size();i++){
            String carNum = idCardNumList.get(i);
            for(int j=0;j<List.size();j++){
                StudentInfo item =List.get(j);
                // equals is called on the id number, not on the item, so a student with a null
                // IDNumber is simply passed over. A null entry in idCardNumList throws
                // NullPointerException.
                if(carNum.equals(item.getIDNumber())){
                    result.add(item);
                    // Stops at the first match, so later students with the same IDNumber are never
                    // returned here.
                    break;
                }
            }
        }
        return result;

    }
    /**
     * Groups students by id number. The result has exactly one inner list per entry of
     * idCardNumList, in the same order, and each inner list holds every student whose IDNumber
     * matches, in List order. An id with no match still gets an empty inner list, so indexes line
     * up with idCardNumList. Example: List [A(x), B(y), C(x)] with ids [x, z] gives [[A, C], []].
     */
    public List<List<StudentInfo>> GetTwoItem(List<StudentInfo> List,List<String> idCardNumList){
        List<List<StudentInfo>> result=new ArrayList<List<StudentInfo>>();
        List<StudentInfo> two=null;
        for(int i=0;i<idCardNumList.size();i++){
            String carNum=idCardNumList.get(i);
            // A fresh list for each id keeps the groups separate; if one list were reused, every
            // entry would share the same contents.
            two=new ArrayList<StudentInfo>();
            // Scans the whole of List without stopping, so every match for this id is collected.
            for(int j=0;j<List.size();j++)
            {
                StudentInfo item=List.get(j);
                // Here equals is called on the student's IDNumber, so every student in List must
                // have a non-null IDNumber, or NullPointerException is thrown.
                if(item.getIDNumber().equals(carNum)){
                    two.add(item);
                }
            }
            // Added even when empty, which keeps result the same length as idCardNumList.
            result.add(two);
        }
        return result;
    }
    public String getAge() {
        return Age;
    }
    public void setAge(String age) {
        Age = age;
    }
    private String Age;
    public String getBirthplace() {
        return Birthplace;
    }
    public void setBirthplace(String birthplace) {
        Birthplace = birthplace;
    }
    public String getXkDays() {
        return XkDays;
    }
    public void setXkDays(String xkDays) {
        XkDays = xkDays;
    }
    public String getKsCont() {
        return KsCont;
    }
    public void setKsCont(String ksCont) {
        KsCont = ksCont;
    }
    public String getInHoursStr() {
        return InHoursStr;
    }
    public void setInHoursStr(String inHoursStr) {
        InHoursStr = inHoursStr;
    }

    /**
     * Reads the private Id set by the two-argument constructor, not the public ID.
     */
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        this.Id = id;
    }
    private String Birthplace;	//出生地
    private String XkDays;
    private String KsCont;
    /**
     * This is the int counterpart of the InHoursStr text, and neither setter updates the other.
     */
    public int getInHours() {
        return InHours;
    }
    public void setInHours(int inHours) {
        InHours = inHours;
    }
    private String InHoursStr;	//完成小时数
    private int Id;
    private int InHours;
    private String XkDate;
    /**
     * Reads the same field as getXKDate below. Both getters return XkDate, and setXkDate is its
     * only setter.
     */
    public String getXkDate() {
        return XkDate;
    }
    public int getBID() {
        return BID;
    }
    public void setBID(int bID) {
        BID = bID;
    }
    public String getStuPicture() {
        return StuPicture;
    }
    public void setStuPicture(String stupicture) {
        this.StuPicture = stupicture;
    }
    public String getAccepNo() {
        return AccepNo;
    }
    public void setAccepNo(String accepNo) {
        AccepNo = accepNo;
    }
    public String getStudyCarNo() {
        return StudyCarNo;
    }
    public void setStudyCarNo(String studyCarNo) {
        StudyCarNo = studyCarNo;
    }
    public String getGetStudyCarTime() {
        return GetStudyCarTime;
    }
    public void setGetStudyCarTime(String getStudyCarTime) {
        GetStudyCarTime = getStudyCarTime;
    }
    public String getIsCan() {
        return IsCan;
    }
    public void setIsCan(String isCan) {
        IsCan = isCan;
    }
    public String getWhy() {
        return Why;
    }
    public void setWhy(String why) {
        Why = why;
    }
    public String getGetCoachTime() {
        return GetCoachTime;
    }
    public void setGetCoachTime(String getCoachTime) {
        GetCoachTime = getCoachTime;
    }
    public String getSubY() {
        return SubY;
    }
    public void setSubY(String subY) {
        SubY = subY;
    }
    public String getJxsY() {
        return JxsY;
    }
    public void setJxsY(String jxsY) {
        JxsY = jxsY;
    }
    private String IsCan;
    private String Why;
    private String GetCoachTime;
    private String SubY;
    private String JxsY;
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    private boolean isSelect;
    private String ExamCount;
    public String getExamCount() {
        return ExamCount;
    }
    public void setExamCount(String examCount) {
        ExamCount = examCount;
    }
    private boolean isLocked;		//是否上锁
    public boolean isLocked() {
        return isLocked;
    }
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
    /**
     * stuID is a String and is not linked to the int ID or Id fields.
     */
    private String stuID;
    public String getStuID() {
        return stuID;
    }
    public void setStuID(String stuID) {
        this.stuID = stuID;
    }
    private String DocType;//证件类型
    public String getDocType() {
        return DocType;
    }
    public void setDocType(String docType) {
        DocType = docType;
    }
    private String IDNumber;//证件号
    /**
     * GetOneItem and GetTwoItem compare this value against the given id numbers using exact,
     * case-sensitive String equality.
     */
    public String getIDNumber() {
        return IDNumber;
    }
    public void setIDNumber(String iDNumber) {
        IDNumber = iDNumber;
    }
    /**
     * StuName is separate from Name, and the two-argument constructor writes only StuName.
     */
    private String StuName;
    public String getStuName() {
        return StuName;
    }
    public void setStuName(String stuName) {
        StuName = stuName;
    }
    public String getSex() {
        return Sex;
    }
    public void setSex(String sex) {
        Sex = sex;
    }
    public String getMobile() {
        return Mobile;
    }
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
    public String getClassName() {
        return ClassName;
    }
    public void setClassName(String className) {
        ClassName = className;
    }
    public String getCarType() {
        return CarType;
    }
    public void setCarType(String carType) {
        CarType = carType;
    }
    public String getStuState() {
        return StuState;
    }
    public void setStuState(String stuState) {
        StuState = stuState;
    }
    public String getBZState() {
        return BZState;
    }
    public void setBZState(String bZState) {
        BZState = bZState;
    }
    public String getBMPrice() {
        return BMPrice;
    }
    public void setBMPrice(String bMPrice) {
        BMPrice = bMPrice;
    }
    public String getOweState() {
        return OweState;
    }
    public void setOweState(String oweState) {
        OweState = oweState;
    }
    public String getAreaOrganID() {
        return AreaOrganID;
    }
    public void setAreaOrganID(String areaOrganID) {
        AreaOrganID = areaOrganID;
    }
    public String getAreaName() {
        return AreaName;
    }
    public void setAreaName(String areaName) {
        AreaName = areaName;
    }
    public String getDeptOrganID() {
        return DeptOrganID;
    }
    public void setDeptOrganID(String deptOrganID) {
        DeptOrganID = deptOrganID;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getDeptPointCode() {
        return DeptPointCode;
    }
    public void setDeptPointCode(String deptPointCode) {
        DeptPointCode = deptPointCode;
    }
    public String getEntryDate() {
        return EntryDate;
    }
    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }
    public String getStuCoachEmpID() {
        return StuCoachEmpID;
    }
    public void setStuCoachEmpID(String stuCoachEmpID) {
        StuCoachEmpID = stuCoachEmpID;
    }
    public String getStuCoachEmpName() {
        return StuCoachEmpName;
    }
    public void setStuCoachEmpName(String stuCoachEmpName) {
        StuCoachEmpName = stuCoachEmpName;
    }
    private	String BMPrice;
    private String Remark;
    /**
     * TotalHours and SubjectHours are Strings, while InHours and HoursCount are ints.
     */
    private String TotalHours;
    private String LastPracticeDate;
    private String SubjectHours;
    private String IsRK;		//是否入库
    private String X5Date;		//发证日期
    private String LKDate;		//领卡日期
    /**
     * testDate, testTime and testSite are public, so they can be changed directly as well as
     * through their setters.
     */
    public String testDate;
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
    public String getTotalHours() {
        return TotalHours;
    }
    public void setTotalHours(String totalHours) {
        TotalHours = totalHours;
    }
    public String getLastPracticeDate() {
        return LastPracticeDate;
    }
    public void setLastPracticeDate(String lastPracticeDate) {
        LastPracticeDate = lastPracticeDate;
    }
    public String getSubjectHours() {
        return SubjectHours;
    }
    public void setSubjectHours(String subjectHours) {
        SubjectHours = subjectHours;
    }
    public String getIsRK() {
        return IsRK;
    }
    public void setIsRK(String isRK) {
        IsRK = isRK;
    }
    /**
     * Returns the same XkDate field as getXkDate.
     */
    public String getXKDate() {
        return XkDate;
    }
    public void setXkDate(String xkDate) {
        XkDate = xkDate;
    }
    public String getTestDate() {
        return testDate;
    }
    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }
    public String getTestTime() {
        return testTime;
    }
    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
    public String getTestSite() {
        return testSite;
    }
    public void setTestSite(String testSite) {
        this.testSite = testSite;
    }
    public String getNoRecord() {
        return noRecord;
    }
    public void setNoRecord(String noRecord) {
        this.noRecord = noRecord;
    }
    public String getColorFlag() {
        return colorFlag;
    }
    public void setColorFlag(String colorFlag) {
        this.colorFlag = colorFlag;
    }
    public String getTxtFlag() {
        return txtFlag;
    }
    public void setTxtFlag(String txtFlag) {
        this.txtFlag = txtFlag;
    }
    public String getOrderFlag() {
        return OrderFlag;
    }
    public void setOrderFlag(String orderFlag) {
        OrderFlag = orderFlag;
    }
    public String getOrderRemark() {
        return OrderRemark;
    }
    public void setOrderRemark(String orderRemark) {
        OrderRemark = orderRemark;
    }
    public	String testTime;
    public	String testSite;
    private	String noRecord;

    private String colorFlag;			//颜色标志
    private String txtFlag;				//文字标志
    private String OrderFlag;			//预约标志
    private String OrderRemark;

    public String getStuStateValue() {
        return StuStateValue;
    }
    public void setStuStateValue(String stuStateValue) {
        StuStateValue = stuStateValue;
    }

    private String HandleFlag;		//办理标志
    private String HandleDate;
    private String DDZday;
    private String OrderCount;
    public String getHandleFlag() {
        return HandleFlag;
    }
    public void setHandleFlag(String handleFlag) {
        HandleFlag = handleFlag;
    }
    public String getHandleDate() {
        return HandleDate;
    }
    public void setHandleDate(String handleDate) {
        HandleDate = handleDate;
    }
    public String getDDZday() {
        return DDZday;
    }
    public void setDDZday(String dDZday) {
        DDZday = dDZday;
    }
    public String getOrderCount() {
        return OrderCount;
    }
    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getCoachMobile() {
        return CoachMobile;
    }
    public void setCoachMobile(String coachMobile) {
        CoachMobile = coachMobile;
    }
    public String getDelState() {
        return DelState;
    }
    public void setDelState(String delState) {
        DelState = delState;
    }
    public String getCardDay() {
        return CardDay;
    }
    public void setCardDay(String cardDay) {
        CardDay = cardDay;
    }
    private String CoachMobile;			//教练手机
    private String DelState;
    private String CardDay;
    public String getX5Date() {
        return X5Date;
    }
    public void setX5Date(String x5date) {
        X5Date = x5date;
    }
    public String getLKDate() {
        return LKDate;
    }
    public void setLKDate(String lkdate) {
        LKDate = lkdate;
    }

}
