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
