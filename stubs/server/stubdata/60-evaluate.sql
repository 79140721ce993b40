-- Evaluations and teaching: theory classes (场次), teaching comments (教学点评), simulator
-- comments (模拟机点评) and the monthly follow-up evaluations (跟踪评价). Coaches and organs: 10-login.sql.

-- Theory-class lists: courses, time slots and classrooms (with their head-count limits) per organ.
CREATE TABLE EvCourse(Course VARCHAR(30) PRIMARY KEY, Sort INT NOT NULL);
INSERT INTO EvCourse VALUES ('科目一理论', 1), ('安全文明驾驶', 2), ('科目二要点', 3);

CREATE TABLE EvTime(TrainTime VARCHAR(5) PRIMARY KEY, Sort INT NOT NULL);
INSERT INTO EvTime VALUES ('8:00', 1), ('9:00', 2), ('10:00', 3), ('14:00', 4), ('15:00', 5), ('16:00', 6);

CREATE TABLE EvClassRoom(
	ClassRoom VARCHAR(30) PRIMARY KEY,
	OrganId INT NOT NULL,
	LimitMin INT NOT NULL,
	LimitMax INT NOT NULL
);
INSERT INTO EvClassRoom VALUES ('南山一课室', 101, 5, 40), ('南山二课室', 101, 3, 20), ('宝安课室', 102, 5, 30);

-- Theory classes; AuditState 0 = not yet approved (editable), IsStart 1 = the lecturer started it.
CREATE TABLE EvTeachPlan(
	ID INT AUTO_INCREMENT PRIMARY KEY,
	OrganId INT NOT NULL,
	OrganName VARCHAR(30) NOT NULL,
	Course VARCHAR(30) NOT NULL,
	Lecturer VARCHAR(30) NOT NULL,
	ClassRoom VARCHAR(30) NOT NULL,
	TrainDate DATE NOT NULL,
	TrainTime VARCHAR(12) NOT NULL,
	LimitMin INT NOT NULL,
	LimitMax INT NOT NULL,
	CoursesCount INT NOT NULL,
	Remark VARCHAR(200) NOT NULL,
	AddEmpID INT NOT NULL,
	AuditState VARCHAR(2) DEFAULT '0' NOT NULL,
	IsStart VARCHAR(2) DEFAULT '0' NOT NULL,
	SignCount INT DEFAULT 0 NOT NULL
);
INSERT INTO EvTeachPlan(ID, OrganId, OrganName, Course, Lecturer, ClassRoom, TrainDate, TrainTime,
		LimitMin, LimitMax, CoursesCount, Remark, AddEmpID, AuditState, IsStart, SignCount) VALUES
	(1, 101, '南山', '科目一理论', '李强', '南山一课室', CURRENT_DATE, '8:00-9:00', 5, 40, 30, '带身份证', 1002, '0', '0', 0),
	(2, 101, '南山', '安全文明驾驶', '张伟', '南山二课室', CURRENT_DATE, '9:00-10:00', 3, 20, 15, '', 1002, '1', '1', 12),
	(3, 102, '宝安', '科目二要点', '陈静', '宝安课室', CURRENT_DATE, '8:00-9:00', 5, 30, 20, '', 1005, '0', '0', 0),
	(4, 101, '南山', '科目二要点', '李强', '南山二课室', CURRENT_DATE, '16:00-17:00', 3, 20, 10, '', 1002, '0', '0', 0),
	(5, 101, '南山', '安全文明驾驶', '张伟', '南山一课室', CURRENT_DATE, '14:00-15:00', 5, 40, 25, '', 1002, '0', '0', 0);
ALTER TABLE EvTeachPlan ALTER COLUMN ID RESTART WITH 100;

-- Students' booked hours a coach comments on (点评查询); Subject as the screen's subject list names it.
CREATE TABLE EvSchedualCar(
	Stuid INT NOT NULL,
	StuName VARCHAR(30) NOT NULL,
	CoachId INT NOT NULL,
	CoachName VARCHAR(30) NOT NULL,
	Subject VARCHAR(30) NOT NULL,
	PlanDate DATE NOT NULL,
	InHours VARCHAR(30) NOT NULL,
	HourCount INT NOT NULL
);
INSERT INTO EvSchedualCar VALUES
	(5001, '刘洋', 1001, '张伟', '5选5', CURRENT_DATE, '8,9', 2),
	(5002, '黄磊', 1001, '张伟', '路考', CURRENT_DATE, '14', 1),
	(5003, '周婷', 1002, '李强', '5选5', CURRENT_DATE, '10,11,12', 3);

-- Teaching items, a tree by FID: Flag 1 stage, 2 project, 3 method, 4 content.
CREATE TABLE EvTeachCode(ID INT PRIMARY KEY, FID INT NOT NULL, Name VARCHAR(40) NOT NULL, Flag INT NOT NULL);
INSERT INTO EvTeachCode VALUES
	(1, 0, '基础阶段', 1), (2, 0, '场地阶段', 1),
	(11, 1, '起步停车', 2), (12, 2, '倒车入库', 2),
	(21, 11, '讲解示范', 3), (22, 12, '分解练习', 3),
	(31, 21, '调整座椅后视镜', 4), (32, 21, '平稳起步', 4), (33, 22, '看点打方向', 4), (34, 22, '修正车身', 4);

-- Saved teaching comments: Fid the method, FinishQK the ticked contents, Grade 2/1/0/-1.
CREATE TABLE EvTeachRemark(
	RemarkId INT AUTO_INCREMENT PRIMARY KEY,
	StuId INT NOT NULL,
	Fid INT NOT NULL,
	FinishQK VARCHAR(200) NOT NULL,
	CoachId INT NOT NULL,
	Grade VARCHAR(2) NOT NULL,
	InHours VARCHAR(30) NOT NULL,
	PlanDate DATE NOT NULL,
	Remark VARCHAR(200) NOT NULL
);
INSERT INTO EvTeachRemark(StuId, Fid, FinishQK, CoachId, Grade, InHours, PlanDate, Remark) VALUES
	(5002, 21, '31', 1001, '1', '14', CURRENT_DATE, '起步较稳');

-- Simulator training items (FID the group) and the saved simulator comments.
CREATE TABLE EvAngcCode(ID INT PRIMARY KEY, FID INT NOT NULL, Name VARCHAR(40) NOT NULL);
INSERT INTO EvAngcCode VALUES (1, 1, '模拟起步'), (2, 1, '模拟直角转弯'), (3, 2, '模拟夜间灯光');

CREATE TABLE EvAnalogComment(
	ACId INT AUTO_INCREMENT PRIMARY KEY,
	FID VARCHAR(50) NOT NULL,
	StuID INT NOT NULL,
	CodeID VARCHAR(50) NOT NULL,
	CodeName VARCHAR(200) NOT NULL,
	CoachID INT NOT NULL,
	ACHours VARCHAR(5) NOT NULL,
	ACState VARCHAR(10) NOT NULL,
	ACDate VARCHAR(10) NOT NULL,
	Remark VARCHAR(200) NOT NULL,
	CoachName VARCHAR(30) NOT NULL
);

-- Follow-up evaluations: the five items of each evaluated post (PJDX) with their maximum scores,
-- which role each post is, and the evaluations given (one per person and month).
CREATE TABLE EvPJItem(PJDX VARCHAR(20) NOT NULL, Sort INT NOT NULL, ItemName VARCHAR(20) NOT NULL, MaxScore INT NOT NULL);
INSERT INTO EvPJItem
	SELECT p.PJDX, i.Sort, i.ItemName, i.MaxScore FROM
	(VALUES ('片区经理'), ('片区经理助理'), ('教学组长'), ('客服主管'), ('教练员'), ('客服')) p(PJDX),
	(VALUES (1, '服务态度', 20), (2, '教学质量', 30), (3, '工作纪律', 20), (4, '团队协作', 15), (5, '学员反馈', 15)) i(Sort, ItemName, MaxScore);

CREATE TABLE EvPJPost(RoleId INT PRIMARY KEY, PJDX VARCHAR(20) NOT NULL);
INSERT INTO EvPJPost VALUES (1, '教练员'), (16, '教学组长'), (52, '客服'), (13, '片区经理');

CREATE TABLE EvMyEvaluation(
	MId INT AUTO_INCREMENT PRIMARY KEY,
	EmpID INT NOT NULL,
	Organ INT NOT NULL,
	PJDX VARCHAR(20) NOT NULL,
	PJDate VARCHAR(7) NOT NULL,
	Yi INT NOT NULL, Er INT NOT NULL, San INT NOT NULL, Si INT NOT NULL, Wu INT NOT NULL,
	CoachID INT NOT NULL,
	CoachName VARCHAR(30) NOT NULL,
	Remark VARCHAR(200) NOT NULL
);
INSERT INTO EvMyEvaluation(EmpID, Organ, PJDX, PJDate, Yi, Er, San, Si, Wu, CoachID, CoachName, Remark) VALUES
	(1001, 101, '教练员', FORMATDATETIME(CURRENT_DATE, 'yyyy-MM'), 18, 27, 19, 14, 13, 1002, '李强', ''),
	(1002, 101, '教学组长', FORMATDATETIME(DATEADD(MONTH, -1, CURRENT_DATE), 'yyyy-MM'), 17, 25, 18, 12, 11, 1004, '赵敏', '');

-- A team leader's check of a student before the exam (点评内容; the checks are 50-students.sql's
-- StuCheck): the items judged per subject (心理素质 graded 优秀/良好/较差, the others 合格/不合格),
-- and the grades given per check with the check's overall result.
CREATE TABLE EvLeaderItem(PJID INT PRIMARY KEY, Subject VARCHAR(10) NOT NULL, Name VARCHAR(30) NOT NULL);
INSERT INTO EvLeaderItem VALUES
	(1, '科目二', '倒车入库'), (2, '科目二', '坡道定点'), (3, '科目二', '心理素质'),
	(4, '科目三', '灯光操作'), (5, '科目三', '变更车道'), (6, '科目三', '心理素质');

CREATE TABLE EvLeaderEval(
	CheckId INT NOT NULL,
	PJID INT NOT NULL,
	Masterdegree VARCHAR(10) NOT NULL,
	EvaluateResult VARCHAR(10) NOT NULL,
	PRIMARY KEY (CheckId, PJID)
);
-- 林冲's done check, and a check of 鲁智深 waiting for its evaluation (held an hour ago, so it
-- can be evaluated at any hour).
INSERT INTO EvLeaderEval SELECT k.CheckId, i.PJID, CASE i.PJID WHEN 2 THEN '不合格' WHEN 3 THEN '良好' ELSE '合格' END, '合格'
FROM StuCheck k, EvLeaderItem i WHERE k.StuId = '709' AND i.Subject = '科目二';
INSERT INTO StuCheck(StuId, StuName, CoachId, CoachName, BzkTypeName, TestDate, LeaderId, LeaderName, State, CheckDate, CheckAddress) VALUES
	('710', '鲁智深', 1001, '张伟', '科目三', CAST(DATEADD('DAY', 7, CURRENT_DATE) AS VARCHAR), 1002, '李强', '待查课',
		FORMATDATETIME(DATEADD('HOUR', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), '南山一号训练场');
