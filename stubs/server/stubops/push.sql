-- Push messages, sharing and the common library (see StubServer for the entry format).

-- The push client id of a user of the order-timer library (its /Service/ host): kept with the
-- coach, as GeTuiClientID keeps it.
-- op: BindGTService state
UPDATE Coach SET ClientId = :cid WHERE CoachId = :userID;

-- The latest app version for the common library's VersionHelper, as its HttpHelper reads it:
-- {"state":1,"result":{…}} at the address the caller gives (here the library's /Service/ host).
-- op: appupdate.example/GetVersion text
SELECT '{"state":1,"result":' || CAST(JSON_OBJECT('AddTime': CAST(AddTime AS VARCHAR), 'Contents': Contents,
	'Levels': Levels, 'VerCode': CAST(VerCode AS VARCHAR), 'VerName': VerName, 'Path': :_server || Path) AS VARCHAR) || '}'
FROM Versions ORDER BY VerCode DESC LIMIT 1;

-- A coach's subsidy summaries between two dates (CoachWXService.GetRepairInfo).
-- op: GetRepairInfo paged Repair
SELECT Sjbz, UsePerson, WxHgrs, Jxshgrs, Cxhgrs, Lkhgrs, Wxbzje, Jxsbzje, Cxbzje, Lkbzje,
	Wxbzje + Jxsbzje + Cxbzje + Lkbzje AS Heji,
	SUM(Wxbzje + Jxsbzje + Cxbzje + Lkbzje) OVER () AS SumAmount
FROM PsRepairSum
WHERE CoachId = :coachid AND BzDate BETWEEN CAST(:startDate AS DATE) AND CAST(:endDate AS DATE)
ORDER BY Sjbz;

-- The registered items of a coach between two dates (CoachWXService.Get_RepairInfo).
-- op: Get_RepairInfo paged Repair
SELECT RegisterNo, CreceptionCode, Name, CAST(Amount AS VARCHAR) AS Amount, Type
FROM PsRepairItem
WHERE CoachId = :coachid AND AddDate BETWEEN CAST(:startDate AS DATE) AND CAST(:endDate AS DATE)
ORDER BY RegisterNo;
