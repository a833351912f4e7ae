/*
 * Checks that MySQL keeps one static connection in MySQL.con. The constructor opens it, a second
 * connect reuses it, close closes it and sets it to null, and a later connect opens a new one.
 */
package de.TelneVan;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.TelneVan.mysql.MySQL;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class MySQLTest {

	@Test
	void oneSharedConnection() throws Exception {
		TestSetup.database();
		MySQL mysql = new MySQL("localhost", "rang", "rang", "rangtest", "3306");
		Connection first = MySQL.con;
		// A connection already open must be kept, not replaced.
		mysql.connect();
		assertSame(first, MySQL.con);

		mysql.close();
		assertNull(MySQL.con);
		assertTrue(first.isClosed());

		mysql.connect();
		assertNotSame(first, MySQL.con);
		assertTrue(MySQL.con.isValid(2));
	}
}
