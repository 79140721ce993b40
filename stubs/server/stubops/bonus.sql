-- Bonuses (提成) (see StubServer for the entry format). Tables: stubdata/65-bonus.sql.
-- The screens send a bonus month as its period, startTime (26th of the month before) to endTime
-- (25th); the month is endTime's. Deadlines go out as the day of the month (EndDay of the
-- BnApprovalTime row covering the month) that the screens build the date from.

-- Bonus lines of the month (奖金明细, old form), with the month's totals, its MX approval (AuState
-- 0 approved, 1 rejected, 2 none; Bid its id) and its deadline's day.
-- op: GetCoachBonus paged CoachBonus
SELECT b.IDNum AS I, CAST(b.BillDate AS VARCHAR) AS D, b.StuRemark AS S, b.TestSite AS A, b.PriceJX AS JX,
	b.PriceFW AS FW, b.Category AS R, b.StuName AS SN, b.PointCode AS PC, b.CarType AS CT, b.ClassName AS CN,
	CAST(b.BMPrice AS VARCHAR) AS B, CAST(SUM(b.PriceJX + b.PriceFW) OVER () AS VARCHAR) AS BonusesTotal,
	CAST(SUM(CASE WHEN b.Category = '教学奖金' THEN b.PriceJX ELSE 0 END) OVER () AS VARCHAR) AS TeachBonus,
	COALESCE(a.ApprovalResult, 2) AS AuState, COALESCE(t.EndDay, 0) AS EndDay,
	COALESCE(a.Id, 0) AS Bid
FROM BnBonus b
CROSS JOIN (SELECT DATEADD(DAY, 1 - EXTRACT(DAY FROM CAST(:endTime AS DATE)), CAST(:endTime AS DATE)) AS SF) p
LEFT JOIN BnApprovalTime t ON p.SF BETWEEN t.StartMonth AND t.EndMonth
LEFT JOIN BnApproval a ON a.Id = (SELECT MAX(x.Id) FROM BnApproval x WHERE x.CoachId = b.CoachId
	AND x.ApprovalType = 'MX' AND x.BonusYear = YEAR(p.SF) AND x.BonusMonth = MONTH(p.SF))
WHERE CAST(b.CoachId AS VARCHAR) = :coachId AND b.BillDate BETWEEN :startTime AND :endTime
ORDER BY b.BonusId;

-- Bonus lines of the month grouped by category: a "合计" row per category (StuRemark the category)
-- and the lines typed with it; every row carries the month's signature (Bid, SignUrl, SignTime,
-- IsReset) and its deadline's day.
-- op: App_CoachBonus paged CoachBonus
SELECT r.StuName, r.IDNum, r.CarType, r."Class", r.TestSite, r.BMPrice, r.YHPrice, r.PriceJX, r.PriceFW,
	r.BillDate, r.StuRemark, r.Type, COALESCE(s.SignId, 0) AS Bid,
	COALESCE(t.EndDay, 0) AS EndDay,
	COALESCE(s.SignUrl, '') AS SignUrl, COALESCE(CAST(s.SignTime AS VARCHAR), '') AS SignTime,
	COALESCE(s.IsReset, '0') AS IsReset
FROM (
	SELECT b.BonusId AS Ord, b.StuName, b.IDNum, b.CarType, b.ClassName AS "Class", b.TestSite, b.BMPrice, b.YHPrice,
		b.PriceJX, b.PriceFW, CAST(b.BillDate AS VARCHAR) AS BillDate, b.StuRemark, b.Category AS Type
	FROM BnBonus b WHERE CAST(b.CoachId AS VARCHAR) = :coachId AND b.BillDate BETWEEN :startTime AND :endTime
	UNION ALL
	SELECT MIN(b.BonusId) - 1000000, '', '', '', '', '', 0, 0, SUM(b.PriceJX), SUM(b.PriceFW), '', b.Category, '合计'
	FROM BnBonus b WHERE CAST(b.CoachId AS VARCHAR) = :coachId AND b.BillDate BETWEEN :startTime AND :endTime
	GROUP BY b.Category
) r
CROSS JOIN (SELECT DATEADD(DAY, 1 - EXTRACT(DAY FROM CAST(:endTime AS DATE)), CAST(:endTime AS DATE)) AS SF) p
LEFT JOIN BnApprovalTime t ON p.SF BETWEEN t.StartMonth AND t.EndMonth
LEFT JOIN BnSign s ON CAST(s.CoachId AS VARCHAR) = :coachId AND s.BonusYear = YEAR(p.SF) AND s.BonusMonth = MONTH(p.SF)
ORDER BY r.Ord;

-- 招生明细: the month's enrolment bonus lines.
-- op: GetCoachBonusZS paged CoachBonusZS
SELECT PointCode, StuName, IDNum AS IDNumber, CarType, ClassName, CAST(BMPrice AS VARCHAR) AS XFPrice,
	CAST(YHPrice AS VARCHAR) AS ReliefPrice, CAST(BillDate AS VARCHAR) AS BillDate, StuRemark, CAST(PriceJX AS VARCHAR) AS Price
FROM BnBonus WHERE CAST(CoachId AS VARCHAR) = :coachId AND Category = '招生奖金' AND BillDate BETWEEN :startTime AND :endTime
ORDER BY BonusId;

-- 合格率奖励明细: the month's pass-rate awards (item name as CoachName).
-- op: GetCoachBonusHGL paged CoachBonusCE
SELECT ItemName AS CoachName, CAST(Amount AS VARCHAR) AS BonusNum FROM BnPassBonus
WHERE CAST(CoachId AS VARCHAR) = :coachId AND BillDate BETWEEN :startTime AND :endTime ORDER BY ItemName;

-- A manager's bonus statistics: per coach and kind of bonus, the coaches of the manager's organ (all
-- organs for the head school, 100); type 绩效 keeps the teaching bonuses.
-- op: Get_ManagersBonusJX paged CoachBonusZS
SELECT c.CoachName, CAST(SUM(b.PriceJX + b.PriceFW) AS VARCHAR) AS Price, b.StuRemark
FROM BnBonus b JOIN Coach c ON c.CoachId = b.CoachId JOIN Coach m ON CAST(m.CoachId AS VARCHAR) = :coachid
WHERE (m.Organ = 100 OR c.Organ = m.Organ) AND b.BillDate BETWEEN :startdate AND :endtime
	AND (:type <> '绩效' OR b.Category = '教学奖金')
GROUP BY c.CoachId, c.CoachName, b.StuRemark ORDER BY c.CoachId, b.StuRemark;

-- Approvals of a month of the given type (the caller sends no coach).
-- op: GetBonusApprovalByMonth paged BonusApproval
SELECT Id AS I, CoachId AS C, BonusMonth AS M, ApprovalResult AS A, ApprovalResume AS R, CAST(ApprovalTime AS VARCHAR) AS T
FROM BnApproval WHERE CAST(BonusMonth AS VARCHAR) = :month AND ApprovalType = :approvalType ORDER BY Id DESC;

-- The deadline of the month whose first day is sent (yyyy-M-01): its row's months and day.
-- op: GetBonusApprovalTimeByMonth paged BonusApprovalTime
SELECT Id AS I, CAST(StartMonth AS VARCHAR) AS S, CAST(EndMonth AS VARCHAR) AS E, EndDay AS D,
	CAST(AddTime AS VARCHAR) AS T
FROM BnApprovalTime WHERE CAST(PARSEDATETIME(:time, 'yyyy-M-dd') AS DATE) BETWEEN StartMonth AND EndMonth;

-- op: AddBonusApproval text
INSERT INTO BnApproval(CoachId, BonusYear, BonusMonth, ApprovalResult, ApprovalResume, ApprovalType, Signature)
VALUES (:coachId, :bonusYear, :bonusMonth, :approvalResult, :approvalResume, :approvalType, :signature);

-- op: UpdateBonusApproval text
UPDATE BnApproval SET ApprovalResult = :approvalResult, ApprovalResume = :approvalResume, Signature = :signature,
	ApprovalTime = CURRENT_TIMESTAMP
WHERE CAST(Id AS VARCHAR) = :Id;

-- The write-pad signature confirming a month (signing again after a reset replaces it); its image
-- is stored where the bonus screens download it from (SignUrl).
-- op: Receive_coachSign text
SELECT '签名成功' FROM FINAL TABLE (MERGE INTO BnSign(CoachId, BonusYear, BonusMonth, CoachName, Image, SignUrl, SignTime, IsReset)
	KEY(CoachId, BonusYear, BonusMonth)
	VALUES (:coachId, :currentYear, :currentMonth, :coachName, :imageStr,
		'coachSign/' || :currentYear || :currentMonth || '/' || :coachId || '_sign.jpg', CURRENT_DATE, '0')) s,
	FINAL TABLE (MERGE INTO StubFile(Path, ContentType, Body) KEY(Path)
	VALUES ('//coachSign/' || :currentYear || :currentMonth || '/' || :coachId || '_sign.jpg', 'image/jpeg',
		BN_FROM_BASE64(:imageStr))) f;

-- 维修费明细: the period's repair subsidy (passes per subject times the rate; Sjbz the part of the
-- fees it covers) against the repair fees.
-- op: GetRepairInfo paged Repair
SELECT c.CoachName AS UsePerson,
	COALESCE(SUM(CASE WHEN p.Subject = 'WX' THEN p.Passed END), 0) AS WxHgrs,
	COALESCE(SUM(CASE WHEN p.Subject = 'WX' THEN p.Passed * p.Rate END), 0) AS Wxbzje,
	COALESCE(SUM(CASE WHEN p.Subject = 'JXS' THEN p.Passed END), 0) AS Jxshgrs,
	COALESCE(SUM(CASE WHEN p.Subject = 'JXS' THEN p.Passed * p.Rate END), 0) AS Jxsbzje,
	COALESCE(SUM(CASE WHEN p.Subject = 'CX' THEN p.Passed END), 0) AS Cxhgrs,
	COALESCE(SUM(CASE WHEN p.Subject = 'CX' THEN p.Passed * p.Rate END), 0) AS Cxbzje,
	COALESCE(SUM(CASE WHEN p.Subject = 'LK' THEN p.Passed END), 0) AS Lkhgrs,
	COALESCE(SUM(CASE WHEN p.Subject = 'LK' THEN p.Passed * p.Rate END), 0) AS Lkbzje,
	COALESCE(SUM(p.Passed * p.Rate), 0) AS Heji, f.SumAmount,
	CAST(LEAST(COALESCE(SUM(p.Passed * p.Rate), 0), f.SumAmount) AS BIGINT) AS Sjbz
FROM Coach c
CROSS JOIN (SELECT COALESCE(SUM(Amount), 0) AS SumAmount FROM BnRepair
	WHERE CAST(CoachId AS VARCHAR) = :coachid AND RepairDate BETWEEN :startDate AND :endDate) f
LEFT JOIN BnRepairPass p ON p.CoachId = c.CoachId
	AND p.BonusMonth = DATEADD(DAY, 1 - EXTRACT(DAY FROM CAST(:endDate AS DATE)), CAST(:endDate AS DATE))
WHERE CAST(c.CoachId AS VARCHAR) = :coachid
GROUP BY c.CoachName, f.SumAmount;

-- op: Get_RepairInfo paged Repair
SELECT RegisterNo, CreceptionCode, Name, CAST(Amount AS VARCHAR) AS Amount, Type FROM BnRepair
WHERE CAST(CoachId AS VARCHAR) = :coachid AND RepairDate BETWEEN :startDate AND :endDate ORDER BY RegisterNo;
