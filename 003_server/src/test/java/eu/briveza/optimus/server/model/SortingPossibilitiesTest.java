/*
 * Tests sortingPossibilities: sort must reorder msANDcs entries in place by descending weight, and
 * combine must keep each microservice once and group the kept entries into SchemaElements by cloud
 * service.
 */
package eu.briveza.optimus.server.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.BriveZa.appManager.models.SchemaElement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SortingPossibilitiesTest {

	/**
	 * Each entry carries one resource id, ms plus "-dr", so the combine test can see where that id
	 * is placed.
	 */
	static msANDcs entry(String ms, String cs, double weight) {
		msANDcs mscs = new msANDcs();
		mscs.setMsid(ms);
		mscs.setCsid(cs);
		mscs.setWeight(weight);
		mscs.setdrid(List.of(ms + "-dr"));
		return mscs;
	}

	static List<Double> sorted(double... weights) {
		List<msANDcs> list = new ArrayList<>();
		for (double weight : weights) {
			list.add(entry("m", "c", weight));
		}
		new sortingPossibilities().sort(list);
		return list.stream().map(msANDcs::getWeight).collect(Collectors.toList());
	}

	@Test
	void sortOrdersByDescendingWeightWithTiesAndSingleElements() {
		assertEquals(List.of(5.0, 4.0, 3.0, 2.0, 1.0), sorted(2, 5, 1, 4, 3));
		assertEquals(List.of(3.0, 2.0, 2.0, 2.0, 0.0), sorted(2, 0, 2, 3, 2));
		assertEquals(List.of(7.0), sorted(7));
	}

	@Test
	void combineKeepsEachMicroserviceOnceAndMergesByCloudService() {
		// a keeps X, its first entry, and b keeps Y, so a-Y and b-X drop out; X gathers a and c,
		// each followed by its -dr id, and is element 0.
		List<SchemaElement> schema = new sortingPossibilities().combine(List.of(entry("a", "X", 3), entry("a", "Y", 2),
				entry("b", "Y", 2), entry("c", "X", 1), entry("b", "X", 1)));
		assertEquals(2, schema.size());
		assertEquals("X", schema.get(0).getCsId());
		assertEquals(List.of("a", "a-dr", "c", "c-dr"), schema.get(0).getMicroservices());
		assertEquals(1, schema.get(1).getIndex());
		assertEquals("Y", schema.get(1).getCsId());
		assertEquals(List.of("b", "b-dr"), schema.get(1).getMicroservices());
	}
}
