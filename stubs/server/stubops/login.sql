-- Logging in, passwords, versions, menus and the main screen's start (see StubServer for the
-- entry format). Tables: stubdata/10-login.sql; the figures: view CoachFigure (99-figures.sql).

-- op: CheckLogin,CheckLogin_device object
SELECT c.BranchCoach, c.CoachId, c.CoachName, c.IdentityCard, c.Organ, c.PassWord, c.Role,
	r.RoleName, r.RolePowers, c.Sex, c.UserName, o.OrganName AS OragnName,
	(SELECT VerName FROM Versions ORDER BY VerCode DESC LIMIT 1) AS Version,
	f.PFStuCount, f.stuCount, f.ZSCon, f.NoReadFileCount, f.PBCount, f.NoPBCount, f.KEHGCount,
	f.KSHGCount, f.CoachZS, f.DeptZS, c.TeachSubjectName, c.RepairAdresId, c.LimitApp, c.UsePB
FROM Coach c JOIN Role r ON r.RoleId = c.Role JOIN Organ o ON o.OrganId = c.Organ
	JOIN CoachFigure f ON f.CoachId = c.CoachId
WHERE c.UserName = :UserName AND c.PassWord = :PassWord;

-- op: UpdatePass text
SELECT CASE WHEN COUNT(*) > 0 THEN 'true' ELSE 'false' END
FROM FINAL TABLE (UPDATE Coach SET PassWord = :PassWord WHERE CoachId = :CoachId);

-- op: updateChannelidUserid text
UPDATE Coach SET ChannelId = :channelid, PushUserId = :userid WHERE CoachId = :coachid;

-- op: GeTuiClientID text
UPDATE Coach SET ClientId = :clientid WHERE CoachId = :coachId;

-- op: ADD_CoachLoginLog text
INSERT INTO CoachLoginLog(UserName, CoachName, CoachId, IsIA)
VALUES (:UserName, :CoachName, :CoachId, :isIA);

-- The code an SMS would carry: kept per mobile, read by Modify_pwd.
-- op: SMSValidate_ByCompanyId state
MERGE INTO VerCode(Mobile, Code, AddTime) KEY(Mobile)
VALUES (:mobile, LPAD(CAST(FLOOR(RAND() * 1000000) AS INT), 6, '0'), CURRENT_TIMESTAMP);

-- 1: password set; 2: wrong code; 0: no account with that mobile.
-- op: Modify_pwd text
SELECT COALESCE(MAX('1'), (SELECT CASE WHEN COUNT(*) > 0 THEN '2' ELSE '0' END FROM Coach WHERE Mobile = :mobile))
FROM FINAL TABLE (UPDATE Coach SET PassWord = :pwd WHERE Mobile = :mobile
	AND EXISTS (SELECT 1 FROM VerCode v WHERE v.Mobile = :mobile AND v.Code = :verCode));

-- op: getVersions object
SELECT CAST(AddTime AS VARCHAR) AS AddTime, Contents, Levels, VerCode, VerName,
	:_server || Path AS Path, :_server || Path AS UsePath
FROM Versions ORDER BY VerCode DESC LIMIT 1;

-- The menu of the coach whose id is sent (as "orgid").
-- op: GetMenuList paged MenuCode
SELECT m.MID, m.MenuName, m.MenuImage, m.Remark
FROM Coach c JOIN RoleMenu rm ON rm.RoleId = c.Role JOIN Menu m ON m.MID = rm.MID
WHERE c.CoachId = :orgid AND m.rkey = 'menu' ORDER BY m.Sort;

-- The role's pages, then the coach's unread counts (carried in MID under their rkey).
-- op: GET_PagShowPermission paged MenuCode
SELECT * FROM (
	SELECT m.MID, m.MenuName, m.rkey, m.MenuCodeTypeName, m.Sort
	FROM RoleMenu rm JOIN Menu m ON m.MID = rm.MID WHERE rm.RoleId = :roleId
	UNION ALL SELECT NoReadFileCount, '未读文件', 'noReadFile', '', 1000 FROM CoachFigure WHERE CoachId = :coachId
	UNION ALL SELECT NoReadMessageCount, '未读消息', 'noReadMessage', '', 1001 FROM CoachFigure WHERE CoachId = :coachId
	UNION ALL SELECT SysReplyCount, '建议回复', 'sysReplyCount', '', 1002 FROM CoachFigure WHERE CoachId = :coachId
) ORDER BY Sort;

-- "0", or the month whose sign-off must be signed again.
-- op: TC_SignNeedReset text
SELECT COALESCE(MAX(SignMonth), 0) FROM SignReset WHERE CoachId = :coachId;

-- op: CK_tipInfo text
SELECT Tip FROM CKTip WHERE CoachId = :coachId;

-- The coach's lesson under way (started, timing or paused; stubdata/30-orders.sql), which the
-- order timer reopens on start.
-- op: GetCoachBusyOrder state Order
SELECT OrderCode, CoachId AS "CoachID" FROM CoachOrd
WHERE CAST(CoachId AS VARCHAR) = :coachID AND OrderState IN (1002, 1004, 1006, 1007, 1008, 1009, 1010, 1014)
ORDER BY PlanDate, CAST(REGEXP_SUBSTR(InHours, '^[0-9]+') AS INT);
