/*
 * Opens one JDBC connection to MySQL and keeps it in a static field that RankAPI reads directly.
 * The constructor stores the settings, connects, and creates the ranks and users tables if they
 * are missing. So it has to be constructed before any RankAPI call.
 */
package de.TelneVan.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL {

  private String host = "";
  private String user = "";
  private String pass = "";
  private String data = "";
  private String port = "";
  /**
   * This static field is shared by every instance and by RankAPI. It stays null if connecting
   * failed.
   */
  public static Connection con;
 
  public MySQL(String host, String user, String pass, String data, String port) {
    this.host = host;
    this.user = user;
    this.pass = pass;
    this.data = data;
    this.port = port;

    // Connect before creating the tables, because both statements need con.
    connect();
    try {
      con.prepareStatement("CREATE TABLE IF NOT EXISTS ranks (RankName VARCHAR(100), RankID INT(100))").executeUpdate();
      // Ende holds either an expiry time in milliseconds or -1, stored as text and read back with
      // getLong.
      con.prepareStatement("CREATE TABLE IF NOT EXISTS users (RankID INT(100), Name VARCHAR(100), Ende VARCHAR(100))").executeUpdate();
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public void connect() {
    // Connects only when no connection is open. Otherwise it only prints a message.
    if (con == null)
      try {
        con = DriverManager.getConnection("jdbc:mysql://" + this.host + ":" + this.port + "/" + this.data + "?autoReconnect=true", this.user, this.pass);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    else
      System.out.println("Es ist ein Fehler aufgetreten! Es besteht bereits eine Verbindung zur Datenbank!");
  }

  public void close()
  {
    if (con != null) {
      try {
        con.close();
      }
      catch (SQLException e) {
        e.printStackTrace();
      }

      // Clearing con lets a later connect() open a new connection.
      con = null;
    }
    else {
      System.out.println("Es besteht keine Verbindung zur Datenbank!");
    }
  }
}
