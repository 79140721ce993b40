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
