/*
 * Stores the last handed-out value of each sequence as one table row, read by a SELECT and written
 * by an UPDATE that falls back to an INSERT, over one connection opened on first use. The base
 * class calls readValue and writeValue inside its shared lock, so the read and write of one
 * getNextSequence do not interleave with other calls in this JVM. The first connection also
 * decides isNew by checking whether the table existed.
 */
package dtv.util.sequence.providers;

import dtv.data2.IPersistenceDefaults;
import dtv.util.StringUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the last values in one database table, created when missing, keyed by sequence id, file
 * name (empty when none) and retail location id (0 unless the sequence is partitioned, that is kept
 * per retail location). The JDBC URL is the system property dtv.util.sequence.jdbcUrl; without it,
 * an H2 database file "sequences" in the Active sequence folder.
 */
@Singleton
public class DbSequenceProvider extends AbstractSequenceProvider {

  private static final String JDBC_URL_PROPERTY = "dtv.util.sequence.jdbcUrl";
  /**
   * Key placeholders in the order seq_id, file_name, rtl_loc_id; setKey fills them from the index
   * it is given, 1 for the SELECT and 2 for UPDATE and INSERT, whose value comes first.
   */
  private static final String KEY = " WHERE seq_id = ? AND file_name = ? AND rtl_loc_id = ?";

  @Inject
  private IPersistenceDefaults _persistenceDefaults;

  private Connection _connection;
  private boolean _tableCreated;

  /**
   * @return whether this run created the table
   */
  @Override
  public boolean isNew(boolean argIsNewDomain) {
    // Opening the connection is what sets _tableCreated, so isNew must go through it;
    // argIsNewDomain is not used.
    try {
      getConnection();
    } catch (SQLException ex) {
      throw new IllegalStateException("Cannot open the sequence database", ex);
    }
    return _tableCreated;
  }

  @Override
  protected Long readValue(String argSeqName, String argDomain, boolean argIsPartitioned) throws IOException {
    try (PreparedStatement statement = getConnection().prepareStatement("SELECT seq_value FROM seq_numbers" + KEY)) {
      setKey(statement, 1, argSeqName, argDomain, argIsPartitioned);
      try (ResultSet result = statement.executeQuery()) {
        return result.next() ? result.getLong(1) : null;
      }
    } catch (SQLException ex) {
      throw new IOException(ex);
    }
  }

  @Override
  protected void writeValue(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqValue)
      throws IOException {
    try {
      // Update first and insert only when no row matched, e.g. the first write of TRANS updates 0
      // rows and so inserts one.
      if (update("UPDATE seq_numbers SET seq_value = ?" + KEY, argSeqName, argDomain, argIsPartitioned,
          argSeqValue) == 0) {
        update("INSERT INTO seq_numbers (seq_value, seq_id, file_name, rtl_loc_id) VALUES (?, ?, ?, ?)", argSeqName,
            argDomain, argIsPartitioned, argSeqValue);
      }
    } catch (SQLException ex) {
      throw new IOException(ex);
    }
  }

  private int update(String argSql, String argSeqName, String argDomain, boolean argIsPartitioned,
      long argSeqValue) throws SQLException {
    try (PreparedStatement statement = getConnection().prepareStatement(argSql)) {
      statement.setLong(1, argSeqValue);
      setKey(statement, 2, argSeqName, argDomain, argIsPartitioned);
      return statement.executeUpdate();
    }
  }

  private void setKey(PreparedStatement argStatement, int argIndex, String argSeqName, String argDomain,
      boolean argIsPartitioned) throws SQLException {
    argStatement.setString(argIndex, argSeqName);
    // file_name is NOT NULL, so a null file name is stored and looked up as the empty string.
    argStatement.setString(argIndex + 1, StringUtils.nonNull(argDomain));
    // A non-partitioned sequence uses 0, so every location shares one row; a partitioned one reads
    // the location id on each call.
    argStatement.setLong(argIndex + 2, argIsPartitioned ? _persistenceDefaults.getRetailLocationId() : 0L);
  }

  private synchronized Connection getConnection() throws SQLException {
    if (_connection == null) {
      String url = System.getProperty(JDBC_URL_PROPERTY);
      if (url == null) {
        url = "jdbc:h2:" + getSequenceFolder().resolve("sequences").toAbsolutePath();
      }
      Connection connection = DriverManager.getConnection(url);
      DatabaseMetaData metaData = connection.getMetaData();
      // Metadata lookups match the stored identifier case, so the lower-case name is used only
      // where the database stores identifiers that way.
      String table = metaData.storesLowerCaseIdentifiers() ? "seq_numbers" : "SEQ_NUMBERS";
      try (ResultSet tables = metaData.getTables(null, null, table, null)) {
        _tableCreated = !tables.next();
      }
      if (_tableCreated) {
        try (Statement statement = connection.createStatement()) {
          statement.executeUpdate("CREATE TABLE seq_numbers (seq_id VARCHAR(60) NOT NULL, "
              + "file_name VARCHAR(254) NOT NULL, rtl_loc_id BIGINT NOT NULL, seq_value BIGINT NOT NULL, "
              + "PRIMARY KEY (seq_id, file_name, rtl_loc_id))");
        }
      }
      // Set only after the table check and create succeed, so a failure there leaves _connection
      // null and the next call tries again.
      _connection = connection;
    }
    return _connection;
  }
}
