/*
 * Checks that connecting to or switching servers gives an unknown player rank 0. It also checks
 * that a timed rank whose end has passed is reset once, with one message. A player with no rank 0
 * defined must not be created.
 */
package de.TelneVan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.TelneVan.mysql.RankAPI;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LISTENER_ServerswitchTest {

	@Test
	void timedRanksRunOut(@TempDir Path dir) throws Exception {
		TestSetup.database("Spieler", 0, "VIP", 1);
		// End 0 lies in the past, so these ranks have already run out; -1 never runs out.
		RankAPI.setRankTimed("Old", 1, 0);
		RankAPI.setRankTimed("Switcher", 1, 0);
		RankAPI.setRankTimed("Perm", 1, -1);
		TestSetup.config(dir);

		// Old and Switcher each get a second event after the reset, so a repeated message would
		// show up in the count below.
		String out = TestSetup.proxy(dir, "New: connect", "Old: connect", "Switcher: switch", "Perm: connect", "Old: switch", "Switcher: connect");

		assertTrue(RankAPI.playerExists("New"));
		assertEquals(0, RankAPI.getRankIDByPlayer("New"));
		for (String name : new String[] { "Old", "Switcher" }) {
			assertEquals(0, RankAPI.getRankIDByPlayer(name), name);
			assertEquals(1, out.split(Pattern.quote("[" + name + "] " + Var.pr + "§7Dein Rang wurde nun zurückgesetzt!"), -1).length - 1, out);
		}
		assertEquals(1, RankAPI.getRankIDByPlayer("Perm"));
		// Neither a permanent rank nor a newly created player gets any message.
		assertFalse(out.contains("[Perm]") || out.contains("[New]"), out);
	}

	@Test
	void newPlayerWithoutRankZero(@TempDir Path dir) throws Exception {
		// No rank with ID 0 exists here, so there is no rank to give a new player.
		TestSetup.database("VIP", 1);
		TestSetup.config(dir);

		String out = TestSetup.proxy(dir, "New: connect", "New: switch");

		assertFalse(RankAPI.playerExists("New"));
		assertFalse(out.contains("Exception"), out);
	}
}
