/*
 * Gathers a wide set of values in one object: times, hour figures, counts, scores, team, leader
 * and member details, car details, and seven numbered time slots. Each field has a getter and
 * setter that only store or return it. No method derives one field from another, so totals such as
 * AllSum or Hours are whatever the caller set. Most fields are private, but Title and Type have no
 * modifier, so other classes in cs.coach.model can also touch them directly. Unset numbers read as
 * 0 and unset Strings read as null.
 */
package cs.coach.model;

public class RepairModel {


    /**
     * WaitUseTime and RepairUseTime are Strings, so any duration arithmetic needs parsing outside
     * this class.
     */
    private String WaitUseTime;
    private String RepairUseTime;

    public String getWaitUseTime() {
        return WaitUseTime;
    }

    public void setWaitUseTime(String waitUseTime) {
        WaitUseTime = waitUseTime;
    }

    public String getRepairUseTime() {
        return RepairUseTime;
    }

    public void setRepairUseTime(String repairUseTime) {
        RepairUseTime = repairUseTime;
    }
    /**
     * A String, so leading zeros or separators are kept exactly as given.
     */
    private String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    public String getRepairTeam() {
        return RepairTeam;
    }

    public void setRepairTeam(String repairTeam) {
        RepairTeam = repairTeam;
    }

    public String getRepairAdres() {
        return RepairAdres;
    }

    public void setRepairAdres(String repairAdres) {
        RepairAdres = repairAdres;
    }

    /**
     * Declared after their accessors. Java resolves field names across the whole class body, so
     * declaration order does not matter to the methods.
     */
    private String RepairTeam;
    private String RepairAdres;

    public String getEvaluate() {
        return Evaluate;
    }

    public void setEvaluate(String evaluate) {
        Evaluate = evaluate;
    }

    private String Evaluate;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    private String ProjectName; //备料清单名称

    public String getMyData() {
        return MyData;
    }

    public void setMyData(String myData) {
        MyData = myData;
    }

    private String MyData;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;
    public int getTimerId() {
        return TimerId;
    }

    public void setTimerId(int timerId) {
        TimerId = timerId;
    }

    /**
     * An int, unlike CoachId, LeaderId and MemberId, which are Strings.
     */
    private int TimerId;
    public double getUseHours() {
        return UseHours;
    }

    public void setUseHours(double useHours) {
        UseHours = useHours;
    }
    /**
     * UseHours, Hours, ForecastHours and ActuallyHours are separate doubles. None is derived from
     * BeginTime and EndTime or from another, so setting one leaves the others unchanged.
     */
    private double UseHours;
    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    private String BeginTime;
    private String EndTime;
    public double getHours() {
        return Hours;
    }

    public void setHours(double hours) {
        Hours = hours;
    }

    private double Hours;
    /**
     * The four counts are independent fields. Setting FinishSum, DoingSum or WaitSum does not
     * change AllSum, so a caller that wants AllSum to equal their sum, for example 3 + 2 + 1 = 6,
     * must set it as well.
     */
    private int FinishSum;
    private int AllSum;
    private int DoingSum;
    private int WaitSum;

    public int getFinishSum() {
        return FinishSum;
    }

    public void setFinishSum(int finishSum) {
        FinishSum = finishSum;
    }

    public int getAllSum() {
        return AllSum;
    }

    public void setAllSum(int allSum) {
        AllSum = allSum;
    }

    public int getDoingSum() {
        return DoingSum;
    }

    public void setDoingSum(int doingSum) {
        DoingSum = doingSum;
    }

    public int getWaitSum() {
        return WaitSum;
    }

    public void setWaitSum(int waitSum) {
        WaitSum = waitSum;
    }

    public double getMorning() {
        return Morning;
    }

    public void setMorning(double morning) {
        Morning = morning;
    }

    public double getAfternoon() {
        return Afternoon;
    }

    public void setAfternoon(double afternoon) {
        Afternoon = afternoon;
    }

    public double getNight() {
        return Night;
    }

    public void setNight(double night) {
        Night = night;
    }

    public double getAddWork() {
        return AddWork;
    }

    public void setAddWork(double addWork) {
        AddWork = addWork;
    }

    /**
     * Morning, Afternoon, Night and AddWork are doubles, so half values such as 0.5 are kept as
     * given.
     */
    private double Morning;
    private double Afternoon;
    private double Night;
    private double AddWork;
    private double ForecastHours;

    public double getForecastHours() {
        return ForecastHours;
    }

    public void setForecastHours(double forecastHours) {
        ForecastHours = forecastHours;
    }

    public String getRepairProject() {
        return RepairProject;
    }

    public void setRepairProject(String repairProject) {
        RepairProject = repairProject;
    }

    public double getActuallyHours() {
        return ActuallyHours;
    }

    public void setActuallyHours(double actuallyHours) {
        ActuallyHours = actuallyHours;
    }

    private String RepairProject;
    private double ActuallyHours;
    private String OragnName;

    public String getOragnName() {
        return OragnName;
    }

    public void setOragnName(String oragnName) {
        OragnName = oragnName;
    }

    public String getRepairModel() {
        return RepairModel;
    }

    public void setRepairModel(String repairModel) {
        RepairModel = repairModel;
    }

    /**
     * This String field has the same simple name as the class. Inside the class, Java resolves
     * RepairModel in an expression to this field, while in a type position such as a declaration
     * it still names the class.
     */
    private String RepairModel;
    /**
     * Has no access modifier, so Title is package-private: classes in cs.coach.model can read or
     * write it without going through the setter.
     */
    String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Package-private like Title, and an int, unlike the String Type field in Repair.
     */
    int Type;
    /**
     * TeamBackCount, AllCount and TeamBack are separate doubles. No ratio or percentage between
     * them is computed here.
     */
    private double TeamBackCount;

    public double getTeamBackCount() {
        return TeamBackCount;
    }

    public void setTeamBackCount(double teamBackCount) {
        TeamBackCount = teamBackCount;
    }

    public double getAllCount() {
        return AllCount;
    }

    public void setAllCount(double allCount) {
        AllCount = allCount;
    }

    private double AllCount;

    public double getTeamBack() {
        return TeamBack;
    }

    public void setTeamBack(double teamBack) {
        TeamBack = teamBack;
    }

    private double TeamBack;

    public double getLeaderScore() {
        return LeaderScore;
    }

    public void setLeaderScore(double leaderScore) {
        LeaderScore = leaderScore;
    }

    /**
     * An int, so it holds whole numbers only, unlike the double score it sits beside.
     */
    public int getLeaderScoreTime() {
        return LeaderScoreTime;
    }

    public void setLeaderScoreTime(int leaderScoreTime) {
        LeaderScoreTime = leaderScoreTime;
    }

    public double getMemberScore() {
        return MemberScore;
    }

    public void setMemberScore(double memberScore) {
        MemberScore = memberScore;
    }

    public int getMemberScoreTime() {
        return MemberScoreTime;
    }

    public void setMemberScoreTime(int memberScoreTime) {
        MemberScoreTime = memberScoreTime;
    }

    /**
     * Each score is a double paired with an int in the matching ScoreTime field. The two are set
     * independently, and neither updates the other.
     */
    private double LeaderScore;
    private int LeaderScoreTime;
    private double MemberScore;
    private int MemberScoreTime;
    public int getIsBook() {
        return IsBook;
    }

    /**
     * Stores any int. Values other than the 1 and 0 named beside the field are not rejected.
     */
    public void setIsBook(int isBook) {
        IsBook = isBook;
    }

    private int IsBook; //1、是 0不是

    public String getRepairDate() {
        return RepairDate;
    }

    public void setRepairDate(String repairDate) {
        RepairDate = repairDate;
    }

    private String RepairDate;

    /**
     * time1 to time7 are seven numbered String slots, each with a matching int in time1count to
     * time7count. The class ties them only by name, so a caller filling a slot must set its count
     * separately.
     */
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;
    private String time6;
    private String time7;

    public int getPaiBanId() {
        return PaiBanId;
    }

    public void setPaiBanId(int paiBanId) {
        PaiBanId = paiBanId;
    }

    /**
     * An int that defaults to 0, so getPaiBanId cannot tell an unset id from a stored 0.
     */
    private int PaiBanId;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named id in lowercase, unlike the capitalized fields around it, yet still reached through
     * getId and setId.
     */
    private int id;
    public String getRepairTime() {
        return RepairTime;
    }

    public void setRepairTime(String repairTime) {
        RepairTime = repairTime;
    }

    private String RepairTime;
    /**
     * Held as a String, while the ids in PaibanBean are ints, so any comparison between them needs
     * a conversion.
     */
    private String CoachId;

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    private String CoachName;
    public String getRepairState() {
        return RepairState;
    }

    /**
     * RepairState is a String, so states are compared as text.
     */
    public void setRepairState(String repairState) {
        RepairState = repairState;
    }

    public String getRepairType() {
        return RepairType;
    }

    public void setRepairType(String repairType) {
        RepairType = repairType;
    }

    private String RepairState; //是否完成保养 状态
    private String RepairType; //保养项目   小保养，中保养，大保养

    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String leaderName) {
        LeaderName = leaderName;
    }

    public String getLeaderId() {
        return LeaderId;
    }

    public void setLeaderId(String leaderId) {
        LeaderId = leaderId;
    }

    public String getLeaderHeadUrl() {
        return LeaderHeadUrl;
    }

    public void setLeaderHeadUrl(String leaderHeadUrl) {
        LeaderHeadUrl = leaderHeadUrl;
    }

    private String LeaderName;  //组长姓名
    private String LeaderId;    //组长Userid
    /**
     * LeaderHeadUrl and MemberHeadUrl are plain Strings. No URL format is checked.
     */
    private String LeaderHeadUrl;

    public String getMembername() {
        return Membername;
    }

    public void setMembername(String membername) {
        Membername = membername;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberHeadUrl() {
        return MemberHeadUrl;
    }

    public void setMemberHeadUrl(String memberHeadUrl) {
        MemberHeadUrl = memberHeadUrl;
    }

    private String Membername; //组员姓名
    private String MemberId;    //组员Userid
    private String MemberHeadUrl;

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    /**
     * CarNo is a String, so values with letters or leading zeros are kept as given.
     */
    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    private String CarType; //车型
    private String CarNo; //车号

    /**
     * The counts start at 0, so an unset slot's count reads as zero rather than null.
     */
    private int time1count;
    private int time2count;
    private int time3count;
    private int time4count;
    private int time5count;
    private int time6count;
    private int time7count;

    public int getTime1count() {
        return time1count;
    }

    public void setTime1count(int time1count) {
        this.time1count = time1count;
    }

    public int getTime2count() {
        return time2count;
    }

    public void setTime2count(int time2count) {
        this.time2count = time2count;
    }

    public int getTime3count() {
        return time3count;
    }

    public void setTime3count(int time3count) {
        this.time3count = time3count;
    }

    public int getTime4count() {
        return time4count;
    }

    public void setTime4count(int time4count) {
        this.time4count = time4count;
    }

    public int getTime5count() {
        return time5count;
    }

    public void setTime5count(int time5count) {
        this.time5count = time5count;
    }

    public int getTime6count() {
        return time6count;
    }

    public void setTime6count(int time6count) {
        this.time6count = time6count;
    }

    public int getTime7count() {
        return time7count;
    }

    public void setTime7count(int time7count) {
        this.time7count = time7count;
    }
    public String getTeam() {
        return Team;
    }

    /**
     * The parameter is spelled like the field, so this. is required for the value to reach the
     * field. Without it, the value would be assigned back to the parameter.
     */
    public void setTeam(String Team) {
        this.Team = Team;
    }

    public String getTeamAdres() {
        return TeamAdres;
    }

    public void setTeamAdres(String TeamAdres) {
        this.TeamAdres = TeamAdres;
    }
    private String Team;

    private String TeamAdres;

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public String getTime5() {
        return time5;
    }

    public void setTime5(String time5) {
        this.time5 = time5;
    }

    public String getTime6() {
        return time6;
    }

    public void setTime6(String time6) {
        this.time6 = time6;
    }

    public String getTime7() {
        return time7;
    }

    public void setTime7(String time7) {
        this.time7 = time7;
    }
}
