-- Files the stub server hands out by request path (images, documents, apks), see StubServer.
CREATE TABLE StubFile(
	Path VARCHAR(300) PRIMARY KEY,
	ContentType VARCHAR(100) NOT NULL,
	Body VARBINARY NOT NULL
);
