// Stands in for Microsoft SQL Server: its stored procedures, each run here as one plain SQL
// statement (or a few, split at ';') over the stand-in's tables in H2.
package standin.sqlserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stored procedure read from the stand-in's scripts (standin/sqlserver/scripts.txt lists them).
 * A script is split into batches at lines holding only GO. A batch "CREATE PROCEDURE name @P TYPE
 * [= default] [OUTPUT], ... AS statement" defines a procedure whose statement names its
 * parameters as @P; every other batch is run on each new database (tables, rows). The system
 * property standin.sqlserver.rows names more scripts there (comma-separated) whose batches add rows
 * to each new database: a batch after a "USE name" batch goes to that database only.
 */
final class Procedure {

	static final class Param {
		String name;
		String type;
		boolean out;
		Object defaultValue;
		int sqlType;
		String typeName;
	}

	/** One statement with its '?' slots, each slot naming a parameter key, and an optional IF @@ROWCOUNT test. */
	static final class Step {
		String sql;
		final List<String> refs = new ArrayList<>();
		String op;
		long n;
	}

	/**
	 * CREATE OR ALTER and ALTER PROCEDURE do not match here, so such a batch runs on H2 as plain
	 * SQL.
	 */
	private static final Pattern CREATE = Pattern.compile(
			"(?is)CREATE\\s+PROC(?:EDURE)?\\s+(" + TsqlCall.NAME + ")(.*?)\\s+AS\\s+(.*)");
	private static final Pattern PARAM = Pattern.compile("(?is)@([\\w#$]+)\\s+(.+?)(?:\\s*=\\s*(.+?))?(\\s+OUT(?:PUT)?)?");
	private static final Pattern USE = Pattern.compile("(?is)USE\\s+\\[?([\\w$#]+)\\]?");
	private static final Pattern IF_ROWCOUNT = Pattern.compile("(?is)IF\\s+@@ROWCOUNT\\s*(=|<>|!=|>=|<=|>|<)\\s*(\\d+)\\s+(.*)");
	private static final Map<String, Procedure> ALL = new LinkedHashMap<>();
	private static final List<String> BATCHES = new ArrayList<>();
	private static boolean read;

	final String schema;
	final String name;
	final List<Param> params = new ArrayList<>();
	List<Step> steps;
	/** Selects the OUTPUT parameters, cast to their types, so callers read them with H2's conversions. */
	String outSelect;

	private Procedure(String schema, String name) {
		this.schema = schema;
		this.name = name;
	}

	/** Creates the stand-in's tables in a new database; reads the scripts on first use. */
	static synchronized void createDatabase(Connection h2, String database) throws SQLException {
		if (!read) {
			try {
				readScripts(h2);
			} catch (SQLException e) {
				ALL.clear();
				BATCHES.clear();
				throw e;
			}
			read = true;
		}
		try (Statement st = h2.createStatement()) {
			for (String batch : BATCHES) {
				st.execute(batch);
			}
			String rows = System.getProperty("standin.sqlserver.rows", "");
			for (String script : rows.trim().isEmpty() ? new String[0] : rows.split(",")) {
				String use = null;
				for (String batch : batches(script.trim())) {
					Matcher m = USE.matcher(batch);
					if (m.matches()) {
						use = m.group(1);
					} else if (use == null || use.equalsIgnoreCase(database)) {
						st.execute(fold(batch));
					}
				}
			}
		}
	}

	static synchronized Procedure find(String qualifiedName) {
		return ALL.get(key(qualifiedName));
	}

	static synchronized List<Procedure> all() {
		return new ArrayList<>(ALL.values());
	}

	/** [db].[schema].[name], schema.name or name (schema dbo), compared without case. */
	static String key(String qualifiedName) {
		return String.join(".", schemaAndName(qualifiedName)).toUpperCase(Locale.ROOT);
	}

	private static String[] schemaAndName(String qualifiedName) {
		List<String> parts = new ArrayList<>();
		for (String p : split(qualifiedName, '.')) {
			p = p.trim();
			parts.add(p.startsWith("[") ? p.substring(1, p.length() - 1) : p);
		}
		String schema = parts.size() > 1 ? parts.get(parts.size() - 2) : "dbo";
		return new String[] { schema, parts.get(parts.size() - 1) };
	}

	Param param(String paramName) {
		String n = paramName.startsWith("@") ? paramName.substring(1) : paramName;
		for (Param p : params) {
			if (p.name.equalsIgnoreCase(n)) {
				return p;
			}
		}
		return null;
	}

	private static void readScripts(Connection h2) throws SQLException {
		for (String line : text("scripts.txt").split("\n")) {
			if (!line.trim().isEmpty() && !line.trim().startsWith("--")) {
				readScript(line.trim(), h2);
			}
		}
	}

	private static void readScript(String script, Connection h2) throws SQLException {
		for (String b : batches(script)) {
			Matcher m = CREATE.matcher(b);
			if (m.matches()) {
				define(m.group(1), m.group(2).trim(), m.group(3), h2);
			} else {
				BATCHES.add(fold(b));
			}
		}
	}

	/** The script's batches (split at lines holding only GO), without comment lines and empty batches. */
	private static List<String> batches(String script) throws SQLException {
		List<String> batches = new ArrayList<>();
		StringBuilder batch = new StringBuilder();
		for (String line : (text(script) + "\nGO").split("\n")) {
			// Only a bare GO ends a batch, whereas sqlcmd also takes GO followed by a repeat
			// count.
			if (line.trim().equalsIgnoreCase("GO")) {
				if (!batch.toString().trim().isEmpty()) {
					batches.add(batch.toString().trim());
				}
				batch.setLength(0);
			} else if (!line.trim().startsWith("--")) {
				batch.append(line).append('\n');
			}
		}
		return batches;
	}

	private static void define(String qualifiedName, String paramText, String body, Connection h2) throws SQLException {
		String[] k = schemaAndName(qualifiedName);
		Procedure p = new Procedure(k[0], k[1]);
		if (paramText.startsWith("(") && paramText.endsWith(")")) {
			paramText = paramText.substring(1, paramText.length() - 1);
		}
		StringBuilder types = new StringBuilder();
		StringBuilder outs = new StringBuilder();
		for (String decl : paramText.trim().isEmpty() ? new ArrayList<String>() : split(paramText, ',')) {
			Matcher m = PARAM.matcher(decl.trim());
			if (!m.matches()) {
				throw new SQLException("Bad parameter '" + decl.trim() + "' of procedure " + qualifiedName);
			}
			Param a = new Param();
			a.name = m.group(1);
			a.type = m.group(2).trim();
			a.out = m.group(4) != null;
			p.params.add(a);
			// A default may be any H2 expression and is evaluated once when the scripts are read,
			// whereas SQL Server takes only constants.
			types.append(types.length() == 0 ? "SELECT " : ", ").append("CAST(")
					.append(m.group(3) == null ? "NULL" : m.group(3)).append(" AS ").append(a.type).append(')');
			if (a.out) {
				outs.append(outs.length() == 0 ? "SELECT " : ", ").append("CAST(? AS ").append(a.type)
						.append(") AS \"").append(a.name).append('"');
			}
		}
		if (types.length() > 0) {
			try (Statement st = h2.createStatement(); ResultSet rs = st.executeQuery(types.toString())) {
				ResultSetMetaData md = rs.getMetaData();
				rs.next();
				for (int i = 0; i < p.params.size(); i++) {
					Param a = p.params.get(i);
					a.sqlType = md.getColumnType(i + 1);
					a.typeName = md.getColumnTypeName(i + 1);
					a.defaultValue = rs.getObject(i + 1);
				}
			} catch (SQLException e) {
				throw new SQLException("Bad parameter types of procedure " + qualifiedName + ": " + e.getMessage(), e);
			}
		}
		p.outSelect = outs.length() == 0 ? null : outs.toString();
		p.steps = steps(body, p);
		ALL.put(key(qualifiedName), p);
	}

	/**
	 * Splits T-SQL text into statements. In a procedure each @P becomes CAST(? AS type) bound from
	 * parameter P; in plain text each '?' is bound from the caller's placeholder "#n".
	 */
	static List<Step> steps(String text, Procedure proc) throws SQLException {
		List<Step> steps = new ArrayList<>();
		int slot = 0;
		// Statements are split only at ';', whereas SQL Server also ends a statement without one.
		for (String stmt : split(text, ';')) {
			stmt = stmt.trim();
			if (stmt.isEmpty()) {
				continue;
			}
			Step s = new Step();
			Matcher m = IF_ROWCOUNT.matcher(stmt);
			if (m.matches()) {
				s.op = m.group(1);
				s.n = Long.parseLong(m.group(2));
				stmt = m.group(3);
			}
			StringBuilder sql = new StringBuilder();
			for (int i = 0; i < stmt.length(); i++) {
				char c = stmt.charAt(i);
				int end = skipQuoted(stmt, i);
				if (end > i + 1) {
					sql.append(stmt, i, end);
					i = end - 1;
				} else if (c == '?' && proc == null) {
					s.refs.add("#" + (++slot));
					sql.append(c);
				} else if (c == '@' && proc != null && i + 1 < stmt.length() && stmt.charAt(i + 1) == '@') {
					sql.append("@@");
					i++;
				} else if (c == '@' && proc != null) {
					int j = i + 1;
					while (j < stmt.length() && (Character.isLetterOrDigit(stmt.charAt(j)) || "_#$".indexOf(stmt.charAt(j)) >= 0)) {
						j++;
					}
					Param p = proc.param(stmt.substring(i + 1, j));
					if (p == null) {
						throw new SQLException("Must declare the scalar variable \"" + stmt.substring(i, j) + "\" (procedure "
								+ proc.schema + "." + proc.name + ")");
					}
					sql.append("CAST(? AS ").append(p.type).append(')');
					s.refs.add(p.name.toUpperCase(Locale.ROOT));
					i = j - 1;
				} else {
					sql.append(c);
				}
			}
			s.sql = fold(sql.toString());
			steps.add(s);
		}
		return steps;
	}

	static boolean test(Step s, long rowCount) {
		switch (s.op) {
		case "=": return rowCount == s.n;
		case ">": return rowCount > s.n;
		case "<": return rowCount < s.n;
		case ">=": return rowCount >= s.n;
		case "<=": return rowCount <= s.n;
		default: return rowCount != s.n;
		}
	}

	static boolean hasRowCountTest(String text) {
		for (String stmt : split(text, ';')) {
			if (IF_ROWCOUNT.matcher(stmt.trim()).matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * SQL Server compares names without case, [quoted] ones too; H2 folds only unquoted names (to
	 * upper case). So each [name] is handed to H2 as "NAME".
	 */
	static String fold(String sql) {
		StringBuilder sb = new StringBuilder(sql.length());
		for (int i = 0; i < sql.length(); i++) {
			int end = skipQuoted(sql, i);
			if (sql.charAt(i) == '[' && end > i + 1) {
				String name = sql.substring(i + 1, end - 1).replace("]]", "]");
				sb.append('"').append(name.toUpperCase(Locale.ROOT).replace("\"", "\"\"")).append('"');
			} else {
				sb.append(sql, i, end);
			}
			i = end - 1;
		}
		return sb.toString();
	}

	/** Splits at sep outside quotes, [names] and parentheses. */
	static List<String> split(String text, char sep) {
		List<String> parts = new ArrayList<>();
		int depth = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int end = skipQuoted(text, i);
			if (end > i + 1) {
				i = end - 1;
			} else if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == sep && depth == 0) {
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(text.substring(start));
		return parts;
	}

	/** The index after the quoted text ('..', "..", [..]) starting at i, or i + 1 if none starts there. */
	static int skipQuoted(String text, int i) {
		char c = text.charAt(i);
		char close = c == '\'' ? '\'' : c == '"' ? '"' : c == '[' ? ']' : 0;
		if (close == 0) {
			return i + 1;
		}
		int j = i + 1;
		while (j < text.length()) {
			if (text.charAt(j) == close) {
				if (j + 1 < text.length() && text.charAt(j + 1) == close) {
					j += 2;
					continue;
				}
				return j + 1;
			}
			j++;
		}
		return text.length();
	}

	private static String text(String resource) throws SQLException {
		try (InputStream in = Procedure.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new SQLException("Missing stand-in script standin/sqlserver/" + resource);
			}
			StringBuilder sb = new StringBuilder();
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null;) {
				sb.append(line).append('\n');
			}
			return sb.toString();
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}
}
