-- Push messages, sharing and the common library (area push).

-- A small picture (4×4 red PNG) for the image helpers.
INSERT INTO StubFile VALUES ('/Upload/Photo/coach1001.png', 'image/png',
	X'89504e470d0a1a0a0000000d4948445200000004000000040802000000269309290000001049444154789c63f8cfc000470cc47100ae930ff1d05f239e0000000049454e44ae426082');
