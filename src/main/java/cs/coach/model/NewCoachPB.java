/*
 * Carries one scheduling record made of string fields plus an optional list of StudentInfo
 * entries, with a getter and setter for each field and no other logic. Some fields are public and
 * can be read directly or through their accessors with the same effect. The rest are private and
 * reachable only through accessors. Implementing Serializable lets the whole record, including
 * stuList, be written with Java object serialization.
 */
package cs.coach.model;

import java.io.Serializable;
import java.util.List;

/*
* 教练排班实体类
* */
public class NewCoachPB implements Serializable {
    /**
     * Public, like every field down to stuList, so code may assign it without the setter. The
     * getter and setter only read and write this same slot.
     */
    public String CoachId;//教练ID
    public String PlanDate;//排班日期
    public String TimeName;//时间名称
    public String StartTime;//开始时间
    public String EndTime;//结束时间
    public String LicensePlate;//车牌号
    public String Subject;//科目
    public String Project;//项目
    /**
     * OrderNumber, AllNumber and StuNumber are held as text. Nothing here converts or checks them,
     * so callers must handle null or non-numeric values themselves.
     */
    public String OrderNumber;
    public String AllNumber;
    public String StuNumber;
    public String StuName;
    public String PlanId;
    /**
     * A String, not a boolean, so callers compare its text. The accessors are getIsOpen and
     * setIsOpen, which gives a bean property named isOpen.
     */
    public String isOpen;//是否展开当前数据
    public String state;
    /**
     * Null until set. The setter keeps the caller's list reference, so later changes made through
     * either reference show in both. Serializing fails with NotSerializableException if the list
     * or any element is not serializable.
     */
    public List<StudentInfo> stuList;

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getTimeName() {
        return TimeName;
    }

    public void setTimeName(String timeName) {
        TimeName = timeName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        LicensePlate = licensePlate;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getProject() {
        return Project;
    }

    public void setProject(String project) {
        Project = project;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getAllNumber() {
        return AllNumber;
    }

    public void setAllNumber(String allNumber) {
        AllNumber = allNumber;
    }

    public String getStuNumber() {
        return StuNumber;
    }

    public void setStuNumber(String stuNumber) {
        StuNumber = stuNumber;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public List<StudentInfo> getStuList() {
        return stuList;
    }

    public void setStuList(List<StudentInfo> stuList) {
        this.stuList = stuList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * From here on the fields are private, so only their accessors reach them.
     */
    private String mes;

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    private String TimeFlag;
    /**
     * C1count and C2count are text like the other counts. Nothing here sums or compares them.
     */
    private String C1count;
    private String C2count;
    private String CoachName;
    private String CurrentState;
    private String ClassName;
    private String DelState;
    private String TypeKey;
    private String TypeName;
    /**
     * Separate from TypeKey and TypeName. All three are set independently, and no method keeps
     * them consistent.
     */
    private String type;


    public String getTimeFlag() {
        return TimeFlag;
    }

    public void setTimeFlag(String timeFlag) {
        TimeFlag = timeFlag;
    }

    public String getC1count() {
        return C1count;
    }

    public void setC1count(String c1count) {
        C1count = c1count;
    }

    public String getC2count() {
        return C2count;
    }

    public void setC2count(String c2count) {
        C2count = c2count;
    }

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getCurrentState() {
        return CurrentState;
    }

    public void setCurrentState(String currentState) {
        CurrentState = currentState;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getDelState() {
        return DelState;
    }

    public void setDelState(String delState) {
        DelState = delState;
    }

    public String getTypeKey() {
        return TypeKey;
    }

    public void setTypeKey(String typeKey) {
        TypeKey = typeKey;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String Id;
    /**
     * Stored apart from StartTime and EndTime, so setting one pair leaves the other unchanged.
     */
    private String Select_startTime;
    private String Select_endTime;
    private String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSelect_startTime() {
        return Select_startTime;
    }

    public void setSelect_startTime(String select_startTime) {
        Select_startTime = select_startTime;
    }

    public String getSelect_endTime() {
        return Select_endTime;
    }

    public void setSelect_endTime(String select_endTime) {
        Select_endTime = select_endTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

}
