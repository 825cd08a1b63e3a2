// Stands in for Microsoft SQL Server: a connection to the stand-in's H2 database that answers as
// SQL Server does (product name, stored procedures and their parameters).
package standin.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * Hands plain SQL to H2 as written and procedure calls to {@link TsqlCall}. Statements from
 * createStatement() look at each SQL text they run; the metadata names the product "Microsoft SQL
 * Server" and lists the stand-in's procedures, which is what Spring's SimpleJdbcCall reads.
 */
final class StandInConnection implements InvocationHandler {

	private final Connection h2;
	private Connection self;

	private StandInConnection(Connection h2) {
		this.h2 = h2;
	}

	static Connection wrap(Connection h2) {
		StandInConnection c = new StandInConnection(h2);
		c.self = (Connection) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, c);
		return c.self;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "prepareStatement":
		case "prepareCall":
			CallableStatement call = TsqlCall.parse((String) args[0], h2, self);
			return call != null ? call : delegate(h2, method, folded(args));
		case "createStatement":
			return proxy(Statement.class, new StatementHandler((Statement) delegate(h2, method, args)));
		case "getMetaData":
			return proxy(DatabaseMetaData.class, new MetaDataHandler(h2.getMetaData()));
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		default:
			return delegate(h2, method, args);
		}
	}

	private Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(StandInConnection.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/** The arguments with the SQL text (the first) as H2 takes it. */
	private static Object[] folded(Object[] args) {
		Object[] copy = args.clone();
		copy[0] = Procedure.fold((String) args[0]);
		return copy;
	}

	static Object delegate(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** A Statement that runs a procedure call or T-SQL batch given as text through {@link TsqlCall}. */
	private final class StatementHandler implements InvocationHandler {
		private final Statement statement;
		private final List<String> batch = new ArrayList<>();
		private Statement current;

		StatementHandler(Statement statement) {
			this.statement = statement;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.startsWith("execute") && args != null && args[0] instanceof String) {
				if (current != null && current != statement) {
					current.close();
				}
				current = TsqlCall.parse((String) args[0], h2, self);
				if (current == null) {
					current = statement;
					return delegate(statement, method, folded(args));
				}
				return delegate(current, PreparedStatement.class.getMethod(name), new Object[0]);
			}
			switch (name) {
			case "addBatch":
				batch.add((String) args[0]);
				return null;
			case "clearBatch":
				batch.clear();
				return null;
			case "executeBatch":
				int[] counts = new int[batch.size()];
				for (int i = 0; i < counts.length; i++) {
					PreparedStatement s = TsqlCall.parse(batch.get(i), h2, self);
					counts[i] = s == null ? statement.executeUpdate(Procedure.fold(batch.get(i))) : s.executeUpdate();
					if (s != null) {
						s.close();
					}
				}
				batch.clear();
				return counts;
			case "getResultSet":
			case "getUpdateCount":
			case "getMoreResults":
				return delegate(current != null ? current : statement, method, args);
			case "getConnection":
				return self;
			case "close":
				if (current != null && current != statement) {
					current.close();
				}
				return delegate(statement, method, args);
			default:
				return delegate(statement, method, args);
			}
		}
	}

	/** SQL Server's answers where Spring asks them, the stand-in's procedures, else H2's answers. */
	private final class MetaDataHandler implements InvocationHandler {
		private final DatabaseMetaData metaData;

		MetaDataHandler(DatabaseMetaData metaData) {
			this.metaData = metaData;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			switch (method.getName()) {
			case "getDatabaseProductName":
				return "Microsoft SQL Server";
			case "storesUpperCaseIdentifiers":
			case "storesLowerCaseIdentifiers":
				return false;
			case "storesMixedCaseIdentifiers":
			case "supportsCatalogsInProcedureCalls":
			case "supportsSchemasInProcedureCalls":
				return true;
			case "getConnection":
				return self;
			case "getProcedures":
				return procedures((String) args[1], (String) args[2], false, null);
			case "getProcedureColumns":
				return procedures((String) args[1], (String) args[2], true, (String) args[3]);
			default:
				return delegate(metaData, method, args);
			}
		}

		private ResultSet procedures(String schemaPattern, String namePattern, boolean columns, String columnPattern) {
			SimpleResultSet rs = new SimpleResultSet();
			for (String c : new String[] { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME" }) {
				rs.addColumn(c, Types.VARCHAR, 128, 0);
			}
			if (!columns) {
				rs.addColumn("PROCEDURE_TYPE", Types.SMALLINT, 5, 0);
			} else {
				rs.addColumn("COLUMN_NAME", Types.VARCHAR, 128, 0);
				rs.addColumn("COLUMN_TYPE", Types.SMALLINT, 5, 0);
				rs.addColumn("DATA_TYPE", Types.INTEGER, 10, 0);
				rs.addColumn("TYPE_NAME", Types.VARCHAR, 128, 0);
				rs.addColumn("NULLABLE", Types.SMALLINT, 5, 0);
				rs.addColumn("ORDINAL_POSITION", Types.INTEGER, 10, 0);
			}
			for (Procedure p : Procedure.all()) {
				if (!like(p.schema, schemaPattern) || !like(p.name, namePattern)) {
					continue;
				}
				if (!columns) {
					rs.addRow(null, p.schema, p.name, DatabaseMetaData.procedureResultUnknown);
					continue;
				}
				int position = 0;
				for (Procedure.Param a : p.params) {
					position++;
					if (like("@" + a.name, columnPattern)) {
						rs.addRow(null, p.schema, p.name, "@" + a.name,
								a.out ? DatabaseMetaData.procedureColumnInOut : DatabaseMetaData.procedureColumnIn,
								a.sqlType, a.typeName, DatabaseMetaData.procedureNullable, position);
					}
				}
			}
			return rs;
		}

		/** A LIKE pattern as DatabaseMetaData takes it (null matches all), without case. */
		private boolean like(String value, String pattern) {
			// Unlike SQL Server's driver, the search string escape is not honoured, so a backslash
			// before % or _ matches itself instead of making them literal.
			if (pattern == null) {
				return true;
			}
			StringBuilder regex = new StringBuilder();
			for (char c : pattern.toCharArray()) {
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
			return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(value).matches();
		}
	}
}
