-- Students and exam preparation (see stubops/students.sql).

-- Make-up exams (补考) handed out to a coach's students, by exam date.
CREATE TABLE StuBZ(
	ID INT PRIMARY KEY,
	CoachId INT NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	BZKTypeName VARCHAR(20) NOT NULL,
	TestSite VARCHAR(50) NOT NULL,
	TestDate DATE NOT NULL,
	TestTime VARCHAR(20) NOT NULL,
	Sex VARCHAR(2) NOT NULL
);
INSERT INTO StuBZ VALUES
	(1, 1001, '刘洋', '13900000011', '科目二', '南山考场', DATEADD('DAY', 3, CURRENT_DATE), '08:30', '0'),
	(2, 1001, '黄丽', '139000000122', '科目三', '宝安考场', DATEADD('DAY', 7, CURRENT_DATE), '13:30', '1'),
	(3, 1001, '周杰', '13900000013', '科目二', '南山考场', DATEADD('DAY', 30, CURRENT_DATE), '09:00', '0');

-- People a coach cares for: Kind 1 the coach's students, Kind 2 a team leader's employees.
CREATE TABLE StuCare(
	Kind INT NOT NULL,
	OwnerId INT NOT NULL,
	EmpId VARCHAR(20) NOT NULL,
	EmpName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	IDNumber VARCHAR(18) NOT NULL,
	Birthday DATE NOT NULL,
	HireDate DATE,
	PRIMARY KEY (Kind, EmpId)
);
INSERT INTO StuCare VALUES
	(1, 1001, 'S01', '刘洋', '男', '440301200001010011', DATEADD('YEAR', -20, CURRENT_DATE), NULL),
	(1, 1001, 'S02', '黄丽', '女', '440301199902020022', DATEADD('DAY', 5, DATEADD('YEAR', -22, CURRENT_DATE)), NULL),
	(2, 1002, '1001', '张伟', '男', '440301198501010011', DATEADD('YEAR', -41, CURRENT_DATE), DATEADD('YEAR', -6, CURRENT_DATE));

-- Exam-room waiting values (考场等待值) per dispatch (派分) date.
CREATE TABLE StuExamWait(
	PFDate DATE NOT NULL,
	BZKtypeName VARCHAR(20) NOT NULL,
	TestSite VARCHAR(30) NOT NULL,
	CarType VARCHAR(10) NOT NULL,
	MinValue VARCHAR(10) NOT NULL,
	MinDate VARCHAR(20) NOT NULL,
	AvgValue VARCHAR(10) NOT NULL
);
INSERT INTO StuExamWait VALUES
	(CURRENT_DATE, '科目二', '南山片区', 'C1', '35', CAST(CURRENT_DATE AS VARCHAR), '42'),
	(CURRENT_DATE, '科目三', '宝安片区', 'C2', '18', CAST(CURRENT_DATE AS VARCHAR), '25'),
	(DATEADD('DAY', -7, CURRENT_DATE), '科目二', '龙华片区', 'C1', '50', CAST(DATEADD('DAY', -7, CURRENT_DATE) AS VARCHAR), '61');

-- Class types offered to a prospective student (班级, 车型).
CREATE TABLE StuClassType(
	ClassName VARCHAR(30) PRIMARY KEY,
	CarType VARCHAR(10) NOT NULL
);
INSERT INTO StuClassType VALUES ('普通班', 'C1'), ('VIP班', 'C2'), ('周末班', '');

-- Prospective students (潜在学员) and who added them.
CREATE TABLE StuPotClient(
	IdNumber VARCHAR(18) PRIMARY KEY,
	StuName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	CarType VARCHAR(10) NOT NULL,
	Remark VARCHAR(200),
	AddEmpId INT NOT NULL,
	AddEmpName VARCHAR(30) NOT NULL,
	OrganId INT NOT NULL,
	AddTime DATE NOT NULL
);
INSERT INTO StuPotClient VALUES
	('440301200101010033', '孙悦', '女', '13700000001', '普通班', 'C1', '', 1001, '张伟', 101, DATEADD('DAY', -3, CURRENT_DATE)),
	('440301200202020044', '钱程', '男', '13700000002', 'VIP班', 'C2', '', 1003, '王芳', 100, DATEADD('DAY', -10, CURRENT_DATE)),
	('440301200303030055', '吴昊', '男', '13700000003', '普通班', 'C1', '', 1001, '张伟', 101, DATEADD('MONTH', -3, CURRENT_DATE));

-- Pre-exam tests (考前测试) of students, one row per student and subject, with the latest result:
-- TestCode '' untested, '0' passed, '1' failed; ContentId lists the deducted items ("7,9,").
CREATE TABLE StuExamTest(
	Stuid INT NOT NULL,
	Subject VARCHAR(20) NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	CoachId INT NOT NULL,
	AreaPointCode VARCHAR(20) NOT NULL,
	ExamDate DATE NOT NULL,
	AccepNo VARCHAR(20) NOT NULL,
	TestCode VARCHAR(2) NOT NULL,
	TestPerson VARCHAR(30) NOT NULL,
	TestPersonId VARCHAR(20) NOT NULL,
	TestDate VARCHAR(20) NOT NULL,
	Score INT,
	ContentId VARCHAR(100),
	ExamCiShu INT,
	PRIMARY KEY (Stuid, Subject)
);
INSERT INTO StuExamTest VALUES
	(501, '科目二5项', '刘洋', 1001, '南山', CURRENT_DATE, 'LS0501', '', '', '', '', NULL, NULL, NULL),
	(502, '路考', '黄丽', 1001, '南山', CURRENT_DATE, 'LS0502', '1', '李强', '1002', CAST(CURRENT_DATE AS VARCHAR), 80, '12,', 1),
	(503, '科目二5项', '周杰', 1001, '南山', DATEADD('DAY', 8, CURRENT_DATE), 'LS0503', '', '', '', '', NULL, NULL, NULL),
	(504, '科目二5项', '马超', 1002, '南山', CURRENT_DATE, 'LS0504', '0', '李强', '1002', CAST(CURRENT_DATE AS VARCHAR), 100, '', 1),
	(505, '科目二5项', '钟南', 1002, '南山', CURRENT_DATE, 'LS0505', '', '', '', '', NULL, NULL, NULL);

-- Deduction items of each test subject; Score is the points an item takes off.
CREATE TABLE StuScoreItem(
	ID INT PRIMARY KEY,
	Subject VARCHAR(20) NOT NULL,
	CodeName VARCHAR(30) NOT NULL,
	Descriptions VARCHAR(100) NOT NULL,
	Score VARCHAR(5) NOT NULL
);
INSERT INTO StuScoreItem VALUES
	(7, '科目二5项', '倒车入库', '车身出线', '10'),
	(8, '科目二5项', '坡道定点', '停车不准', '10'),
	(9, '科目二5项', '曲线行驶', '轧道边线', '15'),
	(12, '路考', '变更车道', '未打转向灯', '10'),
	(13, '路考', '直线行驶', '方向不稳', '5');

-- Mastery (掌握程度) items of the two training stages.
CREATE TABLE StuMasterItem(
	CID INT PRIMARY KEY,
	BZKtypeName VARCHAR(20) NOT NULL,
	Name VARCHAR(30) NOT NULL
);
INSERT INTO StuMasterItem VALUES
	(1, '科目二5项', '倒车入库'), (2, '科目二5项', '侧方停车'), (3, '科目二5项', '曲线行驶'),
	(4, '路考', '起步'), (5, '路考', '变更车道');

-- Mastery a coach recorded for a student, as sent: CodeName "0-倒车入库,2-曲线行驶",
-- Fraction "0-80,2-90" (row index, then name or percentage).
CREATE TABLE StuMastery(
	ID INT AUTO_INCREMENT PRIMARY KEY,
	StuID VARCHAR(20) NOT NULL,
	CoachID VARCHAR(20) NOT NULL,
	BzKtypeName VARCHAR(20) NOT NULL,
	CodeName VARCHAR(300) NOT NULL,
	Fraction VARCHAR(300) NOT NULL,
	IsIA VARCHAR(2),
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO StuMastery(StuID, CoachID, BzKtypeName, CodeName, Fraction, IsIA) VALUES
	('701', '1001', '科目二5项', '0-倒车入库,1-侧方停车', '0-60,1-75', '0');

-- Students of the student screens (我的学员, details, search). StuState: 已学科未科目二5项 (subject
-- two to come), 未路考 (road test to come), others. noRecord '0' when the training record is complete.
CREATE TABLE StuInfo(
	Id INT PRIMARY KEY,
	StuID VARCHAR(20) NOT NULL UNIQUE,
	CoachId INT NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	IDNumber VARCHAR(18) NOT NULL,
	Age VARCHAR(3) NOT NULL,
	Birthplace VARCHAR(20) NOT NULL,
	StuState VARCHAR(20) NOT NULL,
	DeptPointCode VARCHAR(20) NOT NULL,
	AccepNo VARCHAR(20) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	SubjectHours VARCHAR(30) NOT NULL,
	BZDate VARCHAR(20) NOT NULL,
	noRecord VARCHAR(2) NOT NULL,
	CardDay VARCHAR(5) NOT NULL,
	Remark VARCHAR(100) NOT NULL,
	EntryDate VARCHAR(20) NOT NULL,
	GetStudyCarTime VARCHAR(20) NOT NULL,
	X5Date VARCHAR(20) NOT NULL,
	LkDate VARCHAR(20) NOT NULL,
	ExamCount VARCHAR(5) NOT NULL,
	BeforeSubject VARCHAR(20) NOT NULL
);
INSERT INTO StuInfo VALUES
	(1, '701', 1001, '刘洋', '男', '13900000011', '440301200001010011', '26', '广东深圳', '已学科未科目二5项',
		'南山考场', 'LS0701', 'C1 普通', '科二 12学时',
		CAST(DATEADD('DAY', -70, CURRENT_DATE) AS VARCHAR), '0', '120', '', CAST(DATEADD('DAY', -107, CURRENT_DATE) AS VARCHAR),
		CAST(DATEADD('DAY', -93, CURRENT_DATE) AS VARCHAR), '', '', '0', '科目一'),
	(2, '702', 1001, '黄丽', '女', '13900000012', '440301199902020022', '27', '湖南长沙', '未路考',
		'宝安考场', 'LS0702', 'C2 VP1', '科三 8学时',
		CAST(DATEADD('DAY', -27, CURRENT_DATE) AS VARCHAR), '1', '60', '', CAST(DATEADD('DAY', -138, CURRENT_DATE) AS VARCHAR),
		CAST(DATEADD('DAY', -129, CURRENT_DATE) AS VARCHAR), CAST(DATEADD('DAY', -27, CURRENT_DATE) AS VARCHAR), '', '1', '科目二'),
	(3, '703', 1001, '周杰', '男', '13900000013', '440301199803030033', '28', '广东广州', '已长训',
		'南山考场', 'LS0703', 'C1 普通', '科二 20学时',
		CAST(DATEADD('DAY', -107, CURRENT_DATE) AS VARCHAR), '0', '30', '', CAST(DATEADD('DAY', -169, CURRENT_DATE) AS VARCHAR),
		CAST(DATEADD('DAY', -165, CURRENT_DATE) AS VARCHAR), '', '', '2', '科目一'),
	(4, '704', 1002, '马超', '男', '13900000014', '440301199704040044', '29', '广西南宁', '已学科未科目二5项',
		'南山考场', 'LS0704', 'C1 普通', '科二 4学时',
		CAST(DATEADD('DAY', -46, CURRENT_DATE) AS VARCHAR), '0', '200', '', CAST(DATEADD('DAY', -58, CURRENT_DATE) AS VARCHAR),
		CAST(DATEADD('DAY', -46, CURRENT_DATE) AS VARCHAR), '', '', '0', '科目一');

-- Lessons booked for a student (学员约车).
CREATE TABLE StuLesson(
	StuID VARCHAR(20) NOT NULL,
	PlanDate DATE NOT NULL,
	SubjectId VARCHAR(10) NOT NULL,
	InHours VARCHAR(20) NOT NULL,
	HoursCount INT NOT NULL
);
INSERT INTO StuLesson VALUES
	('701', DATEADD('DAY', -2, CURRENT_DATE), '科目二', '08:00-10:00', 2),
	('701', DATEADD('DAY', 1, CURRENT_DATE), '科目二', '14:00-17:00', 3);
INSERT INTO StuInfo VALUES
	(5, '705', 1001, '钟南', '男', '13900000015', '440301200505050055', '21', '广东东莞', '新学员',
		'南山考场', '', 'C1 普通', '', '', '1', '365', '', CAST(CURRENT_DATE AS VARCHAR), '', '', '', '0', '');

-- Theory exam scores (理论成绩) of students, with the organ where each registered.
CREATE TABLE StuTheoryScore(
	IDNumber VARCHAR(18) NOT NULL,
	OrganId INT NOT NULL,
	Subject VARCHAR(10) NOT NULL,
	Score INT NOT NULL,
	AddDate DATE NOT NULL,
	UseMinute INT NOT NULL
);
INSERT INTO StuTheoryScore VALUES
	('440301200001010011', 100, '科目一', 95, DATEADD('MONTH', -3, CURRENT_DATE), 30),
	('440301200001010011', 100, '科目四', 88, DATEADD('DAY', -10, CURRENT_DATE), 25),
	('440301199902020022', 102, '科目一', 72, DATEADD('MONTH', -4, CURRENT_DATE), 40),
	('440301199704040044', 100, '科目一', 90, DATEADD('MONTH', -2, CURRENT_DATE), 35);

-- Waiting-value warnings (等待值预警) on students; HandleFlag '1' once customer service handled it.
CREATE TABLE StuWarn(
	StuID VARCHAR(20) NOT NULL,
	WarnName VARCHAR(20) NOT NULL,
	DDZday VARCHAR(10) NOT NULL,
	StuStateValue VARCHAR(10) NOT NULL,
	HandleFlag VARCHAR(2) NOT NULL,
	HandleDate VARCHAR(20) NOT NULL,
	Remark VARCHAR(200) NOT NULL,
	HandleName VARCHAR(30) NOT NULL,
	PRIMARY KEY (StuID, WarnName)
);
INSERT INTO StuWarn VALUES
	('701', '科二约车等待值', '45', '2', '0', '', '', ''),
	('703', '科二约车等待值', '38', '2', '1', CAST(DATEADD('DAY', -1, CURRENT_DATE) AS VARCHAR), '已电话通知', '王芳'),
	('704', '科二约车等待值', '50', '2', '0', '', '', ''),
	('702', '路考约车等待值', '20', '3', '0', '', '', '');

-- Students as customer service sees them: who enrolled them (AddEmpID) at which organ, their
-- progress (KefuState: 未受理 未科一 未科二 未科三 未科四 欠费), the subject approved for an exam
-- (PFSubject, with TestDate/TestTime/TestSite) and the last subject passed (PassSubject).
CREATE TABLE StuKefu(
	Id INT PRIMARY KEY,
	StuID VARCHAR(20) NOT NULL,
	OrganId INT NOT NULL,
	AddEmpID INT NOT NULL,
	AddEmpName VARCHAR(30) NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	IDNumber VARCHAR(18) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	EntryDate DATE NOT NULL,
	KefuState VARCHAR(10) NOT NULL,
	PFSubject VARCHAR(10) NOT NULL,
	TestDate VARCHAR(20) NOT NULL,
	TestTime VARCHAR(20) NOT NULL,
	TestSite VARCHAR(30) NOT NULL,
	PassSubject VARCHAR(10) NOT NULL,
	DeptPointCode VARCHAR(20) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	SubjectHours VARCHAR(30) NOT NULL,
	BZDate VARCHAR(20) NOT NULL,
	AccepNo VARCHAR(20) NOT NULL,
	noRecord VARCHAR(2) NOT NULL
);
INSERT INTO StuKefu VALUES
	(1, 'K01', 100, 1003, '王芳', '陈晨', '女', '440301200606060066', '13600000001', CURRENT_DATE, '未受理',
		'', '', '', '', '', '总校', 'C1 普通', '', '', '', '1'),
	(2, 'K02', 100, 1003, '王芳', '林峰', '男', '440301200507070077', '13600000002', DATEADD('MONTH', -2, CURRENT_DATE), '未科二',
		'科二', CAST(DATEADD('DAY', 5, CURRENT_DATE) AS VARCHAR), '08:30', '南山考场', '科一', '总校', 'C1 普通', '科二 6学时', '', 'LS1002', '0'),
	(3, 'K03', 100, 1003, '王芳', '何静', '女', '440301200408080088', '13600000003', DATEADD('MONTH', -5, CURRENT_DATE), '未科四',
		'科四', CAST(DATEADD('DAY', 2, CURRENT_DATE) AS VARCHAR), '14:00', '宝安考场', '科三', '总校', 'C2 普通', '', '', 'LS1003', '0'),
	(4, 'K04', 102, 1005, '陈静', '罗兰', '女', '440301200309090099', '13600000004', CURRENT_DATE, '欠费',
		'', '', '', '', '科四', '宝安', 'C1 普通', '', '', '', '1');

-- 考前查课: students a coach may put up for a check before their exam (科目二 / 路考), with their
-- waiting value and approved exam date ('' not approved yet).
CREATE TABLE StuCheckCand(
	StuId VARCHAR(20) PRIMARY KEY,
	StuName VARCHAR(30) NOT NULL,
	CoachId INT NOT NULL,
	BzkTypeName VARCHAR(10) NOT NULL,
	DDZ VARCHAR(10) NOT NULL,
	TestDate VARCHAR(20) NOT NULL,
	StateRemark VARCHAR(50) NOT NULL
);
INSERT INTO StuCheckCand VALUES
	('701', '刘洋', 1001, '科目二', '45', CAST(DATEADD('DAY', 6, CURRENT_DATE) AS VARCHAR), '已约考'),
	('706', '郭靖', 1001, '科目二', '30', '', '待约考'),
	('702', '黄丽', 1001, '路考', '20', CAST(DATEADD('DAY', 9, CURRENT_DATE) AS VARCHAR), '已约考');

-- Checks asked for: State 待确认 (asked of a team leader), 待查课 (confirmed with a date and
-- place), 已查课 (checked), 已取消 (cancelled).
CREATE TABLE StuCheck(
	CheckId INT AUTO_INCREMENT PRIMARY KEY,
	StuId VARCHAR(20) NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	CoachId INT NOT NULL,
	CoachName VARCHAR(30) NOT NULL,
	BzkTypeName VARCHAR(10) NOT NULL,
	TestDate VARCHAR(20) NOT NULL,
	LeaderId INT NOT NULL,
	LeaderName VARCHAR(30) NOT NULL,
	State VARCHAR(10) NOT NULL,
	CheckDate VARCHAR(20) NOT NULL,
	CheckAddress VARCHAR(50) NOT NULL
);
INSERT INTO StuCheck(StuId, StuName, CoachId, CoachName, BzkTypeName, TestDate, LeaderId, LeaderName, State, CheckDate, CheckAddress) VALUES
	('703', '周杰', 1001, '张伟', '科目二', CAST(DATEADD('DAY', 4, CURRENT_DATE) AS VARCHAR), 1002, '李强', '待确认', '', '');

-- Training grounds (训练场) of each organ where a check takes place.
CREATE TABLE StuCheckSite(
	OrganId INT NOT NULL,
	CheckAddress VARCHAR(50) NOT NULL,
	PRIMARY KEY (OrganId, CheckAddress)
);
INSERT INTO StuCheckSite VALUES (101, '南山一号训练场'), (101, '南山二号训练场'), (102, '宝安训练场');

-- Lesson reviews (点评) of the order screens. Review content per subject (科目二/科目三, matched
-- on the first three characters of e.g. 科目二强化): Flag 0 the groups, Flag 1 their items (FID).
CREATE TABLE StuEvalItem(
	CID INT PRIMARY KEY,
	FID INT NOT NULL,
	Subject VARCHAR(10) NOT NULL,
	Name VARCHAR(30) NOT NULL,
	Flag INT NOT NULL
);
INSERT INTO StuEvalItem VALUES
	(1, 0, '科目二', '倒车入库', 0), (2, 1, '科目二', '压线', 1), (3, 1, '科目二', '未停车', 1),
	(4, 0, '科目二', '坡道定点', 0), (5, 4, '科目二', '溜车', 1),
	(6, 0, '科目三', '起步', 0), (7, 6, '科目三', '未打灯', 1);

-- Reviews saved from the strengthening (强化) lessons, as sent ("index-value" lists).
CREATE TABLE StuEvalRecord(
	ID INT AUTO_INCREMENT(1001) PRIMARY KEY,
	StuID VARCHAR(20) NOT NULL,
	StuName VARCHAR(30),
	OrderID VARCHAR(30) NOT NULL,
	BzKtypeName VARCHAR(20),
	ObjectID VARCHAR(200),
	CarCount VARCHAR(200),
	CarJuli VARCHAR(200),
	CarHgCount VARCHAR(200),
	CoachID VARCHAR(20),
	ObjectMXID VARCHAR(300),
	ObjectMXValue VARCHAR(300),
	IsIA VARCHAR(2),
	Temp VARCHAR(200),
	IsInExamku VARCHAR(5),
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Review codes of the ordinary lessons (教学日志): CodeID the code shown beside each.
CREATE TABLE StuPJCode(
	CID INT PRIMARY KEY,
	Subject VARCHAR(10) NOT NULL,
	CodeID VARCHAR(10) NOT NULL,
	Name VARCHAR(30) NOT NULL
);
INSERT INTO StuPJCode VALUES
	(11, '科目二', 'K201', '倒车入库'), (12, '科目二', 'K202', '侧方停车'), (13, '科目二', 'K203', '直角转弯'),
	(21, '科目三', 'K301', '灯光使用'), (22, '科目三', 'K302', '变更车道');

-- Teaching journals saved for an ordinary lesson, as sent (comma lists of PJID, PJCode, NumStar).
CREATE TABLE StuJournal(
	ID INT AUTO_INCREMENT PRIMARY KEY,
	StuID VARCHAR(20) NOT NULL,
	BzKtypeName VARCHAR(20),
	PlanDate VARCHAR(20),
	InHours VARCHAR(10),
	CoachID VARCHAR(20),
	PJID VARCHAR(200) NOT NULL,
	PJCode VARCHAR(200) NOT NULL,
	Masterdegree VARCHAR(200),
	OrderCode VARCHAR(30) NOT NULL,
	IsIA VARCHAR(2),
	NumStar VARCHAR(200) NOT NULL
);
INSERT INTO StuJournal(StuID, BzKtypeName, PlanDate, InHours, CoachID, PJID, PJCode, Masterdegree, OrderCode, IsIA, NumStar) VALUES
	('5006', '科目二', CAST(DATEADD('DAY', -1, CURRENT_DATE) AS VARCHAR), '2', '1001', '11,13', 'K201,K203', '良好', 'S20240099', '0', '4,3');
INSERT INTO StuCheck(StuId, StuName, CoachId, CoachName, BzkTypeName, TestDate, LeaderId, LeaderName, State, CheckDate, CheckAddress) VALUES
	('707', '宋江', 1001, '张伟', '科目二', CAST(DATEADD('DAY', 5, CURRENT_DATE) AS VARCHAR), 1002, '李强', '待查课',
		FORMATDATETIME(DATEADD('DAY', 1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), '南山一号训练场'),
	('708', '吴用', 1001, '张伟', '科目二', '', 1002, '李强', '已取消', CAST(CURRENT_DATE AS VARCHAR) || ' 10:00', '南山二号训练场'),
	('709', '林冲', 1001, '张伟', '科目二', CAST(DATEADD('DAY', 3, CURRENT_DATE) AS VARCHAR), 1002, '李强', '已查课',
		CAST(DATEADD('DAY', -1, CURRENT_DATE) AS VARCHAR) || ' 14:00', '南山一号训练场');
