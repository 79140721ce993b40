-- Exam-room booking (sg.zalnenex): exam rooms, their sessions (场次) with parking places per car
-- type, coach cars for exams, coaches' bookings of sessions, approved students, settings and the
-- blacklist. A coach's team: the coaches of the same Organ and BranchCoach (see 10-login.sql).

CREATE TABLE ExRoom(
	ID INT PRIMARY KEY,
	ExamRoomID VARCHAR(10) NOT NULL,
	ExamRoomName VARCHAR(30) NOT NULL,
	ExamCarType VARCHAR(10) NOT NULL
);
INSERT INTO ExRoom VALUES (1, 'GR', '广仁考场', 'C1'), (2, 'GR', '广仁考场', 'C2'), (3, 'LH', '龙华考场', 'C1');

-- Sessions of a room on a date, with the parking places for C1 and C2 cars.
CREATE TABLE ExMakePlan(
	MakePlanId INT PRIMARY KEY,
	ExamRoomID VARCHAR(10) NOT NULL,
	PlanDate DATE NOT NULL,
	StartTime VARCHAR(5) NOT NULL,
	EndTime VARCHAR(5) NOT NULL,
	CarTypeC1 VARCHAR(5) NOT NULL, ParkinglogC1 INT NOT NULL,
	CarTypeC2 VARCHAR(5) NOT NULL, ParkinglogC2 INT NOT NULL,
	isPublic VARCHAR(1) NOT NULL
);
INSERT INTO ExMakePlan VALUES
	(10, 'GR', CURRENT_DATE, '00:00', '00:30', 'C1', 4, 'C2', 4, '0'),
	(11, 'GR', CURRENT_DATE, '08:00', '09:00', 'C1', 4, 'C2', 4, '0'),
	(12, 'GR', CURRENT_DATE, '14:00', '15:00', 'C1', 4, 'C2', 2, '1'),
	(13, 'GR', DATEADD('DAY', 2, CURRENT_DATE), '10:00', '11:00', 'C1', 4, 'C2', 4, '0'),
	(14, 'GR', DATEADD('DAY', 2, CURRENT_DATE), '14:00', '15:00', 'C1', 4, 'C2', 4, '0'),
	(15, 'LH', CURRENT_DATE, '09:00', '10:00', 'C1', 2, 'C2', 0, '0');

CREATE TABLE ExCar(carNo VARCHAR(10) PRIMARY KEY, CoachId INT NOT NULL, ExamCarType VARCHAR(5) NOT NULL, Sort INT NOT NULL);
INSERT INTO ExCar VALUES ('粤B10001', 1001, 'C1', 1), ('粤B10002', 1001, 'C2', 2), ('粤B20003', 1002, 'C1', 1),
	('粤B20001', 1006, 'C1', 1);

-- A coach's booking of a session; StuId '' while the place is held and students are not added yet.
CREATE TABLE ExCoachPlan(
	coachPlanId INT AUTO_INCREMENT PRIMARY KEY,
	MakePlanId INT NOT NULL,
	ExamCarType VARCHAR(5) NOT NULL,
	PlanDate DATE NOT NULL,
	PlanTime VARCHAR(11) NOT NULL,
	CoachId VARCHAR(10) NOT NULL,
	CoachName VARCHAR(20) NOT NULL,
	licensePlate VARCHAR(10) NOT NULL,
	StuId VARCHAR(100) NOT NULL,
	StuName VARCHAR(100) NOT NULL,
	examSubject VARCHAR(10) NOT NULL,
	isCancel VARCHAR(1) NOT NULL DEFAULT '0',
	CancelRemark VARCHAR(50) NOT NULL DEFAULT '',
	Later VARCHAR(5) NOT NULL DEFAULT '0',
	LaterRemark VARCHAR(50) NOT NULL DEFAULT '',
	addTime TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO ExCoachPlan(MakePlanId, ExamCarType, PlanDate, PlanTime, CoachId, CoachName, licensePlate,
		StuId, StuName, examSubject, Later, LaterRemark, addTime) VALUES
	(13, 'C1', DATEADD('DAY', 2, CURRENT_DATE), '10:00-11:00', '1001', '张伟', '粤B10001', 'S01', '刘一', '科目二', '0', '', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(13, 'C2', DATEADD('DAY', 2, CURRENT_DATE), '10:00-11:00', '1001', '张伟', '粤B10002', 'S02', '陈二', '科目二', '10', '堵车', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(10, 'C1', CURRENT_DATE, '00:00-00:30', '1001', '张伟', '粤B10001', 'S03', '张三', '科目二', '0', '', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(12, 'C1', CURRENT_DATE, '14:00-15:00', '1001', '张伟', '粤B10001', '', '', '科目二', '0', '', DATEADD('HOUR', -1, CURRENT_TIMESTAMP)),
	(14, 'C1', DATEADD('DAY', 2, CURRENT_DATE), '14:00-15:00', '1002', '李强', '粤B20003', 'S05', '周五', '路考', '0', '', DATEADD('DAY', -1, CURRENT_TIMESTAMP));

-- Students with an approved exam, by coach.
CREATE TABLE ExStudent(
	StuId VARCHAR(10) PRIMARY KEY,
	CoachId INT NOT NULL,
	StuName VARCHAR(20) NOT NULL,
	Sex VARCHAR(1) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	TestDate DATE NOT NULL,
	TestSite VARCHAR(20) NOT NULL,
	BZKTypeName VARCHAR(10) NOT NULL,
	TestTime VARCHAR(5) NOT NULL
);
INSERT INTO ExStudent VALUES
	('S01', 1001, '刘一', '0', '13700000001', DATEADD('DAY', 3, CURRENT_DATE), '广仁考点', '科目二', '08:30'),
	('S02', 1001, '陈二', '1', '13700000002', DATEADD('DAY', 3, CURRENT_DATE), '广仁考点', '科目二', '08:30'),
	('S03', 1001, '张三', '0', '13700000003', DATEADD('DAY', 1, CURRENT_DATE), '广仁考点', '科目二', '13:30'),
	('S04', 1001, '李四', '1', '13700000004', DATEADD('DAY', 1, CURRENT_DATE), '广仁考点', '科目二', '13:30'),
	('S05', 1002, '周五', '0', '13700000005', DATEADD('DAY', 3, CURRENT_DATE), '广仁考点', '路考', '09:00');

CREATE TABLE ExConfig(CfgKey VARCHAR(30) PRIMARY KEY, CfgValue VARCHAR(30) NOT NULL);
INSERT INTO ExConfig VALUES ('config_limit_time', '17:00'), ('cancel_order_time', '2'), ('order_student_count', '4');

-- The module's areas (organs) by company; ParentId is the organ above: a training ground's is
-- its area (片区, as in 70-manage.sql: 南山训练场 in 南山片区 38, 宝安训练场 in 宝安片区 36), an
-- area's the school.
CREATE TABLE ExArea(OrganId INT PRIMARY KEY, CompanyId VARCHAR(5) NOT NULL, ParentId INT);
INSERT INTO ExArea VALUES (100, '1', NULL), (38, '1', 100), (36, '1', 100), (101, '1', 38), (102, '1', 36);

-- Coaches who may not book exam rooms.
CREATE TABLE ExBlack(CoachId INT PRIMARY KEY);
INSERT INTO ExBlack VALUES (1004);
