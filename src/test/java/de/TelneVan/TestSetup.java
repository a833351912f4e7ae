package de.TelneVan;

import de.TelneVan.mysql.MySQL;
import de.TelneVan.mysql.RankAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.stream.Collectors;

/**
 * The test database that .ci/run creates, and the packaged plug-in run in the stand-in proxy the
 * way the README's start runs it.
 */
final class TestSetup {

	/** Connects to the test database and leaves only the given ranks in it: name, ID, name, ID, ... */
	static void database(Object... ranks) throws SQLException {
		if (MySQL.con == null)
			new MySQL("localhost", "rang", "rang", "rangtest", "3306");
		MySQL.con.prepareStatement("DELETE FROM ranks").executeUpdate();
		MySQL.con.prepareStatement("DELETE FROM users").executeUpdate();
		for (int i = 0; i < ranks.length; i += 2)
			RankAPI.createRank((String) ranks[i], (Integer) ranks[i + 1]);
	}

	/** Writes plugins/RankUnlimited/config.yml in dir, pointing at the test database. */
	static Path config(Path dir) throws IOException {
		Path config = Files.createDirectories(dir.resolve("plugins/RankUnlimited")).resolve("config.yml");
		Files.write(config, "MySQL:\n  Host: localhost\n  Database: rangtest\n  Username: rang\n  Password: rang\n  Port: '3306'\n".getBytes(StandardCharsets.UTF_8));
		return config;
	}

	/** Starts the stand-in proxy in dir with the plug-in jar in plugins/, types the lines and returns what it printed, log included. */
	static String proxy(Path dir, String... lines) throws Exception {
		Files.createDirectories(dir.resolve("plugins"));
		Files.copy(Paths.get("target/RankUnlimited.jar"), dir.resolve("plugins/RankUnlimited.jar"), StandardCopyOption.REPLACE_EXISTING);
		String classpath = Paths.get("target/RankUnlimited-proxy.jar").toAbsolutePath() + ":" + new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim();
		Process proxy = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath, "net.md_5.bungee.BungeeCord")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = proxy.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		String out = new BufferedReader(new InputStreamReader(proxy.getInputStream(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
		proxy.waitFor();
		return out;
	}
}
