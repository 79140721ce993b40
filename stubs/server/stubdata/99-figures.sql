-- The figures the login (CheckLogin, GET_PagShowPermission) and the team leader's home
-- (Get_admin_topDate) hand out, per account, counted from the rows they count with the
-- conditions of the lists they open:
-- PFStuCount (已批复学员, WaitWorkPF): the coach's make-up exams of the next 14 days;
-- stuCount: the coach's students; ZSCon (本月招生, StudentDetailUtil): those enrolled this month;
-- NoReadFileCount (未读, FileList): school files the account has not read;
-- NoReadMessageCount (MessageReminder): its system messages not read; SysReplyCount
-- (SystemfeedBack): its feedback that has a reply;
-- PBCount / NoPBCount (LeaderViewPB): the coaches of its group (BranchCoach) with / without a
-- schedule today (of the group's GroupCount);
-- the exams (LeaderViewCoachHG: 科目二 KE, 路考 KS, passed HG) and enrolments (LeaderViewZS, and
-- by store LeaderViewDeptZS: the same ones) of a team leader's coaches, everyone's for other
-- roles, in the pages' period: the 26th of the month before to the 25th (after the 25th, the
-- next period).
CREATE VIEW CoachFigure AS
SELECT f.*, f.GroupCount - f.PBCount AS NoPBCount, f.CoachZS AS DeptZS FROM (
	SELECT c.CoachId,
		(SELECT COUNT(*) FROM StuBZ b WHERE b.CoachId = c.CoachId
			AND b.TestDate BETWEEN CURRENT_DATE AND DATEADD('DAY', 14, CURRENT_DATE)) AS PFStuCount,
		(SELECT COUNT(*) FROM StuInfo s WHERE s.CoachId = c.CoachId) AS stuCount,
		(SELECT COUNT(*) FROM StuInfo s WHERE s.CoachId = c.CoachId AND s.EntryDate <> ''
			AND LEFT(s.EntryDate, 7) = LEFT(CAST(CURRENT_DATE AS VARCHAR), 7)) AS ZSCon,
		(SELECT COUNT(*) FROM SchoolFile s WHERE NOT EXISTS (SELECT 1 FROM SchoolFileRead r
			WHERE r.FileId = s.Id AND r.CoachId = c.CoachId)) AS NoReadFileCount,
		(SELECT COUNT(*) FROM PushMessage s WHERE s.CoachId = c.CoachId AND NOT EXISTS (SELECT 1
			FROM PushMessageRead r WHERE r.I = s.I AND r.CoachId = c.CoachId)) AS NoReadMessageCount,
		(SELECT COUNT(*) FROM FlFeedBack s WHERE s.CoachId = c.CoachId AND s.DealTime IS NOT NULL) AS SysReplyCount,
		(SELECT COUNT(*) FROM Coach k WHERE k.BranchCoach = c.BranchCoach
			AND (EXISTS (SELECT 1 FROM PBEntry e WHERE e.CoachId = k.CoachId AND e.PlanDate = CURRENT_DATE)
			OR EXISTS (SELECT 1 FROM PBPlan e WHERE e.CoachId = k.CoachId AND e.Removed = '0'
				AND e.PlanDate = CURRENT_DATE))) AS PBCount,
		(SELECT COUNT(*) FROM Coach k WHERE k.BranchCoach = c.BranchCoach) AS GroupCount,
		(SELECT COUNT(*) FROM MgEnrol e JOIN MgCoach m ON m.CoachId = e.CoachId
			WHERE (c.Role <> 16 OR m.JxzzEmpId = c.CoachId) AND e.EnrolDate BETWEEN p.Since AND p.Till) AS CoachZS,
		COUNT(CASE WHEN x.Subject = 2 THEN 1 END) AS KEAllCount,
		COUNT(CASE WHEN x.Subject = 2 AND x.Pass = 1 THEN 1 END) AS KEHGCount,
		COUNT(CASE WHEN x.Subject = 3 THEN 1 END) AS KSAllCount,
		COUNT(CASE WHEN x.Subject = 3 AND x.Pass = 1 THEN 1 END) AS KSHGCount
	FROM Coach c
		CROSS JOIN (SELECT Since, DATEADD('DAY', -1, DATEADD('MONTH', 1, Since)) AS Till
			FROM (SELECT DATEADD('DAY', 25, DATE_TRUNC('MONTH', DATEADD('MONTH',
				CASE WHEN DAY(CURRENT_DATE) > 25 THEN 0 ELSE -1 END, CURRENT_DATE))) AS Since)) p
		LEFT JOIN (MgExam x JOIN MgCoach m ON m.CoachId = x.CoachId)
			ON (c.Role <> 16 OR m.JxzzEmpId = c.CoachId) AND x.ExamDate BETWEEN p.Since AND p.Till
	GROUP BY c.CoachId, c.BranchCoach, c.Role, p.Since, p.Till
) f;
