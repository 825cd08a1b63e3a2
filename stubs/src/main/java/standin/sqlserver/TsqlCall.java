// Stands in for Microsoft SQL Server: runs a stored procedure call (EXEC name args, a bare
// name @P=?, ..., {call name(?,...)}) or a T-SQL batch with IF @@ROWCOUNT on H2.
package standin.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The CallableStatement the stand-in hands out for a procedure call. Arguments are bound by
 * position (the call's n-th argument is the procedure's n-th parameter) or by @name, either in the
 * call text or through setXxx("name", ...); arguments not given take the declared default or NULL.
 * OUTPUT parameters take the same-named columns of the statement's first row (else their input or
 * default); a result holding only such columns is not returned as a result set.
 */
final class TsqlCall implements InvocationHandler {

	static final String NAME = "(?:\\[[^\\]]+\\]|[\\w#$]+)(?:\\s*\\.\\s*(?:\\[[^\\]]+\\]|[\\w#$]+)){0,3}";
	private static final Pattern ESCAPE = Pattern.compile("(?is)\\{\\s*call\\s+(" + NAME + ")\\s*(?:\\((.*)\\))?\\s*\\}");
	private static final Pattern EXEC = Pattern.compile("(?is)EXEC(?:UTE)?\\s+(" + NAME + ")(?:\\s+(.*))?");
	private static final Pattern BARE = Pattern.compile("(?is)(" + NAME + ")(?:\\s+(.*))?");
	/** First words of plain statements; any other first word names a procedure (T-SQL's bare call). */
	private static final Pattern STATEMENT = Pattern.compile("(?i)SELECT|INSERT|UPDATE|DELETE|MERGE|WITH|CREATE|ALTER|DROP"
			+ "|TRUNCATE|IF|DECLARE|SET|BEGIN|CALL|VALUES|TABLE|EXPLAIN|SHOW|GRANT|REVOKE|COMMIT|ROLLBACK|SAVEPOINT|USE"
			+ "|RUNSCRIPT|SCRIPT|BACKUP|ANALYZE|COMMENT|CHECKPOINT|SHUTDOWN|HELP|PRINT|RETURN");
	private static final Pattern ARG = Pattern.compile("(?is)(?:@([\\w#$]+)\\s*=\\s*)?(.*?)(?:\\s+OUT(?:PUT)?)?");

	private final Connection h2;
	private final Connection owner;
	private final Procedure proc;
	private final List<Procedure.Step> steps;
	private final Map<Integer, String> slots = new HashMap<>();
	private final Map<String, Object> literals = new HashMap<>();
	private final Map<String, PreparedStatement> prepared = new HashMap<>();
	private Map<String, Object> values = new HashMap<>();
	private final List<Map<String, Object>> batch = new ArrayList<>();
	private ResultSet result;
	private int count = -1;
	private ResultSet outs;
	private PreparedStatement outStatement;
	private boolean closed;

	private TsqlCall(Connection h2, Connection owner, Procedure proc, List<Procedure.Step> steps) {
		this.h2 = h2;
		this.owner = owner;
		this.proc = proc;
		this.steps = steps;
	}

	/** The stand-in's statement for sql, or null when H2 runs sql as it is. */
	static CallableStatement parse(String sql, Connection h2, Connection owner) throws SQLException {
		String text = sql.trim();
		while (text.endsWith(";")) {
			text = text.substring(0, text.length() - 1).trim();
		}
		Matcher m = ESCAPE.matcher(text);
		if (!m.matches()) {
			m = EXEC.matcher(text);
		}
		if (!m.matches()) {
			m = BARE.matcher(text);
			if (!m.matches() || STATEMENT.matcher(m.group(1)).matches()) {
				if (!Procedure.hasRowCountTest(text)) {
					return null;
				}
				TsqlCall script = new TsqlCall(h2, owner, null, Procedure.steps(text, null));
				for (Procedure.Step s : script.steps) {
					for (String ref : s.refs) {
						script.slots.put(Integer.valueOf(ref.substring(1)), ref);
					}
				}
				return script.proxy();
			}
		}
		Procedure proc = Procedure.find(m.group(1));
		if (proc == null) {
			throw new SQLException("Could not find stored procedure '" + m.group(1) + "'.", "42000", 2812);
		}
		TsqlCall call = new TsqlCall(h2, owner, proc, proc.steps);
		String args = m.group(2) == null ? "" : m.group(2).trim();
		int position = 0;
		int slot = 0;
		for (String arg : args.isEmpty() ? new ArrayList<String>() : Procedure.split(args, ',')) {
			Matcher a = ARG.matcher(arg.trim());
			a.matches();
			Procedure.Param p;
			if (a.group(1) != null) {
				p = call.param(a.group(1));
			} else if (position < proc.params.size()) {
				p = proc.params.get(position++);
			} else {
				throw new SQLException("Procedure or function " + proc.name + " has too many arguments specified.", "42000", 8144);
			}
			String key = p.name.toUpperCase(Locale.ROOT);
			String v = a.group(2).trim();
			if (v.equals("?")) {
				call.slots.put(++slot, key);
			} else if (v.equalsIgnoreCase("NULL")) {
				call.literals.put(key, null);
			} else if (v.startsWith("'") || v.toUpperCase(Locale.ROOT).startsWith("N'")) {
				call.literals.put(key, v.substring(v.indexOf('\'') + 1, v.length() - 1).replace("''", "'"));
			} else if (v.startsWith("@")) {
				throw new SQLException("Variable arguments are not supported by the stand-in: " + arg);
			} else if (!v.equalsIgnoreCase("DEFAULT")) {
				call.literals.put(key, v);
			}
		}
		return call.proxy();
	}

	private CallableStatement proxy() {
		return (CallableStatement) Proxy.newProxyInstance(TsqlCall.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class }, this);
	}

	private Procedure.Param param(String name) throws SQLException {
		Procedure.Param p = proc.param(name);
		if (p == null) {
			throw new SQLException("@" + name.replace("@", "") + " is not a parameter for procedure " + proc.name + ".", "42000", 8145);
		}
		return p;
	}

	private String key(Object arg) throws SQLException {
		if (arg instanceof String && proc == null) {
			throw new SQLException("Named parameters need a procedure call: " + arg);
		}
		if (arg instanceof String) {
			return param((String) arg).name.toUpperCase(Locale.ROOT);
		}
		String key = slots.get(arg);
		if (key == null) {
			throw new SQLException("The index " + arg + " is out of range.", "S1093");
		}
		return key;
	}

	@Override
	public Object invoke(Object self, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		int n = args == null ? 0 : args.length;
		Class<?> owner = method.getDeclaringClass();
		if (closed && !name.equals("close") && !name.equals("isClosed")) {
			throw new SQLException("The statement is closed.");
		}
		if (n > 0 && args[0] instanceof String && name.startsWith("execute") || name.equals("addBatch") && n == 1) {
			throw new SQLException("Method " + name + "(String) cannot be called on a prepared statement.");
		}
		if (name.startsWith("set") && n >= 2 && owner != Statement.class) {
			values.put(key(args[0]), name.equals("setNull") ? null : args[1]);
			return null;
		}
		if (name.startsWith("get") && n >= 1 && owner == CallableStatement.class) {
			return out(method, args);
		}
		switch (name) {
		case "execute":
			run();
			return result != null;
		case "executeQuery":
			run();
			if (result == null) {
				throw new SQLException("The statement did not return a result set.");
			}
			return result;
		case "executeUpdate":
		case "executeLargeUpdate":
			run();
			if (result != null) {
				throw new SQLException("A result set was generated for update.");
			}
			return name.equals("executeUpdate") ? (Object) count : (Object) (long) count;
		case "addBatch":
			batch.add(new HashMap<>(values));
			return null;
		case "clearBatch":
			batch.clear();
			return null;
		case "executeBatch":
			return executeBatch();
		case "clearParameters":
			values.clear();
			return null;
		case "registerOutParameter":
			// Only checks that the parameter exists; the SQL type given is ignored, whereas SQL
			// Server's driver converts the OUTPUT value to it.
			key(args[0]);
			return null;
		case "getResultSet":
			return result;
		case "getUpdateCount":
			return result != null ? -1 : count;
		case "getMoreResults":
			closeResult();
			count = -1;
			// Always false here, since only one result is kept, unlike SQL Server, which moves on
			// to a procedure's next result set or update count.
			return false;
		case "wasNull":
			return outs != null && outs.wasNull();
		case "getConnection":
			return this.owner;
		case "getParameterMetaData":
			throw new SQLFeatureNotSupportedException("Parameter metadata of a procedure call");
		case "getWarnings":
			// Always null, so messages SQL Server passes on as warnings, such as PRINT output,
			// never appear.
			return null;
		case "clearWarnings":
			return null;
		case "isClosed":
			return closed;
		case "close":
			close();
			return null;
		case "unwrap":
			// Returns this statement for any class asked, where JDBC's contract throws for an
			// interface it does not wrap.
			return self;
		case "isWrapperFor":
			return ((Class<?>) args[0]).isInstance(self);
		case "hashCode":
			return System.identityHashCode(self);
		case "equals":
			return self == args[0];
		case "toString":
			return proc == null ? "T-SQL batch" : "call " + proc.schema + "." + proc.name;
		default:
			if (name.startsWith("set")) {
				return null; // fetch size, max rows, query timeout and the like
			}
			throw new SQLFeatureNotSupportedException(name + " on a stand-in procedure call");
		}
	}

	private int[] executeBatch() throws SQLException {
		int[] counts = new int[batch.size()];
		for (int i = 0; i < counts.length; i++) {
			values = batch.get(i);
			run();
			counts[i] = result != null ? Statement.SUCCESS_NO_INFO : count;
		}
		batch.clear();
		values = new HashMap<>();
		return counts;
	}

	private Object value(String key) {
		if (values.containsKey(key)) {
			return values.get(key);
		}
		if (literals.containsKey(key) || proc == null) {
			return literals.get(key);
		}
		Procedure.Param p = proc.param(key);
		// A parameter with no default that the call leaves out gets NULL here, where SQL Server
		// rejects the call (error 201).
		return p == null ? null : p.defaultValue;
	}

	private void run() throws SQLException {
		closeResult();
		count = -1;
		long rowCount = 0;
		try {
			for (Procedure.Step s : steps) {
				if (s.op != null && !Procedure.test(s, rowCount)) {
					continue;
				}
				PreparedStatement ps = prepared.get(s.sql);
				if (ps == null) {
					ps = h2.prepareStatement(s.sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					prepared.put(s.sql, ps);
				}
				for (int i = 0; i < s.refs.size(); i++) {
					ps.setObject(i + 1, value(s.refs.get(i)));
				}
				if (ps.execute()) {
					// Each step's result set replaces the one before it unread, so only the last
					// step's result reaches the caller, while SQL Server returns one result per
					// statement in turn.
					result = ps.getResultSet();
					count = -1;
				} else {
					result = null;
					count = ps.getUpdateCount();
					// The @@ROWCOUNT tests see only update counts: a step that returns a result
					// set leaves rowCount from the step before, whereas SQL Server sets it to the
					// rows that SELECT returned.
					rowCount = count;
				}
			}
		} catch (SQLException e) {
			if (proc == null) {
				throw e;
			}
			throw new SQLException("Procedure " + proc.schema + "." + proc.name + ": " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
		}
		if (proc != null && proc.outSelect != null) {
			readOuts();
		}
	}

	private void readOuts() throws SQLException {
		Map<String, Object> out = new HashMap<>();
		boolean otherColumns = false;
		if (result != null) {
			ResultSetMetaData md = result.getMetaData();
			boolean first = result.next();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Procedure.Param p = proc.param(md.getColumnLabel(i));
				if (p != null && p.out) {
					if (first) {
						out.put(p.name.toUpperCase(Locale.ROOT), result.getObject(i));
					}
				} else {
					otherColumns = true;
				}
			}
			result.beforeFirst();
			if (!otherColumns) {
				count = 0;
				while (result.next()) {
					count++;
				}
				closeResult();
			}
		}
		if (outStatement == null) {
			outStatement = h2.prepareStatement(proc.outSelect);
		}
		int i = 0;
		for (Procedure.Param p : proc.params) {
			if (p.out) {
				String key = p.name.toUpperCase(Locale.ROOT);
				outStatement.setObject(++i, out.containsKey(key) ? out.get(key) : value(key));
			}
		}
		outs = outStatement.executeQuery();
		outs.next();
	}

	/** Reads an OUTPUT parameter through the same getter of H2's result set, so H2 converts it. */
	private Object out(Method method, Object[] args) throws Throwable {
		if (outs == null) {
			throw new SQLException("The output parameters have not been set; run the call first.");
		}
		Procedure.Param p = proc.param(key(args[0]));
		if (!p.out) {
			throw new SQLException("@" + p.name + " is not an OUTPUT parameter of procedure " + proc.name + ".");
		}
		Class<?>[] types = method.getParameterTypes().clone();
		types[0] = String.class;
		Object[] rsArgs = args.clone();
		rsArgs[0] = p.name;
		try {
			return ResultSet.class.getMethod(method.getName(), types).invoke(outs, rsArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private void closeResult() throws SQLException {
		if (result != null) {
			result.close();
			result = null;
		}
	}

	private void close() throws SQLException {
		closed = true;
		for (PreparedStatement ps : prepared.values()) {
			ps.close();
		}
		if (outStatement != null) {
			outStatement.close();
		}
	}
}
