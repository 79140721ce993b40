-- Coach, car and fuel management, reports (see StubServer for the entry format).
-- Tables: stubdata/70-manage.sql.

-- A team leader (role 16) gets his own group; other roles the coaches of the training site or
-- area sent as organId.
-- op: GET_CoachManageGroupInfo paged User
SELECT CAST(CoachId AS VARCHAR) AS CoachId, CoachName, JxzzEmpName AS jxzzEmpName,
	CAST(JxzzEmpId AS VARCHAR) AS jxzzEmpId, CAST(AreaOrganId AS VARCHAR) AS areaOrganId,
	AreaOrganName AS areaOrganName, Mobile AS mobile
FROM MgCoach
WHERE CASE WHEN :roleId = '16' THEN CAST(JxzzEmpId AS VARCHAR) = :coachId
	ELSE :organId IN (CAST(OrganId AS VARCHAR), CAST(AreaOrganId AS VARCHAR)) END
	AND CoachName LIKE '%' || :queryCoachName || '%'
ORDER BY JxzzEmpId, CoachId;

-- op: GET_CoachGroupInfo paged User
SELECT CAST(CoachId AS VARCHAR) AS CoachId, CoachName, JxzzEmpName AS jxzzEmpName,
	CAST(JxzzEmpId AS VARCHAR) AS jxzzEmpId, CAST(AreaOrganId AS VARCHAR) AS areaOrganId,
	AreaOrganName AS areaOrganName
FROM MgCoach WHERE CoachName LIKE '%' || :coachName || '%' ORDER BY JxzzEmpId, CoachId;

-- op: GetCoachDetail paged User
SELECT CAST(CoachId AS VARCHAR) AS CoachId, CoachName, Mobile AS mobile,
	TeachPostion AS teachPostion, LicensePlate AS licensePlate, TeachType AS teachType,
	PostState AS postState, CAST(StuCount AS VARCHAR) AS stuCount,
	CAST(PFStuCount AS VARCHAR) AS PFStuCount, CAST(HGStuCount AS VARCHAR) AS HGStuCount,
	HGRate, CoachDeptCode AS coachDeptCode
FROM MgCoach WHERE CAST(CoachId AS VARCHAR) = :coachId;

-- The area tree: floor 1 areas, floor 2 the car types of an area (patherId the area's FID),
-- floor 3 the coaches of a type (CodeId the coach, typeCount his mobile); the coaches whose
-- name holds queryValue.
-- op: GET_allAreaCoach2 paged User
SELECT * FROM (
	SELECT 'A' || AreaOrganId AS FID, '1' AS FloorType, CAST(AreaOrganId AS VARCHAR) AS CodeId,
		AreaOrganName AS CodeName, '' AS patherId, CAST(COUNT(*) AS VARCHAR) AS typeCount
	FROM MgCoach WHERE CoachName LIKE '%' || :queryValue || '%' GROUP BY AreaOrganId, AreaOrganName
	UNION ALL
	SELECT 'T' || AreaOrganId || TeachType, '2', TeachType, TeachType || '教练', 'A' || AreaOrganId,
		CAST(COUNT(*) AS VARCHAR)
	FROM MgCoach WHERE CoachName LIKE '%' || :queryValue || '%' GROUP BY AreaOrganId, TeachType
	UNION ALL
	SELECT 'C' || CoachId, '3', CAST(CoachId AS VARCHAR), CoachName, 'T' || AreaOrganId || TeachType,
		Mobile
	FROM MgCoach WHERE CoachName LIKE '%' || :queryValue || '%'
) ORDER BY FloorType, FID;

-- Car kinds with their counts, over the whole school (organId 16), an area or a training site.
-- op: CL_getCarUseKind paged CarManage
SELECT k.UseKind AS useKind, k.UseKindList AS useKindList, k.CarKindName AS carKindName,
	CAST(COUNT(c.LicensePlate) AS VARCHAR) AS totalCount,
	CAST(COUNT(CASE WHEN c.CarType = 'C1' THEN 1 END) AS VARCHAR) AS c1Count,
	CAST(COUNT(CASE WHEN c.CarType = 'C2' THEN 1 END) AS VARCHAR) AS c2Count
FROM MgCarKind k LEFT JOIN MgCar c ON c.UseKind = k.UseKind
	AND (:organId = '16' OR :organId IN (CAST(c.OrganId AS VARCHAR), CAST(c.AreaOrganId AS VARCHAR)))
	AND c.LicensePlate LIKE '%' || :licensePlate || '%'
GROUP BY k.UseKind, k.UseKindList, k.CarKindName ORDER BY k.UseKind;

-- Cars per area, of one kind or (useKind 0) of every kind.
-- op: CL_getAreaCar paged CarManage
SELECT :useKind AS useKind, :useKindList AS useKindList, :carKindName AS carKindName,
	CAST(AreaOrganId AS VARCHAR) AS areaOrganId, AreaOrganName AS areaOrganName,
	CAST(COUNT(*) AS VARCHAR) AS totalCount,
	CAST(COUNT(CASE WHEN CarType = 'C1' THEN 1 END) AS VARCHAR) AS c1Count,
	CAST(COUNT(CASE WHEN CarType = 'C2' THEN 1 END) AS VARCHAR) AS c2Count
FROM MgCar WHERE :useKind IN ('0', UseKind) AND LicensePlate LIKE '%' || :licensePlate || '%'
GROUP BY AreaOrganId, AreaOrganName ORDER BY AreaOrganId;

-- The cars of one kind in the whole school (organId 16), an area or a training site.
-- op: CL_getCarInfo paged CarManage
SELECT AreaOrganName AS areaOrganName, LicensePlate AS licensePlate, Brand AS brand,
	CarType AS carType, :carKindName AS carKindName, UsePerson AS usePerson
FROM MgCar WHERE UseKind = :useKind
	AND (:organId = '16' OR :organId IN (CAST(OrganId AS VARCHAR), CAST(AreaOrganId AS VARCHAR)))
	AND LicensePlate LIKE '%' || :licensePlate || '%'
ORDER BY LicensePlate;

-- Fuel records of a coach or of his group (coachid 0: everyone), by area (pianqu), plate
-- (sent as coachname) and the days from startdate to enddate.
-- op: getAddOil_ListRole paged Add_Oil_mode
SELECT r.AddTime, COALESCE(m.CoachName, '') AS EmpName, r.Unit_price, r.Total_price, r.Count,
	r.OrganName AS DepartName, r.CarNum, r.OildCard AS OilNum, r.OilType,
	r.Station AS Oil_Position_Name, r.Remark, CAST(r.ID AS VARCHAR) AS ID
FROM MgOilRecord r LEFT JOIN MgCoach m ON m.CoachId = r.CoachId
WHERE (:coachid = '0' OR :coachid IN (CAST(r.CoachId AS VARCHAR), CAST(m.JxzzEmpId AS VARCHAR)))
	AND (:pianqu IN ('请选择', '') OR r.OrganName LIKE :pianqu || '%')
	AND r.CarNum LIKE '%' || :coachname || '%'
	AND LEFT(r.AddTime, 10) BETWEEN :startdate AND :enddate
ORDER BY r.AddTime DESC, r.ID DESC;

-- The plates (ListName empty) of the training site sent as coachid, then the filling stations.
-- op: Get_Oil_PositionName list OilPositionM
SELECT c.LicensePlate, '' AS ListName, 0 AS ListCode
FROM MgCar c JOIN MgOilCard o ON o.LicensePlate = c.LicensePlate WHERE CAST(c.OrganId AS VARCHAR) = :coachid
UNION ALL SELECT '', ListName, ListCode FROM MgOilStation;

-- op: Get_LicensePlateByCarInfro list OilPositionM
SELECT COALESCE(m.CoachName, '') AS EmpName, o.ListName, o.OildCard, o.OilType,
	COALESCE(CAST(m.CoachId AS VARCHAR), '0') AS EmpId, o.CarBrandId, c.Brand AS CarBrandName,
	o.TeachSubjectId, o.TeachSubject
FROM MgOilCard o JOIN MgCar c ON c.LicensePlate = o.LicensePlate
	LEFT JOIN MgCoach m ON m.LicensePlate = o.LicensePlate
WHERE o.LicensePlate = :LicensePlate;

-- op: Get_OilRecordByID2 list Add_Oil_mode
SELECT COALESCE(m.CoachName, '') AS EmpName, r.AddTime, r.Unit_price, r.Total_price, r.Count,
	r.OrganName AS DepartName, r.CarNum, r.OildCard AS OilNum, r.OilType,
	r.Station AS Oil_Position_Name, CAST(r.ID AS VARCHAR) AS ID, r.Remark, r.CarBrandId,
	COALESCE(c.Brand, '') AS CarBrandName, COALESCE(o.TeachSubject, '') AS TeachSubject,
	r.TeachSubjectId, r.LCcount
FROM MgOilRecord r LEFT JOIN MgCoach m ON m.CoachId = r.CoachId
	LEFT JOIN MgCar c ON c.LicensePlate = r.CarNum LEFT JOIN MgOilCard o ON o.LicensePlate = r.CarNum
WHERE CAST(r.ID AS VARCHAR) = :ID;

-- op: Inert_AddOil_ListNew text
INSERT INTO MgOilRecord(CoachId, AddTime, Unit_price, Count, Total_price, Station, CarNum, OrganName,
	OildCard, ListCode, OilType, AddEmpId, Remark, CarBrandId, TeachSubjectId, LCcount)
VALUES (:coachid, :addtime, :unit_price, :count, :total_price, :fillstatipn, :carnum, :organname,
	:Oildcard, :ListCode, :Oiltype, :AddEmpid, :remark, :carBrandId, :teachSubjectId, :LCcount);

-- op: Get_OilRecordByUpdateNew text
UPDATE MgOilRecord SET AddTime = :addtime, Unit_price = :unit_price, Count = :count,
	Total_price = :total_price, Station = :fillstatipn, Remark = :remark, LCcount = :LCcount
WHERE CAST(ID AS VARCHAR) = :Id;

-- op: Get_OilDel text
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END
FROM OLD TABLE (DELETE FROM MgOilRecord WHERE CAST(ID AS VARCHAR) = :ID);

-- Service points or training grounds (curSite) of an area (curId; 全部 for every area).
-- op: GetTrainSite paged TrainSite
SELECT TID AS FID, TID, AreaPointName, TrainingName, Address, RidingRoute
FROM MgTrainSite WHERE Kind = :curSite AND :curId IN ('全部', AreaPointName) ORDER BY TID;

-- op: GetTrainDetail list TrainSite
SELECT AreaPointName, TrainingName, Address, Stake, StakeCar, Barrier, Bridge, RightTurn,
	SideParking, BanpoParking, GateLimit, Modified, RoughRoad, CurveDriving, NineChooseCar,
	RestKiosk, Lamplight
FROM MgTrainSite WHERE CAST(TID AS VARCHAR) = :ID;

-- A team leader's (role 16) coaches, or every coach, with their enrolments from startTime to
-- endTime: type 1 a 总计 row then the coaches who enrolled, most first; type 2 those who didn't.
-- op: Get_coach_zs2 paged User
SELECT CoachName, CAST(n AS VARCHAR) AS stuCount FROM (
	SELECT m.CoachName, COUNT(e.EnrolId) AS n FROM MgCoach m
	LEFT JOIN MgEnrol e ON e.CoachId = m.CoachId
		AND e.EnrolDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
	WHERE :roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId
	GROUP BY m.CoachId, m.CoachName
	UNION ALL
	SELECT '总计', COUNT(e.EnrolId) FROM MgCoach m JOIN MgEnrol e ON e.CoachId = m.CoachId
	WHERE e.EnrolDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
		AND (:roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId)
	HAVING COUNT(e.EnrolId) > 0
) WHERE CASE WHEN :type = '1' THEN n > 0 ELSE n = 0 END
ORDER BY CASE WHEN CoachName = '总计' THEN 0 ELSE 1 END, n DESC, CoachName;

-- The same enrolments by store, 总计 first.
-- op: Get_Dept_ZS paged User
SELECT DeptOrganName, CAST(n AS VARCHAR) AS stuCount FROM (
	SELECT e.DeptOrganName, COUNT(*) AS n, 1 AS s FROM MgCoach m JOIN MgEnrol e ON e.CoachId = m.CoachId
	WHERE e.EnrolDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
		AND (:roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId)
	GROUP BY e.DeptOrganName
	UNION ALL
	SELECT '总计', COUNT(*), 0 FROM MgCoach m JOIN MgEnrol e ON e.CoachId = m.CoachId
	WHERE e.EnrolDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
		AND (:roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId)
	HAVING COUNT(*) > 0
) ORDER BY s, n DESC, DeptOrganName;

-- Passes and exams per coach (科目二 and 路考) from startTime to endTime, 总计 first.
-- op: Get_HG_Info2 paged User
SELECT CoachName, CAST(ka AS VARCHAR) AS KEAllCount, CAST(kh AS VARCHAR) AS KEHGCount,
	CAST(CASE WHEN ka = 0 THEN 0 ELSE kh * 100 / ka END AS VARCHAR) AS KEHGL,
	CAST(sa AS VARCHAR) AS KSAllCount, CAST(sh AS VARCHAR) AS KSHGCount,
	CAST(CASE WHEN sa = 0 THEN 0 ELSE sh * 100 / sa END AS VARCHAR) AS KSHGL, DJPost
FROM (
	SELECT m.CoachName, m.TeachPostion AS DJPost, 1 AS s,
		COUNT(CASE WHEN x.Subject = 2 THEN 1 END) AS ka, COUNT(CASE WHEN x.Subject = 2 AND x.Pass = 1 THEN 1 END) AS kh,
		COUNT(CASE WHEN x.Subject = 3 THEN 1 END) AS sa, COUNT(CASE WHEN x.Subject = 3 AND x.Pass = 1 THEN 1 END) AS sh
	FROM MgCoach m JOIN MgExam x ON x.CoachId = m.CoachId
	WHERE x.ExamDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
		AND (:roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId)
	GROUP BY m.CoachId, m.CoachName, m.TeachPostion
	UNION ALL
	SELECT '总计', '', 0,
		COUNT(CASE WHEN x.Subject = 2 THEN 1 END), COUNT(CASE WHEN x.Subject = 2 AND x.Pass = 1 THEN 1 END),
		COUNT(CASE WHEN x.Subject = 3 THEN 1 END), COUNT(CASE WHEN x.Subject = 3 AND x.Pass = 1 THEN 1 END)
	FROM MgCoach m JOIN MgExam x ON x.CoachId = m.CoachId
	WHERE x.ExamDate BETWEEN CAST(:startTime AS DATE) AND CAST(:endTime AS DATE)
		AND (:roleId <> '16' OR CAST(m.JxzzEmpId AS VARCHAR) = :coachId)
	HAVING COUNT(*) > 0
) ORDER BY s, kh + sh DESC, CoachName;

-- The coach's hours over three days (w1..w3): per day the plan's names (students, or the time
-- off), student ids, plan, its kind, and flag 1 when two students fill the hour.
-- op: SchdualCar_Search paged SchedualCarNewData
SELECT t.Id, t.TimeName,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w1 AS DATE) THEN COALESCE(st.StuName, s.SubjectName) END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS W1,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w2 AS DATE) THEN COALESCE(st.StuName, s.SubjectName) END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS W2,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w3 AS DATE) THEN COALESCE(st.StuName, s.SubjectName) END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS W3,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w1 AS DATE) THEN st.StuId END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS w1_ID,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w2 AS DATE) THEN st.StuId END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS w2_ID,
	COALESCE(LISTAGG(CASE WHEN s.PlanDate = CAST(:w3 AS DATE) THEN st.StuId END, ',') WITHIN GROUP (ORDER BY st.Id), '') AS w3_ID,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w1 AS DATE) THEN s.Guid END), '') AS W1_guid,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w2 AS DATE) THEN s.Guid END), '') AS W2_guid,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w3 AS DATE) THEN s.Guid END), '') AS W3_guid,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w1 AS DATE) THEN s.HoursType END), '') AS W1_HoursType,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w2 AS DATE) THEN s.HoursType END), '') AS W2_HoursType,
	COALESCE(MAX(CASE WHEN s.PlanDate = CAST(:w3 AS DATE) THEN s.HoursType END), '') AS W3_HoursType,
	CASE WHEN COUNT(CASE WHEN s.PlanDate = CAST(:w1 AS DATE) THEN st.StuId END) >= 2 THEN '1' ELSE '0' END AS W1_flag,
	CASE WHEN COUNT(CASE WHEN s.PlanDate = CAST(:w2 AS DATE) THEN st.StuId END) >= 2 THEN '1' ELSE '0' END AS W2_flag,
	CASE WHEN COUNT(CASE WHEN s.PlanDate = CAST(:w3 AS DATE) THEN st.StuId END) >= 2 THEN '1' ELSE '0' END AS W3_flag
FROM MgTimeSlot t
	LEFT JOIN MgSchedCar s ON CAST(s.CoachId AS VARCHAR) = :coachid
		AND s.PlanDate IN (CAST(:w1 AS DATE), CAST(:w2 AS DATE), CAST(:w3 AS DATE))
		AND ',' || s.InHours || ',' LIKE '%,' || t.Id || ',%'
	LEFT JOIN MgCarStu st ON ',' || s.Students || ',' LIKE '%,' || st.StuId || ',%'
GROUP BY t.Id, t.TimeName ORDER BY t.Id;

-- The coach's students of a subject (5选5…, 路考…) whose name holds stuName.
-- op: Get_AboutCarStudentList2 paged StudentInfro
SELECT Id, StuId AS StuID, StuName, Mobile, Sex, XkhgDays
FROM MgCarStu WHERE CAST(CoachId AS VARCHAR) = :CoachId AND :subject LIKE Grp || '%'
	AND StuName LIKE '%' || :stuName || '%'
ORDER BY Id;

-- A plan's students, with the plan's day, hours and subject.
-- op: SchedualCarNew_Search_UGID paged StudentInfro
SELECT st.StuId AS StuID, st.StuName, st.Id, s.InHours, s.SubjectName AS BZKtypeName, st.Sex,
	CAST(s.PlanDate AS VARCHAR) AS PlanDate, s.HoursCount
FROM MgSchedCar s JOIN MgCarStu st ON ',' || s.Students || ',' LIKE '%,' || st.StuId || ',%'
WHERE s.Guid = :guid ORDER BY st.Id;

-- A new plan: students, or (none sent) time off named by subjectID.
-- op: AddSchdual text
INSERT INTO MgSchedCar VALUES (CAST(RANDOM_UUID() AS VARCHAR), :coachId, CAST(:date AS DATE), :inHours,
	:hoursCount, :students, :subjectID, CASE WHEN :students = '' THEN '2' ELSE '1' END);

-- op: UpdateSchdualCarNew text
UPDATE MgSchedCar SET PlanDate = CAST(:date AS DATE), InHours = :inHours, HoursCount = :hoursCount,
	Students = :students, SubjectName = :subjectID
WHERE Guid = :id AND CAST(CoachId AS VARCHAR) = :coachId;

-- op: DeleteSchdualCar text
DELETE FROM MgSchedCar WHERE Guid = :id;

-- Cancels time off.
-- op: SchdualCarNew_Update_OtherHourType text
DELETE FROM MgSchedCar WHERE Guid = :id AND HoursType = '2';

-- Coaches by area (AreaOrganId, 16 for all), subject (bzktyepname; -1 for all), name and plate.
-- op: Get_CoachInfo paged CoachInfo
SELECT CAST(m.CoachId AS VARCHAR) AS ID, LEFT(m.AreaOrganName, 2) AS AreaCode, m.JxzzEmpName AS JxzzName,
	m.CoachDeptCode, m.CoachName AS CoachEmpName, m.Mobile, m.TeachType AS TeachCarType,
	m.TeachPostion AS TeachSubjectName, m.LicensePlate, COALESCE(c.Brand, '') AS listName,
	m.TestPoint2, m.TestPoint3, m.TeachPostion AS DJPost, COALESCE(k.CarKindName, '') AS CarUseType
FROM MgCoach m LEFT JOIN MgCar c ON c.LicensePlate = m.LicensePlate
	LEFT JOIN MgCarKind k ON k.UseKind = c.UseKind
WHERE :AreaOrganId IN ('16', CAST(m.AreaOrganId AS VARCHAR))
	AND (:bzktyepname IN ('-1', '') OR (:bzktyepname IN ('科目二5项', '组合5项') AND m.TeachPostion = '专职科目二')
		OR (:bzktyepname = '路考' AND m.TeachPostion = '专职科目三') OR :bzktyepname = '全程')
	AND m.CoachName LIKE '%' || :coachName || '%' AND m.LicensePlate LIKE '%' || :lisecen || '%'
ORDER BY m.AreaOrganId, m.CoachId;

-- A team leader's coaches.
-- op: Get_coachByJXZZ paged User
SELECT CAST(CoachId AS VARCHAR) AS CoachId, CoachName FROM MgCoach
WHERE CAST(JxzzEmpId AS VARCHAR) = :coachId ORDER BY CoachId;
