/*
 * Stores one teaching plan as String fields with getters and setters and no other behaviour. Every
 * value is a String, including counts, limits and dates, so callers must parse values before doing
 * arithmetic or comparisons. No format is checked here.
 */
package cs.coach.model;

/**
 * 教学计划
 *
 */

public class TeachPlanModel {
    /**
     * ID is a String here, unlike the int IDs in the other model classes.
     */
    private String ID;//ID
    private String OrganId;//网点ID
    private String EmpID;//员工ID
    private String OrganName;//网点名称
    private String EmpName;//员工名称
    private String CoursesCount;//开设课程
    private String TrainTime;//上课时间
    /**
     * LimitMax and LimitMin are independent; no check keeps LimitMin at or below LimitMax.
     */
    private String LimitMax;//学员限制
    private String LimitMin;//最小排课
    private String TrainDate;//上课日期
    private String ClassRoom;//上课教室ID
    private  String Lecturer;//讲师
    private  String Course;//培训课程
    private  String Remark;//备注
    private String AuditState;//状态

    /**
     * isMyself, isStart and signCount are also Strings, and nothing here restricts their values.
     */
    private String isMyself;

    public String getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(String isMyself) {
        this.isMyself = isMyself;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    private String isStart;
    private String signCount;
    /**
     * The setters assign the passed value directly, so null is accepted and stored.
     */
    public String getEmpID() {
        return EmpID;
    }
    public void setEmpID(String empid) {
        EmpID = empid;
    }
    public String getEmpName() {
        return EmpName;
    }
    public void setEmpName(String empname) {
        EmpName = empname;
    }
    public String getID() {
        return ID;
    }
    public void setID(String id) {
        ID = id;
    }
    public String getCoursesCount() {
        return CoursesCount;
    }
    public void setCoursesCount(String count) {
        CoursesCount = count;
    }
    public String getLimitMax() {
        return LimitMax;
    }
    public void setLimitMax(String limitmax) {
        LimitMax = limitmax;
    }
    public String getLimitMin() {
        return LimitMin;
    }
    public void setLimitMin(String limitmin) {
        LimitMin = limitmin;
    }
    public String getTrainTime() {
        return TrainTime;
    }
    public void setTrainTime(String traintime) {
        TrainTime = traintime;
    }
    public String getTrainDate() {
        return TrainDate;
    }
    public void setTrainDate(String traindate) {
        TrainDate = traindate;
    }
    public String getClassRoom() {
        return ClassRoom;
    }
    public void setClassRoom(String classroom) {
        ClassRoom = classroom;
    }
    public String getLecturer() {
        return Lecturer;
    }
    public void setLecturer(String lecturer) {
        Lecturer = lecturer;
    }
    public String getCourse() {
        return Course;
    }
    public void setCourse(String course) {
        Course = course;
    }
    public String getOrganName() {
        return OrganName;
    }
    public void setOrganName(String organname) {
        OrganName = organname;
    }
    public String getOrganId() {
        return OrganId;
    }
    public void setOrganId(String organid) {
        OrganId = organid;
    }
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
    public String getAuditState() {
        return AuditState;
    }
    /**
     * Despite its parameter name, this sets AuditState. Remark is changed only by setRemark.
     */
    public void setAuditState(String remark) {
        AuditState = remark;
    }

}
