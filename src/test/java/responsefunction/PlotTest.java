/*
 * Checks that each deconvolution plot writes Deconvolution_vein_fit.png and its summary to
 * writest, with a fitted curve peaking near 0.218.
 */
package responsefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import lorvemex.LorvemexFinish;
import lorvemex.S;

import org.junit.Before;
import org.junit.Test;

public class PlotTest {
	File png = new File("Deconvolution_vein_fit.png");

	@Before
	public void fitMainsPoints() {
		// Deleting the file and clearing writest ensures each test sees only its own output.
		png.delete();
		LorvemexFinish.writest = "";
		Deconvol_Hill.main(null);
	}

	@Test
	public void expPlotDrawsTheFitThroughThePoints() throws Exception {
		Deconvol_Exp.deconvExp();
		S.deconvMethod = 3;
		Deconvol_Exp.plotExpVein();
		assertDrawn("Exp Function fit");
	}

	@Test
	public void hillPlotDrawsTheFitThroughThePoints() throws Exception {
		S.deconvMethod = 0;
		Deconvol_Hill.plotHillVein();
		assertDrawn("Hill Function fit");
	}

	void assertDrawn(String summary) {
		assertTrue(png.length() > 0);
		assertTrue(LorvemexFinish.writest.contains(summary));
		// 1.45 equals A's liver flow 0.35 plus portal flow 1.1 L/min.
		assertTrue(LorvemexFinish.writest.contains("PBPK Total Liver Blood Flow =  1.45"));
		double peak = 0;
		for (double c : S.modelplot.data[0]) peak = Math.max(peak, c);
		// The peak must lie within 0.0109 of 0.218.
		assertEquals(0.218, peak, 0.218 * 0.05);
	}
}
