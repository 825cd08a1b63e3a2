package com.altedor.ptf.common.portal.dao;

import org.springframework.stereotype.Repository;

/**
 * Bean "sectionLogsDao", injected into PatientService.
 */
@Repository("sectionLogsDao")
public class SectionLogsDao {
}
