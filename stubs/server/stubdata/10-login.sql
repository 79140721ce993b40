-- Accounts, roles, menus and app versions: logging in and the main screen's start.
-- Sample users (password 123456 for all): jl001 coach, zz001 team leader, kf001 customer
-- service, xz001 principal, jd001 reception; jl002 coach on the newer schedule (UsePB 1),
-- qy001 area manager, pj001 escort coach, cd001 site supervisor, mn001 simulator teacher,
-- wx001 repairman.

CREATE TABLE Organ(
	OrganId INT PRIMARY KEY,
	OrganName VARCHAR(50) NOT NULL
);
INSERT INTO Organ VALUES (101, '南山训练场'), (102, '宝安训练场'), (100, '总校');
-- The areas (片区) an area manager's account belongs to.
INSERT INTO Organ VALUES (38, '南山片区'), (36, '宝安片区');

-- Role ids as the screens branch on them: 1 coach, 2/3/16 team leaders, 13 principal,
-- 52 customer service, 53 reception; 9 escort coach, 15 site supervisor, 17 simulator teacher
-- and 54 repairman (the roles that JumpActivity and the screens send elsewhere).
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
INSERT INTO Role VALUES
	(2, '区域经理', 'teach,manage'),
	(9, '陪驾教练', 'teach'),
	(15, '训练场主管', 'manage'),
	(17, '模拟器教员', 'teach'),
	(54, '维修员', 'repair');

-- One row per app account. The figures the login hands the home screen are counted from the
-- rows they count (view CoachFigure, 99-figures.sql).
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
	DeviceId VARCHAR(64),
	ClientId VARCHAR(64),
	ChannelId VARCHAR(64),
	PushUserId VARCHAR(64)
);
INSERT INTO Coach(CoachId, UserName, PassWord, CoachName, Sex, IdentityCard, Mobile, Role, Organ,
		BranchCoach, TeachSubjectName, RepairAdresId, LimitApp, UsePB) VALUES
	(1001, 'jl001', '123456', '张伟', '男', '440301198501010011', '13800000001', 1, 101,
		'南山一组', '专职科目二', 1, '0', '38'),
	(1002, 'zz001', '123456', '李强', '男', '440301198002020022', '13800000002', 16, 101,
		'南山一组', '科目二科目三', 1, '0', '38'),
	(1003, 'kf001', '123456', '王芳', '女', '440301199003030043', '13800000003', 52, 100,
		'', '', 0, '0', '0'),
	(1004, 'xz001', '123456', '赵敏', '女', '440301197504040064', '13800000004', 13, 100,
		'', '', 0, '0', '0'),
	-- reception works at 南山修理厂 (RepairAdresId) and dispatches to its teams
	(1005, 'jd001', '123456', '陈静', '女', '440301199505050085', '13800000005', 53, 102,
		'', '', 1, '0', '0'),
	-- the users of the other roles; jl002 schedules on the newer pages (UsePB 1)
	(1006, 'jl002', '123456', '刘军', '男', '440301198606060016', '13800000006', 1, 102,
		'宝安一组', '专职路', 2, '0', '1'),
	(1007, 'qy001', '123456', '孙涛', '男', '440301197707070037', '13800000007', 2, 38,
		'南山片区', '', 0, '0', '0'),
	(1008, 'pj001', '123456', '周斌', '男', '440301198808080058', '13800000008', 9, 101,
		'陪驾组', '', 0, '0', '0'),
	(1009, 'cd001', '123456', '吴刚', '男', '440301197909090079', '13800000009', 15, 102,
		'', '', 0, '0', '0'),
	(1010, 'mn001', '123456', '郑洁', '女', '440301199010100020', '13800000010', 17, 101,
		'', '', 0, '0', '0'),
	(1011, 'wx001', '123456', '钱亮', '男', '440301198411110041', '13800000011', 54, 101,
		'', '', 1, '0', '0');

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
-- A home (main) entry's MenuName must be one MenuManager.initMenuMapNew maps to an icon; the
-- teaching tab shows a name no icon map holds with its default icon.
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
-- The other pages JumpActivity opens: home entries, teaching-tab entries by type, and reports
-- (report rows keep an empty type, so they show under 教学报表 only and open as reports).
INSERT INTO Menu VALUES
	(10, '未约车学员', 'new_yunche', '未约车学员', 'main', '', 10),
	(11, '理论成绩查询', 'm_chengjichaxun', '理论成绩', 'main', '', 11),
	(12, '等待值预警', 'm_ddz', '等待值预警', 'main', '', 12),
	(13, '排班处理', 'pbcl', '组内排班', 'main', '', 13),
	(14, '修车订单', 'carrepairing_order', '修车单', 'main', '', 14),
	(50, '工作台', 'm_gongzuotai', '评价与建议', 'menu', '日常工作', 50),
	(51, '信息查看', 'new_xinxichaka', '消息提醒', 'menu', '日常工作', 51),
	(52, '系统建议', 'home_xitongfankui', '系统反馈', 'menu', '日常工作', 52),
	(53, '运营数据', 'new_m_5', '报表中心', 'menu', '日常工作', 53),
	(54, '教学管理库', 'new_jxglk', '教学资料', 'menu', '教学管理', 54),
	(55, '教学点评', 'm_jiaoxuedianpin', '教学点评', 'menu', '教学管理', 55),
	(56, '术科理论培训', 'new_shuke', '培训计划', 'menu', '教学管理', 56),
	(57, '教练介绍', 'new_jiaolianminpian', '介绍学员', 'menu', '教学管理', 57),
	(58, '已批复学员', 'new_pufu', '已批复', 'menu', '教学管理', 58),
	(59, '新分配学员', 'new_xingfenpei', '新分配', 'menu', '教学管理', 59),
	(60, '考前查课', 'mew_kaoqianchake', '查课', 'menu', '教学管理', 60),
	(61, '理论成绩查询', 'm_chengjichaxun', '理论成绩', 'menu', '教学管理', 61),
	(62, '模拟点评', 'm_monidianpinb', '模拟点评', 'menu', '教学管理', 62),
	(63, '修车预约', 'carrepairing', '预约修车', 'menu', '车辆', 63),
	(64, '修车订单', 'carrepairing_order', '修车单', 'menu', '车辆', 64),
	(65, '教练排班', 'new_paiban', '排班与约车', 'menu', '日常工作', 65),
	(66, '约车订单', 'new_yunche', '学员约车订单', 'menu', '日常工作', 66),
	(67, '计时', 'new_jishi', '学车计时', 'menu', '日常工作', 67),
	(68, '教练管理', 'new_jlgl', '片区教练', 'menu', '教学管理', 68),
	(69, '车辆管理', 'new_chellianguanli', '片区车辆', 'menu', '车辆', 69),
	(70, '考试成绩', 'new_kaoshicengji', '学员成绩', 'menu', '教学管理', 70),
	(80, '管辖区域', 'n_gxqy', '管辖区域', 'report', '', 80),
	(81, 'Pad使用率', 'n_appuser', 'Pad使用率', 'report', '', 81),
	(82, '业务知识', 'n_ywzs', '业务知识', 'report', '', 82),
	(83, '人均指标', 'n_rjzb', '人均指标', 'report', '', 83),
	(84, '库存消化', 'n_kcxh', '库存消化', 'report', '', 84),
	(85, '模拟考试', 'n_rjzb', '模拟考试', 'report', '', 85),
	(86, '考前测试', 'n_kqcs', '考前测试', 'report', '', 86),
	(87, '学时监控', 'n_wdpj', '学时监控', 'report', '', 87),
	(88, '办证状态', 'n_bzzt', '办证状态', 'report', '', 88),
	(89, '油耗管理', 'new_yuohaoguangli', '油耗统计', 'report', '', 89),
	(90, '考试批复', 'n_kspf', '考试批复', 'report', '', 90),
	(91, '术科理论培训', 'new_shuke', '培训统计', 'report', '', 91),
	(92, '模拟机学时统计', 'n_mnjkj', '模拟机学时', 'report', '', 92),
	(93, '教学日志', 'n_jxrz', '教学日志', 'report', '', 93),
	(94, '考场预约统计', 'n_kkyytj', '考场预约统计', 'report', '', 94),
	(95, '考场等待值查询', 'n_kcddz', '考场等待值', 'report', '', 95),
	(96, '库存学员等待值', 'n_kcddz', '库存等待值', 'report', '', 96),
	(97, '教练排班', 'new_paiban', '计时综合统计', 'report', '', 97);
-- Teaching-tab entries and reports that no icon map holds (shown with the tab's default icon).
INSERT INTO Menu VALUES
	(71, '优惠券', 'home_b_home2', '学员优惠券', 'menu', '日常工作', 71),
	(72, '约车管理', 'home_b_home2', '学员约车计划', 'menu', '日常工作', 72),
	(73, '教务库存', 'home_b_home2', '库存学员', 'menu', '教学管理', 73),
	(74, '维修预约', 'home_b_home2', '登记维修', 'menu', '车辆', 74),
	(75, '员工关怀', 'home_b_home2', '员工生日与工龄', 'menu', '日常工作', 75),
	(98, '教练约车', 'home_b_home2', '教练约车', 'report', '', 98),
	(99, '预估考试人数', 'home_b_home2', '预估考试人数', 'report', '', 99);

CREATE TABLE RoleMenu(
	RoleId INT NOT NULL REFERENCES Role(RoleId),
	MID INT NOT NULL REFERENCES Menu(MID),
	PRIMARY KEY (RoleId, MID)
);
INSERT INTO RoleMenu VALUES
	(1, 1), (1, 2), (1, 3), (1, 4), (1, 20), (1, 21), (1, 22), (1, 23), (1, 24), (1, 25), (1, 26),
	(1, 40), (1, 41),
	(16, 5), (16, 7), (16, 20), (16, 21), (16, 27), (16, 28), (16, 29),
	(16, 40), (16, 42),
	(13, 20), (13, 21), (13, 28), (13, 40), (13, 42), (13, 43),
	(52, 8), (52, 9), (52, 20), (52, 21), (52, 43),
	(53, 8), (53, 9), (53, 21);
-- Each role's other pages, none that JumpActivity refuses the role (16 has no 教练排班 or 车辆管理,
-- 52 no 考场预约; 管辖区域 and Pad使用率 open nothing for 1 and 9).
INSERT INTO RoleMenu VALUES
	(1, 50), (1, 51), (1, 52), (1, 54), (1, 55), (1, 56), (1, 57), (1, 58), (1, 59), (1, 60),
	(1, 61), (1, 63), (1, 64), (1, 85), (1, 88), (1, 92), (1, 93), (1, 95),
	(16, 2), (16, 4), (16, 12), (16, 13), (16, 23), (16, 50), (16, 60), (16, 80), (16, 81), (16, 82),
	(16, 83), (16, 86), (16, 87), (16, 90), (16, 91), (16, 94), (16, 96), (16, 97),
	(2, 4), (2, 5), (2, 6), (2, 7), (2, 20), (2, 21), (2, 27), (2, 53), (2, 56),
	(2, 40), (2, 84),
	(9, 21), (9, 23), (9, 27), (9, 65), (9, 66), (9, 67),
	(15, 21), (15, 26), (15, 56), (15, 68), (15, 69), (15, 89),
	(17, 21), (17, 62),
	(52, 10), (52, 11), (52, 12), (52, 22), (52, 70),
	(54, 14);
-- 优惠券 for the coaches (1, 9), 约车管理 for the coach, 教务库存 for the area manager, 维修预约
-- (a walk-in repair order, as a role other than 1 fills it in) for the site supervisor, 员工关怀
-- for the team leader (CareEmployee shows him his employees); the reports 教练约车 (the coach's
-- own, the area manager's by ManCoachId) and 预估考试人数 (the team leader's); 修车订单 on the
-- reception's home (RepairOrderNew's receiving, dispatching and walk-in booking).
INSERT INTO RoleMenu VALUES
	(1, 71), (9, 71), (1, 72), (2, 73), (15, 74), (16, 75), (1, 98), (2, 98), (16, 99), (53, 14);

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

-- Check-class (考前查课) tip shown on start as "title;text"; its 确认 opens CKStuManager.
CREATE TABLE CKTip(
	CoachId INT PRIMARY KEY,
	Tip VARCHAR(200) NOT NULL
);
INSERT INTO CKTip VALUES
	(1001, '考前查课;您有学员临近考试，请及时提交考前查课'),
	(1002, '考前查课;有教练提交的考前查课学员待您确认');

