/*
 * Holds one row of customer-service figures. It mixes student details, organisation name and id,
 * test date, time and site, and enrolment and pass counts. The fields have no access modifier, so
 * classes in cs.coach.model can read and write them directly as well as through the accessors.
 * Nothing validates the input.
 */
package cs.coach.model;

/**
 * 客服信息
 */
public class KefuModel {
    /**
     * Uninitialised int counters such as this one read 0, so a zero count and a count that was
     * never set look the same.
     */
    int monthzs;
    int monthzb;
    String TestDate;

    public int getMonthzs() {
        return monthzs;
    }

    public void setMonthzs(int monthzs) {
        this.monthzs = monthzs;
    }

    public int getMonthzb() {
        return monthzb;
    }

    public void setMonthzb(int monthzb) {
        this.monthzb = monthzb;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }

    /**
     * TestTime and TestSite are declared further down. Java lets methods use fields declared later
     * in the class, so moving those declarations does not change behaviour.
     */
    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(String testTime) {
        TestTime = testTime;
    }

    public String getTestSite() {
        return TestSite;
    }

    public void setTestSite(String testSite) {
        TestSite = testSite;
    }

    String TestTime;
    String TestSite;

    String organname;
    int organid;
    /**
     * StuID is a String here, while ExamTestModel keeps its student number as an int, so moving
     * ids between the two needs a conversion.
     */
    String StuID;
    String IDNumber;
    String StuName;
    String Sex;
    String Mobile;
    String EntryDate;
    String AddEmpID;
    String AddEmpName;
    String zsdate;//招生日期
    int zscount;//今日招生人数
    /**
     * Unlike the neighbouring counters, this rate is text. It is accepted in whatever format the
     * setter receives and must be parsed before arithmetic.
     */
    String monthzsdbl;// 本月招生达标率
    /**
     * Any int is accepted, because no constant or check here limits this flag to particular
     * values.
     */
    int isreplace;//是否替换来人类型
    int todayzs;
    int todaypf;
    /**
     * onehg and fourhg keep rates in an int, so a fractional part cannot be stored. A rate of 87.5
     * has to arrive already rounded or truncated, for example as 87.
     */
    int onehg;//首考通过率
    int fourhg;//四期通过率
    int yearzs;//本年招生数

    public int getYearzs() {
        return yearzs;
    }

    public void setYearzs(int yearzs) {
        this.yearzs = yearzs;
    }

    public int getTodayzs() {
        return todayzs;
    }

    public void setTodayzs(int todayzs) {
        this.todayzs = todayzs;
    }

    public int getTodaypf() {
        return todaypf;
    }

    public void setTodaypf(int todaypf) {
        this.todaypf = todaypf;
    }

    public int getOnehg() {
        return onehg;
    }

    public void setOnehg(int onehg) {
        this.onehg = onehg;
    }

    public int getFourhg() {
        return fourhg;
    }

    public void setFourhg(int fourhg) {
        this.fourhg = fourhg;
    }

    public String getOrganname() {
        return organname;
    }

    public void setOrganname(String organname) {
        this.organname = organname;
    }

    public int getOrganid() {
        return organid;
    }

    public void setOrganid(int organid) {
        this.organid = organid;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String iDNumber) {
        IDNumber = iDNumber;
    }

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

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getAddEmpID() {
        return AddEmpID;
    }

    public void setAddEmpID(String addEmpID) {
        AddEmpID = addEmpID;
    }

    public String getAddEmpName() {
        return AddEmpName;
    }

    public void setAddEmpName(String addEmpName) {
        AddEmpName = addEmpName;
    }

    public String getZsdate() {
        return zsdate;
    }

    public void setZsdate(String zsdate) {
        this.zsdate = zsdate;
    }

    public int getZscount() {
        return zscount;
    }

    public void setZscount(int zscount) {
        this.zscount = zscount;
    }

    public String getMonthzsdbl() {
        return monthzsdbl;
    }

    public void setMonthzsdbl(String monthzsdbl) {
        this.monthzsdbl = monthzsdbl;
    }

    public int getIsreplace() {
        return isreplace;
    }

    public void setIsreplace(int isreplace) {
        this.isreplace = isreplace;
    }
}
