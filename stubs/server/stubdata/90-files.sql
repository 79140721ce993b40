-- Files, media, feedback and suggestions (area files). The school files themselves and who has
-- read them are SchoolFile / SchoolFileRead (stubdata/20-main.sql).

-- File types (文件类型) offered after the two fixed entries 未阅读文件 and 查看全部.
CREATE TABLE FlFileType(
	I INT PRIMARY KEY,
	N VARCHAR(30) NOT NULL,
	T TIMESTAMP NOT NULL
);
INSERT INTO FlFileType VALUES
	(1, '安全管理', DATEADD('DAY', -90, CURRENT_DATE)),
	(2, '招生通知', DATEADD('DAY', -60, CURRENT_DATE));

-- A school file's number and its attachments ("a;b", paths under ../Upload/).
CREATE TABLE FlFileBody(
	FileId INT PRIMARY KEY,
	FileCode VARCHAR(30) NOT NULL,
	Accessory VARCHAR(300) NOT NULL
);
INSERT INTO FlFileBody VALUES
	(1, '校安〔2024〕1号', '../Upload/安全检查表.txt;../Upload/训练场平面图.txt'),
	(2, '客服〔2024〕3号', ''),
	(3, '招生〔2024〕7号', '');
INSERT INTO StubFile VALUES
	('/Upload/KaoChang/考场须知.txt', 'text/plain; charset=utf-8', STRINGTOUTF8('考场须知：请携带身份证。')),
	('/Upload/安全检查表.txt', 'text/plain; charset=utf-8', STRINGTOUTF8('一、车辆检查；二、场地检查。')),
	('/Upload/训练场平面图.txt', 'text/plain; charset=utf-8', STRINGTOUTF8('训练场平面图'));

-- The exam-room files on the server (驾校知识文件): folders (Flag 0) and files (Flag 1) by folder.
CREATE TABLE FlKaoChang(
	Idx INT PRIMARY KEY,
	Dir VARCHAR(100) NOT NULL,
	FileName VARCHAR(100) NOT NULL,
	FilePath VARCHAR(200) NOT NULL,
	FileServicePath VARCHAR(200) NOT NULL,
	Flag INT NOT NULL
);
INSERT INTO FlKaoChang VALUES
	(1, '', '科目二', 'KaoChang\科目二', '', 0),
	(2, '', '考场须知.txt', 'KaoChang\考场须知.txt', 'Upload\KaoChang\考场须知.txt', 1),
	(3, 'KaoChang\科目二', '倒车入库.txt', 'KaoChang\科目二\倒车入库.txt', 'Upload\KaoChang\科目二\倒车入库.txt', 1);

-- System feedback (系统反馈): its modules by role, and the entries with the school's answer.
CREATE TABLE FlFeedBackType(
	Id INT PRIMARY KEY,
	Type VARCHAR(30) NOT NULL
);
INSERT INTO FlFeedBackType VALUES (1, '约车'), (2, '排班'), (3, '其他');
CREATE TABLE FlFeedBackTypeRole(TypeId INT NOT NULL, RoleId INT NOT NULL, PRIMARY KEY (TypeId, RoleId));
INSERT INTO FlFeedBackTypeRole VALUES (1, 1), (1, 16), (1, 52), (2, 1), (2, 16), (3, 1), (3, 16), (3, 13), (3, 52), (3, 53);
CREATE TABLE FlFeedBack(
	ID INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	CoachName VARCHAR(20) NOT NULL,
	MenuName VARCHAR(30) NOT NULL,
	Contents VARCHAR(500) NOT NULL,
	AddDevice VARCHAR(100) NOT NULL,
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
	DealRemark VARCHAR(500) DEFAULT '' NOT NULL,
	DealTime TIMESTAMP
);
INSERT INTO FlFeedBack(CoachId, CoachName, MenuName, Contents, AddDevice, AddTime, DealRemark, DealTime) VALUES
	(1001, '张伟', '约车', '约车列表刷新太慢', '0', DATEADD('DAY', -5, CURRENT_TIMESTAMP), '已优化，请更新到新版本', DATEADD('DAY', -4, CURRENT_TIMESTAMP)),
	(1001, '张伟', '排班', '排班页面希望显示车号', '0', DATEADD('DAY', -2, CURRENT_TIMESTAMP), '', NULL);

-- Proposals and complaints (投诉建议): types, scopes, who handles a type, the entries and replies.
CREATE TABLE FlProposalType(Id INT PRIMARY KEY, Type VARCHAR(30) NOT NULL);
INSERT INTO FlProposalType VALUES (1, '教学管理'), (2, '后勤保障');
CREATE TABLE FlProposalRoleType(Id INT PRIMARY KEY, Type VARCHAR(30) NOT NULL);
INSERT INTO FlProposalRoleType VALUES (1, '驾校'), (2, '分校');
CREATE TABLE FlProposalUser(
	TypeId INT NOT NULL,
	EmpId INT NOT NULL,
	EmpName VARCHAR(20) NOT NULL,
	PRIMARY KEY (TypeId, EmpId)
);
INSERT INTO FlProposalUser VALUES (1, 1002, '李强'), (1, 1005, '王校长');
CREATE TABLE FlProposal(
	Id INT AUTO_INCREMENT PRIMARY KEY,
	CoachId INT NOT NULL,
	CoachName VARCHAR(20) NOT NULL,
	Contents VARCHAR(500) NOT NULL,
	AddDevice VARCHAR(100) NOT NULL,
	AddLocation VARCHAR(100) DEFAULT '' NOT NULL,
	Ditch VARCHAR(20) DEFAULT '' NOT NULL,
	TypeId INT NOT NULL,
	TrackEmpId INT NOT NULL,
	TrackEmpName VARCHAR(20) NOT NULL,
	CompanyId VARCHAR(10) DEFAULT '1' NOT NULL,
	AddTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO FlProposal(Id, CoachId, CoachName, Contents, AddDevice, TypeId, TrackEmpId, TrackEmpName, AddTime) VALUES
	(1, 1001, '张伟', '训练场饮水机经常没水', '0', 2, 1002, '李强', DATEADD('MINUTE', -10, CURRENT_TIMESTAMP)),
	(2, 1001, '张伟', '建议增加夜间训练时段', '0', 1, 1002, '李强', CURRENT_TIMESTAMP);
ALTER TABLE FlProposal ALTER COLUMN Id RESTART WITH 100;
CREATE TABLE FlProposalReply(
	ProposalId INT PRIMARY KEY,
	RContent VARCHAR(500) NOT NULL,
	RPersonId INT NOT NULL,
	RPerson VARCHAR(20) NOT NULL,
	RTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO FlProposalReply VALUES (1, '已安排后勤每天巡查', 1002, '李强', DATEADD('MINUTE', -5, CURRENT_TIMESTAMP));
