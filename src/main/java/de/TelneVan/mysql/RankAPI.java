/*
 * Static helpers that read and write players' ranks in the users and ranks tables through
 * MySQL.con. Players are looked up by Name and ranks by RankName or RankID. Write methods check
 * playerExists first, then either insert a row or update the existing one. SQL errors are printed,
 * and the lookups return a fallback value instead.
 */
package de.TelneVan.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RankAPI {
	/**
	 * True when at least one users row has this name. False when none matches or the query fails.
	 */
	public static boolean playerExists(String playername) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM users WHERE Name = ?")) {
			st.setString(1, playername);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void createPlayer(String playername, int rankid) {
		// Inserts only for a new name whose ID resolves to a rank name that is found in ranks.
		if ((playerExists(playername)) || (!rankExists(getRankNameByID(rankid))))
			return;
		try {
			// The literal -1 for Ende makes the rank permanent.
			PreparedStatement st = MySQL.con.prepareStatement("INSERT INTO users (RankID, Name, Ende) VALUES(?,?,-1)");
			st.setInt(1, rankid);
			st.setString(2, playername);
			st.executeUpdate();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the RankID of the first matching row, or 0 when there is none or the query fails.
	 */
	public static int getRankIDByPlayer(String playername) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM users WHERE Name = ?")) {
			st.setString(1, playername);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				return rs.getInt("RankID");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns an empty string when no rank has this ID.
	 */
	public static String getRankNameByID(int id) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM ranks WHERE RankID = ?")) {
			st.setInt(1, id);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				return rs.getString("RankName");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Returns 0 when no rank has this name or the query fails.
	 */
	public static Integer getRankIDByName(String rankname) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM ranks WHERE RankName = ?")) {
			st.setString(1, rankname);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				return rs.getInt("RankID");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same query as getRankIDByName, but it only reports whether any row matched.
	 */
	public static boolean rankExists(String rankname) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM ranks WHERE RankName = ?")) {
			st.setString(1, rankname);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				return true;
			}
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only the name is checked for uniqueness. An ID already in use can be stored again under
	 * another name.
	 */
	public static void createRank(String rankname, int rankid) {
		if (!rankExists(rankname))
			try {
				PreparedStatement st = MySQL.con
						.prepareStatement("INSERT INTO ranks (RankName,RankID) VALUES (?,?)");
				st.setString(1, rankname);
				st.setInt(2, rankid);
				st.executeUpdate();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}

	/**
	 * The rank is given by name, and its ID is looked up again for each write.
	 */
	public static void setRankToPlayer(String playername, String rankname) {
		if (!rankExists(rankname)) {
			return;
		}
		if (!playerExists(playername))
			try {
				PreparedStatement st = MySQL.con
						.prepareStatement("INSERT INTO users (RankID,Name,Ende) VALUES (?,?,-1)");
				st.setInt(1, getRankIDByName(rankname));
				st.setString(2, playername);
				st.executeUpdate();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		else
			try {
				// Ende -1 as on insert, so the rank is permanent and an earlier end time is gone.
				PreparedStatement st = MySQL.con.prepareStatement("UPDATE users SET RankID = ?, Ende = -1 WHERE Name = ?");
				st.setInt(1, getRankIDByName(rankname));
				st.setString(2, playername);
				st.executeUpdate();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}

	/**
	 * The rank is given by ID and is checked through its name, as in createPlayer. A seconds value
	 * of -1 stores a permanent rank. Any other value stores now plus seconds times 1000. Example:
	 * seconds 3600 at now 1,000,000 gives Ende 4,600,000.
	 */
	public static void setRankTimed(String playername, int rankid, long seconds) {
		if (!rankExists(getRankNameByID(rankid))) {
			return;
		}
		if (!playerExists(playername))
			try {
				long end = 0L;
				if (seconds == -1L) {
					end = -1L;
				} else {
					long current = System.currentTimeMillis();
					long millis = seconds * 1000L;
					end = current + millis;
				}

				PreparedStatement st = MySQL.con
						.prepareStatement("INSERT INTO users (RankID,Name,Ende) VALUES (?,?,?)");
				st.setInt(1, rankid);
				st.setString(2, playername);
				st.setLong(3, end);
				st.executeUpdate();
				st.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		else
			try {
				// Same end calculation as the insert branch. The update replaces both the rank and
				// any earlier end time.
				long end = 0L;
				if (seconds == -1L) {
					end = -1L;
				} else {
					long current = System.currentTimeMillis();
					long millis = seconds * 1000L;
					end = current + millis;
				}

				PreparedStatement st = MySQL.con
						.prepareStatement("UPDATE users SET RankID = ?, Ende = ? WHERE Name = ?");
				st.setInt(1, rankid);
				st.setLong(2, end);
				st.setString(3, playername);
				st.executeUpdate();
				st.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
	}

	/**
	 * Returns the player's RankID, or 1 when the player is unknown or the query fails.
	 * getRankIDByPlayer returns 0 in those cases.
	 */
	public static int getRank(String playername) {
		if (playerExists(playername))
			try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM users WHERE Name = ?")) {
				st.setString(1, playername);
				ResultSet rs = st.executeQuery();
				if (rs.next())
					return rs.getInt("RankID");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		else {
			return 1;
		}
		return 1;
	}

	/**
	 * Removes every users row with this name, but only after playerExists finds one.
	 */
	public static void deletePlayer(String playername) {
		if (playerExists(playername))
			try {
				PreparedStatement st = MySQL.con.prepareStatement("DELETE FROM users WHERE Name = ?");
				st.setString(1, playername);
				st.executeUpdate();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Returns null when no row matches or the query fails. Otherwise getLong converts the stored
	 * Ende text, for example "-1" to -1.
	 */
	public static Long getEnd(String playername) {
		try (PreparedStatement st = MySQL.con.prepareStatement("SELECT * FROM users WHERE Name = ?")) {
			st.setString(1, playername);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				return rs.getLong("Ende");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
