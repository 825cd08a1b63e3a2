// Stands in for Microsoft SQL Server and its JDBC driver: a driver for the URL
// jdbc:sqlserverstandin:<database>[;...] that hands the SQL work to an in-memory H2 database.
package standin.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Each database name is one H2 database (jdbc:h2:mem:name;MODE=MSSQLServer), kept for the life of
 * the JVM and given the stand-in's tables on its first connection. As in SQL Server, names compare
 * without case, the default schema is dbo, and three-part names (db.schema.table) resolve when the
 * URL names the database as the settings do. User and password are not checked.
 */
public class SqlServerStandInDriver implements Driver {

	public static final String PREFIX = "jdbc:sqlserverstandin:";

	private static final Set<String> CREATED = new HashSet<>();

	static {
		try {
			DriverManager.registerDriver(new SqlServerStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// Text after the first ';' is ignored.
		String database = url.substring(PREFIX.length()).split(";")[0].trim().toUpperCase();
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:mem:" + database
				+ ";MODE=MSSQLServer;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1"
				+ ";INIT=CREATE SCHEMA IF NOT EXISTS DBO\\;SET SCHEMA DBO", new Properties());
		synchronized (CREATED) {
			if (CREATED.add(database)) {
				try {
					Procedure.createDatabase(h2, database);
				} catch (SQLException e) {
					CREATED.remove(database);
					h2.close();
					throw e;
				}
			}
		}
		return StandInConnection.wrap(h2);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// This lists no properties, whereas the Microsoft driver describes its connection
		// properties here.
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// The Microsoft driver returns its logger instead.
		throw new SQLFeatureNotSupportedException();
	}
}
