-- Bonuses (提成): coaches' bonus lines, pass-rate awards, the monthly sign-off (approvals, write-pad
-- signatures and their deadlines), and repair fees. A bonus month M runs from the 26th of M-1 to the
-- 25th of M; sample lines fall on the 10th of this month and the last three, each month K back
-- paying 20 more per line (pass-rate awards: K-1 times 20) so that months differ. Coaches: 10-login.sql.

-- Bonus lines: Category groups them (教学奖金, 招生奖金), StuRemark is the kind of bonus.
CREATE TABLE BnBonus(
	BonusId INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	Category VARCHAR(20) NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	IDNum VARCHAR(18) NOT NULL,
	CarType VARCHAR(10) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	PointCode VARCHAR(30) NOT NULL,
	TestSite VARCHAR(30) NOT NULL,
	BMPrice DECIMAL(10, 2) NOT NULL,
	YHPrice DECIMAL(10, 2) NOT NULL,
	PriceJX DECIMAL(10, 2) NOT NULL,
	PriceFW DECIMAL(10, 2) NOT NULL,
	BillDate DATE NOT NULL,
	StuRemark VARCHAR(30) NOT NULL
);
INSERT INTO BnBonus(CoachId, Category, StuName, IDNum, CarType, ClassName, PointCode, TestSite, BMPrice,
		YHPrice, PriceJX, PriceFW, BillDate, StuRemark)
	SELECT c.CoachId, b.Category, b.StuName, b.IDNum, 'C1', b.ClassName, '南山报名点', b.TestSite, b.BMPrice,
		b.YHPrice, b.PriceJX + 20 * m.K, b.PriceFW,
		DATEADD(DAY, 9, DATEADD(MONTH, -m.K, DATEADD(DAY, 1 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE))), b.StuRemark
	FROM (VALUES (1001), (1002), (1003)) c(CoachId), (VALUES (0), (1), (2), (3)) m(K),
	(VALUES ('教学奖金', '刘洋', '440301200001010011', '普通班', '南山考场', 4800, 0, 200, 50, '科目二合格'),
		('教学奖金', '黄磊', '440301200002020022', 'VIP班', '宝安考场', 6800, 0, 300, 80, '科目三合格'),
		('招生奖金', '周婷', '440301200003030033', '普通班', '', 4800, 300, 150, 0, '招生提成')) b(Category, StuName, IDNum,
		ClassName, TestSite, BMPrice, YHPrice, PriceJX, PriceFW, StuRemark);

-- Pass-rate awards (合格率奖励).
CREATE TABLE BnPassBonus(CoachId INT NOT NULL, BillDate DATE NOT NULL, ItemName VARCHAR(30) NOT NULL, Amount DECIMAL(10, 2) NOT NULL);
INSERT INTO BnPassBonus
	SELECT c.CoachId, DATEADD(DAY, 9, DATEADD(MONTH, -m.K, DATEADD(DAY, 1 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE))),
		i.ItemName, i.Amount + 20 * (m.K - 1)
	FROM (VALUES (1001), (1002)) c(CoachId), (VALUES (1), (2), (3)) m(K),
	(VALUES ('科目二合格率奖', 300), ('科目三合格率奖', 260)) i(ItemName, Amount);

-- Sign-off deadlines: a bonus month from StartMonth to EndMonth (their first days) is confirmed by
-- day EndDay of the month after it. From last month on that is the last day of this month; the
-- months before closed on the 25th.
CREATE TABLE BnApprovalTime(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	StartMonth DATE NOT NULL,
	EndMonth DATE NOT NULL,
	EndDay INT NOT NULL,
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
INSERT INTO BnApprovalTime(StartMonth, EndMonth, EndDay)
	SELECT DATEADD(MONTH, -3, f.F), DATEADD(MONTH, -2, f.F), 25 FROM (SELECT DATEADD(DAY, 1 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE) AS F) f
	UNION ALL SELECT DATEADD(MONTH, -1, f.F), f.F, EXTRACT(DAY FROM LAST_DAY(CURRENT_DATE)) FROM (SELECT DATEADD(DAY, 1 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE) AS F) f;

-- Approvals of a month's bonus lines: ApprovalType MX (明细) or ZS (招生); ApprovalResult 0 approved,
-- 1 rejected (ApprovalResume the reason).
CREATE TABLE BnApproval(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	BonusYear INT NOT NULL,
	BonusMonth INT NOT NULL,
	ApprovalResult INT NOT NULL,
	ApprovalResume VARCHAR(200) NOT NULL,
	ApprovalType VARCHAR(5) NOT NULL,
	Signature VARCHAR(50) NOT NULL,
	ApprovalTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);

-- Decodes the uploaded signature images (Base64) into the files the server hands out.
CREATE ALIAS BN_FROM_BASE64 FOR 'org.apache.commons.codec.binary.Base64.decodeBase64(java.lang.String)';

-- Write-pad signatures confirming a month (SignUrl: the stored image's path on the server);
-- IsReset 1 when the office reset the month and the coach must sign again.
CREATE TABLE BnSign(
	SignId INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	BonusYear INT NOT NULL,
	BonusMonth INT NOT NULL,
	CoachName VARCHAR(30) NOT NULL,
	Image CLOB NOT NULL,
	SignUrl VARCHAR(100) NOT NULL,
	SignTime DATE DEFAULT CURRENT_DATE NOT NULL,
	IsReset VARCHAR(2) DEFAULT '0' NOT NULL,
	UNIQUE (CoachId, BonusYear, BonusMonth)
);
-- 李强 signed the last two months; his signature images are on the server.
INSERT INTO BnSign(CoachId, BonusYear, BonusMonth, CoachName, Image, SignUrl, SignTime)
	SELECT 1002, YEAR(d), MONTH(d), '李强', '', 'coachSign/' || YEAR(d) || MONTH(d) || '/1002_sign.jpg', DATEADD(DAY, -3, CURRENT_DATE)
	FROM (SELECT DATEADD(MONTH, -m.K, CURRENT_DATE) AS d FROM (VALUES (1), (2)) m(K));
INSERT INTO StubFile SELECT '//' || SignUrl, 'image/jpeg',
	X'89504E470D0A1A0A0000000D49484452000000080000000408020000003CAFE9A70000001A49444154785E63F8FFFF3F03030326090298A220129D4F500700578B2FD1E26C84F00000000049454E44AE426082'
	FROM BnSign WHERE CoachId = 1002;

-- Repair fees (维修费) charged to coaches, and the repair subsidy their pass counts earn.
CREATE TABLE BnRepair(
	RegisterNo VARCHAR(20) PRIMARY KEY,
	CreceptionCode VARCHAR(20) NOT NULL,
	CoachId INT NOT NULL,
	Name VARCHAR(40) NOT NULL,
	Amount DECIMAL(10, 2) NOT NULL,
	Type VARCHAR(10) NOT NULL,
	RepairDate DATE NOT NULL
);
INSERT INTO BnRepair VALUES
	('WX0001', 'JD0001', 1001, '更换刹车片', 380, '自费', DATEADD(MONTH, -1, DATEADD(DAY, 10 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE))),
	('WX0002', 'JD0002', 1001, '离合器维修', 650, '公司', DATEADD(MONTH, -1, DATEADD(DAY, 12 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE))),
	('WX0003', 'JD0003', 1002, '更换轮胎', 420, '自费', DATEADD(MONTH, -1, DATEADD(DAY, 10 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE)));

-- Pass counts per subject that earn the repair subsidy, and the subsidy per pass.
CREATE TABLE BnRepairPass(CoachId INT NOT NULL, Subject VARCHAR(5) NOT NULL, Passed INT NOT NULL, Rate DECIMAL(10, 2) NOT NULL,
	BonusMonth DATE NOT NULL);
INSERT INTO BnRepairPass SELECT 1001, s.Subject, s.Passed, s.Rate, DATEADD(MONTH, -1, DATEADD(DAY, 1 - EXTRACT(DAY FROM CURRENT_DATE), CURRENT_DATE))
	FROM (VALUES ('WX', 4, 20), ('JXS', 3, 15), ('CX', 2, 10), ('LK', 5, 30)) s(Subject, Passed, Rate);
