-- Coach schedules (排班): cars, the old hour grid (CoachPaiBan and its car bookings) and the new
-- plans (CoachpaibanNew, PBcoachAddNew, the leader's screens). Coaches come from 10-login.sql:
-- jl001 (1001) and his group leader zz001 (1002, group 南山一组).

-- The cars each coach schedules.
CREATE TABLE PBCar(
	CoachId INT NOT NULL,
	CarNo VARCHAR(10) NOT NULL,
	CarType VARCHAR(4) NOT NULL,
	Sort INT NOT NULL,
	PRIMARY KEY (CoachId, CarNo)
);
INSERT INTO PBCar VALUES (1001, '粤B12345', 'C1', 1), (1001, '粤B67890', 'C2', 2), (1002, '粤B11111', 'C1', 1);
-- The cars of jl002 (1006, the newer schedule) and of the escort coach pj001 (1008).
INSERT INTO PBCar VALUES (1006, '粤B20001', 'C1', 1), (1008, '粤B30001', 'C1', 1);

-- How many days ahead the old grid may be scheduled.
CREATE TABLE PBSetting(
	Name VARCHAR(20) PRIMARY KEY,
	SetValue VARCHAR(20) NOT NULL
);
INSERT INTO PBSetting VALUES ('PBDays', '7');

-- Subject types offered on the old grid.
CREATE TABLE PBStuType(
	Name VARCHAR(20) PRIMARY KEY,
	Sort INT NOT NULL
);
INSERT INTO PBStuType VALUES ('科目二5项', 1), ('科目二强化', 2), ('路考', 3), ('路考强化', 4), ('送考', 5), ('其它', 6);

-- Training grounds per coach, subject type and car.
CREATE TABLE PBGround(
	CoachId INT NOT NULL,
	Subject VARCHAR(20) NOT NULL,
	CarNo VARCHAR(10) NOT NULL,
	Ground VARCHAR(30) NOT NULL
);
INSERT INTO PBGround VALUES (1001, '科目二5项', '粤B12345', '南山训练场A区'), (1001, '科目二强化', '粤B12345', '南山训练场B区'),
	(1001, '路考', '粤B67890', '南山路考线');
INSERT INTO PBGround VALUES (1008, '科目二5项', '粤B30001', '南山训练场A区');

-- The old grid's hours: ID is the hour the slot starts.
CREATE TABLE PBSlot(
	ID INT PRIMARY KEY,
	TimeName VARCHAR(20) NOT NULL
);
INSERT INTO PBSlot VALUES (8, '08:00-09:00'), (9, '09:00-10:00'), (10, '10:00-11:00'), (11, '11:00-12:00'),
	(14, '14:00-15:00'), (15, '15:00-16:00'), (16, '16:00-17:00'), (17, '17:00-18:00');

-- A coach's student as the schedule screens pick them. StuType is the subject the student is at;
-- TestTime the hours learnt (or the exam time), OrderCount the times booked.
CREATE TABLE PBStu(
	Id INT PRIMARY KEY,
	StuID VARCHAR(10) NOT NULL UNIQUE,
	StuName VARCHAR(20) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	CoachId INT NOT NULL,
	StuType VARCHAR(20) NOT NULL,
	TestDate DATE,
	TestSite VARCHAR(30) NOT NULL,
	TestTime VARCHAR(20) NOT NULL,
	CarType VARCHAR(4) NOT NULL,
	ClassName VARCHAR(10) NOT NULL,
	OrderCount INT NOT NULL
);
INSERT INTO PBStu VALUES
	(1, '5001', '刘洋', '男', '13900000001', 1001, '科目二5项', DATEADD('DAY', 10, CURRENT_DATE), '南山考场', '12', 'C1', '普通班', 3),
	(2, '5002', '陈晨', '女', '13900000002', 1001, '科目二5项', DATEADD('DAY', 12, CURRENT_DATE), '南山考场', '8', 'C1', 'VP', 1),
	(3, '5009', '黄磊', '男', '13900000003', 1001, '路考', DATEADD('DAY', 1, CURRENT_DATE), '宝安考场', '09:00', 'C2', '普通班', 5),
	(4, '5008', '周婷', '女', '13900000004', 1001, '科目二强化', DATEADD('DAY', 2, CURRENT_DATE), '南山考场', '10:30', 'C1', 'VZ', 2);
-- jl002's (1006) students.
INSERT INTO PBStu VALUES
	(5, '5010', '赵雷', '男', '13900000008', 1006, '科目三', DATEADD('DAY', 6, CURRENT_DATE), '宝安考场', '14:00', 'C1', '普通班', 2),
	(6, '5011', '钱芳', '女', '13900000018', 1006, '科目三', DATEADD('DAY', 9, CURRENT_DATE), '宝安考场', '09:30', 'C1', 'VP', 1);

-- The old grid: one row per scheduled hour. Entries sharing a Guid are one car booking (约车) of
-- the students in StuIds (comma list); PlanTime is the booking's hours list.
CREATE TABLE PBEntry(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	LicensePlate VARCHAR(10) NOT NULL,
	Training VARCHAR(30) NOT NULL,
	StuType VARCHAR(20) NOT NULL,
	PlanDate DATE NOT NULL,
	SlotId INT NOT NULL,
	PlanTime VARCHAR(60) NOT NULL DEFAULT '',
	Guid VARCHAR(60) NOT NULL DEFAULT '',
	StuIds VARCHAR(200) NOT NULL DEFAULT '',
	Inhours VARCHAR(60) NOT NULL DEFAULT ''
);
INSERT INTO PBEntry(CoachId, LicensePlate, Training, StuType, PlanDate, SlotId, PlanTime, Guid, StuIds) VALUES
	(1001, '粤B12345', '南山训练场A区', '科目二5项', DATEADD('DAY', -1, CURRENT_DATE), 8, '', '', ''),
	(1001, '粤B12345', '南山训练场A区', '科目二5项', CURRENT_DATE, 8, '', '', ''),
	(1001, '粤B12345', '南山训练场A区', '科目二5项', CURRENT_DATE, 9, '', '', ''),
	(1001, '粤B12345', '南山训练场B区', '科目二强化', DATEADD('DAY', 1, CURRENT_DATE), 10, '10,11', 'G-1001-Q1', '5008'),
	(1001, '粤B12345', '南山训练场B区', '科目二强化', DATEADD('DAY', 1, CURRENT_DATE), 11, '10,11', 'G-1001-Q1', '5008');

-- Notices sent to students of a new 强化 booking (the StrongAction call).
CREATE TABLE PBNotice(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	StuName VARCHAR(20),
	Mobile VARCHAR(20),
	DateAndTime VARCHAR(40),
	Address VARCHAR(30),
	SubjectName VARCHAR(20)
);

-- The new version's time slots (GET_Time, Get_pb_time).
CREATE TABLE PBTime(
	TimeName VARCHAR(10) PRIMARY KEY,
	BegDate VARCHAR(5) NOT NULL,
	EndDate VARCHAR(5) NOT NULL,
	Number INT NOT NULL,
	Isdel VARCHAR(6) NOT NULL,
	Sort INT NOT NULL
);
INSERT INTO PBTime VALUES ('上午一', '08:00', '10:00', 4, '已启用', 1), ('上午二', '10:00', '12:00', 4, '已启用', 2),
	('下午一', '14:00', '16:00', 4, '已启用', 3), ('下午二', '16:00', '18:00', 3, '已启用', 4),
	('晚上', '19:00', '21:00', 2, '已停用', 5);

-- Codes of the add screen: subject types (BZKTypeName), projects (TEAM) and classes (ClassName,
-- with their counts).
CREATE TABLE PBCode(
	Kind VARCHAR(12) NOT NULL,
	CodeName VARCHAR(20) NOT NULL,
	AllCount INT NOT NULL,
	DefaultCount INT NOT NULL,
	Sort INT NOT NULL
);
INSERT INTO PBCode VALUES ('BZKTypeName', '科目二5项', 0, 0, 1), ('BZKTypeName', '科目三', 0, 0, 2),
	('BZKTypeName', '考场送考', 0, 0, 3), ('BZKTypeName', '代送考', 0, 0, 4), ('BZKTypeName', '休息', 0, 0, 5),
	('BZKTypeName', '请假', 0, 0, 6),
	('TEAM', '基础教学', 0, 0, 1), ('TEAM', '考前集训', 0, 0, 2), ('TEAM', '考场观摩', 0, 0, 3),
	('ClassName', '普通班', 4, 4, 1), ('ClassName', 'VP', 2, 1, 2), ('ClassName', 'VZ', 3, 2, 3);

-- Exam-room viewing (考场观摩) plans by date.
CREATE TABLE PBKCPlan(
	PlanDate DATE PRIMARY KEY,
	StartTime VARCHAR(5) NOT NULL,
	EndTime VARCHAR(5) NOT NULL,
	C1count INT NOT NULL,
	C2count INT NOT NULL
);
INSERT INTO PBKCPlan VALUES (DATEADD('DAY', 1, CURRENT_DATE), '13:30', '16:30', 6, 4);

-- The new version's plans. Students: StuIds were added by the coach (passive), ActiveIds booked
-- themselves, CancelIds are those of ActiveIds whose cancelling waits for the leader (comma
-- lists). DelState 1: the coach asked to cancel the plan; Removed 1: cancelled. CurrentState:
-- a leave or rest's approval.
CREATE TABLE PBPlan(
	PlanId INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	PlanDate DATE NOT NULL,
	TimeName VARCHAR(10) NOT NULL,
	StartTime VARCHAR(5) NOT NULL,
	EndTime VARCHAR(5) NOT NULL,
	LicensePlate VARCHAR(10) NOT NULL,
	Subject VARCHAR(20) NOT NULL,
	Project VARCHAR(20) NOT NULL,
	OrderNumber INT NOT NULL,
	AllNumber INT NOT NULL,
	ClassName VARCHAR(10) NOT NULL,
	Remark VARCHAR(200) NOT NULL DEFAULT '',
	IsOpen VARCHAR(1) NOT NULL DEFAULT '0',
	CurrentState VARCHAR(10) NOT NULL DEFAULT '',
	DelState VARCHAR(1) NOT NULL DEFAULT '0',
	Removed VARCHAR(1) NOT NULL DEFAULT '0',
	StuIds VARCHAR(200) NOT NULL DEFAULT '',
	ActiveIds VARCHAR(200) NOT NULL DEFAULT '',
	CancelIds VARCHAR(200) NOT NULL DEFAULT ''
);
INSERT INTO PBPlan(PlanId, CoachId, PlanDate, TimeName, StartTime, EndTime, LicensePlate, Subject, Project,
		OrderNumber, AllNumber, ClassName, Remark, CurrentState, DelState, StuIds, ActiveIds, CancelIds) VALUES
	(1, 1001, DATEADD('DAY', -1, CURRENT_DATE), '上午一', '08:00', '10:00', '粤B12345', '科目二5项', '基础教学', 4, 4, '普通班', '', '', '0', '5001', '', ''),
	(2, 1001, DATEADD('DAY', 1, CURRENT_DATE), '上午一', '08:00', '10:00', '粤B12345', '科目二5项', '基础教学', 4, 4, '普通班', '', '', '0', '5001', '5002', ''),
	(3, 1001, DATEADD('DAY', 1, CURRENT_DATE), '上午二', '10:00', '12:00', '粤B12345', '科目二5项', '考前集训', 3, 4, '普通班', '', '', '0', '', '', ''),
	(4, 1001, DATEADD('DAY', 2, CURRENT_DATE), '下午一', '14:00', '16:00', '粤B12345', '请假', '', 0, 4, '普通班', '家中有事', '待审批', '0', '', '', ''),
	(5, 1001, DATEADD('DAY', 2, CURRENT_DATE), '上午一', '08:00', '10:00', '粤B12345', '科目二5项', '基础教学', 4, 4, '普通班', '', '', '1', '', '', ''),
	(6, 1001, DATEADD('DAY', 3, CURRENT_DATE), '上午一', '08:00', '10:00', '粤B12345', '科目二5项', '考前集训', 4, 4, 'VP', '', '', '0', '', '5002,5001', '5002'),
	(7, 1001, CURRENT_DATE, '下午二', '16:00', '18:00', '粤B12345', '科目二5项', '基础教学', 3, 3, '普通班', '', '', '0', '5009', '', ''),
	(9, 1001, DATEADD('DAY', 5, CURRENT_DATE), '上午一', '08:00', '10:00', '粤B67890', '科目三', '基础教学', 4, 4, '普通班', '', '', '0', '', '', ''),
	(10, 1001, DATEADD('DAY', 5, CURRENT_DATE), '上午二', '10:00', '12:00', '粤B67890', '科目三', '基础教学', 4, 4, '普通班', '', '', '0', '', '', ''),
	(11, 1001, DATEADD('DAY', 5, CURRENT_DATE), '下午一', '14:00', '16:00', '粤B67890', '科目三', '基础教学', 4, 4, '普通班', '', '', '0', '', '', ''),
	(12, 1001, DATEADD('DAY', 5, CURRENT_DATE), '下午二', '16:00', '18:00', '粤B67890', '科目三', '基础教学', 3, 3, '普通班', '', '', '0', '', '', '');
-- jl002's plans (his car 粤B20001): today's with the student he added, tomorrow's with the one
-- who booked herself.
INSERT INTO PBPlan(PlanId, CoachId, PlanDate, TimeName, StartTime, EndTime, LicensePlate, Subject, Project,
		OrderNumber, AllNumber, ClassName, StuIds, ActiveIds) VALUES
	(13, 1006, CURRENT_DATE, '下午一', '14:00', '16:00', '粤B20001', '科目三', '基础教学', 4, 4, '普通班', '5010', ''),
	(14, 1006, DATEADD('DAY', 1, CURRENT_DATE), '上午二', '10:00', '12:00', '粤B20001', '科目三', '考前集训', 4, 4, '普通班', '', '5011');
ALTER TABLE PBPlan ALTER COLUMN PlanId RESTART WITH 100;
