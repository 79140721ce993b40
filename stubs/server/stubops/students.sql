-- Students and exam preparation (see StubServer for the entry format). Tables:
-- stubdata/50-students.sql.

-- 已批复学员: the coach's make-up exams between two dates.
-- op: GetDataByYPF2 paged BZList
SELECT ID, StuName, Mobile, BZKTypeName, TestSite, CAST(TestDate AS VARCHAR) AS TestDate, TestTime, Sex
FROM StuBZ WHERE CoachId = :CoachId
	AND TestDate BETWEEN CAST(:StartDate AS DATE) AND CAST(:EndDate AS DATE) ORDER BY TestDate;
