-- The main screen and its tabs: home files, new students, pass rates, media, product classes,
-- promotions, system messages, school files, customer-service figures and the principal's pages.
-- Reads the core tables of 10-login.sql (Coach, Organ).

-- Articles of the home file bar and the find tab's two pages; Types 1 policy, 2 skill.
CREATE TABLE FindFile(
	FileId INT PRIMARY KEY,
	Title VARCHAR(100) NOT NULL,
	Pic VARCHAR(200) NOT NULL,
	Content VARCHAR(500) NOT NULL,
	Src VARCHAR(200) NOT NULL,
	AddTime TIMESTAMP NOT NULL,
	Types VARCHAR(2) NOT NULL
);
INSERT INTO FindFile VALUES
	(1, '驾培新规：科目二考试项目调整说明', '../img/f1.png', '自下月起科目二考试增加夜间模拟灯光项目，请各位教练提前安排学员练习。',
		'http://www.motorhub.example/file/1.html', DATEADD('DAY', -1, CURRENT_DATE), '1'),
	(2, '学车补贴政策', '../img/f2.png', '本市户籍学员报名可申领学车补贴。', 'http://www.motorhub.example/file/2.html',
		DATEADD('DAY', -5, CURRENT_DATE), '1'),
	(3, '侧方停车三步法', '../img/f3.png', '看准后视镜下沿与库线重合时打满方向。', 'http://www.motorhub.example/file/3.html',
		DATEADD('DAY', -2, CURRENT_DATE), '2');

-- Students handed to a coach (新学员).
CREATE TABLE NewStudent(
	Id INT PRIMARY KEY,
	CoachId INT NOT NULL,
	StuID VARCHAR(20) NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	GetCoachTime TIMESTAMP NOT NULL
);
INSERT INTO NewStudent VALUES
	(1, 1001, 'S2001', '刘洋', '男', '13900000001', 'C1普通班', DATEADD('DAY', -1, CURRENT_DATE)),
	(2, 1001, 'S2002', '黄丽', '女', '13900000002', 'C2自动挡班', DATEADD('DAY', -2, CURRENT_DATE)),
	(3, 1001, 'S2003', '周杰', '男', '139000000031234', 'C1VIP班', DATEADD('DAY', -3, CURRENT_DATE)),
	(4, 1001, 'S2004', '吴婷', '女', '13900000004', 'C1普通班', DATEADD('DAY', -4, CURRENT_DATE)),
	(5, 1002, 'S2005', '郑凯', '男', '13900000005', 'C1普通班', DATEADD('DAY', -1, CURRENT_DATE));

-- A coach's monthly pass rates per subject this year (科目二5项 is subject two, else road test).
CREATE TABLE CoachPassRate(
	CoachId INT NOT NULL,
	BZDate VARCHAR(10) NOT NULL,
	BzkTypeName VARCHAR(20) NOT NULL,
	HG INT NOT NULL,
	BJ INT NOT NULL
);
INSERT INTO CoachPassRate VALUES
	(1001, '1月', '科目二5项', 8, 10), (1001, '2月', '科目二5项', 9, 10), (1001, '3月', '科目二5项', 7, 10),
	(1003, '1月', '科目二5项', 20, 25), (1003, '1月', '科目三', 18, 24);

-- Articles of the media service (the find tab's video grid); companyid 1 is this school.
CREATE TABLE MediaArticle(
	article_id INT PRIMARY KEY,
	method VARCHAR(40) NOT NULL,
	title VARCHAR(100) NOT NULL,
	description VARCHAR(200) NOT NULL,
	link VARCHAR(200) NOT NULL,
	thumb VARCHAR(100) NOT NULL,
	click INT NOT NULL,
	companyid INT NOT NULL
);
INSERT INTO MediaArticle VALUES
	(1, 'Init_getSubjectThreeData', '路考灯光讲解', '夜间灯光操作要点', 'http://www.motorhub.example/v/1', '/thumb/1.jpg', 120, 1),
	(2, 'Init_getSubjectThreeData', '语音入口', '路考语音播报', 'http://www.motorhub.example/v/2', '/thumb/2.jpg', 80, 1),
	(3, 'Init_getSubjectThreeData', '外校视频', '不显示', 'http://www.motorhub.example/v/3', '/thumb/3.jpg', 5, 7),
	(4, 'Init_getSubjectTwoData', '倒车入库', '科目二倒车入库', 'http://www.motorhub.example/v/4', '/thumb/4.jpg', 60, 1);

-- Product classes (班别) on sale.
CREATE TABLE ProductClass(
	id INT PRIMARY KEY,
	ClassNameEn VARCHAR(30) NOT NULL,
	ClassNameCH VARCHAR(30) NOT NULL,
	Price VARCHAR(20) NOT NULL,
	Car VARCHAR(20) NOT NULL,
	Image VARCHAR(100) NOT NULL,
	IsDel INT NOT NULL
);
INSERT INTO ProductClass VALUES
	(1, 'C1VIP', 'C1VIP班', '5980', '手动挡', '../upload/c1vip.jpg', 0),
	(2, 'C2AUTO', 'C2自动挡班', '4980', '自动挡', '../upload/c2.jpg', 0),
	(3, 'OLD', '旧班别', '3000', '手动挡', '../upload/old.jpg', 1);

-- Promotions (优惠活动).
CREATE TABLE Promotion(
	id INT PRIMARY KEY,
	Title VARCHAR(60) NOT NULL,
	Theme VARCHAR(60) NOT NULL,
	StartTime DATE NOT NULL,
	EndTime DATE NOT NULL,
	Content VARCHAR(300) NOT NULL,
	Image VARCHAR(200) NOT NULL,
	ClickCount INT NOT NULL
);
INSERT INTO Promotion VALUES
	(1, '暑期学车立减500', '暑期优惠', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', 20, CURRENT_DATE), '学生凭证报名立减500元',
		'http://appmanager.coachapp.example/upload/promo1.jpg', 33),
	(2, '老带新双方各得200', '推荐有礼', DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE), '推荐朋友报名双方各得200元',
		'http://appmanager.coachapp.example/upload/promo2.jpg', 12);

-- System messages to coaches (消息提醒) and who has read them.
CREATE TABLE PushMessage(
	I INT PRIMARY KEY,
	CoachId INT NOT NULL,
	T VARCHAR(60) NOT NULL,
	C VARCHAR(300) NOT NULL,
	A TIMESTAMP NOT NULL
);
INSERT INTO PushMessage
	SELECT X, 1001, '系统通知' || X, '第' || X || '条通知：请按时完成本周排班。', DATEADD('HOUR', -X, CURRENT_TIMESTAMP)
	FROM SYSTEM_RANGE(1, 23);
INSERT INTO PushMessage VALUES (100, 1002, '组长通知', '本周五下午召开组长例会。', CURRENT_TIMESTAMP);
CREATE TABLE PushMessageRead(
	I INT NOT NULL,
	CoachId INT NOT NULL,
	ReadTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
	PRIMARY KEY (I, CoachId)
);

-- School files (学校文件) and who has read them.
CREATE TABLE SchoolFile(
	Id INT PRIMARY KEY,
	FileType INT NOT NULL,
	Title VARCHAR(100) NOT NULL,
	AddTime TIMESTAMP NOT NULL
);
INSERT INTO SchoolFile VALUES
	(1, 1, '关于加强训练场安全管理的通知', DATEADD('DAY', -1, CURRENT_DATE)),
	(2, 1, '客服接待规范（修订版）', DATEADD('DAY', -3, CURRENT_DATE)),
	(3, 2, '本月招生目标分解', DATEADD('DAY', -6, CURRENT_DATE));
CREATE TABLE SchoolFileRead(
	FileId INT NOT NULL,
	CoachId INT NOT NULL,
	PRIMARY KEY (FileId, CoachId)
);
INSERT INTO SchoolFileRead VALUES (1, 1001);

-- Customer service's figures (客服首页): one row per employee.
CREATE TABLE KefuFigure(
	EmpId INT PRIMARY KEY,
	todayzs INT NOT NULL,
	todaypf INT NOT NULL,
	onehg INT NOT NULL,
	fourhg INT NOT NULL,
	yearzs INT NOT NULL,
	monthzs INT NOT NULL,
	monthzb INT NOT NULL,
	isreplace INT NOT NULL
);
INSERT INTO KefuFigure VALUES (1003, 2, 5, 3, 4, 86, 12, 20, 0);

-- Enrolments of the customer-service employee's store per month this year.
CREATE TABLE KefuMonthZs(
	EmpId INT NOT NULL,
	zsdate VARCHAR(10) NOT NULL,
	zscount INT NOT NULL
);
INSERT INTO KefuMonthZs VALUES (1003, '1月', 30), (1003, '2月', 26), (1003, '3月', 30);

-- The principal's pages: menu entries of the manage tab (typeId 1-5 groups them) and the
-- figures of the enrolment, teaching and service report pages (Op names the operation).
CREATE TABLE XZMenu(
	MenuId INT PRIMARY KEY,
	menuName VARCHAR(30) NOT NULL,
	typeId INT NOT NULL,
	floorId INT NOT NULL
);
INSERT INTO XZMenu VALUES
	(1, '招生管理', 1, 1), (2, '招生汇总', 1, 2), (3, '教务管理', 2, 1), (4, '考试成绩', 2, 2),
	(5, '车辆管理', 3, 1), (6, '教练管理', 4, 1), (7, '客服管理', 5, 1);
CREATE TABLE XZFigure(
	Op VARCHAR(20) NOT NULL,
	Datatype INT NOT NULL,
	Name VARCHAR(30) NOT NULL,
	Number VARCHAR(20) NOT NULL,
	Number2 VARCHAR(20) NOT NULL,
	Remark VARCHAR(40) NOT NULL
);
-- Area rows (zs 3; jw/pz 2 and 3, the two pie charts: Number2 is the share in %) carry the period
-- they count in Remark (the pages' "(…)" tips); zs 6-9 are the four marks under the enrolment bar.
INSERT INTO XZFigure VALUES
	('zs', 1, '年度目标', '12000', '0', ''), ('zs', 3, '南山训练场', '320', '300', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('zs', 3, '宝安训练场', '280', '300', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')), ('zs', 4, '年度招生', '8650', '0', ''),
	('zs', 5, '本月招生', '600', '0', ''), ('zs', 6, '', '3000', '0', ''), ('zs', 7, '', '6000', '0', ''),
	('zs', 8, '', '9000', '0', ''), ('zs', 9, '', '12000', '0', ''),
	('jw', 1, '科目二合格', '900', '0', 'targetCount'), ('jw', 1, '科目二合格', '820', '0', 'nowCount'),
	('jw', 2, '南山训练场', '460', '56', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('jw', 2, '宝安训练场', '360', '44', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('jw', 3, '南山训练场', '410', '53', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('jw', 3, '宝安训练场', '365', '47', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('jw', 4, '一次合格', '70', '0', ''), ('jw', 5, '二次合格', '20', '0', ''), ('jw', 6, '三次合格', '10', '0', ''),
	('pz', 1, '服务质量', '95', '0', 'targetCount'), ('pz', 1, '服务质量', '93', '0', 'nowCount'),
	('pz', 2, '南山训练场', '520', '54', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('pz', 2, '宝安训练场', '440', '46', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('pz', 3, '南山训练场', '480', '51', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('pz', 3, '宝安训练场', '460', '49', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')),
	('pz', 4, '非常满意', '60', '0', ''), ('pz', 5, '满意', '30', '0', ''), ('pz', 6, '一般', '8', '0', ''),
	('pz', 7, '不满意', '2', '0', '');

-- Exam sittings of a team leader's group this month (passes are Coach.KEHGCount/KSHGCount).
CREATE TABLE LeaderExamTotal(
	CoachId INT PRIMARY KEY,
	KEAllCount INT NOT NULL,
	KSAllCount INT NOT NULL
);
INSERT INTO LeaderExamTotal VALUES (1002, 36, 31);
INSERT INTO LeaderExamTotal VALUES (1007, 60, 52);

-- Placeholder images the rows above point at (8x8, one colour each): the file bar's and find
-- tab's pictures (orderPath + Pic), product classes, promotions and media thumbnails.
INSERT INTO StubFile VALUES
	('/img/f1.png', 'image/png', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001349444154785e63304e3b831531600a0d660900b9865941fbf0d8c60000000049454e44ae426082'),
	('/img/f2.png', 'image/png', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001349444154785e63305e158a1531600a0d660900dbfb4c815f2f80160000000049454e44ae426082'),
	('/img/f3.png', 'image/png', X'89504e470d0a1a0a0000000d49484452000000080000000808020000004b6d29dc0000001349444154785e6378d7618c1531600a0d660900b2ef6a416c2a1f450000000049454e44ae426082');
INSERT INTO StubFile SELECT P, 'image/jpeg', X'ffd8ffe000104a46494600010200000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20'
	|| X'242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffdb0043010909090c0b0c180d0d1832211c21323232323232323232323232'
	|| X'3232323232323232323232323232323232323232323232323232323232323232323232323232ffc00011080008000803012200021101031101ffc400'
	|| X'1f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d010203000411051221'
	|| X'31410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a53545556'
	|| X'5758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6'
	|| X'c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffc4001f0100030101010101010101010000000000000102030405'
	|| X'060708090a0bffc400b51100020102040403040705040400010277000102031104052131061241510761711322328108144291a1b1c109233352f015'
	|| X'6272d10a162434e125f11718191a262728292a35363738393a434445464748494a535455565758595a636465666768696a737475767778797a828384'
	|| X'85868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae2e3e4e5e6e7e8e9ea'
	|| X'f2f3f4f5f6f7f8f9faffda000c03010002110311003f00c1a28a2bed4f04ffd9'
FROM (VALUES ('/upload/c1vip.jpg'), ('/upload/c2.jpg'), ('/upload/promo1.jpg'), ('/upload/promo2.jpg'),
	('/thumb/1.jpg'), ('/thumb/2.jpg'), ('/thumb/4.jpg')) AS T(P);
