-- The main screen and its tabs (see StubServer for the entry format). Tables: stubdata/20-main.sql.

-- Articles: "1" the home file bar (policies), "0" all (the find tab splits them by Types).
-- op: Get_src state
SELECT Title, Pic, Content, Src, CAST(AddTime AS VARCHAR) AS AddTime, Types
FROM FindFile WHERE :types = '0' OR Types = :types ORDER BY AddTime DESC;

-- The coach's new students, newest first, a page at a time.
-- op: GetNewStudentOfCoach paged StudentInfro
SELECT Id, StuID, StuName, Sex, Mobile, ClassName,
	FORMATDATETIME(GetCoachTime, 'yyyy-MM-dd') AS GetCoachTime, COUNT(*) OVER () AS _count
FROM NewStudent WHERE CoachId = :coachID AND StuName LIKE '%' || COALESCE(:stuName, '') || '%'
ORDER BY GetCoachTime DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pageindex AS INT) - 1) * CAST(:pagesize AS INT);

-- op: Get_hgl_app paged User
SELECT p.BZDate, p.CoachId, c.CoachName, p.BzkTypeName, p.HG, p.BJ,
	CAST(ROUND(p.HG * 100.0 / p.BJ, 1) AS VARCHAR) AS HGL
FROM CoachPassRate p JOIN Coach c ON c.CoachId = p.CoachId WHERE p.CoachId = :coachid;

-- The media service (one address, the operation in "method"); replies {"data":[…]}.
-- op: api.motorhub.example/ list data
SELECT article_id, 1 AS cat_id, 1 AS cid, title, description AS content, 1 AS is_open,
	0 AS add_time, link, description, click, 0 AS publish_time, thumb, article_id AS sort,
	1 AS city_id, companyid
FROM MediaArticle WHERE method = :method ORDER BY article_id;

-- Product classes on sale (GetProductClassNameList).
-- op: CSH_ClassName_search state
SELECT id, ClassNameEn, ClassNameCH, ClassNameCH AS Title, Price, '' AS Remark, Image,
	Image AS Content_Image, '' AS Addtime, :companyid AS CompanyId, '本校' AS CompanyName, IsDel, Car,
	ClassNameCH AS Class_desc
FROM ProductClass WHERE IsDel = 0 ORDER BY id;

-- op: Promotion_search state
SELECT id, Title, Theme, CAST(StartTime AS VARCHAR) AS StartTime, CAST(EndTime AS VARCHAR) AS EndTime,
	'全市' AS "Range", '全部学员' AS "Ojbect", 'C1' AS "Class", Content, Image, '' AS Image_xq,
	ClickCount, CAST(StartTime AS VARCHAR) AS AddTime, :companyid AS CompanyId
FROM Promotion WHERE CURRENT_DATE BETWEEN StartTime AND EndTime ORDER BY id;

-- The coach's system messages, newest first, a page at a time.
-- op: GetPushMessageForPage paged PushMessage
SELECT I, T, C, FORMATDATETIME(A, 'yyyy-MM-dd HH:mm') AS A, COUNT(*) OVER () AS _count
FROM PushMessage WHERE CoachId = :numid ORDER BY A DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pageindex AS INT) - 1) * CAST(:pagesize AS INT);

-- op: GET_MessageCoachIsRead text
MERGE INTO PushMessageRead(I, CoachId) KEY(I, CoachId) VALUES (:Mid, :coachID);

-- School files by FileList's type (FilesService.GetFileType): 0 (未阅读文件) the coach's unread
-- files of every type, -1 (查看全部) every file, else that type's files, read or not; a page at a time.
-- op: GetFileByCoachid2 paged Files
SELECT f.Id AS RId, f.Id, f.Title, COUNT(*) OVER () AS _count
FROM SchoolFile f
WHERE :filetype = '-1' OR CAST(f.FileType AS VARCHAR) = :filetype OR (:filetype = '0'
	AND NOT EXISTS (SELECT 1 FROM SchoolFileRead r WHERE r.FileId = f.Id AND r.CoachId = :coachId))
ORDER BY f.AddTime DESC
LIMIT CAST(:pagesize AS INT) OFFSET (CAST(:pagecount AS INT) - 1) * CAST(:pagesize AS INT);

-- 全部已阅: the coach has read every school file (type "file", FileList's only call); answers the
-- number of files newly marked.
-- op: Set_fileOrMessageAllRead text
INSERT INTO SchoolFileRead(FileId, CoachId)
SELECT f.Id, CAST(:coachId AS INT) FROM SchoolFile f WHERE :type = 'file'
	AND NOT EXISTS (SELECT 1 FROM SchoolFileRead r WHERE r.FileId = f.Id AND r.CoachId = CAST(:coachId AS INT));

-- Customer service's figures, counted from its store's students as the lists they open
-- (KefuStuList, Get_Kefu_Detail) count them: 今日招生 and the month's enrolments those of this
-- month (招生), 今日批复 those approved for an exam (批复, any subject), 学科合格 / 文明考合格 those
-- whose last pass is 科一 / 科四; the year's enrolments; then the store it works at.
-- op: Get_Kefu_AllData paged User
SELECT monthzs AS todayzs, todaypf, onehg, fourhg, yearzs,
	CAST(ROUND(monthzs * 100.0 / monthzb, 1) AS VARCHAR) AS monthzsdbl, organid, isreplace, organname, monthzs, monthzb
FROM (SELECT c.Organ AS organid, o.OrganName AS organname, k.isreplace, k.monthzb,
		COUNT(CASE WHEN LEFT(CAST(s.EntryDate AS VARCHAR), 7) = LEFT(CAST(CURRENT_DATE AS VARCHAR), 7) THEN 1 END) AS monthzs,
		COUNT(CASE WHEN s.PFSubject <> '' THEN 1 END) AS todaypf, COUNT(CASE WHEN s.PassSubject = '科一' THEN 1 END) AS onehg,
		COUNT(CASE WHEN s.PassSubject = '科四' THEN 1 END) AS fourhg,
		COUNT(CASE WHEN YEAR(s.EntryDate) = YEAR(CURRENT_DATE) THEN 1 END) AS yearzs
	FROM KefuFigure k JOIN Coach c ON c.CoachId = k.EmpId JOIN Organ o ON o.OrganId = c.Organ
		LEFT JOIN StuKefu s ON s.OrganId = c.Organ
	WHERE k.EmpId = :EmpId GROUP BY c.Organ, o.OrganName, k.isreplace, k.monthzb);

-- Its store's enrolments per month (yyyy-MM, as the chart matches its months).
-- op: Get_Kefu_ZsData paged User
SELECT FORMATDATETIME(s.EntryDate, 'yyyy-MM') AS zsdate, COUNT(*) AS zscount
FROM Coach c JOIN StuKefu s ON s.OrganId = c.Organ WHERE c.CoachId = :EmpId
GROUP BY FORMATDATETIME(s.EntryDate, 'yyyy-MM') ORDER BY zsdate;

-- The principal's manage tab.
-- op: XZ_admin_page paged XZMode
SELECT menuName, typeId, floorId FROM XZMenu ORDER BY typeId, MenuId;

-- The report pages' figures (XZFigure); a NULL figure is counted here (see XZFigure).
-- op: xz_getZs_by_pf paged XZMode
SELECT f.Name, COALESCE(f.Number, (SELECT CAST(COUNT(*) AS VARCHAR) FROM MgEnrol e
		JOIN MgCoach m ON m.CoachId = e.CoachId JOIN Organ o ON o.OrganId = m.OrganId
	WHERE YEAR(e.EnrolDate) = YEAR(CURRENT_DATE) AND (f.Datatype = 4 OR MONTH(e.EnrolDate) = MONTH(CURRENT_DATE))
		AND (f.Datatype <> 3 OR o.OrganName = f.Name))) AS Number, f.Number2, f.Datatype, f.Remark
FROM XZFigure f WHERE f.Op = 'zs' ORDER BY f.Datatype;

-- op: xz_get_hg_jw paged XZMode
SELECT Name, COALESCE(Number, CAST(n AS VARCHAR)) AS Number, COALESCE(Number2, CAST(CASE
		WHEN SUM(n) OVER (PARTITION BY Datatype) = 0 THEN 0 ELSE n * 100 / SUM(n) OVER (PARTITION BY Datatype) END
	AS VARCHAR)) AS Number2, Datatype, Remark
FROM (SELECT f.*, (SELECT COUNT(*) FROM MgExam x JOIN MgCoach m ON m.CoachId = x.CoachId
			JOIN Organ o ON o.OrganId = m.OrganId
		WHERE x.Pass = 1 AND x.Subject = CASE f.Datatype WHEN 3 THEN 3 ELSE 2 END AND YEAR(x.ExamDate) = YEAR(CURRENT_DATE)
			AND (f.Datatype = 1 OR MONTH(x.ExamDate) = MONTH(CURRENT_DATE) AND o.OrganName = f.Name)) AS n
	FROM XZFigure f WHERE f.Op = 'jw')
ORDER BY Datatype;

-- op: xz_get_sl_pz paged XZMode
SELECT Name, Number, Number2, Datatype, Remark FROM XZFigure WHERE Op = 'pz' ORDER BY Datatype;

-- The team leader's home figures (its only caller is FragmentHomeJXZZ).
-- op: Get_admin_topDate paged User
SELECT PBCount, NoPBCount, KEAllCount, KEHGCount, KSAllCount, KSHGCount, CoachZS, DeptZS
FROM CoachFigure WHERE CoachId = :CoachId;
