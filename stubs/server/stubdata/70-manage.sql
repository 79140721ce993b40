-- Coach, car and fuel management, reports (area "manage"). Ops: stubops/manage.sql.

-- The school's coaches as the management screens see them: each under a team leader
-- (jxzzEmp), in a training site (OrganId, see Organ) and an area (片区).
CREATE TABLE MgCoach(
	CoachId INT PRIMARY KEY,
	CoachName VARCHAR(30) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	JxzzEmpId INT NOT NULL,
	JxzzEmpName VARCHAR(30) NOT NULL,
	OrganId INT NOT NULL,
	AreaOrganId INT NOT NULL,
	AreaOrganName VARCHAR(30) NOT NULL,
	TeachPostion VARCHAR(20) NOT NULL,
	LicensePlate VARCHAR(20) NOT NULL,
	TeachType VARCHAR(20) NOT NULL,
	PostState VARCHAR(10) NOT NULL,
	CoachDeptCode VARCHAR(30) NOT NULL,
	StuCount INT NOT NULL,
	PFStuCount INT NOT NULL,
	HGStuCount INT NOT NULL,
	HGRate VARCHAR(10) NOT NULL
);
INSERT INTO MgCoach VALUES
	(1001, '张伟', '13800000001', 1002, '李强', 101, 38, '南山片区', '专职科目二', '粤B1001学', 'C1', '在岗', '南山训练场', 12, 3, 8, '80%'),
	(2001, '刘洋', '13800002001', 1002, '李强', 101, 38, '南山片区', '专职科目三', '粤B2001学', 'C2', '在岗', '南山训练场', 10, 2, 6, '75%'),
	(2002, '黄磊', '13800002002', 1002, '李强', 101, 38, '南山片区', '专职科目二', '粤B2002学', 'C1', '休假', '南山训练场', 8, 1, 4, '66%'),
	(2003, '周杰', '13800002003', 2010, '吴刚', 102, 36, '宝安片区', '专职科目二', '粤B2003学', 'C1', '在岗', '宝安训练场', 15, 4, 9, '90%'),
	(2004, '孙丽', '13800002004', 2010, '吴刚', 102, 36, '宝安片区', '专职科目三', '粤B2004学', 'C2', '在岗', '宝安训练场', 11, 2, 5, '71%');
-- The exam grounds a coach takes students to (科目二, 科目三).
ALTER TABLE MgCoach ADD TestPoint2 VARCHAR(30) DEFAULT '' NOT NULL;
ALTER TABLE MgCoach ADD TestPoint3 VARCHAR(30) DEFAULT '' NOT NULL;
UPDATE MgCoach SET TestPoint2 = LEFT(AreaOrganName, 2) || '科目二考场', TestPoint3 = LEFT(AreaOrganName, 2) || '科目三考场';

-- Car kinds (使用性质); a kind with no car still shows, with a count of 0.
CREATE TABLE MgCarKind(
	UseKind VARCHAR(10) PRIMARY KEY,
	UseKindList VARCHAR(20) NOT NULL,
	CarKindName VARCHAR(30) NOT NULL
);
INSERT INTO MgCarKind VALUES
	('1', '1,2', '教学用车'), ('3', '3', '考试用车'), ('5', '5', '车务部闲置教练车');

CREATE TABLE MgCar(
	LicensePlate VARCHAR(20) PRIMARY KEY,
	Brand VARCHAR(30) NOT NULL,
	CarType VARCHAR(5) NOT NULL,
	UseKind VARCHAR(10) NOT NULL REFERENCES MgCarKind(UseKind),
	OrganId INT NOT NULL,
	AreaOrganId INT NOT NULL,
	AreaOrganName VARCHAR(30) NOT NULL,
	UsePerson VARCHAR(30) NOT NULL
);
INSERT INTO MgCar VALUES
	('粤B1001学', '桑塔纳', 'C1', '1', 101, 38, '南山片区', '张伟'),
	('粤B2001学', '捷达', 'C2', '1', 101, 38, '南山片区', '刘洋'),
	('粤B2002学', '桑塔纳', 'C1', '1', 101, 38, '南山片区', '黄磊'),
	('粤B2003学', '桑塔纳', 'C1', '1', 102, 36, '宝安片区', '周杰'),
	('粤B2004学', '捷达', 'C2', '1', 102, 36, '宝安片区', '孙丽'),
	('粤B9001学', '桑塔纳', 'C1', '5', 100, 38, '南山片区', ''),
	('粤B9002学', '捷达', 'C2', '5', 100, 36, '宝安片区', '');

-- Fuel: each coach car's oil card, the filling stations, and the filling records.
CREATE TABLE MgOilCard(
	LicensePlate VARCHAR(20) PRIMARY KEY REFERENCES MgCar(LicensePlate),
	OildCard VARCHAR(30) NOT NULL,
	ListName VARCHAR(20) NOT NULL,
	OilType VARCHAR(20) NOT NULL,
	CarBrandId VARCHAR(10) NOT NULL,
	TeachSubjectId VARCHAR(10) NOT NULL,
	TeachSubject VARCHAR(20) NOT NULL
);
INSERT INTO MgOilCard VALUES
	('粤B1001学', '9100000000001001', '92#', '汽油', '1', '2', '科目二'),
	('粤B2001学', '9100000000002001', '95#', '汽油', '2', '3', '科目三'),
	('粤B2002学', '9100000000002002', '92#', '汽油', '1', '2', '科目二'),
	('粤B2003学', '9100000000002003', '92#', '汽油', '1', '2', '科目二');

CREATE TABLE MgOilStation(
	ListCode INT PRIMARY KEY,
	ListName VARCHAR(30) NOT NULL
);
INSERT INTO MgOilStation VALUES (1, '中石化南山站'), (2, '中石油宝安站');

CREATE TABLE MgOilRecord(
	ID INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	AddTime VARCHAR(16) NOT NULL,
	Unit_price VARCHAR(10) NOT NULL,
	Count VARCHAR(10) NOT NULL,
	Total_price VARCHAR(10) NOT NULL,
	Station VARCHAR(30) NOT NULL,
	CarNum VARCHAR(20) NOT NULL,
	OrganName VARCHAR(20) NOT NULL,
	OildCard VARCHAR(30) NOT NULL,
	ListCode VARCHAR(20),
	OilType VARCHAR(20),
	AddEmpId INT NOT NULL,
	Remark VARCHAR(100),
	CarBrandId VARCHAR(10),
	TeachSubjectId VARCHAR(10),
	LCcount VARCHAR(10)
);
INSERT INTO MgOilRecord(CoachId, AddTime, Unit_price, Count, Total_price, Station, CarNum, OrganName,
		OildCard, ListCode, OilType, AddEmpId, Remark, CarBrandId, TeachSubjectId, LCcount) VALUES
	(1001, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 08:30', '7.50', '40', '300.00', '中石化南山站',
		'粤B1001学', '南山', '9100000000001001', '92#', '汽油', 1002, '月初加油', '1', '2', '12000'),
	(2003, FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 09:10', '7.50', '30', '225.00', '中石油宝安站',
		'粤B2003学', '宝安', '9100000000002003', '92#', '汽油', 2010, '', '1', '2', '8800');

-- Service points (服务网点) and training grounds (训练场地) by area (AreaPointName, as the
-- screens' area picker names them), with the exam items a ground has.
CREATE TABLE MgTrainSite(
	TID INT PRIMARY KEY,
	Kind VARCHAR(10) NOT NULL,
	AreaPointName VARCHAR(10) NOT NULL,
	TrainingName VARCHAR(30) NOT NULL,
	Address VARCHAR(60) NOT NULL,
	RidingRoute VARCHAR(60) NOT NULL,
	Stake INT NOT NULL, StakeCar INT NOT NULL, Barrier INT NOT NULL, Bridge INT NOT NULL,
	RightTurn INT NOT NULL, SideParking INT NOT NULL, BanpoParking INT NOT NULL,
	GateLimit INT NOT NULL, Modified INT NOT NULL, RoughRoad INT NOT NULL,
	CurveDriving INT NOT NULL, NineChooseCar INT NOT NULL, RestKiosk INT NOT NULL,
	Lamplight VARCHAR(10) NOT NULL
);
INSERT INTO MgTrainSite VALUES
	(1, '服务网点', '南山', '南山报名点', '南山大道1001号', '0755-26000001', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '无'),
	(2, '服务网点', '宝安', '宝安报名点', '宝安大道2001号', '0755-27000001', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '无'),
	(3, '训练场地', '南山', '南山训练场', '沙河西路3001号', '公交226路沙河站', 12, 6, 2, 1, 3, 4, 2, 1, 0, 1, 2, 0, 1, '有'),
	(4, '训练场地', '宝安', '宝安训练场', '宝安大道5001号', '地铁1号线西乡站', 8, 4, 1, 1, 2, 2, 1, 1, 1, 0, 1, 1, 1, '无');

-- Enrolments per coach and store (门店), and exam results per coach (Subject 2 科目二, 3 路考),
-- dated today so the current month's figures (26th to 25th) find them; one a month back.
CREATE TABLE MgEnrol(
	EnrolId INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	DeptOrganName VARCHAR(30) NOT NULL,
	EnrolDate DATE NOT NULL
);
INSERT INTO MgEnrol(CoachId, DeptOrganName, EnrolDate) VALUES
	(1001, '南山门店', CURRENT_DATE), (1001, '南山门店', CURRENT_DATE), (2001, '蛇口门店', CURRENT_DATE),
	(2003, '宝安门店', CURRENT_DATE), (2003, '宝安门店', CURRENT_DATE), (2003, '宝安门店', CURRENT_DATE),
	(2004, '宝安门店', CURRENT_DATE), (2002, '南山门店', DATEADD('MONTH', -1, CURRENT_DATE));

CREATE TABLE MgExam(
	ExamId INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	Subject INT NOT NULL,
	Pass INT NOT NULL,
	ExamDate DATE NOT NULL
);
INSERT INTO MgExam(CoachId, Subject, Pass, ExamDate) VALUES
	(1001, 2, 1, CURRENT_DATE), (1001, 2, 1, CURRENT_DATE), (1001, 2, 0, CURRENT_DATE),
	(2001, 3, 1, CURRENT_DATE), (2001, 3, 0, CURRENT_DATE), (2002, 2, 1, CURRENT_DATE),
	(2003, 2, 1, CURRENT_DATE);

-- 约车: a coach's hours (time slots), the students he may book, and his booked plans. A plan
-- (Guid) holds one day, its hours (InHours, slot ids) and its students (Students, StuIds);
-- HoursType 2 is time off (its name in SubjectName, no students).
CREATE TABLE MgTimeSlot(
	Id INT PRIMARY KEY,
	TimeName VARCHAR(20) NOT NULL
);
INSERT INTO MgTimeSlot VALUES (1, '08:00-09:00'), (2, '09:00-10:00'), (3, '10:00-11:00'), (4, '14:00-15:00');

CREATE TABLE MgCarStu(
	StuId VARCHAR(20) PRIMARY KEY,
	Id INT NOT NULL,
	CoachId INT NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	Grp VARCHAR(10) NOT NULL,
	XkhgDays VARCHAR(10) NOT NULL
);
INSERT INTO MgCarStu VALUES
	('S9001', 1, 1001, '陈小明', '13900009001', '男', '5选5', '12'),
	('S9002', 2, 1001, '林小红', '13900009002', '女', '5选5', '20'),
	('S9003', 3, 1001, '王小刚', '13900009003', '男', '5选5', '5'),
	('S9004', 4, 1001, '赵小燕', '13900009004', '女', '路考', '30');

CREATE TABLE MgSchedCar(
	Guid VARCHAR(40) PRIMARY KEY,
	CoachId INT NOT NULL,
	PlanDate DATE NOT NULL,
	InHours VARCHAR(40) NOT NULL,
	HoursCount INT NOT NULL,
	Students VARCHAR(200) NOT NULL,
	SubjectName VARCHAR(30) NOT NULL,
	HoursType VARCHAR(2) NOT NULL
);
INSERT INTO MgSchedCar VALUES
	('G-full', 1001, CURRENT_DATE, '1', 1, 'S9001,S9002', '5选5', '1'),
	('G-one', 1001, CURRENT_DATE, '3', 1, 'S9003', '5选5', '1'),
	('G-rest', 1001, DATEADD('DAY', 1, CURRENT_DATE), '2', 1, '', '其它-休息', '2');
