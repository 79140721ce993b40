-- Evaluations and teaching (see StubServer for the entry format). Tables: stubdata/60-evaluate.sql.

-- Theory classes (TeachingPlan, TeachingPlanUtil). "course" carries the area picked on the list
-- screen (全部, an area, or a team leader's own name as lecturer).
-- op: Get_TeachPlanList3 list TeachPlan
SELECT ID, CAST(TrainDate AS VARCHAR) AS TrainDate, TrainTime, Course, Lecturer, ClassRoom, LimitMax,
	LimitMin, CoursesCount, AuditState, OrganId, CASE WHEN Lecturer = :coachName THEN '1' ELSE '0' END AS isMyself,
	IsStart AS isStart, SignCount AS signCount
FROM EvTeachPlan
WHERE TrainDate BETWEEN :startdate AND :enddate
	AND (:course IN ('全部', '') OR OrganName = :course OR Lecturer = :course)
	AND Lecturer LIKE '%' || :lecturer || '%'
ORDER BY TrainDate, TrainTime, ID;

-- op: Get_TeachPlanListByID list TeachPlan
SELECT ID, OrganName, CAST(TrainDate AS VARCHAR) AS TrainDate, TrainTime, Course, Lecturer, ClassRoom,
	LimitMax, LimitMin, CoursesCount, Remark
FROM EvTeachPlan WHERE CAST(ID AS VARCHAR) = :ID;

-- op: Get_Plan_TimeList list TeachPlan
SELECT TrainTime FROM EvTime ORDER BY Sort;

-- op: Get_Plan_Course list TeachPlan
SELECT Course FROM EvCourse ORDER BY Sort;

-- Lecturers: the organ's coaches and team leaders.
-- op: Get_Plan_JiangShiList list TeachPlan
SELECT CoachId AS JxzzEmpID, CoachName AS JxzzEmpName FROM Coach
WHERE CAST(Organ AS VARCHAR) = :organid AND Role IN (1, 16) ORDER BY CoachId;

-- op: Get_Plan_KeShiList list TeachPlan
SELECT ClassRoom FROM EvClassRoom WHERE CAST(OrganId AS VARCHAR) = :organid ORDER BY ClassRoom;

-- The caller sends the classroom's name as "organid".
-- op: Get_Plan_KeShiCount list TeachPlan
SELECT LimitMax, LimitMin FROM EvClassRoom WHERE ClassRoom = :organid;

-- op: Get_TeachPlanAdd text
INSERT INTO EvTeachPlan(OrganId, OrganName, Course, Lecturer, ClassRoom, TrainDate, TrainTime,
	LimitMin, LimitMax, CoursesCount, Remark, AddEmpID)
VALUES (:OrganId, :OrganName, :Course, :Lecturer, :ClassRoom, :TrainDate, :TrainTime,
	:LimitMin, :LimitMax, :CoursesCount, :Remark, :AddEmpID);

-- Only a class not yet approved changes.
-- op: Get_TeachPlanUpdate text
UPDATE EvTeachPlan SET Course = :Course, Lecturer = :Lecturer, ClassRoom = :ClassRoom, TrainDate = :TrainDate,
	TrainTime = :TrainTime, LimitMin = :LimitMin, LimitMax = :LimitMax, CoursesCount = :CoursesCount,
	Remark = :Remark, AddEmpID = :AddEmpID
WHERE CAST(ID AS VARCHAR) = :Id AND AuditState = '0';

-- op: Get_PlanDel text
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END
FROM OLD TABLE (DELETE FROM EvTeachPlan WHERE CAST(ID AS VARCHAR) = :ID AND AuditState = '0' AND IsStart = '0');

-- "1" when the class is now started; else the reason the app shows.
-- op: add_startClassTime2 text
SELECT COALESCE(MAX('1'), '只有该课程的讲师才能开始上课')
FROM FINAL TABLE (UPDATE EvTeachPlan SET IsStart = '1' WHERE CAST(ID AS VARCHAR) = :teachPlanId AND Lecturer = :coachName);

-- Booked hours to comment on (TeachingReMark); IsFirst "false" while no comment is saved for them.
-- An empty CoachID lists every coach's students, "请选择" every subject.
-- op: Get_SchedualCarDetail paged SchedualCarDetailModel
SELECT s.Stuid, s.HourCount, CAST(s.PlanDate AS VARCHAR) AS PlanDate, s.InHours, s.StuName,
	CASE WHEN EXISTS (SELECT 1 FROM EvTeachRemark r WHERE r.StuId = s.Stuid AND r.PlanDate = s.PlanDate
		AND r.InHours = s.InHours) THEN 'true' ELSE 'false' END AS IsFirst,
	s.CoachName, ROW_NUMBER() OVER (ORDER BY s.Stuid) AS RowNumber, s.CoachId, COUNT(*) OVER () AS "_count"
FROM EvSchedualCar s
WHERE (:CoachID = '' OR CAST(s.CoachId AS VARCHAR) = :CoachID) AND s.CoachName LIKE '%' || :CoachName || '%'
	AND (:SubjectId = '请选择' OR s.Subject = :SubjectId) AND s.PlanDate = :PlanDate
	AND s.StuName LIKE '%' || :StuName || '%'
ORDER BY s.Stuid LIMIT :PageSize OFFSET (:PageIndex - 1) * :PageSize;

-- Every teaching item, StuID set on those the student's saved comments cover (the method, its
-- project and stage, the ticked contents); then the latest remark as Flag 0.
-- op: Comment_GetTableCode paged TeachingPropress
SELECT c.ID, c.FID, c.Name, c.Flag,
	CASE WHEN EXISTS (SELECT 1 FROM EvTeachRemark r WHERE CAST(r.StuId AS VARCHAR) = :stuid
		AND (',' || r.FinishQK || ',' LIKE '%,' || c.ID || ',%' OR r.Fid = c.ID
			OR r.Fid IN (SELECT m.ID FROM EvTeachCode m WHERE m.FID = c.ID
				OR m.FID IN (SELECT p.ID FROM EvTeachCode p WHERE p.FID = c.ID))))
	THEN CAST(:stuid AS INT) ELSE 0 END AS StuID
FROM EvTeachCode c
UNION ALL
SELECT * FROM (SELECT 0 AS ID, 0 AS FID, Remark, 0 AS Flag, StuId FROM EvTeachRemark WHERE CAST(StuId AS VARCHAR) = :stuid
	ORDER BY RemarkId DESC LIMIT 1)
ORDER BY 4, 1;

-- op: TeachingReMark_Save text
INSERT INTO EvTeachRemark(StuId, Fid, FinishQK, CoachId, Grade, InHours, PlanDate, Remark)
VALUES (:stuid, :fid, :finishQK, :coachid, :remark, :inhour, :plandate, :ReMarkStr);

-- Simulator training items (AnalogCommentUtil); an empty type lists all.
-- op: Get_AngcCodeList paged TeachingPropress
SELECT ID, FID, Name FROM EvAngcCode WHERE :type = '' OR CAST(FID AS VARCHAR) = :type ORDER BY ID;

-- op: Get_AnalogCommentAdd text
INSERT INTO EvAnalogComment(FID, StuID, CodeID, CodeName, CoachID, ACHours, ACState, ACDate, Remark, CoachName)
VALUES (:FID, :StuID, :CodeID, :CodeName, :CoachID, :ACHours, :ACState, :ACDate, :Remark, :CoachName);

-- Follow-up evaluations of the organ in a month (MyEvaluation); an empty PJDX lists every post.
-- Evaluated carries the total, EvaluationYi2… the item names.
-- op: Get_MyEvaluationList paged MyEvaluation
SELECT e.MId, e.EmpID, c.CoachName AS EmpName, e.PJDX AS Post, e.PJDate,
	e.Yi AS EvaluationYi, e.Er AS EvaluationEr, e.San AS EvaluationSan, e.Si AS EvaluationSi, e.Wu AS EvaluationWu,
	(SELECT ItemName FROM EvPJItem i WHERE i.PJDX = e.PJDX AND i.Sort = 1) AS EvaluationYi2,
	(SELECT ItemName FROM EvPJItem i WHERE i.PJDX = e.PJDX AND i.Sort = 2) AS EvaluationEr2,
	(SELECT ItemName FROM EvPJItem i WHERE i.PJDX = e.PJDX AND i.Sort = 3) AS EvaluationSan2,
	(SELECT ItemName FROM EvPJItem i WHERE i.PJDX = e.PJDX AND i.Sort = 4) AS EvaluationSi2,
	(SELECT ItemName FROM EvPJItem i WHERE i.PJDX = e.PJDX AND i.Sort = 5) AS EvaluationWu2,
	e.Yi + e.Er + e.San + e.Si + e.Wu AS Evaluated
FROM EvMyEvaluation e JOIN Coach c ON c.CoachId = e.EmpID
WHERE (:PJDX = '' OR e.PJDX = :PJDX) AND CAST(e.Organ AS VARCHAR) = :Organ AND e.PJDate = :PJDate
ORDER BY e.MId;

-- The organ's people of the post (MyEvaluationUtil), one page.
-- op: Get_MyEvaluationByName paged MyEvaluation
SELECT c.CoachId AS EmpID, c.CoachName AS EmpName FROM Coach c JOIN EvPJPost p ON p.RoleId = c.Role
WHERE p.PJDX = :PJDX AND CAST(c.Organ AS VARCHAR) = :Organ
ORDER BY c.CoachId LIMIT :PageSize OFFSET (:PageIndex - 1) * :PageSize;

-- The post's five items: Evaluated the name, BzKtypeName the maximum score.
-- op: Get_MyEvaluationByXiangMu paged MyEvaluation
SELECT ItemName AS Evaluated, CAST(MaxScore AS VARCHAR) AS BzKtypeName FROM EvPJItem WHERE PJDX = :PJDX ORDER BY Sort;

-- One evaluation per person and month: a second one answers "false".
-- op: Get_MyEvaluationByAdd text
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END
FROM FINAL TABLE (INSERT INTO EvMyEvaluation(EmpID, Organ, PJDX, PJDate, Yi, Er, San, Si, Wu, CoachID, CoachName, Remark)
	SELECT :EmpID, :Organ, :PJDX, :PJDate, :EvaluationYi, :EvaluationEr, :EvaluationSan, :EvaluationSi,
		:EvaluationWu, :CoachID, :CoachName, :Remark FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM EvMyEvaluation WHERE CAST(EmpID AS VARCHAR) = :EmpID AND PJDate = :PJDate));

-- op: Get_MyEvaluationByDel text
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END
FROM OLD TABLE (DELETE FROM EvMyEvaluation WHERE CAST(MId AS VARCHAR) = :MId);

-- 点评内容 (CKLeaderEvaluate; CheckClassService): the items of a subject, a check's saved grades,
-- and the saving of a waiting check's grades (comma lists PJID and masterdegree, in the same
-- order), which marks it 已查课: the number of grades saved, 0 when the check isn't waiting.
-- op: Ck_leader_evaluateContent paged CheckClass
SELECT CAST(PJID AS VARCHAR) AS PJID, Name AS "name" FROM EvLeaderItem WHERE Subject = :bzkTypzName ORDER BY PJID;

-- op: CK_GetLeaderEvaluate paged CheckClass
SELECT i.Name AS "name", e.Masterdegree AS "masterdegree", e.EvaluateResult AS "evaluateResult"
FROM EvLeaderEval e JOIN EvLeaderItem i ON i.PJID = e.PJID WHERE e.CheckId = CAST(:checkId AS INT) ORDER BY e.PJID;

-- op: CK_Leader_submitEvaluate text
SELECT (SELECT COUNT(*) FROM FINAL TABLE (INSERT INTO EvLeaderEval(CheckId, PJID, Masterdegree, EvaluateResult)
	SELECT CAST(:checkId AS INT), CAST(SUBSTRING(REGEXP_SUBSTR(',' || :PJID, ',[^,]*', 1, X), 2) AS INT),
		SUBSTRING(REGEXP_SUBSTR(',' || :masterdegree, ',[^,]*', 1, X), 2), :evaluateResult
	FROM SYSTEM_RANGE(1, 50) WHERE REGEXP_SUBSTR(',' || :PJID, ',[^,]*', 1, X) IS NOT NULL
		AND EXISTS (SELECT 1 FROM StuCheck WHERE CheckId = CAST(:checkId AS INT) AND State = '待查课')))
	* (SELECT COUNT(*) FROM FINAL TABLE (UPDATE StuCheck SET State = '已查课'
		WHERE CheckId = CAST(:checkId AS INT) AND State = '待查课'));

-- 模拟机点评 (AnalogComment): the students whose name holds the text (every one for ""), with
-- their coach, exam count and days since the licence-file date (等待值).
-- op: Get_ACStudentSearch paged StudentInfro
SELECT s.Id, s.StuID, s.DeptPointCode, s.StuName, s.Sex, COALESCE(c.CoachName, '') AS StuCoachEmpName, s.Mobile,
	s.IDNumber, s.StuState, s.ExamCount AS KsCont,
	CASE WHEN s.BZDate = '' THEN '' ELSE CAST(DATEDIFF('DAY', CAST(s.BZDate AS DATE), CURRENT_DATE) AS VARCHAR) END AS XkhgDays,
	s.GetStudyCarTime
FROM StuInfo s LEFT JOIN Coach c ON c.CoachId = s.CoachId
WHERE s.StuName LIKE '%' || COALESCE(:stuName, '') || '%' ORDER BY s.Id;
