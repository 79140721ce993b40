-- Orders, lesson timing and coupons (stubops/orders.sql). Coaches: 10-login.sql.

-- Students the order screens show, pick and count as not yet booked (StuState: 未科二/未科三).
CREATE TABLE OrdStudent(
	StuID INT PRIMARY KEY,
	StuName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	IDNumber VARCHAR(18) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	ClassName VARCHAR(30) NOT NULL,
	CoachId INT NOT NULL,
	StuState VARCHAR(10) NOT NULL,
	EntryDate DATE NOT NULL,
	DDZday INT NOT NULL
);
INSERT INTO OrdStudent VALUES
	(5001, '刘洋', '男', '440301200001010011', '13900000001', 'C1普通班', 1001, '未科二', DATEADD('DAY', -40, CURRENT_DATE), 12),
	(5002, '陈晨', '女', '440301200102020022', '13900000002', 'C1VIP班', 1001, '未科三', DATEADD('DAY', -90, CURRENT_DATE), 5),
	(5003, '刘海', '男', '440301199903030033', '13900000003', 'C2普通班', 1001, '未科二', DATEADD('DAY', -20, CURRENT_DATE), 30),
	(5004, '黄丽', '女', '440301199804040044', '13900000004', 'C1普通班', 1002, '未科三', DATEADD('DAY', -60, CURRENT_DATE), 8),
	(5005, '孙涛', '男', '440301199705050055', '13900000005', 'C1快班', 1002, '未科二', DATEADD('DAY', -10, CURRENT_DATE), 2),
	(5007, '何平', '男', '440301200207070077', '13900000007', 'C1普通班', 1099, '未科二', DATEADD('DAY', -5, CURRENT_DATE), 0),
	(5006, '马可', '男', '440301200106060066', '13900000006', 'C1普通班', 1001, '未科二', DATEADD('DAY', -15, CURRENT_DATE), 20);
-- jl002's (1006) student.
INSERT INTO OrdStudent VALUES
	(5010, '赵雷', '男', '440301200108080088', '13900000008', 'C1普通班', 1006, '未科三', DATEADD('DAY', -30, CURRENT_DATE), 6);

-- Booked lessons. OrderCode J… booked by the coach, S… by the student; OrderState 1001…1015
-- (1001 not started … 1011 done, 1012 ended, 1015 cancelled); Jid is the review's id, 0 none yet;
-- Timer the minutes timed so far, Duration the minutes booked. ShopTimeType: the last shop-order
-- time update the timer sent.
CREATE TABLE CoachOrd(
	Id INT PRIMARY KEY,
	OrderCode VARCHAR(30) NOT NULL UNIQUE,
	Jid INT NOT NULL,
	StuID INT NOT NULL REFERENCES OrdStudent(StuID),
	CoachId INT NOT NULL,
	SubjectType VARCHAR(20) NOT NULL,
	Project VARCHAR(30) NOT NULL,
	SubjectContent VARCHAR(50) NOT NULL,
	PlanDate DATE NOT NULL,
	InHours VARCHAR(20) NOT NULL,
	Duration INT NOT NULL,
	Sign VARCHAR(10) NOT NULL,
	OrderState INT NOT NULL,
	Timer INT NOT NULL,
	TimerRemark VARCHAR(200),
	ShopTimeType INT
);
INSERT INTO CoachOrd VALUES
	(1, 'J20240001', 0, 5001, 1001, '科目二', '倒车入库', '倒车入库、侧方停车', CURRENT_DATE, '8,9', 120, '已签到', 1001, 0, NULL, NULL),
	(2, 'S20240002', 0, 5002, 1001, '科目三强化', '路考', '灯光、起步', CURRENT_DATE, '10,11', 120, '已签到', 1011, 120, NULL, NULL),
	(3, 'S20240003', 7, 5003, 1001, '科目二强化', '坡道定点', '坡道定点', CURRENT_DATE, '14', 60, '未签到', 1012, 60, NULL, NULL),
	(4, 'J20240004', 0, 5001, 1001, '科目二', '曲线行驶', '曲线行驶', DATEADD('DAY', 1, CURRENT_DATE), '8', 60, '未签到', 1001, 0, NULL, NULL),
	(5, 'J20240005', 0, 5004, 1002, '科目三', '夜间灯光', '夜间灯光', CURRENT_DATE, '19', 60, '未签到', 1001, 0, NULL, NULL),
	(6, 'S20240006', 9, 5005, 1002, '科目二', '直角转弯', '直角转弯', DATEADD('DAY', 1, CURRENT_DATE), '9,10', 120, '已签到', 1006, 30, NULL, NULL),
	(7, 'J20240007', 0, 5007, 1099, '科目三', '路考', '路考', CURRENT_DATE, '8,9', 120, '已签到', 1006, 30, NULL, NULL),
	(8, 'J20240008', 0, 5007, 1099, '科目二', '倒车入库', '倒车入库', CURRENT_DATE, '10,11', 120, '已签到', 1001, 0, NULL, NULL),
	(9, 'J20240009', 0, 5007, 1099, '科目二', '侧方停车', '侧方停车', CURRENT_DATE, '15', 60, '已签到', 1001, 0, NULL, NULL),
	(10, 'J20240010', 0, 5007, 1099, '科目二', '侧方停车', '侧方停车', CURRENT_DATE, '16', 60, '未签到', 1001, 0, NULL, NULL),
	(11, 'J20240011', 0, 5007, 1099, '科目二', '曲线行驶', '曲线行驶', CURRENT_DATE, '7', 60, '已签到', 1001, 0, NULL, NULL),
	(12, 'S20240012', 0, 5006, 1001, '科目二', '直角转弯', '直角转弯', DATEADD('DAY', -1, CURRENT_DATE), '15', 60, '已签到', 1011, 60, NULL, NULL),
	(13, 'S20240013', 0, 5003, 1001, '科目二强化', '坡道定点', '坡道定点', DATEADD('DAY', -1, CURRENT_DATE), '16', 60, '已签到', 1012, 60, NULL, NULL);
-- jl002's lesson of today.
INSERT INTO CoachOrd VALUES
	(14, 'J20240014', 0, 5010, 1006, '科目三', '路考', '灯光、起步', CURRENT_DATE, '9,10', 120, '已签到', 1001, 0, NULL, NULL);

-- What the timer screen offers in each order state (for the coach): the middle button's text
-- and the state it sends, the right button's (empty: none); the left button always goes back.
CREATE TABLE OrdTimerButton(
	OrderState INT PRIMARY KEY,
	StateText VARCHAR(20) NOT NULL,
	MidText VARCHAR(10) NOT NULL,
	MidState INT NOT NULL,
	RightText VARCHAR(10) NOT NULL,
	RightState INT NOT NULL
);
INSERT INTO OrdTimerButton VALUES
	(1001, '未开始', '开始', 1002, '取消订单', 1015),
	(1002, '已发起开始，等待学员同意', '等待', 0, '取消发起', 1003),
	(1003, '已取消发起', '开始', 1002, '取消订单', 1015),
	(1004, '学员同意开始，计时中', '暂停', 1007, '结束', 1012),
	(1005, '学员不同意开始', '开始', 1002, '取消订单', 1015),
	(1006, '学习中', '暂停', 1007, '结束', 1012),
	(1007, '已发起暂停，等待学员同意', '等待', 0, '结束', 1012),
	(1008, '已暂停', '继续', 1010, '结束', 1012),
	(1009, '学员不同意暂停，计时中', '暂停', 1007, '结束', 1012),
	(1010, '继续学车，计时中', '暂停', 1007, '结束', 1012),
	(1011, '学车完成', '已完成', 0, '', 0),
	(1012, '学车已结束', '已结束', 0, '', 0),
	(1013, '学员同意结束', '已结束', 0, '', 0),
	(1014, '学员不同意结束，计时中', '暂停', 1007, '结束', 1012),
	(1015, '订单已取消', '已取消', 0, '', 0);

-- VP1 fast-class progress of a student, one row per step (ColorFlag 1 done, 0 to come); 702 is
-- jl001's VP1 student of 我的学员 (StuInfo, 50-students.sql).
CREATE TABLE OrdLicenseStep(
	StuID INT NOT NULL,
	Id INT NOT NULL,
	Name VARCHAR(30) NOT NULL,
	ColorFlag VARCHAR(2) NOT NULL,
	TxtFlag VARCHAR(2) NOT NULL,
	StepDate DATE,
	PRIMARY KEY (StuID, Id)
);
INSERT INTO OrdLicenseStep VALUES
	(702, 1, '报名', '1', '1', DATEADD('DAY', -10, CURRENT_DATE)),
	(702, 2, '科目一考试', '1', '1', DATEADD('DAY', -3, CURRENT_DATE)),
	(702, 3, '科目二考试', '0', '0', NULL),
	(702, 4, '科目三考试', '0', '0', NULL);

-- A coach's coupon: amount (元) per coupon, count offered, validity; state 1 valid.
CREATE TABLE CoachCouponInfo(
	cid INT AUTO_INCREMENT PRIMARY KEY,
	coachId INT NOT NULL,
	coachName VARCHAR(30) NOT NULL,
	companyId VARCHAR(10) NOT NULL,
	mobile VARCHAR(20) NOT NULL,
	amount INT NOT NULL,
	"count" INT NOT NULL,
	validStartTime DATE NOT NULL,
	validEndTime DATE NOT NULL,
	state VARCHAR(2) NOT NULL,
	shareCount INT DEFAULT 0 NOT NULL
);
INSERT INTO CoachCouponInfo(cid, coachId, coachName, companyId, mobile, amount, "count", validStartTime, validEndTime, state) VALUES
	(301, 1001, '张伟', '1', 'jl001', 200, 5, DATEADD('DAY', -5, CURRENT_DATE), DATEADD('DAY', 25, CURRENT_DATE), '1'),
	(302, 1002, '李强', '1', 'zz001', 100, 1, DATEADD('DAY', -5, CURRENT_DATE), DATEADD('DAY', 25, CURRENT_DATE), '1'),
	(303, 1004, '赵敏', '1', 'xz001', 50, 3, DATEADD('DAY', -5, CURRENT_DATE), DATEADD('DAY', 25, CURRENT_DATE), '1');
ALTER TABLE CoachCouponInfo ALTER COLUMN cid RESTART WITH 400;

-- Who claimed a coupon; entryState 已报名 when the claimer signed up.
CREATE TABLE CouponReceive(
	sid INT PRIMARY KEY,
	cid INT NOT NULL REFERENCES CoachCouponInfo(cid),
	name VARCHAR(30) NOT NULL,
	mobile VARCHAR(20) NOT NULL,
	IDNumber VARCHAR(18) NOT NULL,
	remark VARCHAR(200) NOT NULL,
	entryState VARCHAR(10) NOT NULL,
	addDate DATE NOT NULL
);
INSERT INTO CouponReceive VALUES
	(801, 301, '周杰', '13700000001', '440301200205050011', '', '已报名', DATEADD('DAY', -3, CURRENT_DATE)),
	(802, 301, '吴敏', '13700000002', '', '', '未报名', DATEADD('DAY', -1, CURRENT_DATE)),
	(803, 302, '郑好', '13700000003', '', '', '未报名', DATEADD('DAY', -2, CURRENT_DATE));

-- The order timer's answer for an order in each state (GetOrderDetail: its state now;
-- AddOrderTimer: the state just set): the order, the three buttons and the state's text, as the
-- library reads them.
CREATE VIEW OrdTimerDetail AS
SELECT o.OrderCode, b.OrderState AS State, o.OrderState AS CurState, CAST(JSON_OBJECT('state': 1, 'result': JSON_OBJECT(
	'Order': JSON_OBJECT('OrderCode': o.OrderCode, 'CoachID': o.CoachId,
		'CoachName': COALESCE(c.CoachName, ''), 'CoachPhone': COALESCE(c.Mobile, ''),
		'StudentName': s.StuName, 'StudentPhone': s.Mobile,
		'StartTimeStr': FORMATDATETIME(DATEADD('HOUR', CAST(REGEXP_SUBSTR(o.InHours, '^[0-9]+') AS INT),
			CAST(o.PlanDate AS TIMESTAMP)), 'yyyy-MM-dd HH:mm:ss'),
		'Timer': o.Timer, 'Duration': o.Duration, 'SubjectType': o.SubjectType,
		'SubjectContent': o.SubjectContent, 'OrderState': b.OrderState, 'InHours': o.InHours,
		'SystemSecond': CAST(FLOOR(EXTRACT(SECOND FROM LOCALTIMESTAMP)) AS INT)),
	'LeftButton': JSON_OBJECT('ButtonText': '返回', 'OrderState': '0'),
	'MidButton': JSON_OBJECT('ButtonText': b.MidText, 'OrderState': CAST(b.MidState AS VARCHAR)),
	'RightButton': JSON_OBJECT('ButtonText': b.RightText, 'OrderState': CAST(b.RightState AS VARCHAR)),
	'StateText': b.StateText)) AS VARCHAR) AS Answer
FROM CoachOrd o JOIN OrdStudent s ON s.StuID = o.StuID
	CROSS JOIN OrdTimerButton b LEFT JOIN Coach c ON c.CoachId = o.CoachId;

-- Teaching journal entries written for a 强化 order (TeachingJournal, from the order lists'
-- 查看点评): hours taught, distance driven (km) and the hour figures; Flag 1 reviewed.
CREATE TABLE OrdJournal(
	CID INT PRIMARY KEY,
	OrderCode VARCHAR(30) NOT NULL,
	StuID INT NOT NULL REFERENCES OrdStudent(StuID),
	PlanDate DATE NOT NULL,
	Hours VARCHAR(10) NOT NULL,
	Juli VARCHAR(10) NOT NULL,
	FuDong VARCHAR(10) NOT NULL,
	WaiXueShi VARCHAR(10) NOT NULL,
	KaoXueshi VARCHAR(10) NOT NULL,
	Flag INT NOT NULL
);
INSERT INTO OrdJournal VALUES
	(7, 'S20240003', 5003, CURRENT_DATE, '1', '12.5', '0.5', '0', '1', 1);
