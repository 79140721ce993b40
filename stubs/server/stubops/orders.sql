-- Orders, lesson timing and coupons (see StubServer for the entry format). Tables:
-- stubdata/30-orders.sql.

-- A coach's orders between two dates (type 0 all, 1 booked by the coach: J…, 2 by the student:
-- S…), by student name, one page; the state as its code.
-- op: Coach_Order,Coach_Order2 paged CoachOrder
SELECT o.Id, o.Jid, o.OrderCode, o.StuID AS "Stuids", o.CoachId AS "Coachid", o.SubjectType,
	o.PlanDate AS "Plandate", o.InHours, s.StuName, o.Duration, o.Sign, o.OrderState,
	COUNT(*) OVER () AS "_count"
FROM CoachOrd o JOIN OrdStudent s ON s.StuID = o.StuID
WHERE o.CoachId = :CoachId AND s.StuName LIKE '%' || COALESCE(:StuName, '') || '%'
	AND o.PlanDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE)
	AND (:type = '0' OR (:type = '1' AND o.OrderCode LIKE 'J%') OR (:type = '2' AND o.OrderCode LIKE 'S%'))
ORDER BY o.PlanDate, CAST(REGEXP_SUBSTR(o.InHours, '^[0-9]+') AS INT), o.Id
LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT);

-- The same for the newer list, with the project; a done or ended order's state is -1.
-- op: New_Coach_Order paged CoachOrder
SELECT o.Id, o.Jid, o.OrderCode, o.StuID AS "Stuids", o.CoachId AS "Coachid", o.SubjectType,
	o.Project, o.PlanDate AS "Plandate", o.InHours, s.StuName, o.Duration, o.Sign,
	CASE WHEN o.OrderState IN (1011, 1012) THEN -1 ELSE o.OrderState END AS "OrderState",
	COUNT(*) OVER () AS "_count"
FROM CoachOrd o JOIN OrdStudent s ON s.StuID = o.StuID
WHERE o.CoachId = :CoachId AND s.StuName LIKE '%' || COALESCE(:StuName, '') || '%'
	AND o.PlanDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE)
	AND (:type = '0' OR (:type = '1' AND o.OrderCode LIKE 'J%') OR (:type = '2' AND o.OrderCode LIKE 'S%'))
ORDER BY o.PlanDate, CAST(REGEXP_SUBSTR(o.InHours, '^[0-9]+') AS INT), o.Id
LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT);

-- A team leader's view: the orders of every coach of the leader's group, unpaged.
-- op: OrderManagerList paged CoachOrder
SELECT o.Id, o.Jid, o.OrderCode, o.StuID AS "Stuids", o.CoachId AS "Coachid", o.SubjectType,
	o.PlanDate AS "Plandate", o.InHours, s.StuName, o.Duration, c.CoachName AS "Sign", o.OrderState
FROM CoachOrd o JOIN OrdStudent s ON s.StuID = o.StuID JOIN Coach c ON c.CoachId = o.CoachId
	JOIN Coach l ON l.CoachId = :CoachId AND l.BranchCoach = c.BranchCoach
WHERE s.StuName LIKE '%' || COALESCE(:StuName, '') || '%'
	AND o.PlanDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE)
	AND (:type = '0' OR (:type = '1' AND o.OrderCode LIKE 'J%') OR (:type = '2' AND o.OrderCode LIKE 'S%'))
ORDER BY o.PlanDate, CAST(REGEXP_SUBSTR(o.InHours, '^[0-9]+') AS INT), o.Id;

-- Students whose name or mobile holds the text, to move an order to.
-- op: Get_OrderStuInfo paged StudentInfro
SELECT StuName, IDNumber, Mobile, ClassName, StuID FROM OrdStudent
WHERE StuName LIKE '%' || :stuname || '%' OR Mobile LIKE '%' || :stuname || '%' ORDER BY StuID;

-- Moves a not yet started order to another student: "2" done, "0" not.
-- op: Get_OrderByUpdate text
SELECT CASE WHEN COUNT(*) > 0 THEN '2' ELSE '0' END
FROM FINAL TABLE (UPDATE CoachOrd SET StuID = CAST(:XStuID AS INT)
	WHERE OrderCode = :OrderCode AND StuID = CAST(:YStuID AS INT) AND OrderState = 1001);

-- Students of a subject with no lesson booked from today on that is still to be taught: the
-- coach's own, or every student for customer service (role 52).
-- op: KF_get_NoOrderStu paged StudentInfro
SELECT s.StuID, s.StuName, s.Mobile, s.DDZday, s.StuState, s.Sex, s.ClassName,
	c.CoachName AS "StuCoachEmpName", s.EntryDate, c.Mobile AS "CoachMobile"
FROM OrdStudent s JOIN Coach c ON c.CoachId = s.CoachId JOIN Coach u ON u.CoachId = :coachId
WHERE (s.CoachId = u.CoachId OR u.Role = 52) AND s.StuState = :subject
	AND s.StuName LIKE '%' || COALESCE(:stuName, '') || '%'
	AND NOT EXISTS (SELECT 1 FROM CoachOrd o WHERE o.StuID = s.StuID
		AND o.PlanDate >= CURRENT_DATE AND o.OrderState < 1011)
ORDER BY s.StuID;

-- A student's VP1 fast-class steps (MyStudentService.VV_get_license_process); Value is the date a
-- step was reached.
-- op: VP1_get_license_process paged StudentInfro
SELECT Id, Name, ColorFlag, TxtFlag, COALESCE(CAST(StepDate AS VARCHAR), '') AS "Value"
FROM OrdLicenseStep WHERE StuID = CAST(:stuId AS INT) ORDER BY Id;

-- Order timer (the library's /Service/ host; answers are JSON with a state). An order, what it
-- shows and the buttons its state offers the coach.
-- op: GetOrderDetail text
SELECT Answer FROM OrdTimerDetail WHERE OrderCode = :orderCode AND State = CurState;

-- A timer message: the order takes the state the button carried (and the reason to end early);
-- the answer is the order as it now stands.
-- op: AddOrderTimer text
SELECT d.Answer
FROM FINAL TABLE (UPDATE CoachOrd SET OrderState = CAST(:State AS INT),
	TimerRemark = COALESCE(NULLIF(:Remark, ''), TimerRemark) WHERE OrderCode = :OrderCode) u
JOIN OrdTimerDetail d ON d.OrderCode = u.OrderCode AND d.State = u.OrderState;

-- op: UpdateShopOrderTime state
UPDATE CoachOrd SET ShopTimeType = CAST(:type AS INT) WHERE OrderCode = :orderCode;

-- Coupons. The coach's latest coupon valid on the day sent, with its claim figures.
-- op: YH_getCoachCouponInfo paged CoachCoupon
SELECT k.cid, k.coachId, k.coachName, k.companyId, k.amount, k.validStartTime, k.validEndTime,
	k.state, k."count",
	(SELECT COUNT(*) FROM CouponReceive r WHERE r.cid = k.cid AND r.entryState = '已报名') AS "signCount",
	(SELECT COUNT(*) FROM CouponReceive r WHERE r.cid = k.cid) AS "receiveCount",
	COALESCE((SELECT LISTAGG(r.name, ',') FROM CouponReceive r WHERE r.cid = k.cid), '') AS "receiveName"
FROM CoachCouponInfo k
WHERE k.coachId = CAST(:coachId AS INT) AND k.companyId = :companyId
	AND CAST(:currentTime AS DATE) BETWEEN k.validStartTime AND k.validEndTime
ORDER BY k.cid DESC LIMIT 1;

-- op: YH_addCoupon text
INSERT INTO CoachCouponInfo(coachId, coachName, companyId, mobile, amount, "count", validStartTime,
	validEndTime, state)
VALUES (CAST(:coachId AS INT), :coachName, :companyId, :mobile, CAST(:amount AS INT),
	CAST(:count AS INT), CAST(:validStartTime AS DATE), CAST(:validEndTime AS DATE), '1');

-- "2" when every coupon is already claimed, else "1" (it may be shared).
-- op: YH_shareCoupon text
SELECT CASE WHEN (SELECT COUNT(*) FROM CouponReceive r WHERE r.cid = k.cid) >= k."count" THEN '2' ELSE '1' END
FROM CoachCouponInfo k WHERE k.cid = CAST(:cid AS INT);

-- op: YH_GetStuCouponList paged CoachCoupon
SELECT r.sid, r.name, r.mobile, r.IDNumber, k.amount, k.validStartTime, k.validEndTime, r.remark,
	r.entryState, r.cid, r.addDate
FROM CouponReceive r JOIN CoachCouponInfo k ON k.cid = r.cid
WHERE r.cid = CAST(:cid AS INT) AND k.coachId = CAST(:coachid AS INT) ORDER BY r.addDate DESC, r.sid;

-- op: YH_modifyShareRemark text
UPDATE CouponReceive SET remark = :remark, IDNumber = :IDNumber WHERE sid = CAST(:sid AS INT);

-- The teaching journal of a 强化 order (CoachEvaluateService.Get_TeachingJournalList; its only
-- caller is TeachingJournal, opened from the order lists).
-- op: Get_TeachingJournalList paged CoachEvaluate
SELECT j.CID, j.StuID, s.StuName, j.PlanDate, j.Hours, j.Juli, j.FuDong, j.WaiXueShi, j.KaoXueshi, j.Flag
FROM OrdJournal j JOIN OrdStudent s ON s.StuID = j.StuID
WHERE j.OrderCode = :orderid AND j.StuID = CAST(:stuid AS INT) ORDER BY j.CID;
