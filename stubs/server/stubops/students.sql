-- Students and exam preparation (see StubServer for the entry format). Tables:
-- stubdata/50-students.sql.

-- 已批复学员: the coach's make-up exams between two dates.
-- op: GetDataByYPF2 paged BZList
SELECT ID, StuName, Mobile, BZKTypeName, TestSite, CAST(TestDate AS VARCHAR) AS TestDate, TestTime, Sex
FROM StuBZ WHERE CoachId = :CoachId
	AND TestDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE) ORDER BY TestDate;

-- 学员关怀 (Role 1) / 员工关怀 (Role 2): a bare JSON array, as the service parses it.
-- op: Care_Employee_Interface text
SELECT CAST(JSON_ARRAYAGG(JSON_OBJECT('EmpId': EmpId, 'EmpName': EmpName, 'IDNumber': IDNumber,
	'Birthday': CAST(Birthday AS VARCHAR), 'Sex': Sex,
	'IsBirthday': CASE WHEN MONTH(Birthday) = MONTH(CURRENT_DATE) AND DAY(Birthday) = DAY(CURRENT_DATE) THEN '1' ELSE '0' END,
	'WorkYear': COALESCE(DATEDIFF('YEAR', HireDate, CURRENT_DATE), 0),
	'IsAnniversary': CASE WHEN MONTH(HireDate) = MONTH(CURRENT_DATE) AND DAY(HireDate) = DAY(CURRENT_DATE) THEN '1' ELSE '0' END)
	ORDER BY EmpId) AS VARCHAR)
FROM StuCare WHERE Kind = CAST(:Role AS INT) AND OwnerId = CAST(:CoachId AS INT);

-- 考场等待值: the latest dispatch date, then the values of a date range.
-- op: JwKCDDZ_MaxPFDate paged ExamWaitValue
SELECT CAST(MAX(PFDate) AS VARCHAR) AS MaxPFDate FROM StuExamWait;

-- op: Get_ExamWatiValue paged ExamWaitValue
SELECT BZKtypeName, TestSite, CarType, MinValue, MinDate, AvgValue FROM StuExamWait
WHERE PFDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE) ORDER BY PFDate, BZKtypeName;
