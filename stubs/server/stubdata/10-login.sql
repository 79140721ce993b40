-- Accounts, roles, menus and app versions: logging in and the main screen's start.
-- Sample users (password 123456 for all): jl001 coach, zz001 team leader, kf001 customer
-- service, xz001 principal, jd001 reception.

CREATE TABLE Organ(
	OrganId INT PRIMARY KEY,
	OrganName VARCHAR(50) NOT NULL
);
INSERT INTO Organ VALUES (101, '南山训练场'), (102, '宝安训练场'), (100, '总校');

-- Role ids as the screens branch on them: 1 coach, 2/3/16 team leaders, 13 principal,
-- 52 customer service, 53/54 reception.
CREATE TABLE Role(
	RoleId INT PRIMARY KEY,
	RoleName VARCHAR(20) NOT NULL,
	RolePowers VARCHAR(200) NOT NULL
);
INSERT INTO Role VALUES
	(1, '教练', 'teach'),
	(16, '教学组长', 'teach,manage'),
	(13, '校长', 'report,manage'),
	(52, '客服', 'service'),
	(53, '接待', 'reception');

-- One row per app account; the count columns are the figures the login hands the home screen.
CREATE TABLE Coach(
	CoachId INT PRIMARY KEY,
	UserName VARCHAR(30) NOT NULL UNIQUE,
	PassWord VARCHAR(50) NOT NULL,
	CoachName VARCHAR(30) NOT NULL,
	Sex VARCHAR(2) NOT NULL,
	IdentityCard VARCHAR(18) NOT NULL,
	Mobile VARCHAR(20) NOT NULL,
	Role INT NOT NULL REFERENCES Role(RoleId),
	Organ INT NOT NULL REFERENCES Organ(OrganId),
	BranchCoach VARCHAR(20) NOT NULL,
	TeachSubjectName VARCHAR(20) NOT NULL,
	RepairAdresId INT NOT NULL,
	LimitApp VARCHAR(20) NOT NULL,
	UsePB VARCHAR(10) NOT NULL,
	PFStuCount INT NOT NULL,
	stuCount INT NOT NULL,
	ZSCon INT NOT NULL,
	NoReadFileCount INT NOT NULL,
	NoReadMessageCount INT NOT NULL,
	SysReplyCount INT NOT NULL,
	PBCount INT NOT NULL,
	NoPBCount INT NOT NULL,
	KEHGCount INT NOT NULL,
	KSHGCount INT NOT NULL,
	CoachZS INT NOT NULL,
	DeptZS INT NOT NULL,
	DeviceId VARCHAR(64),
	ClientId VARCHAR(64),
	ChannelId VARCHAR(64),
	PushUserId VARCHAR(64)
);
INSERT INTO Coach(CoachId, UserName, PassWord, CoachName, Sex, IdentityCard, Mobile, Role, Organ,
		BranchCoach, TeachSubjectName, RepairAdresId, LimitApp, UsePB, PFStuCount, stuCount, ZSCon,
		NoReadFileCount, NoReadMessageCount, SysReplyCount, PBCount, NoPBCount, KEHGCount, KSHGCount,
		CoachZS, DeptZS) VALUES
	(1001, 'jl001', '123456', '张伟', '男', '440301198501010011', '13800000001', 1, 101,
		'南山一组', '专职科目二', 1, '0', '38', 3, 12, 2, 1, 2, 0, 5, 1, 8, 6, 2, 9),
	(1002, 'zz001', '123456', '李强', '男', '440301198002020022', '13800000002', 16, 101,
		'南山一组', '科目二科目三', 1, '0', '38', 0, 40, 6, 2, 1, 1, 20, 3, 30, 25, 6, 9),
	(1003, 'kf001', '123456', '王芳', '女', '440301199003030043', '13800000003', 52, 100,
		'', '', 0, '0', '0', 0, 0, 15, 0, 3, 0, 0, 0, 0, 0, 15, 40),
	(1004, 'xz001', '123456', '赵敏', '女', '440301197504040064', '13800000004', 13, 100,
		'', '', 0, '0', '0', 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 120),
	(1005, 'jd001', '123456', '陈静', '女', '440301199505050085', '13800000005', 53, 102,
		'', '', 0, '0', '0', 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 4, 30);

CREATE TABLE CoachLoginLog(
	LogId INT AUTO_INCREMENT PRIMARY KEY,
	UserName VARCHAR(30) NOT NULL,
	CoachName VARCHAR(30),
	CoachId INT NOT NULL,
	IsIA VARCHAR(2),
	LoginTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Codes the forgotten-password SMS would carry, one per mobile.
CREATE TABLE VerCode(
	Mobile VARCHAR(20) PRIMARY KEY,
	Code VARCHAR(6) NOT NULL,
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Menu entries; rkey places them: main (home grid), menu (teaching tab), report (reports).
-- MenuName must match the names MenuManager maps to icons.
CREATE TABLE Menu(
	MID INT PRIMARY KEY,
	MenuName VARCHAR(30) NOT NULL,
	MenuImage VARCHAR(60) NOT NULL,
	Remark VARCHAR(100) NOT NULL,
	rkey VARCHAR(20) NOT NULL,
	MenuCodeTypeName VARCHAR(20) NOT NULL,
	Sort INT NOT NULL
);
INSERT INTO Menu VALUES
	(1, '教练排班', 'new_paiban', '排班与约车', 'main', '', 1),
	(2, '约车订单', 'new_yunche', '学员约车订单', 'main', '', 2),
	(3, '计时', 'new_jishi', '学车计时', 'main', '', 3),
	(4, '考场预约', 'new_kaochangyuyue', '考场预约', 'main', '', 4),
	(5, '教练管理', 'new_jlgl', '组内教练', 'main', '', 5),
	(6, '车辆管理', 'new_chellianguanli', '教练车', 'main', '', 6),
	(7, '招生汇总', 'home_zhaoshenghuizong', '招生情况', 'main', '', 7),
	(8, '潜在客户', 'new_jiaolianminpian', '意向学员', 'main', '', 8),
	(9, '学员查询', 'new_xueyuangcaxun', '学员信息', 'main', '', 9),
	(20, '待办事项', 'm_daibanshixiang', '待处理事项', 'menu', '日常工作', 20),
	(21, '文件查看', 'm_wenjiancakan', '学校文件', 'menu', '日常工作', 21),
	(22, '我的学员', 'new_mystu', '名下学员', 'menu', '教学管理', 22),
	(23, '我的提成', 'new_wodeticheng', '提成明细', 'menu', '日常工作', 23),
	(24, '考前测试', 'm_kaoqianceshi', '考前测试', 'menu', '教学管理', 24),
	(25, '教学标准', 'new_biaozunhua', '教学标准', 'menu', '教学管理', 25),
	(26, '场点分布', 'new_changdianfenbu', '训练场分布', 'menu', '日常工作', 26),
	(27, '油耗管理', 'new_yuohaoguangli', '加油记录', 'menu', '车辆', 27),
	(28, '教练查询', 'new_jialiancaxun', '教练信息', 'menu', '教学管理', 28),
	(29, '考场等待值', 'new_kaochangdengdaizhi', '考场等待', 'menu', '教学管理', 29),
	(40, '考试成绩', 'n_kscj', '考试成绩', 'report', '', 40),
	(41, '我的评价', 'n_wdpj', '学员评价', 'report', '', 41),
	(42, '教练负荷', 'n_jlfh', '教练负荷', 'report', '', 42),
	(43, '招生汇总统计', 'n_zshztj', '招生统计', 'report', '', 43);

CREATE TABLE RoleMenu(
	RoleId INT NOT NULL REFERENCES Role(RoleId),
	MID INT NOT NULL REFERENCES Menu(MID),
	PRIMARY KEY (RoleId, MID)
);
INSERT INTO RoleMenu VALUES
	(1, 1), (1, 2), (1, 3), (1, 4), (1, 20), (1, 21), (1, 22), (1, 23), (1, 24), (1, 25), (1, 26),
	(1, 40), (1, 41),
	(16, 5), (16, 6), (16, 1), (16, 7), (16, 20), (16, 21), (16, 27), (16, 28), (16, 29),
	(16, 40), (16, 42),
	(13, 20), (13, 21), (13, 28), (13, 40), (13, 42), (13, 43),
	(52, 8), (52, 9), (52, 4), (52, 20), (52, 21), (52, 43),
	(53, 8), (53, 9), (53, 21);

-- App versions; getVersions offers the highest VerCode. Path is relative to the server, which
-- serves the apk from StubFile. VerCode 1 is the installed build, so no update is offered.
CREATE TABLE Versions(
	VerCode INT PRIMARY KEY,
	VerName VARCHAR(20) NOT NULL,
	Levels VARCHAR(2) NOT NULL,
	Contents VARCHAR(500) NOT NULL,
	Path VARCHAR(200) NOT NULL,
	AddTime TIMESTAMP NOT NULL
);
INSERT INTO Versions VALUES
	(1, '1.0', '0', '首个版本', '/download/SG_Coach_Pad.apk', DATEADD('DAY', -30, CURRENT_DATE));
-- An empty zip archive stands for the apk.
INSERT INTO StubFile VALUES ('/download/SG_Coach_Pad.apk', 'application/vnd.android.package-archive',
	X'504B0506000000000000000000000000000000000000');

-- Month whose bonus sign-off was reset and must be signed again (none by default).
CREATE TABLE SignReset(
	CoachId INT PRIMARY KEY,
	SignMonth INT NOT NULL
);

-- Check-class tip shown on start as "title;text" (none by default).
CREATE TABLE CKTip(
	CoachId INT PRIMARY KEY,
	Tip VARCHAR(200) NOT NULL
);

