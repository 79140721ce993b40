-- Car repairs (see StubServer for the entry format). Tables: stubdata/80-repair.sql.
-- RepairService parses bare JSON arrays, so most entries build the array text themselves.

-- Teams with their slots; the team pickers read the same answer (Get_RepairTimer_Team).
-- op: Get_RepairTimer_Data text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Team': Team, 'TeamAdres': TeamAdres,
	'LeaderName': LeaderName, 'LeaderId': LeaderId, 'LeaderScore': LeaderScore,
	'LeaderScoreTime': LeaderScoreTime, 'LeaderHeadUrl': LeaderHeadUrl, 'MemberName': MemberName,
	'MemberId': MemberId, 'MemberScore': MemberScore, 'MemberScoreTime': MemberScoreTime,
	'MemberHeadUrl': MemberHeadUrl, 'TeamBackCount': TeamBackCount, 'AllCount': AllCount,
	'TeamBack': TeamBack, 'time1': time1, 'time2': time2, 'time3': time3, 'time4': time4,
	'time5': time5, 'time6': time6, 'time7': time7) ORDER BY Team) AS VARCHAR), '[]')
FROM RpTeam;

-- A team's schedule for a date, with the bookings per slot.
-- op: Get_RepairPaiBan_Data,Get_RepairTime_nobook text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('id': p.id, 'Team': p.Team, 'TeamAdres': p.TeamAdres,
	'RepairDate': CAST(p.RepairDate AS VARCHAR), 'RepairModel': p.RepairModel,
	'time1': p.time1, 'time2': p.time2, 'time3': p.time3, 'time4': p.time4, 'time5': p.time5,
	'time6': p.time6, 'time7': p.time7,
	'time1count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time1),
	'time2count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time2),
	'time3count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time3),
	'time4count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time4),
	'time5count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time5),
	'time6count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time6),
	'time7count': (SELECT COUNT(*) FROM RpBook b WHERE b.PaiBanId = p.id AND b.RepairTime = p.time7))) AS VARCHAR),
	'[]')
FROM RpPaiBan p WHERE p.Team = :Team AND p.RepairDate = CAST(:RepairDate AS DATE);

-- Saves a team schedule: Id 0 adds one, else it is changed.
-- op: put_RepairPaiBan_Data state
MERGE INTO RpPaiBan p USING (SELECT CAST(:Id AS INT) AS id) s ON p.id = s.id
WHEN MATCHED THEN UPDATE SET RepairModel = :RepairModel, Team = :Team, TeamAdres = :TeamAdres,
	RepairDate = CAST(:RepairDate AS DATE), time1 = :time1, time2 = :time2, time3 = :time3,
	time4 = :time4, time5 = :time5, time6 = :time6, time7 = :time7
WHEN NOT MATCHED THEN INSERT (RepairModel, Team, TeamAdres, RepairDate, time1, time2, time3, time4,
	time5, time6, time7) VALUES (:RepairModel, :Team, :TeamAdres, CAST(:RepairDate AS DATE), :time1,
	:time2, :time3, :time4, :time5, :time6, :time7);

-- state 1: the new slots drop a slot that is already booked.
-- op: Check_RepairPaiBan_Data text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('state': CASE WHEN EXISTS (SELECT 1 FROM RpBook b
	WHERE b.PaiBanId = CAST(:Id AS INT)
	AND b.RepairTime NOT IN (:time1, :time2, :time3, :time4, :time5, :time6, :time7)) THEN 1 ELSE 0 END)) AS VARCHAR);

-- Books a slot of a team schedule; a slot takes one car.
-- op: put_RepairOrder_Data state
INSERT INTO RpBook(PaiBanId, Team, RepairAdres, RepairDate, RepairTime, CoachId, CoachName, CarNo)
SELECT CAST(:PaiBanId AS INT), :Team, :RepairAdres, CAST(:RepairDate AS DATE), :RepairTime, :CoachId,
	:CoachName, :CarNo
WHERE NOT EXISTS (SELECT 1 FROM RpBook WHERE PaiBanId = CAST(:PaiBanId AS INT) AND RepairTime = :RepairTime);

-- op: Get_RepairCarNo_Data text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('CarNo': CarNo) ORDER BY Sort) AS VARCHAR), '[]')
FROM RpCar WHERE CoachId = CAST(:CoachId AS INT);

-- The training ground of the coach a car belongs to; none for other cars.
-- op: Check_carno text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('OragnName': o.OrganName)) AS VARCHAR), '[]')
FROM RpCar r JOIN Coach c ON c.CoachId = r.CoachId JOIN Organ o ON o.OrganId = c.Organ
WHERE r.CarNo = :CarNo;

-- The shops, the coach's own first.
-- op: Get_RepairAdres_Data text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('RepairAdres': a.RepairAdres)
	ORDER BY CASE WHEN a.AdresId = (SELECT RepairAdresId FROM Coach WHERE CoachId = CAST(:CoachId AS INT)) THEN 0 ELSE 1 END, a.AdresId) AS VARCHAR),
	'[]')
FROM RpAdres a;

-- A shop's periods for a date, with hours booked and the day's order counts.
-- op: Get_RepairSchedule_Data text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Id': s.Id, 'RepairAdres': s.RepairAdres,
	'TimerId': s.TimerId, 'RepairDate': CAST(s.RepairDate AS VARCHAR), 'Remark': s.Remark,
	'BeginTime': s.BeginTime, 'EndTime': s.EndTime, 'Hours': s.Hours, 'AddWork': s.AddWork,
	'UseHours': (SELECT COALESCE(SUM(o.ForecastHours), 0.0) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.TimerId = s.TimerId),
	'Morning': (SELECT COALESCE(SUM(o.ForecastHours), 0.0) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.TimerId = 1),
	'Afternoon': (SELECT COALESCE(SUM(o.ForecastHours), 0.0) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.TimerId = 2),
	'Night': (SELECT COALESCE(SUM(o.ForecastHours), 0.0) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.TimerId = 3),
	'FinishSum': (SELECT COUNT(*) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.RepairState = '完工'),
	'AllSum': (SELECT COUNT(*) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres AND o.RepairDate = s.RepairDate),
	'WaitSum': (SELECT COUNT(*) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.RepairState = '待接待'),
	'DoingSum': (SELECT COUNT(*) FROM RpOrder o WHERE o.RepairAdres = s.RepairAdres
		AND o.RepairDate = s.RepairDate AND o.RepairState NOT IN ('待接待', '完工'))) ORDER BY s.TimerId) AS VARCHAR), '[]')
FROM RpSchedule s WHERE s.RepairDate = CAST(:RepairDate AS DATE) AND s.RepairAdres = :RepairAdres;

-- A shop's orders for a date, with their periods.
-- op: Get_RepairPaiBan_new text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Id': o.Id, 'RepairTeam': o.RepairTeam,
	'RepairAdres': o.RepairAdres, 'TimerId': o.TimerId, 'RepairDate': CAST(o.RepairDate AS VARCHAR),
	'CoachId': o.CoachId, 'CarNo': o.CarNo, 'ForecastHours': o.ForecastHours,
	'RepairProject': o.RepairProject, 'ActuallyHours': o.ActuallyHours, 'RepairState': o.RepairState,
	'IsBook': o.IsBook, 'BeginTime': s.BeginTime, 'EndTime': s.EndTime, 'Hours': s.Hours,
	'Remark': s.Remark, 'MemberName': COALESCE(t.MemberName, '')) ORDER BY o.TimerId, o.Id) AS VARCHAR), '[]')
FROM RpOrder o JOIN RpSchedule s ON s.RepairAdres = o.RepairAdres AND s.RepairDate = o.RepairDate
	AND s.TimerId = o.TimerId
LEFT JOIN RpTeam t ON t.Team = o.RepairTeam
WHERE o.RepairDate = CAST(:RepairDate AS DATE) AND o.RepairAdres = :RepairAdres;

-- Pick lists of the booking screen: shops (type 8888), the coach's cars (9999), repair items.
-- op: Get_RepairYuyue_Normal_Data text
SELECT CAST(JSON_ARRAYAGG(JSON_OBJECT('MyData': MyData, 'Hours': Hours, 'type': type,
	'ProjectName': ProjectName)) AS VARCHAR)
FROM (SELECT RepairAdres AS MyData, 0.0 AS Hours, 8888 AS type, '' AS ProjectName FROM RpAdres
	UNION ALL SELECT CarNo, 0.0, 9999, '' FROM RpCar WHERE CoachId = CAST(:CoachId AS INT)
	UNION ALL SELECT Item, Hours, 1, ProjectName FROM RpProject);

-- A car with an unfinished order can't be booked again.
-- op: Check_OrderCarNo text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('msg': CASE WHEN EXISTS (SELECT 1 FROM RpOrder
	WHERE CarNo = :CarNo AND RepairState <> '完工') THEN '该车辆有未完工的维修订单' ELSE '可以预约' END)) AS VARCHAR);

-- op: Put_RepairOrderByCoach text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('msg': CASE WHEN COUNT(*) > 0 THEN '预约成功' ELSE '预约失败' END)) AS VARCHAR)
FROM FINAL TABLE (INSERT INTO RpOrder(RepairAdres, TimerId, RepairDate, CoachId, CoachName, Mobile, CarNo,
	ForecastHours, RepairProject, ActuallyHours, RepairState, IsBook)
	SELECT :RepairAdres, CAST(:TimerId AS INT), CAST(:RepairDate AS DATE), :CoachId, CoachName, Mobile,
		:CarNo, CAST(:ForecastHours AS DOUBLE), :RepairProject, CAST(:ActuallyHours AS DOUBLE), '待接待', 1
	FROM Coach WHERE CoachId = CAST(:CoachId AS INT));

-- A walk-in order, for today.
-- op: put_RepairOrder_nobook text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('msg': CASE WHEN COUNT(*) > 0 THEN '添加成功' ELSE '添加失败' END)) AS VARCHAR)
FROM FINAL TABLE (INSERT INTO RpOrder(RepairAdres, TimerId, RepairDate, CoachId, CoachName, Mobile, CarNo,
	ForecastHours, RepairProject, ActuallyHours, RepairState, IsBook)
	VALUES (:RepairAdres, CAST(:TimerId AS INT), CURRENT_DATE, '', :CoachName, :Mobile, :CarNo,
		CAST(:ForecastHours AS DOUBLE), :RepairProject, CAST(:ActuallyHours AS DOUBLE), '待接待', 0));

-- Moves an order on; 直接维修 (dispatch straight to work) means 维修中. Team, hours and type
-- come with a dispatch (直接维修/派工中) only.
-- op: Update_RepairState_Data text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('msg': CASE WHEN COUNT(*) > 0 THEN 'success' ELSE '订单不存在' END)) AS VARCHAR)
FROM FINAL TABLE (UPDATE RpOrder SET
	RepairState = CASE WHEN :RepairState = '直接维修' THEN '维修中' ELSE :RepairState END,
	RepairTeam = CASE WHEN :RepairState IN ('直接维修', '派工中') THEN :RepairTeam ELSE RepairTeam END,
	ActuallyHours = CASE WHEN :RepairState IN ('直接维修', '派工中') THEN CAST(:ActuallyHours AS DOUBLE) ELSE ActuallyHours END,
	RepairType = CASE WHEN :RepairState IN ('直接维修', '派工中') THEN :RepairType ELSE RepairType END
	WHERE Id = CAST(:OrderId AS INT));

-- Orders of a state between two dates: a coach's own (role 1), else all.
-- op: Get_RepairOrder_Data text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Id': o.Id, 'RepairTeam': o.RepairTeam,
	'RepairAdres': o.RepairAdres, 'TimerId': o.TimerId, 'RepairDate': CAST(o.RepairDate AS VARCHAR),
	'CoachId': o.CoachId, 'CarNo': o.CarNo, 'ForecastHours': o.ForecastHours,
	'RepairProject': o.RepairProject, 'ActuallyHours': o.ActuallyHours, 'RepairState': o.RepairState,
	'IsBook': o.IsBook, 'WaitUseTime': o.WaitUseTime, 'RepairUseTime': o.RepairUseTime,
	'RepairType': o.RepairType, 'MemberName': COALESCE(t.MemberName, ''), 'CoachName': o.CoachName,
	'Mobile': o.Mobile) ORDER BY o.RepairDate, o.Id) AS VARCHAR), '[]')
FROM RpOrder o LEFT JOIN RpTeam t ON t.Team = o.RepairTeam
WHERE o.RepairState = :RepairState
	AND o.RepairDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE)
	AND (:RoleId <> '1' OR o.CoachId = :CoachId);

-- op: Get_RepairState_Data text
SELECT CAST(JSON_ARRAYAGG(JSON_OBJECT('RepairState': RepairState) ORDER BY Sort) AS VARCHAR) FROM RpState;

-- With an empty CoachId it reads the order's evaluation ([] when none); else it saves one.
-- op: Evaluate_Repair_Data text
SELECT CAST(CASE WHEN :CoachId <> '' THEN JSON_ARRAY(JSON_OBJECT('Evaluate': Evaluate,
		'Remark': '评价成功BY1ZJ3JT0PY4FS4UC4CE0SS5CO5DE'))
	WHEN Evaluate <> '' THEN JSON_ARRAY(JSON_OBJECT('Evaluate': Evaluate, 'Remark': EvaRemark))
	ELSE JSON_ARRAY() END AS VARCHAR)
FROM FINAL TABLE (UPDATE RpOrder SET
	Evaluate = CASE WHEN :CoachId <> '' THEN :Evaluate ELSE Evaluate END,
	EvaRemark = CASE WHEN :CoachId <> '' THEN :Remark ELSE EvaRemark END
	WHERE Id = CAST(:OrderId AS INT));

-- Teams to dispatch to, as "team member": those of the repair shop the employee works at.
-- op: Get_RepairTeamByAdres text
SELECT COALESCE(CAST(JSON_ARRAYAGG(JSON_OBJECT('Team': t.Team || ' ' || t.MemberName) ORDER BY t.Team) AS VARCHAR), '[]')
FROM RpTeam t JOIN RpAdres a ON a.RepairAdres = t.TeamAdres
	JOIN Coach c ON c.RepairAdresId = a.AdresId AND CAST(c.CoachId AS VARCHAR) = :CoachId;

-- Only an order not yet received (待接待) can be deleted.
-- op: Del_RepairOrder_Data text
SELECT CAST(JSON_ARRAY(JSON_OBJECT('msg': CASE WHEN COUNT(*) > 0 THEN '删除成功' ELSE '订单已接待,不能删除' END)) AS VARCHAR)
FROM OLD TABLE (DELETE FROM RpOrder WHERE Id = CAST(:OrderId AS INT) AND RepairState = '待接待');
