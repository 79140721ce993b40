-- Push messages, sharing and the common library (see StubServer for the entry format).

-- The push client id of a user of the order-timer library (its /Service/ host): kept with the
-- coach, as GeTuiClientID keeps it.
-- op: BindGTService state
UPDATE Coach SET ClientId = :cid WHERE CoachId = :userID;
