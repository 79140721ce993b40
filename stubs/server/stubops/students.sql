-- Students and exam preparation (see StubServer for the entry format). Tables:
-- stubdata/50-students.sql.

-- 已批复学员: the coach's make-up exams between two dates.
-- op: GetDataByYPF2 paged BZList
SELECT ID, StuName, Mobile, BZKTypeName, TestSite, CAST(TestDate AS VARCHAR) AS TestDate, TestTime, Sex
FROM StuBZ WHERE CoachId = :CoachId
	AND TestDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE) ORDER BY TestDate;

-- 学员关怀 (Role 1) / 员工关怀 (Role 2): a bare JSON array, as the service parses it.
-- op: Care_Employee_Interface text
SELECT CAST(JSON_ARRAYAGG(JSON_OBJECT('EmpId': EmpId, 'EmpName': EmpName, 'IDNumber': IDNumber,
	'Birthday': CAST(Birthday AS VARCHAR), 'Sex': Sex,
	'IsBirthday': CASE WHEN MONTH(Birthday) = MONTH(CURRENT_DATE) AND DAY(Birthday) = DAY(CURRENT_DATE) THEN '1' ELSE '0' END,
	'WorkYear': COALESCE(DATEDIFF('YEAR', HireDate, CURRENT_DATE), 0),
	'IsAnniversary': CASE WHEN MONTH(HireDate) = MONTH(CURRENT_DATE) AND DAY(HireDate) = DAY(CURRENT_DATE) THEN '1' ELSE '0' END)
	ORDER BY EmpId) AS VARCHAR)
FROM StuCare WHERE Kind = CAST(:Role AS INT) AND OwnerId = CAST(:CoachId AS INT);

-- 考场等待值: the latest dispatch date, then the values of a date range.
-- op: JwKCDDZ_MaxPFDate paged ExamWaitValue
SELECT CAST(MAX(PFDate) AS VARCHAR) AS MaxPFDate FROM StuExamWait;

-- op: Get_ExamWatiValue paged ExamWaitValue
SELECT BZKtypeName, TestSite, CarType, MinValue, MinDate, AvgValue FROM StuExamWait
WHERE PFDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE) ORDER BY PFDate, BZKtypeName;

-- 潜在学员: those added in a date range, by name; a coach or customer service sees their own.
-- op: Get_CoachPotClientListRole paged CoachPotClient
SELECT StuName, Sex, Mobile, IdNumber, ClassName, CarType, CAST(AddTime AS VARCHAR) AS AddTime
FROM StuPotClient WHERE StuName LIKE '%' || COALESCE(:stuname, '') || '%'
	AND AddTime BETWEEN CAST(:startdate AS DATE) AND CAST(:enddate AS DATE)
	AND (:roleId NOT IN ('1', '52') OR AddEmpId = CAST(:coachId AS INT))
ORDER BY AddTime DESC;

-- op: Get_ClassList list CoachPotClient
SELECT ClassName, CarType FROM StuClassType ORDER BY CarType DESC;

-- 添加潜在学员: 1 added, -1 the id number is already there. Sex comes as 0 (男) / 1 (女).
-- op: Get_CoachPotClientAdd text
SELECT COALESCE(MAX('1'), '-1') FROM FINAL TABLE (INSERT INTO StuPotClient
	SELECT :IdNumber, :StuName, CASE :Sex WHEN '0' THEN '男' ELSE '女' END, :Mobile, :ClassName,
		:CarType, :Remark, CAST(:AddEmpId AS INT), :AddEmpName, CAST(:OrganId AS INT), CURRENT_DATE
	FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM StuPotClient WHERE IdNumber = :IdNumber));

-- 考前测试: tests in a date range by area, state and subject; a coach sees his own students, a team
-- leader those of his organ's coaches, everyone else all.
-- op: GetExamTestMainList paged ExamTestMainList
SELECT t.Stuid, t.Subject, t.TestDate, REPLACE(CAST(t.ExamDate AS VARCHAR), '-', '/') AS "examDate",
	t.StuName, t.AccepNo AS "accepNo", t.TestPersonId AS "TestPersonid", c.CoachName, t.TestCode,
	t.AreaPointCode, t.TestPerson
FROM StuExamTest t JOIN Coach c ON c.CoachId = t.CoachId
WHERE t.ExamDate BETWEEN CAST(:testDate AS DATE) AND CAST(:examDate AS DATE)
	AND (COALESCE(:testState, '全部') = '全部' OR (:testState = '已测试') = (t.TestCode <> ''))
	AND (COALESCE(:testSubject, '请选择') IN ('请选择', '') OR t.Subject = :testSubject)
	AND (COALESCE(:orgaName, '') IN ('请选择', '') OR t.AreaPointCode = :orgaName)
	AND (:rolerName = '教练员' AND t.CoachId = CAST(:empid AS INT)
		OR :rolerName = '教学组长' AND c.Organ = (SELECT Organ FROM Coach WHERE CoachId = CAST(:empid AS INT))
		OR :rolerName NOT IN ('教练员', '教学组长'))
ORDER BY t.ExamDate, t.Stuid;

-- 测试成绩录入: a subject's deduction items, and those a student's last test took off.
-- op: GetScoreProduct paged ExamTestProductScore
SELECT ID, CodeName, Descriptions, Score FROM StuScoreItem WHERE Subject = :CodeTypeID ORDER BY ID;

-- op: GetScoreProductUnSelect paged ExamTestProductScore
SELECT i.ID, i.CodeName, i.Descriptions, i.Score FROM StuScoreItem i JOIN StuExamTest t
	ON t.Subject = i.Subject AND ',' || t.ContentId LIKE '%,' || i.ID || ',%'
WHERE t.Subject = :CodeTypeID AND t.Stuid = CAST(:StuId AS INT) ORDER BY i.ID;

-- The result of a test: 1 when the student's test was found and updated.
-- op: InsertIntoExamTestDetailInfo text
UPDATE StuExamTest SET TestCode = :TestState, Score = CAST(:Score AS INT), TestDate = :TestDate,
	ContentId = :ContentId, TestPerson = :TestPerson, TestPersonId = :TestPersonId,
	ExamCiShu = CAST(:ExamCiShu AS INT)
WHERE Stuid = CAST(:StuId AS INT) AND Subject = :Subject;

-- 掌握程度: the items of a student's stage (已长训未路考 → 路考, else 科目二5项; CodeID carries
-- the typed score, so it starts empty), the student's latest record split into items, and a save.
-- op: Get_MasterXM paged CoachEvaluate
SELECT CID, '' AS CodeID, Name, BZKtypeName FROM StuMasterItem
WHERE BZKtypeName = CASE WHEN :bzktypename = '已长训未路考' THEN '路考' ELSE '科目二5项' END ORDER BY CID;

-- op: Get_MasterDegreeLS paged CoachEvaluate
SELECT REGEXP_REPLACE(REGEXP_SUBSTR(m.CodeName, '[^,]+', 1, x.X), '^[0-9]+-', '') AS Name,
	REGEXP_REPLACE(REGEXP_SUBSTR(m.Fraction, '[^,]+', 1, x.X), '^[0-9]+-', '') AS Fraction
FROM (SELECT * FROM StuMastery WHERE StuID = :stuid ORDER BY ID DESC LIMIT 1) m, SYSTEM_RANGE(1, 50) x
WHERE REGEXP_SUBSTR(m.CodeName, '[^,]+', 1, x.X) IS NOT NULL ORDER BY x.X;

-- op: MasterDegreeAdd text
INSERT INTO StuMastery(StuID, CoachID, BzKtypeName, CodeName, Fraction, IsIA)
VALUES (:StuID, :CoachID, :BzKtypeName, :CodeName, :Fraction, :IsIA);

-- 我的学员 (MyStudentService.Get_MyStudentList2): a coach's students by tab state (其它: any
-- state but the two tabs'; '' all) and name, paged; CoachId 0 searches every coach's.
-- op: Get_MyStudentList4 paged StudentInfro
SELECT COUNT(*) OVER () AS "_count", Id, StuID, StuName, Mobile, DeptPointCode, StuState, Sex,
	AccepNo, ClassName, SubjectHours, BZDate, noRecord, CardDay, Remark
FROM StuInfo WHERE (:CoachId = '0' OR CoachId = CAST(:CoachId AS INT))
	AND (COALESCE(:subject, '') = ''
		OR :subject = '其它' AND StuState NOT IN ('已学科未科目二5项', '未路考') OR StuState = :subject)
	AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
ORDER BY Id LIMIT CAST(:PageSize AS INT) OFFSET (CAST(:PageIndex AS INT) - 1) * CAST(:PageSize AS INT);

-- 学员信息: one student's details and booked lessons.
-- op: Get_MyStudentDateil paged StudentInfro
SELECT EntryDate, StuName, Mobile, GetStudyCarTime, StuState, Sex, Age, Birthplace, IDNumber,
	X5Date, LkDate, ExamCount, BZDate, BeforeSubject
FROM StuInfo WHERE StuID = :StuID;

-- op: GetSchedultInfoByStuid paged SchedualCar
SELECT COUNT(*) OVER () AS "_count", CAST(PlanDate AS VARCHAR) AS PlanDate, SubjectId, InHours, HoursCount
FROM StuLesson WHERE StuID = :stuid ORDER BY PlanDate DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pageindex AS INT) - 1) * CAST(:pagesize AS INT);

-- 学员查询: students of every coach by name.
-- op: Get_ZGStudentSearch paged StudentInfro
SELECT s.StuID, s.DeptPointCode, s.StuName, s.Sex, c.CoachName AS StuCoachEmpName, s.Mobile,
	s.IDNumber, s.StuState, s.ExamCount AS KsCont,
	CASE WHEN s.BZDate = '' THEN '' ELSE CAST(DATEDIFF('DAY', CAST(s.BZDate AS DATE), CURRENT_DATE) AS VARCHAR) END AS XkhgDays,
	s.Id, s.GetStudyCarTime
FROM StuInfo s JOIN Coach c ON c.CoachId = s.CoachId
WHERE s.StuName LIKE '%' || COALESCE(:stuName, '') || '%' ORDER BY s.Id;

-- 理论成绩查询: scores by student name; customer service sees its organ's registrations
-- (organid = organ), a coach his students' (organid = coach id), others all.
-- op: Get_Kefu_StuScore paged StudentInfro
SELECT t.Subject AS "subject", t.Score AS "score", CAST(t.AddDate AS VARCHAR) AS "adddate",
	s.StuName, t.IDNumber, t.UseMinute AS "useminute"
FROM StuTheoryScore t JOIN StuInfo s ON s.IDNumber = t.IDNumber
WHERE s.StuName LIKE '%' || COALESCE(:stuname, '') || '%'
	AND (:roleid = '52' AND t.OrganId = CAST(:organid AS INT)
		OR :roleid = '1' AND s.CoachId = CAST(:organid AS INT) OR :roleid NOT IN ('1', '52'))
ORDER BY t.IDNumber, t.AddDate;

-- 本月招生 (type zs): the coach's students enrolled this month.
-- op: Get_StudentDetailByKCZSDK paged StudentInfro
SELECT Id, StuID, StuName, Mobile, StuState, Sex, ExamCount, ClassName FROM StuInfo
WHERE :type = 'zs' AND CoachId = CAST(:coachid AS INT) AND EntryDate <> ''
	AND LEFT(EntryDate, 7) = LEFT(CAST(CURRENT_DATE AS VARCHAR), 7) ORDER BY Id;

-- 等待值预警 (DDZService): warnings of one kind, on a coach's students (role 1) or on all; and
-- handling one. Defined here for DDZActivity though listed under area 3.
-- op: show_warn_stu paged StudentInfro
SELECT COUNT(*) OVER () AS "_count", w.StuID, s.StuName, s.Mobile, w.DDZday, s.StuState,
	w.StuStateValue, w.HandleFlag, w.HandleDate, w.Remark, c.CoachName AS StuCoachEmpName
FROM StuWarn w JOIN StuInfo s ON s.StuID = w.StuID JOIN Coach c ON c.CoachId = s.CoachId
WHERE w.WarnName = :warnName AND (:roleId <> '1' OR s.CoachId = CAST(:coachId AS INT))
	AND s.StuName LIKE '%' || COALESCE(:stuName, '') || '%'
ORDER BY w.HandleFlag, s.Id LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT);

-- op: handle_warnStu object
SELECT '1' AS "state", '处理成功' AS "msg" FROM FINAL TABLE (UPDATE StuWarn SET HandleFlag = '1',
	HandleDate = CAST(CURRENT_DATE AS VARCHAR), Remark = :remark, HandleName = :handleName
	WHERE StuID = :stuId AND StuStateValue = :stuStateValue AND HandleFlag = '0') LIMIT 1;

-- Customer service lists (NewStudentService; listed under area 2, defined here for KefuStuList
-- and MyStudentKefu). Get_Kefu_Detail by StuType: 招生 this month's enrolments, 批复 those
-- approved for the Subject's exam, 科一/科四 those who passed it; all of one organ.
-- op: Get_Kefu_Detail paged StudentInfro
SELECT StuID, StuName, IDNumber, Mobile, Sex, CAST(EntryDate AS VARCHAR) AS EntryDate, AddEmpID,
	AddEmpName, TestDate, TestTime, TestSite
FROM StuKefu WHERE OrganId = CAST(:organid AS INT) AND StuName LIKE '%' || COALESCE(:StuName, '') || '%'
	AND (:StuType = '招生' AND LEFT(CAST(EntryDate AS VARCHAR), 7) = LEFT(CAST(CURRENT_DATE AS VARCHAR), 7)
		OR :StuType = '批复' AND PFSubject = :Subject
		OR :StuType IN ('科一', '科四') AND PassSubject = :StuType)
ORDER BY Id;

-- 我的学员 of customer service: the students it enrolled, by progress state and name.
-- op: Get_MyStudentList_Kefu paged StudentInfro
SELECT COUNT(*) OVER () AS "_count", Id, StuID, StuName, Mobile, DeptPointCode, KefuState AS StuState,
	Sex, SubjectHours, BZDate, AccepNo, noRecord, ClassName
FROM StuKefu WHERE AddEmpID = CAST(:CoachId AS INT) AND KefuState = :subject
	AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
ORDER BY Id LIMIT CAST(:PageSize AS INT) OFFSET (CAST(:PageIndex AS INT) - 1) * CAST(:PageSize AS INT);

-- 考前查课 (CheckClassService; listed under area 2, defined here for CKStuManager and
-- CKStudentInfo). The categories: a coach's students not yet asked for, by subject, and his
-- checks waiting for a date; a team leader's checks waiting for his confirmation.
-- op: CK_KJCheckStudent paged CheckClass
SELECT BzkTypeName AS "name", CAST(COUNT(*) AS VARCHAR) AS "stuCount", '我的学员' AS "fName"
FROM StuCheckCand c WHERE :roleId = '1' AND CoachId = CAST(:coachId AS INT)
	AND NOT EXISTS (SELECT 1 FROM StuCheck k WHERE k.StuId = c.StuId AND k.State <> '已取消')
GROUP BY BzkTypeName
UNION ALL
SELECT BzkTypeName, CAST(COUNT(*) AS VARCHAR), '待确认学员' FROM StuCheck
WHERE :roleId = '16' AND LeaderId = CAST(:coachId AS INT) AND State = '待确认' GROUP BY BzkTypeName
UNION ALL
SELECT BzkTypeName, CAST(COUNT(*) AS VARCHAR), CASE State WHEN '待查课' THEN '待查课学员' ELSE '已查课学员' END
FROM StuCheck WHERE (:roleId = '1' AND CoachId = CAST(:coachId AS INT) OR :roleId = '16' AND LeaderId = CAST(:coachId AS INT))
	AND State IN ('待查课', '已查课') GROUP BY BzkTypeName, State
UNION ALL
SELECT BzkTypeName, CAST(COUNT(*) AS VARCHAR), '已取消测试' FROM StuCheck
WHERE :roleId = '16' AND LeaderId = CAST(:coachId AS INT) AND State = '已取消' GROUP BY BzkTypeName;

-- op: CK_coachStudent paged CheckClass
SELECT StuId AS "stuId", StuName AS "stuName", DDZ, TestDate AS "testDate", StateRemark AS "stateRemark"
FROM StuCheckCand c WHERE CoachId = CAST(:coachId AS INT) AND BzkTypeName = :bzkTypeName
	AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
	AND NOT EXISTS (SELECT 1 FROM StuCheck k WHERE k.StuId = c.StuId AND k.State <> '已取消')
ORDER BY StuId;

-- The team leaders of the coach's organ.
-- op: CK_Get_PQjxzzName paged CheckClass
SELECT CAST(l.CoachId AS VARCHAR) AS "leaderId", l.CoachName AS "leaderName"
FROM Coach c JOIN Coach l ON l.Organ = c.Organ AND l.Role = 16 WHERE c.CoachId = CAST(:coachId AS INT);

-- Asks a leader to check the chosen students (comma lists of ids, names and exam dates): 1 when done.
-- op: CK_CoachSubmitInfo text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM FINAL TABLE (
	INSERT INTO StuCheck(StuId, StuName, CoachId, CoachName, BzkTypeName, TestDate, LeaderId, LeaderName, State, CheckDate, CheckAddress)
	SELECT SUBSTRING(REGEXP_SUBSTR(',' || :stuids, ',[^,]*', 1, X), 2),
		SUBSTRING(REGEXP_SUBSTR(',' || :stuNames, ',[^,]*', 1, X), 2), CAST(:coachId AS INT), :coachName,
		:bzkTypeName, SUBSTRING(REGEXP_SUBSTR(',' || :testDates, ',[^,]*', 1, X), 2),
		CAST(:leaderId AS INT), :leaderName, '待确认', '', ''
	FROM SYSTEM_RANGE(1, 50) WHERE REGEXP_SUBSTR(',' || :stuids, ',[^,]*', 1, X) IS NOT NULL);

-- A leader's checks waiting for confirmation.
-- op: CK_Leader_QueryStu paged CheckClass
SELECT CAST(k.CheckId AS VARCHAR) AS "checkId", k.StuName AS "stuName", k.CoachName AS "coachName",
	k.StuId AS "stuId", k.BzkTypeName AS "bzkTypeName", COALESCE(s.ClassName, '') AS "carType",
	k.TestDate AS "testDate", COALESCE(s.DeptPointCode, '') AS "testSite"
FROM StuCheck k LEFT JOIN StuInfo s ON s.StuID = k.StuId
WHERE k.LeaderId = CAST(:coachId AS INT) AND k.BzkTypeName = :bzkTypeName AND k.State = '待确认'
	AND k.StuName LIKE '%' || COALESCE(:stuName, '') || '%' ORDER BY k.CheckId;

-- The training grounds of the leader's organ, and the leader's confirmation of checks (comma
-- list of ids) with a date and place: 1 when done.
-- op: CK_Leader_getXLC paged CheckClass
SELECT s.CheckAddress AS "checkAddress" FROM Coach c JOIN StuCheckSite s ON s.OrganId = c.Organ
WHERE c.CoachId = CAST(:coachId AS INT) ORDER BY s.CheckAddress;

-- op: CK_Leader_sumbitQueryStu text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM FINAL TABLE (UPDATE StuCheck
	SET State = '待查课', CheckDate = :checkDate, CheckAddress = COALESCE(:checkAddress, '')
	WHERE State = '待确认' AND ',' || :checkIds || ',' LIKE '%,' || CheckId || ',%');

-- 点评 of the order screens (CoachEvaluate, CoachEvaluateJD; CoachEvaluateService).
-- op: Get_CoachEvaluateContent paged CoachEvaluate
SELECT CAST(CID AS VARCHAR) AS CID, CAST(FID AS VARCHAR) AS FID, Name, Flag FROM StuEvalItem
WHERE Subject = LEFT(:bzktypename, 3) ORDER BY CID;

-- Saves a strengthening review and makes it its order's (CoachOrd.Jid): the review's number
-- (above 1), or -1 when the order has one.
-- op: Get_CoachEvaluateAdd,Get_CoachEvaluateAdd2,Get_CoachEvaluateAdd3 text
SELECT COALESCE(MAX(r.ID), -1) FROM FINAL TABLE (INSERT INTO StuEvalRecord(StuID, StuName, OrderID,
		BzKtypeName, ObjectID, CarCount, CarJuli, CarHgCount, CoachID, ObjectMXID, ObjectMXValue, IsIA, Temp, IsInExamku)
	SELECT :StuID, :StuName, :OrderID, :BzKtypeName, :ObjectID, :CarCount, :CarJuli, :CarHgCount,
		:CoachID, :ObjectMXID, :ObjectMXValue, :IsIA, :temp, :IsInExamku FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM StuEvalRecord WHERE OrderID = :OrderID AND StuID = :StuID)) r
LEFT JOIN FINAL TABLE (UPDATE CoachOrd SET Jid = (SELECT MAX(ID) FROM StuEvalRecord WHERE OrderID = :OrderID)
	WHERE OrderCode = :OrderID AND Jid = 0) o ON TRUE;

-- op: Get_PJ_CodeName paged CoachEvaluate
SELECT CAST(CID AS VARCHAR) AS CID, CodeID, Name, :bzktypename AS BZKtypeName FROM StuPJCode
WHERE Subject = LEFT(:bzktypename, 3) ORDER BY CID;

-- Saves a lesson's journal and makes it its order's (CoachOrd.Jid): the number of rows saved (1),
-- 0 when the order has one.
-- op: JwTeachingJournalAdd,JwTeachingJournalAdd2 text
SELECT COUNT(j.ID) FROM FINAL TABLE (INSERT INTO StuJournal(StuID, BzKtypeName, PlanDate, InHours, CoachID, PJID,
		PJCode, Masterdegree, OrderCode, IsIA, NumStar)
	SELECT :StuID, :BzKtypeName, :PlanDate, :InHours, :CoachID, :PJID, :PJCode, :Masterdegree, :OrderCode,
		:IsIA, COALESCE(:NumStar, '') FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM StuJournal WHERE OrderCode = :OrderCode AND StuID = :StuID)) j
LEFT JOIN FINAL TABLE (UPDATE CoachOrd SET Jid = (SELECT MAX(ID) FROM StuJournal WHERE OrderCode = :OrderCode)
	WHERE OrderCode = :OrderCode AND Jid = 0) o ON TRUE;

-- A saved journal split into its items.
-- op: Get_JwTeachingJournal paged CoachEvaluate
SELECT SUBSTRING(REGEXP_SUBSTR(',' || j.PJID, ',[^,]*', 1, X), 2) AS CID,
	SUBSTRING(REGEXP_SUBSTR(',' || j.PJCode, ',[^,]*', 1, X), 2) AS CodeID, COALESCE(p.Name, '') AS Name,
	COALESCE(SUBSTRING(REGEXP_SUBSTR(',' || j.NumStar, ',[^,]*', 1, X), 2), '') AS StarCount,
	COALESCE(j.Masterdegree, '') AS Masterdegree
FROM (SELECT * FROM StuJournal WHERE OrderCode = :orderid AND StuID = :stuid ORDER BY ID DESC LIMIT 1) j
	JOIN SYSTEM_RANGE(1, 50) ON REGEXP_SUBSTR(',' || j.PJID, ',[^,]*', 1, X) IS NOT NULL
	LEFT JOIN StuPJCode p ON CAST(p.CID AS VARCHAR) = SUBSTRING(REGEXP_SUBSTR(',' || j.PJID, ',[^,]*', 1, X), 2)
ORDER BY X;

-- Checks waiting to take place (the coach's, or those the leader confirmed), with the student's
-- details; a coach's cancelling of one; a leader's cancelled checks and his clearing of them;
-- checks done in a date range.
-- op: CK_GetCheckStu paged CheckClass
SELECT CAST(k.CheckId AS VARCHAR) AS "checkId", k.StuName AS "stuName", k.LeaderName AS "leaderName",
	k.CheckDate AS "checkDate", k.CheckAddress AS "checkAddress", COALESCE(c.DDZ, '') AS DDZ,
	k.TestDate AS "testDate", k.StuId AS "stuId", k.CoachName AS "coachName", k.BzkTypeName AS "bzkTypeName",
	COALESCE(s.ClassName, '') AS "carType", COALESCE(s.DeptPointCode, '') AS "testSite", COALESCE(s.Mobile, '') AS "mobile"
FROM StuCheck k LEFT JOIN StuCheckCand c ON c.StuId = k.StuId LEFT JOIN StuInfo s ON s.StuID = k.StuId
WHERE k.State = '待查课' AND k.BzkTypeName = :bzkTypeName AND k.StuName LIKE '%' || COALESCE(:stuName, '') || '%'
	AND (:roleId = '1' AND k.CoachId = CAST(:coachId AS INT) OR :roleId = '16' AND k.LeaderId = CAST(:coachId AS INT))
ORDER BY k.CheckId;

-- op: CK_Coach_cancalTest text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM FINAL TABLE (UPDATE StuCheck SET State = '已取消'
	WHERE CheckId = CAST(:checkId AS INT) AND CoachId = CAST(:coachId AS INT) AND State = '待查课');

-- op: CK_Leader_cancelStu paged CheckClass
SELECT CAST(CheckId AS VARCHAR) AS "checkId", StuName AS "stuName", CoachName AS "coachName",
	BzkTypeName AS "bzkTypeName", TestDate AS "testDate", CheckDate AS "checkDate"
FROM StuCheck WHERE LeaderId = CAST(:coachId AS INT) AND BzkTypeName = :bzkTypeName AND State = '已取消'
ORDER BY CheckId;

-- op: CK_Leader_submitCancel text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM FINAL TABLE (UPDATE StuCheck SET State = '已撤销'
	WHERE State = '已取消' AND ',' || :checkIds || ',' LIKE '%,' || CheckId || ',%');

-- op: CK_getIsCheckStu paged CheckClass
SELECT CAST(CheckId AS VARCHAR) AS "checkId", StuName AS "stuName", CheckDate AS "checkDate",
	CoachName AS "coachName", '' AS "evaluateResult", BzkTypeName AS "bzkTypeName", LeaderName AS "leaderName"
FROM StuCheck WHERE State = '已查课' AND BzkTypeName = :bzkTypeName
	AND LEFT(CheckDate, 10) BETWEEN :startTime AND :endTime AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
	AND (:roleId = '1' AND CoachId = CAST(:coachId AS INT) OR :roleId = '16' AND LeaderId = CAST(:coachId AS INT))
ORDER BY CheckId;
