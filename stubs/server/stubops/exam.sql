-- Exam-room booking (see StubServer for the entry format), on sg.zalnenex.service.WSUrl's host.
-- Tables: stubdata/85-exam.sql. Lists answer count,{"Key":[rows]}; checks and writes answer a
-- plain text the screens compare.

-- '1' may book, '2' on the blacklist.
-- op: KC_check_coach_if_orderExam text
SELECT CASE WHEN EXISTS (SELECT 1 FROM ExBlack WHERE CoachId = CAST(:coachID AS INT)) THEN '2' ELSE '1' END;

-- op: KC_GET_config_value paged ConfigValue
SELECT CfgKey AS "key", CfgValue AS "value" FROM ExConfig ORDER BY CfgKey;

-- op: GetExamRoomInfo paged ExamRoomInfo
SELECT CAST(ID AS VARCHAR) AS ID, ExamRoomID, ExamRoomName, ExamCarType FROM ExRoom ORDER BY ID;

-- op: KC_GET_CoachCarNo_and_CarType paged ExamRoomInfo
SELECT carNo, ExamCarType FROM ExCar WHERE CoachId = CAST(:CoachId AS INT) ORDER BY Sort;

-- A room's sessions on a date: places booked per car type, and whether the coach holds one.
-- op: GetExamMakePlan2 paged ExamRoomInfo
SELECT m.StartTime, m.EndTime, m.CarTypeC1, CAST(m.ParkinglogC1 AS VARCHAR) AS ParkinglogC1,
	m.CarTypeC2, CAST(m.ParkinglogC2 AS VARCHAR) AS ParkinglogC2, CAST(m.PlanDate AS VARCHAR) AS PlanDate,
	m.ExamRoomID, CAST(m.MakePlanId AS VARCHAR) AS MakePlanId,
	CAST((SELECT COUNT(*) FROM ExCoachPlan p WHERE p.MakePlanId = m.MakePlanId AND p.isCancel = '0'
		AND p.ExamCarType = m.CarTypeC1) AS VARCHAR) AS "useParkinglogC1",
	CAST((SELECT COUNT(*) FROM ExCoachPlan p WHERE p.MakePlanId = m.MakePlanId AND p.isCancel = '0'
		AND p.ExamCarType = m.CarTypeC2) AS VARCHAR) AS "useParkinglogC2",
	m.isPublic AS "isPublic",
	CASE WHEN EXISTS (SELECT 1 FROM ExCoachPlan p WHERE p.MakePlanId = m.MakePlanId AND p.isCancel = '0'
		AND p.CoachId = :CoachId) THEN '1' ELSE '0' END AS "isOrder"
FROM ExMakePlan m
WHERE m.PlanDate = CAST(:PlanDate AS DATE)
	AND m.ExamRoomID IN (SELECT ExamRoomID FROM ExRoom WHERE ExamRoomName = :ExamRoomName)
ORDER BY m.StartTime;

-- Holds a place in a session: "1;planId"; a place already held without students:
-- "2;planId;seconds since"; else the reason.
-- op: KC_OnlyAdd_ExamCoachPlan text
SELECT CASE WHEN COUNT(*) > 0 THEN '1;' || MAX(coachPlanId)
	ELSE COALESCE((SELECT '2;' || p.coachPlanId || ';' || DATEDIFF('SECOND', p.addTime, CURRENT_TIMESTAMP)
		FROM ExCoachPlan p WHERE p.MakePlanId = CAST(:MakePlanID AS INT) AND p.CoachId = :CoachId
		AND p.isCancel = '0' AND p.StuId = '' LIMIT 1), '您已预约该场次或该场次车位已约满') END
FROM FINAL TABLE (INSERT INTO ExCoachPlan(MakePlanId, ExamCarType, PlanDate, PlanTime, CoachId, CoachName,
		licensePlate, StuId, StuName, examSubject)
	SELECT m.MakePlanId, :ExamcarType, m.PlanDate, :PlanTime, :CoachId, :CoachName, :LicensePlan, :StuId,
		:StuName, :examSubject
	FROM ExMakePlan m WHERE m.MakePlanId = CAST(:MakePlanID AS INT)
	AND NOT EXISTS (SELECT 1 FROM ExCoachPlan p WHERE p.MakePlanId = m.MakePlanId AND p.CoachId = :CoachId
		AND p.isCancel = '0')
	AND (SELECT COUNT(*) FROM ExCoachPlan p WHERE p.MakePlanId = m.MakePlanId AND p.isCancel = '0'
		AND p.ExamCarType = :ExamcarType)
		< CASE WHEN :ExamcarType = m.CarTypeC1 THEN m.ParkinglogC1 ELSE m.ParkinglogC2 END);

-- op: KC_GET_Order_StudentCount text
SELECT CfgValue FROM ExConfig WHERE CfgKey = 'order_student_count';

-- The coach's students with an approved exam.
-- op: GET_ExamOrder_StudentList_week paged ExamRoomInfo
SELECT StuId, StuName, Sex, Mobile, CAST(TestDate AS VARCHAR) AS TestDate, TestSite, BZKTypeName, TestTime
FROM ExStudent WHERE CoachId = CAST(:CoachId AS INT) AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
ORDER BY StuId;

-- '1' added; '2' the held place was given up (students not added within five minutes).
-- op: KC_Add_studentToExamCoachPlan text
SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '2' END
FROM FINAL TABLE (UPDATE ExCoachPlan SET StuId = :stuId, StuName = :stuName
	WHERE coachPlanId = CAST(:planId AS INT) AND isCancel = '0'
	AND (StuId <> '' OR addTime > DATEADD('MINUTE', -5, CURRENT_TIMESTAMP)));

-- Bookings between two dates: a coach's own by student name (roles 1, 9), else those of the
-- coaches in the given team leader's team, by coach name or plate.
-- op: KC_GET_ExamCoachPlan_List paged ExamRoomInfo
SELECT p.StuName, CAST(p.PlanDate AS VARCHAR) AS PlanDate, p.PlanTime, p.ExamCarType,
	(SELECT MIN(r.ExamRoomName) FROM ExMakePlan m JOIN ExRoom r ON r.ExamRoomID = m.ExamRoomID
		WHERE m.MakePlanId = p.MakePlanId) AS ExamRoomName,
	p.licensePlate, p.examSubject, p.isCancel, p.CancelRemark, p.Later, p.LaterRemark,
	CAST(p.coachPlanId AS VARCHAR) AS coachPlanId, p.CoachName AS coachName, p.CoachId,
	(SELECT m.isPublic FROM ExMakePlan m WHERE m.MakePlanId = p.MakePlanId) AS isPublic,
	CAST(p.MakePlanId AS VARCHAR) AS MakePlanId, CAST(p.addTime AS VARCHAR(19)) AS addTime,
	CAST(DATEDIFF('SECOND', CURRENT_TIMESTAMP, CAST(p.PlanDate AS TIMESTAMP)) AS VARCHAR) AS DifferSecond
FROM ExCoachPlan p
WHERE p.isCancel = '0' AND p.PlanDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
	AND CASE WHEN :role IN ('1', '9') THEN p.CoachId = :CoachId AND p.StuName LIKE '%' || :stuName || '%'
		ELSE p.CoachId IN (SELECT CAST(c.CoachId AS VARCHAR) FROM Coach c JOIN Coach l
			ON l.CoachId = CAST(:CoachId AS INT) AND c.Organ = l.Organ AND c.BranchCoach = l.BranchCoach)
		AND (p.CoachName LIKE '%' || :stuName || '%' OR p.licensePlate LIKE '%' || :stuName || '%') END
ORDER BY p.PlanDate, p.PlanTime, p.coachPlanId;

-- '0' cancelled.
-- op: KC_Cancel_ExamCoachPlan text
SELECT CASE WHEN COUNT(*) > 0 THEN '0' ELSE '1' END
FROM FINAL TABLE (UPDATE ExCoachPlan SET isCancel = '1', CancelRemark = '教练取消'
	WHERE coachPlanId = CAST(:CoachPlanID AS INT) AND isCancel = '0');

-- The team leaders a manager picks from: those of the manager's area (its training grounds too)
-- in the company sent.
-- op: KC_GET_all_coachTeach paged ExamRoomInfo
SELECT CAST(c.CoachId AS VARCHAR) AS "coachTeachId", c.CoachName AS "coachTeachName"
FROM Coach c JOIN ExArea a ON a.OrganId = c.Organ
WHERE c.Role = 16 AND a.CompanyId = :CompanyId
	AND (CAST(a.OrganId AS VARCHAR) = :AreaID OR CAST(a.ParentId AS VARCHAR) = :AreaID)
ORDER BY c.CoachId;

-- The cars of the named coach in the leader's team; carNo '1' when that coach is not in it.
-- op: KC_TeachLeader_GET_CoachCarNo_and_CarType paged ExamRoomInfo
SELECT CASE WHEN c.Organ = l.Organ AND c.BranchCoach = l.BranchCoach THEN e.carNo ELSE '1' END AS carNo,
	COALESCE(e.ExamCarType, '') AS ExamCarType, CAST(c.CoachId AS VARCHAR) AS CoachId
FROM Coach c JOIN Coach l ON l.CoachId = CAST(:TeachLeaderId AS INT)
LEFT JOIN ExCar e ON e.CoachId = c.CoachId
WHERE c.CoachName = :coachName
	AND (e.carNo IS NOT NULL OR c.Organ <> l.Organ OR c.BranchCoach <> l.BranchCoach)
ORDER BY e.Sort;

-- '0' the new coach may take the session; else the reason.
-- op: KC_TeachLeader_Check_Select_Stu text
SELECT CASE WHEN EXISTS (SELECT 1 FROM ExCoachPlan WHERE CoachId = :CoachId AND isCancel = '0'
	AND PlanDate = CAST(:PlanDate AS DATE) AND PlanTime = :startTime || '-' || :endTime)
	THEN '该教练在此场次已有考场预约' ELSE '0' END;

-- '0' changed.
-- op: KC_JXZC_Modify_ExamCoachPlan text
SELECT CASE WHEN COUNT(*) > 0 THEN '0' ELSE '1' END
FROM FINAL TABLE (UPDATE ExCoachPlan SET CoachId = :CoachId, CoachName = :CoachName,
	licensePlate = :LicensePlan, StuId = COALESCE(NULLIF(:StuId, ''), StuId), StuName = :StuName
	WHERE coachPlanId = CAST(:coachPlanId AS INT));
