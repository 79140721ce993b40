/*
 * Carries one exam booking row: a student number as an int plus twelve string fields, each read
 * and written only through its getter and setter. The setters store values as given, with no
 * checks.
 */
package cs.coach.model;

public class ExamTestModel {

    /**
     * As a primitive int this reads 0 until setStuid is called, so an unset record cannot be told
     * apart from one whose student number is 0.
     */
    private int Stuid;
    private String Subject;
    private String PositionName;
    /**
     * TestDate and examDate are separate fields with their own accessors. Setting one leaves the
     * other unchanged.
     */
    private String TestDate;
    private String examDate;
    private String StuName;
    private String accepNo;
    /**
     * TestPerson and TestPersonWorker are also independent, so filling one does not fill the
     * other.
     */
    private String TestPerson;
    private String TestPersonWorker;// 预约考试的员工
    private String CoachName;// 教练员
    private String TestState;// 考试状态
    private String AreaPointCode;// 考试场地代码
    private String PianQu;//片区

    public int getStuid() {
        return Stuid;
    }

    public String getPianQu() {
        return PianQu;
    }

    public void setPianQu(String pianQu) {
        this.PianQu = pianQu;
    }

    public String getTestPerson() {
        return TestPerson;
    }

    public void setTestPerson(String testPerson) {
        this.TestPerson = testPerson;
    }

    public String getAreaPointCode() {
        return AreaPointCode;
    }

    public void setAreaPointCode(String areaPointCode) {
        this.AreaPointCode = areaPointCode;
    }

    public void setStuid(int stuid) {
        this.Stuid = stuid;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        this.Subject = subject;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        this.PositionName = positionName;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        this.TestDate = testDate;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        this.StuName = stuName;
    }

    /**
     * @return the accepNo
     */
    public String getAccepNo() {
        return accepNo;
    }

    /**
     * @param accepNo the accepNo to set
     */
    public void setAccepNo(String accepNo) {
        this.accepNo = accepNo;
    }

    /**
     * @return the testPersonWorker
     */
    public String getTestPersonWorker() {
        return TestPersonWorker;
    }

    /**
     * @param testPersonWorker the testPersonWorker to set
     */
    public void setTestPersonWorker(String testPersonWorker) {
        // Without this., the assignment depends on the case difference between parameter and
        // field. Renaming the parameter to TestPersonWorker would make it assign to itself.
        TestPersonWorker = testPersonWorker;
    }

    /**
     * @return the coachName
     */
    public String getCoachName() {
        return CoachName;
    }

    /**
     * @param coachName the coachName to set
     */
    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getTestState() {
        return TestState;
    }

    public void setTestState(String testState) {
        TestState = testState;
    }
}
