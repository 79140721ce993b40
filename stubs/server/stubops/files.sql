-- Files, media, feedback and suggestions (see StubServer for the entry format). Tables:
-- stubdata/90-files.sql; school files: SchoolFile / SchoolFileRead of stubdata/20-main.sql.

-- File types (FilesService.GetFileType; listed under area main, served here).
-- op: GetFileType2 paged FileType
SELECT I, N, FORMATDATETIME(T, 'yyyy-MM-dd') AS T FROM FlFileType ORDER BY I;

-- One school file with its number and attachments, which the coach has then read
-- (FilesService.ReaderFileByCoachid; listed under area main, served here).
-- op: ReaderFileByCoachid2 paged Files
SELECT f.Id, f.Title, FORMATDATETIME(f.AddTime, 'yyyy-MM-dd') AS AddTime,
	COALESCE(b.FileCode, '') AS FileCode, COALESCE(b.Accessory, '') AS Accessory
FROM FINAL TABLE (MERGE INTO SchoolFileRead(FileId, CoachId) KEY(FileId, CoachId)
	VALUES (CAST(:Id AS INT), CAST(:coachid AS INT))) r
JOIN SchoolFile f ON f.Id = r.FileId LEFT JOIN FlFileBody b ON b.FileId = f.Id;

-- The entries of one server folder ("" is the top).
-- op: GetKaoCangFiles paged KaoChangFile
SELECT Idx AS "Index", FileName, FilePath, FileServicePath, Flag
FROM FlKaoChang WHERE Dir = COALESCE(:dirpath, '') ORDER BY Flag, Idx;

-- op: SysFeedBackAdd2 text
INSERT INTO FlFeedBack(CoachId, CoachName, MenuName, Contents, AddDevice)
VALUES (:CoachId, :CoachName, :MenuName, :Contents, :AddDevice);

-- The modules the role gives feedback on.
-- op: GetSysFeedBackTypeByRole paged SysFeedBackType
SELECT t.Id, t.Type FROM FlFeedBackType t JOIN FlFeedBackTypeRole r ON r.TypeId = t.Id
WHERE CAST(r.RoleId AS VARCHAR) = :roleId ORDER BY t.Id;

-- The coach's feedback, newest first, a page at a time (modeName "" is every module).
-- op: GetSysFeedBackReplyList paged SysFeedBack
SELECT ID, FORMATDATETIME(AddTime, 'yyyy/MM/dd HH:mm') AS AT, Contents AS Con, DealRemark AS DR,
	COALESCE(FORMATDATETIME(DealTime, 'yyyy/MM/dd HH:mm'), '') AS DT, COUNT(*) OVER () AS _count
FROM FlFeedBack WHERE CoachId = :empID AND (:modeName = '' OR MenuName = :modeName)
ORDER BY AddTime DESC
LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT);

-- The coach's proposals, newest first, with their reply count.
-- op: GetProPosalList2 paged Proposal
SELECT p.Id AS I, p.CoachId AS CI, p.Contents AS C, p.AddDevice AS A,
	FORMATDATETIME(p.AddTime, 'yyyy-MM-dd HH:mm') AS T, p.AddLocation AS L, p.Ditch AS D,
	(SELECT COUNT(*) FROM FlProposalReply r WHERE r.ProposalId = p.Id) AS RC, COUNT(*) OVER () AS _count
FROM FlProposal p WHERE p.CoachId = :coachId AND p.CompanyId = :companyId
ORDER BY p.AddTime DESC
LIMIT CAST(:pageSize AS INT) OFFSET (CAST(:pageIndex AS INT) - 1) * CAST(:pageSize AS INT);

-- op: GetProReplyById paged Proposal
SELECT p.Id AS I, p.CoachId AS CI, p.Contents AS C, p.AddDevice AS A,
	FORMATDATETIME(p.AddTime, 'yyyy-MM-dd HH:mm') AS T, p.AddLocation AS L, p.Ditch AS D,
	r.ProposalId AS RID, p.Id AS RPID, FORMATDATETIME(r.RTime, 'yyyy-MM-dd HH:mm') AS RT,
	r.RContent AS RC, r.RPerson AS RP, r.RPersonId AS RPSID
FROM FlProposal p JOIN FlProposalReply r ON r.ProposalId = p.Id WHERE p.Id = :Id;

-- op: AddProposal2 text
INSERT INTO FlProposal(CoachId, CoachName, Contents, AddDevice, AddLocation, Ditch, TypeId, TrackEmpId,
	TrackEmpName, CompanyId)
VALUES (:coachId, :coachName, :content, :addDevice, :addLocaion, :ditch, :TypeId, :TrackEmpid,
	:TrackEmpName, :companyId);

-- op: DelPosal text
DELETE FROM FlProposal WHERE Id = :id;

-- op: GetProposalType paged ProposalType
SELECT Id, Type FROM FlProposalType ORDER BY Id;

-- op: GetProposalRoleType paged ProposalRoleType
SELECT Id, Type FROM FlProposalRoleType ORDER BY Id;

-- op: GetProposalRoleUserByType paged ProposalTypeUser
SELECT EmpId, EmpName FROM FlProposalUser WHERE TypeId = :typeId ORDER BY EmpId;

-- The proposals a manager handles: by coach name or mobile, date range and state (全部, 已处理, 未处理).
-- op: ManagerGetCoachProposal2 paged Proposal
SELECT p.Id AS ID, p.CoachId, p.Contents, FORMATDATETIME(p.AddTime, 'yyyy-MM-dd HH:mm') AS AddTime,
	CASE WHEN r.ProposalId IS NULL THEN '0' ELSE '1' END AS "isProcess", p.AddDevice,
	c.Mobile AS "mobile", p.CoachName, COALESCE(CAST(r.ProposalId AS VARCHAR), '') AS RId,
	COALESCE(r.RContent, '') AS RContent, COALESCE(FORMATDATETIME(r.RTime, 'yyyy-MM-dd HH:mm'), '') AS RTime,
	COUNT(*) OVER () AS _count
FROM FlProposal p JOIN Coach c ON c.CoachId = p.CoachId LEFT JOIN FlProposalReply r ON r.ProposalId = p.Id
WHERE p.CompanyId = :companyID
	AND (:CoachNameOrMobile = '' OR p.CoachName LIKE '%' || :CoachNameOrMobile || '%' OR c.Mobile = :CoachNameOrMobile)
	AND CAST(p.AddTime AS DATE) BETWEEN CAST(:StartTime AS DATE) AND CAST(:EndTime AS DATE)
	AND (:state = '全部' OR (:state = '已处理') = (r.ProposalId IS NOT NULL))
ORDER BY p.AddTime DESC
LIMIT CAST(:PageSize AS INT) OFFSET (CAST(:PageIndex AS INT) - 1) * CAST(:PageSize AS INT);

-- A manager's reply to a proposal (made or replaced): 1 when done.
-- op: ManagerReplyAddOrUpdate text
MERGE INTO FlProposalReply(ProposalId, RContent, RPersonId, RPerson, RTime) KEY(ProposalId)
VALUES (:pid, :rcontent, 0, '管理员', CURRENT_TIMESTAMP);
