-- Car repairs: repair shops, teams and their slots, team schedules (排班), the shops' period
-- schedules, repair orders and bookings. Coach cars for repairs: RpCar.

CREATE TABLE RpAdres(
	AdresId INT PRIMARY KEY,
	RepairAdres VARCHAR(30) NOT NULL
);
INSERT INTO RpAdres VALUES (1, '南山修理厂'), (2, '宝安修理厂');

-- Repair teams: leader and member, scores, and the team's seven slots ('0' = no slot).
CREATE TABLE RpTeam(
	Team VARCHAR(20) PRIMARY KEY,
	TeamAdres VARCHAR(30) NOT NULL,
	LeaderName VARCHAR(20) NOT NULL, LeaderId VARCHAR(10) NOT NULL, LeaderScore DOUBLE NOT NULL,
	LeaderScoreTime INT NOT NULL, LeaderHeadUrl VARCHAR(100) NOT NULL,
	MemberName VARCHAR(20) NOT NULL, MemberId VARCHAR(10) NOT NULL, MemberScore DOUBLE NOT NULL,
	MemberScoreTime INT NOT NULL, MemberHeadUrl VARCHAR(100) NOT NULL,
	TeamBackCount DOUBLE NOT NULL, AllCount DOUBLE NOT NULL, TeamBack DOUBLE NOT NULL,
	time1 VARCHAR(20) NOT NULL, time2 VARCHAR(20) NOT NULL, time3 VARCHAR(20) NOT NULL,
	time4 VARCHAR(20) NOT NULL, time5 VARCHAR(20) NOT NULL, time6 VARCHAR(20) NOT NULL,
	time7 VARCHAR(20) NOT NULL
);
INSERT INTO RpTeam VALUES
	('一组', '南山修理厂', '刘师傅', 'L01', 4.5, 20, '', '周师傅', 'M01', 4.0, 15, '', 1, 40, 2.5,
		'08:00-09:00', '09:00-10:00', '10:00-11:00', '14:00-15:00', '15:00-16:00', '0', '0'),
	('二组', '宝安修理厂', '黄师傅', 'L02', 4.0, 10, '', '吴师傅', 'M02', 3.5, 8, '', 0, 12, 0,
		'08:30-10:00', '10:00-11:30', '14:00-15:30', '0', '0', '0', '0');

-- A team's schedule for one date: the slots it offers ('0' = none).
CREATE TABLE RpPaiBan(
	id INT AUTO_INCREMENT PRIMARY KEY,
	RepairModel VARCHAR(20) NOT NULL,
	Team VARCHAR(20) NOT NULL,
	TeamAdres VARCHAR(30) NOT NULL,
	RepairDate DATE NOT NULL,
	time1 VARCHAR(20) NOT NULL, time2 VARCHAR(20) NOT NULL, time3 VARCHAR(20) NOT NULL,
	time4 VARCHAR(20) NOT NULL, time5 VARCHAR(20) NOT NULL, time6 VARCHAR(20) NOT NULL,
	time7 VARCHAR(20) NOT NULL
);
INSERT INTO RpPaiBan(RepairModel, Team, TeamAdres, RepairDate, time1, time2, time3, time4, time5, time6, time7)
VALUES ('小组排车', '一组', '南山修理厂', CURRENT_DATE, '08:00-09:00', '09:00-10:00', '10:00-11:00',
	'0', '0', '0', '0');

-- Bookings of a team slot (维修预约 on a team schedule).
CREATE TABLE RpBook(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	PaiBanId INT NOT NULL,
	Team VARCHAR(20) NOT NULL,
	RepairAdres VARCHAR(30) NOT NULL,
	RepairDate DATE NOT NULL,
	RepairTime VARCHAR(20) NOT NULL,
	CoachId VARCHAR(10) NOT NULL,
	CoachName VARCHAR(20) NOT NULL,
	CarNo VARCHAR(10) NOT NULL
);
INSERT INTO RpBook(PaiBanId, Team, RepairAdres, RepairDate, RepairTime, CoachId, CoachName, CarNo)
VALUES (1, '一组', '南山修理厂', CURRENT_DATE, '08:00-09:00', '1002', '李强', '粤B20002');

-- A shop's periods for a date (TimerId 1 上午, 2 下午, 3 晚上) and their hours.
CREATE TABLE RpSchedule(
	Id INT PRIMARY KEY,
	RepairAdres VARCHAR(30) NOT NULL,
	TimerId INT NOT NULL,
	RepairDate DATE NOT NULL,
	Remark VARCHAR(10) NOT NULL,
	BeginTime VARCHAR(5) NOT NULL,
	EndTime VARCHAR(5) NOT NULL,
	Hours DOUBLE NOT NULL,
	AddWork DOUBLE NOT NULL
);
INSERT INTO RpSchedule VALUES
	(1, '南山修理厂', 1, CURRENT_DATE, '上午', '08:00', '12:00', 8, 0),
	(2, '南山修理厂', 2, CURRENT_DATE, '下午', '14:00', '18:00', 8, 0),
	(3, '南山修理厂', 3, CURRENT_DATE, '晚上', '19:00', '21:00', 1, 0),
	(4, '南山修理厂', 1, DATEADD('DAY', 1, CURRENT_DATE), '上午', '08:00', '12:00', 8, 0);

-- Repair orders; CoachId is empty for walk-in orders (IsBook 0).
CREATE TABLE RpOrder(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	RepairAdres VARCHAR(30) NOT NULL,
	TimerId INT NOT NULL,
	RepairDate DATE NOT NULL,
	CoachId VARCHAR(10) NOT NULL,
	CoachName VARCHAR(20) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	CarNo VARCHAR(10) NOT NULL,
	ForecastHours DOUBLE NOT NULL,
	RepairProject VARCHAR(100) NOT NULL,
	ActuallyHours DOUBLE NOT NULL,
	RepairState VARCHAR(10) NOT NULL,
	IsBook INT NOT NULL,
	RepairTeam VARCHAR(20) NOT NULL DEFAULT '',
	RepairType VARCHAR(10) NOT NULL DEFAULT '正常维修',
	WaitUseTime VARCHAR(20) NOT NULL DEFAULT '',
	RepairUseTime VARCHAR(20) NOT NULL DEFAULT '',
	Evaluate VARCHAR(10) NOT NULL DEFAULT '',
	EvaRemark VARCHAR(200) NOT NULL DEFAULT ''
);
INSERT INTO RpOrder(RepairAdres, TimerId, RepairDate, CoachId, CoachName, Mobile, CarNo, ForecastHours,
		RepairProject, ActuallyHours, RepairState, IsBook, RepairTeam, RepairUseTime, Evaluate, EvaRemark) VALUES
	('南山修理厂', 1, CURRENT_DATE, '1001', '张伟', '13800000001', '粤B12345', 1, '更换机油', 1, '待接待', 1, '', '', '', ''),
	('南山修理厂', 1, CURRENT_DATE, '1001', '张伟', '13800000001', '粤B12346', 2, '更换刹车片', 2, '维修中', 1, '一组', '1.5小时', '', ''),
	('南山修理厂', 2, CURRENT_DATE, '', '路人甲', '13900000009', '粤B99999', 1, '补胎', 1, '接待中', 0, '', '', '', ''),
	('南山修理厂', 2, CURRENT_DATE, '1001', '张伟', '13800000001', '粤B12347', 1, '更换机滤', 1, '完工', 1, '一组', '1小时', '', ''),
	('南山修理厂', 1, DATEADD('DAY', -1, CURRENT_DATE), '1001', '张伟', '13800000001', '粤B12347', 1, '补胎', 1, '完工', 1, '一组', '1小时', '满意', '修得很快'),
	('南山修理厂', 3, CURRENT_DATE, '1001', '张伟', '13800000001', '粤B12348', 1, '补胎', 1, '待接待', 1, '', '', '', ''),
	('南山修理厂', 3, CURRENT_DATE, '', '路人乙', '13900000008', '粤B88888', 1, '补胎', 1, '待接待', 0, '', '', '', '');

-- The order states, in the order the filter lists them.
CREATE TABLE RpState(Sort INT PRIMARY KEY, RepairState VARCHAR(10) NOT NULL);
INSERT INTO RpState VALUES (1, '待接待'), (2, '接待中'), (3, '派工中'), (4, '维修中'), (5, '质检中'), (6, '完工');

-- Repair items by project, with their hours.
CREATE TABLE RpProject(
	ProjectName VARCHAR(20) NOT NULL,
	Item VARCHAR(20) NOT NULL,
	Hours DOUBLE NOT NULL,
	PRIMARY KEY (ProjectName, Item)
);
INSERT INTO RpProject VALUES ('保养', '更换机油', 1), ('保养', '更换机滤', 0.5), ('维修', '更换刹车片', 2);

-- Coach cars (the first is the one a booking picks first).
CREATE TABLE RpCar(CarNo VARCHAR(10) PRIMARY KEY, CoachId INT NOT NULL, Sort INT NOT NULL);
INSERT INTO RpCar VALUES ('粤B55555', 1001, 1), ('粤B12345', 1001, 2), ('粤B20002', 1002, 1);
