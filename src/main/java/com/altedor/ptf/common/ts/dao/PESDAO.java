/*
 * Reads enterprise hierarchy and rule catalog data through JdbcTemplate row sets. Each method runs
 * one query, walks every returned row and builds plain result objects. Nothing is written, and
 * nothing is kept between calls. There is no try/catch, so database exceptions from JdbcTemplate
 * reach the caller.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;
import com.altedor.ptf.common.utils.QueryConstants;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * The enterprise hierarchy (enterprise, practice, provider) and the rule catalogs.
 */
@Repository("pesDAO")
public class PESDAO extends BaseDAO {

	/**
	 * Values of the HierarchyLevel column that getUserHierarchy turns into the three flags.
	 */
	public static final int ENTERPRISE_LEVEL = 1;
	public static final int PRACTICE_LEVEL = 2;
	public static final int PROVIDER_LEVEL = 3;

	@Autowired
	public PESDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * The levels of the hierarchy at which the id is entered.
	 */
	public UserHierarchy getUserHierarchy(String id) {
		UserHierarchy userHierarchy = new UserHierarchy();
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.GET_ENTERPRISE_HIERARCHY_BY_ID_SP, id);
		while (dataRow.next()) {
			int level = dataRow.getInt("HierarchyLevel");
			// Each flag is OR-ed across rows, so it stays true once set. For example, rows at
			// levels 2 and 3 set practice and provider and leave enterprise as a new UserHierarchy
			// has it. Any other level value changes nothing.
			userHierarchy.setEnterpriseLevel(userHierarchy.isEnterpriseLevel() || level == ENTERPRISE_LEVEL);
			userHierarchy.setPracticeLevel(userHierarchy.isPracticeLevel() || level == PRACTICE_LEVEL);
			userHierarchy.setProviderLevel(userHierarchy.isProviderLevel() || level == PROVIDER_LEVEL);
		}
		return userHierarchy;
	}

	/**
	 * One entry for each child of the parent at the given level.
	 */
	public List<HierarchyFields> findChildren(String parentId, int level) {
		List<HierarchyFields> children = new ArrayList<>();
		// The level is the second query parameter, so it selects which children come back; no rows
		// gives an empty list.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.GET_PRAC_OR_PROV_BY_ENTERPRISE_ID_QRY, parentId, level);
		while (dataRow.next()) {
			HierarchyFields child = new HierarchyFields();
			child.setHierarchyId(dataRow.getString("HierarchyId"));
			child.setName(dataRow.getString("Name"));
			child.setParentHierarchyId(dataRow.getString("ParentHierarchyId"));
			child.setHierarchyLevel(dataRow.getInt("HierarchyLevel"));
			child.setHierarchyName(dataRow.getString("HierarchyName"));
			children.add(child);
		}
		return children;
	}

	/**
	 * One entry for each rule of the catalog.
	 */
	public List<RuleInfo> findRulesByCatalogCode(String catalogCode) {
		List<RuleInfo> rules = new ArrayList<>();
		// The query text comes from a method rather than a constant. Rows are read by the column
		// labels ID, code and Name.
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getRulesByCatalogCodeQry(), catalogCode);
		while (dataRow.next()) {
			RuleInfo rule = new RuleInfo();
			rule.setId(dataRow.getLong("ID"));
			rule.setCode(dataRow.getString("code"));
			rule.setName(dataRow.getString("Name"));
			rules.add(rule);
		}
		return rules;
	}
}
