/*
 * Checks SplitUtils.findOrCreateSplitResult on a checked station of the sample. The first call
 * creates the result for the crew with the bow number, and the next call returns that same result.
 * ModelIntegrityException is thrown where the bow number does not give exactly one crew, or where
 * the station already holds two results for it.
 */
package com.ixrorex.rw.model.utils;

import static com.ixrorex.rw.Sample.race;
import static com.ixrorex.rw.Sample.station;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.ixrorex.rw.Sample;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingWorkstation;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.Before;
import org.junit.Test;

public class SplitUtilsTest {

	@Before
	public void loadSample() throws Exception {
		Sample.load();
	}

	@Test
	public void findOrCreateSplitResultNeedsOneCrewAndAtMostOneResultOfTheBowNumber() throws Exception {
		TimingWorkstation station = station(1, CapturedResultsVersion.CHECKED);
		SplitResult created = SplitUtils.findOrCreateSplitResult(station, 3);
		assertSame(race(0).getRacingCrews().get(2), created.getRacingCrew());
		assertSame(created, SplitUtils.findOrCreateSplitResult(station, 3));
		// No crew has bow number 99.
		assertThrows(ModelIntegrityException.class, () -> SplitUtils.findOrCreateSplitResult(station, 99));
		race(2).getRacingCrews().get(0).setBowNumber(8);
		assertThrows(ModelIntegrityException.class, () -> SplitUtils.findOrCreateSplitResult(station, 8));
		// A copy of the created result gives the station two results for bow number 3, which the
		// next lookup rejects.
		station.getSplitResults().add(EcoreUtil.copy(created));
		assertThrows(ModelIntegrityException.class, () -> SplitUtils.findOrCreateSplitResult(station, 3));
	}
}
