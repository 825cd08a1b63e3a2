package com.altedor.ptf.common.ts.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class EntityRulesTest {

	@Test
	public void mrnSetHoldsEachIdentifierOnceAndRemovesByValue() {
		Set<ID> mrns = new LinkedHashSet<>(Arrays.asList(new ID("1.2", "A"), new ID("1.2", "A"), new ID("1.2", "B")));
		assertEquals(2, mrns.size());
		assertTrue(mrns.remove(new ID("1.2", "A")));
		assertFalse(mrns.contains(new ID("1.2", null)));
	}

	@Test
	public void encountersAndResultsMatchOnCodeAndStartTime() {
		Encounters parsed = new Encounters(1L, 2L);
		parsed.setCode("99213");
		parsed.setLowTime(new java.sql.Timestamp(1000L));
		Encounters fromCm = new Encounters();
		fromCm.setCode("99213");
		fromCm.setLowTime(new Date(1000L));
		List<Encounters> patientEncounters = new ArrayList<>(Arrays.asList(parsed));
		patientEncounters.removeAll(Arrays.asList(fromCm));
		assertTrue(patientEncounters.isEmpty());
		assertEquals(parsed.hashCode(), fromCm.hashCode());
		fromCm.setLowTime(new Date(2000L));
		assertFalse(parsed.equals(fromCm));

		ResultsObservation stored = new ResultsObservation(1L, 2L);
		ResultsObservation row = new ResultsObservation();
		for (ResultsObservation obs : Arrays.asList(stored, row)) {
			obs.setCode("2345-7");
			obs.setResultValue("90");
		}
		assertTrue(stored.equals(row));
		row.setResultValue("95");
		assertFalse(stored.equals(row));
	}

	@Test
	public void problemsSortGroupedByAction() {
		List<Problems> problems = new ArrayList<>();
		for (String action : new String[] { "UPDATE", "INSERT", null, "DELETE", "INSERT" }) {
			Problems problem = new Problems();
			problem.setAction(action);
			problems.add(problem);
		}
		problems.sort(Problems.actionComparator);
		List<String> actions = new ArrayList<>();
		problems.forEach(p -> actions.add(p.getAction()));
		assertEquals(Arrays.asList(null, "DELETE", "INSERT", "INSERT", "UPDATE"), actions);
	}

	@Test
	public void practiceIdsAndLookups() {
		Set<OrganizationEntity> practices = new LinkedHashSet<>(OrganizationEntity.getOrganizationEntityList("1.2.P1,1.2.P2,1.2.P1".split(",")));
		assertEquals(Arrays.asList("1.2.P1", "1.2.P2"), OrganizationEntity.getIdList(practices));
		assertEquals("1.2.P3", OrganizationEntity.concateId("1.2", "P3"));

		PracticeTinList tins = new PracticeTinList();
		tins.addPracticeTin(new PracticeTinList.PracticeTin("1.2", null, "Clinic", "123456789"));
		assertEquals("123456789", tins.getTIN("1.2", ""));
		assertNull(tins.getTIN("1.2", "X"));
	}
}
