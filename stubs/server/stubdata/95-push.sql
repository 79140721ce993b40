-- Push messages, sharing and the common library (area push).

-- A coach's subsidy summary per period (Sjbz: the period as yyyyMM), by pass counts and amounts.
CREATE TABLE PsRepairSum(
	CoachId INT NOT NULL,
	Sjbz BIGINT NOT NULL,
	BzDate DATE NOT NULL,
	UsePerson VARCHAR(20) NOT NULL,
	WxHgrs DECIMAL(8, 1) NOT NULL,
	Jxshgrs DECIMAL(8, 1) NOT NULL,
	Cxhgrs DECIMAL(8, 1) NOT NULL,
	Lkhgrs DECIMAL(8, 1) NOT NULL,
	Wxbzje DECIMAL(10, 2) NOT NULL,
	Jxsbzje DECIMAL(10, 2) NOT NULL,
	Cxbzje DECIMAL(10, 2) NOT NULL,
	Lkbzje DECIMAL(10, 2) NOT NULL,
	PRIMARY KEY (CoachId, Sjbz)
);
INSERT INTO PsRepairSum VALUES
	(1001, CAST(FORMATDATETIME(CURRENT_DATE, 'yyyyMM') AS BIGINT), CURRENT_DATE, '张伟', 3, 2, 1, 4, 150, 100, 50, 200);

-- The registered items behind it (登记号, 接待单号, 项目, 金额, 类别).
CREATE TABLE PsRepairItem(
	RegisterNo VARCHAR(20) PRIMARY KEY,
	CoachId INT NOT NULL,
	AddDate DATE NOT NULL,
	CreceptionCode VARCHAR(20) NOT NULL,
	Name VARCHAR(40) NOT NULL,
	Amount DECIMAL(10, 2) NOT NULL,
	Type VARCHAR(10) NOT NULL
);
INSERT INTO PsRepairItem VALUES
	('DJ001', 1001, CURRENT_DATE, 'JD2001', '更换刹车片', 320, '维修'),
	('DJ002', 1001, DATEADD('DAY', -40, CURRENT_DATE), 'JD1999', '保养', 180, '保养');

-- A small picture (4×4 red PNG) for the image helpers.
INSERT INTO StubFile VALUES ('/Upload/Photo/coach1001.png', 'image/png',
	X'89504e470d0a1a0a0000000d4948445200000004000000040802000000269309290000001049444154789c63f8cfc000470cc47100ae930ff1d05f239e0000000049454e44ae426082');
