-- Coach schedules (排班): CoachPaiBanService (the old hour grid and its car bookings) and
-- NewCoachPBService (the new plans). Tables: stubdata/40-schedule.sql. Comma lists are matched as
-- ',' || list || ',' LIKE '%,' || id || ',%'.

-- op: Get_CoachPBCarNo paged CoachPaiBan
SELECT CarNo, CarType FROM PBCar WHERE CoachId = :coachid ORDER BY Sort;

-- Plates (PBkey 2), subject types (1) and training grounds by subject and plate (3).
-- op: Get_CoachPB_AllInfo paged CoachPaiBan
SELECT PBkey, PBsubject, PBcarNo, PBvalue FROM (
	SELECT '2' AS PBkey, '' AS PBsubject, CarNo AS PBcarNo, CarNo AS PBvalue, Sort FROM PBCar WHERE CoachId = :coachId
	UNION ALL SELECT '1', '', '', Name, 100 + Sort FROM PBStuType WHERE EXISTS (SELECT 1 FROM PBCar WHERE CoachId = :coachId)
	UNION ALL SELECT '3', Subject, CarNo, Ground, 200 FROM PBGround WHERE CoachId = :coachId
) ORDER BY Sort;

-- op: Get_CoachPBCheckDate text
SELECT SetValue FROM PBSetting WHERE Name = 'PBDays';

-- One row per hour over the three days w1..w3. A cell is '' (free), 已排 (scheduled) or 已约 (a
-- car booking, whose Guid opens it); flag 1: a past entry (locked), 2: a past free hour.
-- op: Get_CoachPBListSearch3 paged CoachPaiBan
SELECT s.ID, s.TimeName,
	CASE WHEN a.Id IS NULL THEN '' WHEN a.Guid <> '' THEN '已约' ELSE '已排' END AS W1,
	CASE WHEN b.Id IS NULL THEN '' WHEN b.Guid <> '' THEN '已约' ELSE '已排' END AS W2,
	CASE WHEN c.Id IS NULL THEN '' WHEN c.Guid <> '' THEN '已约' ELSE '已排' END AS W3,
	COALESCE(CAST(a.Id AS VARCHAR), '') AS w1_ID, COALESCE(CAST(b.Id AS VARCHAR), '') AS w2_ID,
	COALESCE(CAST(c.Id AS VARCHAR), '') AS w3_ID,
	CASE WHEN CAST(:w1 AS DATE) >= CURRENT_DATE THEN '0' WHEN a.Id IS NULL THEN '2' ELSE '1' END AS W1_flag,
	CASE WHEN CAST(:w2 AS DATE) >= CURRENT_DATE THEN '0' WHEN b.Id IS NULL THEN '2' ELSE '1' END AS W2_flag,
	CASE WHEN CAST(:w3 AS DATE) >= CURRENT_DATE THEN '0' WHEN c.Id IS NULL THEN '2' ELSE '1' END AS W3_flag,
	COALESCE(a.Guid, '') AS W1_guid, COALESCE(b.Guid, '') AS W2_guid, COALESCE(c.Guid, '') AS W3_guid
FROM PBSlot s
	LEFT JOIN PBEntry a ON a.SlotId = s.ID AND a.CoachId = :CoachID AND a.LicensePlate = :LicensePlate AND a.PlanDate = :w1
	LEFT JOIN PBEntry b ON b.SlotId = s.ID AND b.CoachId = :CoachID AND b.LicensePlate = :LicensePlate AND b.PlanDate = :w2
	LEFT JOIN PBEntry c ON c.SlotId = s.ID AND c.CoachId = :CoachID AND c.LicensePlate = :LicensePlate AND c.PlanDate = :w3
ORDER BY s.ID;

-- Schedules the hours listed in PlanTime ("8,9"): 1 when saved.
-- op: Get_CoachPBAdd3 text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM FINAL TABLE (
	INSERT INTO PBEntry(CoachId, LicensePlate, Training, StuType, PlanDate, SlotId)
	SELECT :CoachID, :LicensePlate, :Training, :StuType, :PlanDate, ID FROM PBSlot
	WHERE ',' || :PlanTime || ',' LIKE '%,' || ID || ',%');

-- 1: cancelled; 2: a car booking holds the hour; 0: no such entry of this coach.
-- op: Get_CoachPBDel2 text
SELECT CASE WHEN COUNT(*) > 0 THEN '1'
	WHEN EXISTS (SELECT 1 FROM PBEntry WHERE Id = :ID AND Guid <> '') THEN '2' ELSE '0' END
FROM OLD TABLE (DELETE FROM PBEntry WHERE Id = :ID AND CoachId = :EmpId AND Guid = '');

-- The coach's students at a subject type, by name.
-- op: Get_PaiBanCarStuList2 paged StudentInfro
SELECT Id, Mobile, StuID, StuName, TestDate, Sex, TestSite, TestTime FROM PBStu
WHERE CoachId = :CoachId AND StuType = :BZKtypeName AND StuName LIKE '%' || COALESCE(:StuName, '') || '%'
ORDER BY Id;

-- The students of one car booking.
-- op: Get_PaiBanCarStuByGuID paged StudentInfro
SELECT s.StuID, s.StuName, s.Id, e.PlanTime AS InHours, e.StuType AS BZKtypeName, s.Sex, e.PlanDate,
	(SELECT COUNT(*) FROM PBEntry WHERE Guid = :guid) AS HoursCount
FROM PBStu s JOIN (SELECT DISTINCT Guid, PlanTime, StuType, PlanDate, StuIds FROM PBEntry WHERE Guid = :guid) e
	ON ',' || e.StuIds || ',' LIKE '%,' || s.StuID || ',%'
ORDER BY s.Id;

-- Hours the student is booked on that day.
-- op: Get_CoachPBCarFour text
SELECT COUNT(*) FROM PBEntry WHERE PlanDate = :plandate AND ',' || StuIds || ',' LIKE '%,' || :stuid || ',%';

-- Schedules the hours and books them for one student: 2 when both are done.
-- op: Get_CoachPBCarAdd text
SELECT CASE WHEN COUNT(*) > 0 THEN '2' ELSE '0' END FROM FINAL TABLE (
	INSERT INTO PBEntry(CoachId, LicensePlate, Training, StuType, PlanDate, SlotId, PlanTime, Guid, StuIds, Inhours)
	SELECT :CoachID, :LicensePlate, :Training, :StuType, :PlanDate, ID, :PlanTime,
		'G-' || :CoachID || '-' || :PlanDate || '-' || :PlanTime, :StuID, :Inhours FROM PBSlot
	WHERE ',' || :PlanTime || ',' LIKE '%,' || ID || ',%');

-- A 强化 booking of the students listed (by id) in StuName: the number of hours booked.
-- op: Get_CoachPBQHCarAdd text
INSERT INTO PBEntry(CoachId, LicensePlate, Training, StuType, PlanDate, SlotId, PlanTime, Guid, StuIds)
SELECT :CoachID, :LicensePlate, :Training, :StuType, :PlanDate, ID, :PlanTime,
	'G-' || :CoachID || '-' || :PlanDate || '-' || :PlanTime, :StuName FROM PBSlot
WHERE ',' || :PlanTime || ',' LIKE '%,' || ID || ',%';

-- op: Get_CoachPBQHCarUpdate text
UPDATE PBEntry SET StuIds = :StuName WHERE Guid = :Id;

-- op: Get_CoachPBQHCarDel text
DELETE FROM PBEntry WHERE Guid = :ID;

-- The notice a student gets of a new 强化 booking.
-- op: StrongAction text
INSERT INTO PBNotice(StuName, Mobile, DateAndTime, Address, SubjectName)
VALUES (:stuName, :mobile, :dateAndTime, :address, :subjectName);

-- The leader's coaches (his group, himself included) with (type 1) or without (type 2) a
-- schedule between the dates; Remark: the hours scheduled (type 1) or the group (type 2).
-- op: Get_coach_PBinfo paged User
SELECT c.CoachName, c.Mobile AS "mobile", CASE WHEN :type = '1' THEN CAST(h.CoachPB + h.SystemPB AS VARCHAR)
	ELSE c.BranchCoach END AS Remark, c.CoachId, h.CoachOrder, h.StuOrder, c.UsePB, h.CoachPB, h.SystemPB
FROM Coach c JOIN Coach l ON l.CoachId = :coachId AND l.BranchCoach = c.BranchCoach
	JOIN (SELECT k.CoachId,
		(SELECT COUNT(*) FROM PBEntry e WHERE e.CoachId = k.CoachId AND e.PlanDate BETWEEN :startTime AND :endTime) AS CoachPB,
		(SELECT COUNT(*) FROM PBEntry e WHERE e.CoachId = k.CoachId AND e.Guid <> '' AND e.PlanDate BETWEEN :startTime AND :endTime) AS CoachOrder,
		(SELECT COUNT(*) FROM PBPlan p WHERE p.CoachId = k.CoachId AND p.Removed = '0' AND p.PlanDate BETWEEN :startTime AND :endTime) AS SystemPB,
		(SELECT COUNT(*) FROM PBPlan p WHERE p.CoachId = k.CoachId AND p.ActiveIds <> '' AND p.PlanDate BETWEEN :startTime AND :endTime) AS StuOrder
		FROM Coach k) h ON h.CoachId = c.CoachId
WHERE (h.CoachPB + h.SystemPB > 0) = (:type = '1')
ORDER BY c.CoachId;

-- The new version's enabled time slots (a GET with "companyid").
-- op: GET_Time state
SELECT TimeName AS "Date", BegDate, EndDate, Number, Isdel FROM PBTime ORDER BY Sort;

-- The coach's plans of one day and car, each with its students (Items.Two); state 2 when the car
-- is not the coach's. TimeFlag 1: the plan's end has passed.
-- op: new_pb_show text
SELECT CAST(CASE WHEN NOT EXISTS (SELECT 1 FROM PBCar WHERE CoachId = :coachId AND CarNo = :licensePlate)
	THEN JSON_OBJECT('state': '2', 'msg': '该车辆没有分配给此教练')
	ELSE JSON_OBJECT('state': '1', 'One': COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT(
		'PlanId': CAST(p.PlanId AS VARCHAR), 'PlanDate': CAST(p.PlanDate AS VARCHAR), 'TimeName': p.TimeName,
		'StartTime': p.StartTime, 'EndTime': p.EndTime, 'LicensePlate': p.LicensePlate,
		'OrderNumber': CAST(p.OrderNumber AS VARCHAR),
		'StuNumber': CAST((SELECT COUNT(*) FROM PBStu s WHERE ',' || p.StuIds || ',' || p.ActiveIds || ',' LIKE '%,' || s.StuID || ',%') AS VARCHAR),
		'isOpen': p.IsOpen, 'Subject': p.Subject, 'Project': p.Project,
		'TimeFlag': CASE WHEN CAST(p.PlanDate || ' ' || p.EndTime AS TIMESTAMP) < LOCALTIMESTAMP THEN '1' ELSE '0' END,
		'CurrentState': p.CurrentState, 'ClassName': p.ClassName, 'DelState': p.DelState, 'Remark': p.Remark,
		'Items': JSON_OBJECT('Two': COALESCE((SELECT JSON_ARRAYAGG(JSON_OBJECT('StuID': s.StuID, 'StuName': s.StuName,
			'Sex': s.Sex, 'Mobile': s.Mobile,
			'OrderFlag': CASE WHEN ',' || p.StuIds || ',' LIKE '%,' || s.StuID || ',%' THEN '1' ELSE '0' END,
			'OrderCount': CAST(s.OrderCount AS VARCHAR),
			'DelState': CASE WHEN ',' || p.CancelIds || ',' LIKE '%,' || s.StuID || ',%' THEN '1' ELSE '0' END) ORDER BY s.Id)
			FROM PBStu s WHERE ',' || p.StuIds || ',' || p.ActiveIds || ',' LIKE '%,' || s.StuID || ',%'), JSON '[]'))
	) ORDER BY p.StartTime) FROM PBPlan p WHERE p.CoachId = :coachId AND p.PlanDate = :time
		AND p.LicensePlate = :licensePlate AND p.Removed = '0'), JSON '[]'))
	END AS VARCHAR);

-- The slots free for a new plan of that day and car (type 1), or all of them (type 2: editing).
-- op: Get_pb_time list time
SELECT TimeName, BegDate AS StartTime, EndDate AS EndTime, CAST(Number AS VARCHAR) AS AllNumber,
	BegDate AS Select_startTime, EndDate AS Select_endTime
FROM PBTime t WHERE Isdel = '已启用' AND (:type = '2' OR NOT EXISTS (SELECT 1 FROM PBPlan p
	WHERE p.PlanDate = :planDate AND p.LicensePlate = :licensePlate AND p.TimeName = t.TimeName AND p.Removed = '0'))
ORDER BY Sort;

-- op: Get_pb_basicInfoNew text
SELECT CAST(JSON_OBJECT('state': '1', 'result': JSON_OBJECT(
	'BZKTypeName': (SELECT JSON_ARRAYAGG(JSON_OBJECT('CodeName': CodeName) ORDER BY Sort) FROM PBCode WHERE Kind = 'BZKTypeName'),
	'TEAM': (SELECT JSON_ARRAYAGG(JSON_OBJECT('CodeName': CodeName) ORDER BY Sort) FROM PBCode WHERE Kind = 'TEAM'),
	'ClassName': (SELECT JSON_ARRAYAGG(JSON_OBJECT('CodeName': CodeName, 'AllCount': CAST(AllCount AS VARCHAR),
		'DefaultCount': CAST(DefaultCount AS VARCHAR)) ORDER BY Sort) FROM PBCode WHERE Kind = 'ClassName'))) AS VARCHAR);

-- 成功, or why not: a plan already holds the slot.
-- op: new_pb_addNew2 text
SELECT CASE WHEN COUNT(*) > 0 THEN '成功' ELSE '该时间段已有排班' END FROM FINAL TABLE (
	INSERT INTO PBPlan(CoachId, PlanDate, TimeName, StartTime, EndTime, LicensePlate, Subject, Project, OrderNumber,
		AllNumber, ClassName, Remark, CurrentState, StuIds)
	SELECT :coachId, :planDate, :timeName, :startTime, :endTime, :licensePlate, :subject, :project,
		CAST(COALESCE(NULLIF(:orderNumber, ''), '0') AS INT), CAST(COALESCE(NULLIF(:allNumber, ''), '0') AS INT),
		:className, :remark, CASE WHEN :subject IN ('请假', '休息') THEN '待审批' ELSE '' END, :stuIds
	WHERE :timeName = '' OR NOT EXISTS (SELECT 1 FROM PBPlan WHERE PlanDate = :planDate AND LicensePlate = :licensePlate
		AND TimeName = :timeName AND Removed = '0'));

-- The students sent replace the coach-added ones (those who booked themselves stay).
-- op: new_pb_editNew2 text
SELECT CASE WHEN COUNT(*) > 0 THEN '成功' ELSE '没有该排班' END FROM FINAL TABLE (
	UPDATE PBPlan SET StartTime = :startTime, EndTime = :endTime, LicensePlate = :licensePlate, Subject = :subject,
		Project = :project, OrderNumber = CAST(COALESCE(NULLIF(:orderNumber, ''), '0') AS INT), ClassName = :className,
		Remark = :remark,
		StuIds = CASE WHEN ActiveIds = '' THEN :stuIds ELSE TRIM(BOTH ',' FROM
			REGEXP_REPLACE(',' || :stuIds || ',', ',(' || REPLACE(ActiveIds, ',', '|') || ')(?=,)', '')) END
	WHERE PlanId = :planId AND Removed = '0');

-- 0 opens the plan to students, 1 closes it.
-- op: control_pb_open text
UPDATE PBPlan SET IsOpen = :currentState WHERE PlanId = :planId;

-- The coach asks the leader to cancel a plan.
-- op: new_pb_deleteNew text
SELECT CAST(JSON_OBJECT('state': CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END,
	'msg': CASE WHEN COUNT(*) > 0 THEN '已向组长发起取消流程' ELSE '没有该排班' END) AS VARCHAR)
FROM FINAL TABLE (UPDATE PBPlan SET DelState = '1' WHERE PlanId = :planId AND CoachId = :coachId AND Removed = '0');

-- A student the coach added is taken off at once; one who booked waits for the leader.
-- op: new_stuOrder_delete text
SELECT CAST(JSON_OBJECT('state': CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END,
	'msg': CASE WHEN COUNT(*) = 0 THEN '该学员不在此排班中'
		WHEN MAX(',' || CancelIds || ',') LIKE '%,' || :stuId || ',%' THEN '已发起取消流程' ELSE '取消学员成功' END) AS VARCHAR)
FROM FINAL TABLE (UPDATE PBPlan SET
	StuIds = TRIM(BOTH ',' FROM REPLACE(',' || StuIds || ',', ',' || :stuId || ',', ',')),
	CancelIds = CASE WHEN ',' || ActiveIds || ',' LIKE '%,' || :stuId || ',%' AND ',' || CancelIds || ',' NOT LIKE '%,' || :stuId || ',%'
		THEN TRIM(BOTH ',' FROM CancelIds || ',' || :stuId) ELSE CancelIds END
	WHERE PlanId = :planId AND ',' || StuIds || ',' || ActiveIds || ',' LIKE '%,' || :stuId || ',%');

-- The day before's plans of the car, to copy.
-- op: new_pb_PreDay text
SELECT CAST(CASE WHEN COUNT(*) = 0 THEN JSON_OBJECT('state': '0', 'msg': '昨日没有排班')
	ELSE JSON_OBJECT('state': '1', 'plan': JSON_ARRAYAGG(JSON_OBJECT('PlanDate': CAST(PlanDate AS VARCHAR),
		'StartTime': StartTime, 'EndTime': EndTime, 'Subject': Subject, 'Project': Project,
		'LicensePlate': LicensePlate, 'OrderNumber': CAST(OrderNumber AS VARCHAR)) ORDER BY StartTime)) END AS VARCHAR)
FROM PBPlan WHERE CoachId = :coachId AND LicensePlate = :licensePlate AND Removed = '0'
	AND PlanDate = DATEADD('DAY', -1, CAST(:planDate AS DATE)) AND Subject NOT IN ('请假', '休息');

-- Copies the day before's plans (without students) into the slots still free.
-- op: new_pb_addDay text
SELECT CAST(JSON_OBJECT('state': CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END,
	'msg': CASE WHEN COUNT(*) > 0 THEN '一键排班成功' ELSE '没有可复制的排班' END) AS VARCHAR)
FROM FINAL TABLE (INSERT INTO PBPlan(CoachId, PlanDate, TimeName, StartTime, EndTime, LicensePlate, Subject, Project,
		OrderNumber, AllNumber, ClassName)
	SELECT CoachId, CAST(:planDate AS DATE), TimeName, StartTime, EndTime, LicensePlate, Subject, Project, OrderNumber,
		AllNumber, ClassName FROM PBPlan y
	WHERE y.CoachId = :coachId AND y.LicensePlate = :licensePlate AND y.Removed = '0'
		AND y.PlanDate = DATEADD('DAY', -1, CAST(:planDate AS DATE)) AND y.Subject NOT IN ('请假', '休息')
		AND NOT EXISTS (SELECT 1 FROM PBPlan t WHERE t.PlanDate = CAST(:planDate AS DATE)
			AND t.LicensePlate = y.LicensePlate AND t.TimeName = y.TimeName AND t.Removed = '0'));

-- op: Get_KCview_plan text
SELECT CAST(CASE WHEN k.PlanDate IS NULL THEN JSON_OBJECT('state': '0', 'msg': '该日考场观摩还未开放排班')
	ELSE JSON_OBJECT('state': '1', 'msg': '', 'StartTime': k.StartTime, 'EndTime': k.EndTime,
		'PlanDate': CAST(k.PlanDate AS VARCHAR), 'C1count': CAST(k.C1count AS VARCHAR), 'C2count': CAST(k.C2count AS VARCHAR)) END AS VARCHAR)
FROM (SELECT 1 AS One) d LEFT JOIN PBKCPlan k ON k.PlanDate = :planDate;

-- The coach's students at the subject type, by name.
-- op: Get_PB_selectStu2 paged StudentInfro
SELECT StuID, StuName, Id, Mobile, TestDate, Sex, TestSite, TestTime, CarType, ClassName FROM PBStu
WHERE CoachId = :CoachId AND (StuType = :BZKtypeName OR :BZKtypeName IN ('考场送考', '代送考'))
	AND StuName LIKE '%' || COALESCE(:StuName, '') || '%'
ORDER BY Id;

-- The coach's students named (by name or id) in a comma list; state 2 when there is none.
-- op: query_testStu text
SELECT CAST(CASE WHEN COUNT(*) = 0 THEN JSON_OBJECT('state': '2', 'msg': '没有找到该学员')
	ELSE JSON_OBJECT('state': '1', 'StuInfo': JSON_ARRAYAGG(JSON_OBJECT('StuID': StuID, 'StuName': StuName, 'Sex': Sex) ORDER BY Id)) END AS VARCHAR)
FROM PBStu WHERE CoachId = :coachId
	AND (',' || :infos || ',' LIKE '%,' || StuName || ',%' OR ',' || :infos || ',' LIKE '%,' || StuID || ',%');

-- What waits for the leader among his group's plans: TypeKey 1 a leave or rest, 2 a cancelled
-- plan, 3 a student's cancelling (one row per student).
-- op: Leader_manage_PBNew list CoachPB
SELECT c.CoachName, p.PlanDate, p.Subject, p.StartTime, p.EndTime, p.PlanId, COALESCE(s.StuName, '') AS StuName,
	t.TypeKey, t.TypeName, p.Remark
FROM PBPlan p JOIN Coach c ON c.CoachId = p.CoachId JOIN Coach l ON l.CoachId = :coachId AND l.BranchCoach = c.BranchCoach
	JOIN (VALUES ('1', '请假休息'), ('2', '取消排班'), ('3', '取消学员')) t(TypeKey, TypeName)
		ON (t.TypeKey = '1' AND p.Subject IN ('请假', '休息') AND p.CurrentState = '待审批')
		OR (t.TypeKey = '2' AND p.DelState = '1') OR (t.TypeKey = '3' AND p.CancelIds <> '')
	LEFT JOIN PBStu s ON t.TypeKey = '3' AND ',' || p.CancelIds || ',' LIKE '%,' || s.StuID || ',%'
WHERE p.Removed = '0'
ORDER BY p.PlanDate, p.StartTime;

-- The leader agrees (state 1) or not (2) to a leave or rest (type 1), a plan's cancelling (2) or
-- its students' (3).
-- op: Leader_agree_pbNew state
UPDATE PBPlan SET
	CurrentState = CASE WHEN :type = '1' THEN CASE WHEN :state = '1' THEN '已同意' ELSE '未同意' END ELSE CurrentState END,
	DelState = CASE WHEN :type = '2' THEN '0' ELSE DelState END,
	Removed = CASE WHEN :type = '2' AND :state = '1' THEN '1' ELSE Removed END,
	ActiveIds = CASE WHEN :type = '3' AND :state = '1' AND CancelIds <> '' THEN TRIM(BOTH ',' FROM
		REGEXP_REPLACE(',' || ActiveIds || ',', ',(' || REPLACE(CancelIds, ',', '|') || ')(?=,)', '')) ELSE ActiveIds END,
	CancelIds = CASE WHEN :type = '3' THEN '' ELSE CancelIds END
WHERE PlanId = :planId;

-- 1 when the coach has a schedule today (an hour of the grid or a plan), else 0.
-- op: Pb_todayCoachIsPaiBan text
SELECT CASE WHEN EXISTS (SELECT 1 FROM PBEntry WHERE CoachId = :coachId AND PlanDate = CURRENT_DATE)
	OR EXISTS (SELECT 1 FROM PBPlan WHERE CoachId = :coachId AND PlanDate = CURRENT_DATE AND Removed = '0')
	THEN '1' ELSE '0' END;
