/*
 * Tests the RankAPI lookups and updates directly against the test database. Each test records the
 * driver's active statement count first and compares it at the end. Any API method that leaves a
 * statement unclosed therefore fails its test.
 */
package de.TelneVan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mysql.cj.jdbc.JdbcConnection;

import de.TelneVan.mysql.MySQL;
import de.TelneVan.mysql.RankAPI;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class RankAPITest {

	@Test
	void ranks() throws Exception {
		TestSetup.database("VIP", 1);
		int open = openStatements();
		// VIP already exists with ID 1. Afterwards VIP still has ID 1 and ID 5 has no name, so a
		// rank whose name is taken is not added again.
		RankAPI.createRank("VIP", 5);

		assertTrue(RankAPI.rankExists("VIP"));
		assertEquals(1, RankAPI.getRankIDByName("VIP").intValue());
		assertEquals("VIP", RankAPI.getRankNameByID(1));
		assertFalse(RankAPI.rankExists("Nix"));
		// Unknown names give ID 0 and unknown IDs give an empty name, not null.
		assertEquals(0, RankAPI.getRankIDByName("Nix").intValue());
		assertEquals("", RankAPI.getRankNameByID(5));
		assertEquals(open, openStatements(), "statements left open");
	}

	@Test
	void players() throws Exception {
		TestSetup.database("Spieler", 0, "VIP", 1);
		int open = openStatements();
		// Rank 7 does not exist, so no player row is created.
		RankAPI.createPlayer("Bob", 7);
		assertFalse(RankAPI.playerExists("Bob"));

		RankAPI.createPlayer("Bob", 1);
		assertEquals(1, RankAPI.getRank("Bob"));
		assertEquals(-1L, RankAPI.getEnd("Bob").longValue());

		RankAPI.deletePlayer("Bob");
		assertFalse(RankAPI.playerExists("Bob"));
		// After deletion getRank still answers 1, while getRankIDByPlayer gives 0 and getEnd gives
		// null.
		assertEquals(1, RankAPI.getRank("Bob"));
		assertEquals(0, RankAPI.getRankIDByPlayer("Bob"));
		assertNull(RankAPI.getEnd("Bob"));
		assertEquals(open, openStatements(), "statements left open");
	}

	@Test
	void settingRanks() throws Exception {
		TestSetup.database("Spieler", 0, "VIP", 1);
		int open = openStatements();
		RankAPI.setRankToPlayer("Bob", "VIP");
		assertEquals(1, RankAPI.getRankIDByPlayer("Bob"));
		RankAPI.setRankToPlayer("Bob", "Spieler");
		assertEquals(0, RankAPI.getRankIDByPlayer("Bob"));
		// An unknown rank name leaves Bob at ID 0.
		RankAPI.setRankToPlayer("Bob", "Nix");
		assertEquals(0, RankAPI.getRankIDByPlayer("Bob"));

		// The duration is in seconds and the end is stored in milliseconds: 3600 s gives now plus
		// 3,600,000 ms. The check allows 5 s of slack.
		RankAPI.setRankTimed("Bob", 1, 3600);
		long end = System.currentTimeMillis() + 3600 * 1000L;
		assertEquals(1, RankAPI.getRankIDByPlayer("Bob"));
		assertTrue(Math.abs(RankAPI.getEnd("Bob") - end) < 5000, "end " + RankAPI.getEnd("Bob"));
		RankAPI.setRankTimed("Alice", 1, -1);
		assertEquals(-1L, RankAPI.getEnd("Alice").longValue());
		assertEquals(open, openStatements(), "statements left open");
	}

	private static int openStatements() throws SQLException {
		// The active statement count exists only on Connector/J's JdbcConnection, so the
		// connection is unwrapped to that class.
		return MySQL.con.unwrap(JdbcConnection.class).getActiveStatementCount();
	}
}
