/*
 * Tests of the model code through the static state in S, each starting from A's default subject.
 * They cover the muscle-perfusion fit under both ODE solvers, mass balance with no clearance, the
 * four combinations of errfunc and wterr in FindRmsError, the partition and free-fraction
 * derivations, and the analytic curve values. Because S is static, each test sets every field it
 * relies on.
 */
package lorvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ModelTest {

	/**
	 * A resets S before every test, so values written by an earlier test do not leak in.
	 */
	@Before
	public void defaultSubject() {
		new A();
	}

	@Test
	public void calcminimizeFitsMusclePerfusionThroughBothSolvers() {
		S.adjustn = 1;
		S.ivar[1][1] = 3;
		S.ivar[1][2] = S.muscle;
		S.minorgan = -1;
		S.odesolver = 0;
		Minfunction.calcminimize(new double[] {0, 0.5});   // vein data made by the model
		S.experData[0] = new double[4][2];
		for (int i = 0; i < 4; i++) {
			// With A's nt and mend both 240, SolveDE's times k*mend/nt equal k, so the points sit
			// at 10, 45, 80 and 115 min.
			int k = 10 + 35 * i;
			S.experData[0][i][0] = S.modelplot.time[k];
			S.experData[0][i][1] = S.modelplot.data[0][k];
		}
		// Both solvers (odesolver 0 then 1) must recover fraction 0.5 from data the fixed-step
		// solver made, within 1e-4.
		for (S.odesolver = 0; S.odesolver <= 1; S.odesolver++) {
			S.minorgan = S.vein;
			Minimize.checkMinOrgan();
			assertEquals(0, Minfunction.calcminimize(new double[] {0, 0.5}), 1e-4);
			double err = Minfunction.calcminimize(new double[] {0, 1.0});
			assertTrue("error " + err, err > 0.01);
			// Fractions outside 0 to 1 are expected to give exactly 100.
			assertEquals(100, Minfunction.calcminimize(new double[] {0, -0.1}), 0);
			assertEquals(100, Minfunction.calcminimize(new double[] {0, 1.2}), 0);
			S.minorgan = -1;
			// With minorgan -1 the call is expected to return the error from the fraction 1.0
			// call, so the 100 results above do not replace it.
			assertEquals(err, Minfunction.calcminimize(new double[] {0, 0.5}), 0);
		}
	}

	@Test
	public void withoutClearanceTheDoseStaysInTheBody() {
		// calculate2 must run first, since computeDerivatives divides by Kp.
		LorvemexFinish.calc.calculate2();
		SolveDE.solvede();
		double amount = 0;
		// Concentration times V times perfused fraction is the same weight computeDerivatives
		// divides by, so the summed amount must stay at the 100 mg dose.
		for (int i = 0; i <= A.N; i++) amount += S.conc[i][S.modelplot.nt] * S.V[i] * S.varx[1][3][i];
		assertEquals(S.dose, amount, 1e-6);
		assertTrue(S.conc[S.lipid][S.modelplot.nt] > 0);
	}

	@Test
	public void findRmsErrorOfEachErrorFunction() {
		// model 1, 2, 4 at times 0, 1, 2 gives 1.5 and 4 at the data times 0.5 and 2
		S.modelplot.time = new double[] {0, 1, 2};
		S.modelplot.data = new double[][] {{1, 2, 4}};
		S.experData[0] = new double[][] {{0.5, 2}, {2, 3}};
		S.mincomp = 0;
		S.errdel = 0.5;
		S.errfunc = 1;
		S.wterr = -1;
		// Model 1.5 and 4 against data 2 and 3 gives differences 0.5 and -1; errfunc 1 with wterr
		// -1 averages their squares.
		assertEquals((0.25 + 1) / 2, Minimize.FindRmsError(), 1e-12);
		S.wterr = 0;
		// wterr 0 divides each difference by model plus errdel, 0.5/2 and 1/4.5, before squaring.
		assertEquals((0.0625 + 1 / 20.25) / 2, Minimize.FindRmsError(), 1e-12);
		S.errfunc = 0;
		assertEquals((0.25 + 1 / 4.5) / 2, Minimize.FindRmsError(), 1e-12);
		S.wterr = -1;
		// errfunc 0 leaves the differences unsquared, and wterr -1 leaves them unweighted.
		assertEquals((0.5 + 1) / 2, Minimize.FindRmsError(), 1e-12);
		// two data times between model times 0 and 1 both interpolate there
		S.experData[0] = new double[][] {{0.25, 1.25}, {0.5, 1.5}, {2, 4}};
		assertEquals(0, Minimize.FindRmsError(), 1e-12);
	}

	@Test
	public void checkpartitionFindsKlipOrKfwat() {
		// klip[vein] from Kwair 2, Kfwat 10 and Kbair 1.06*2*(0.81+10*0.005)
		S.Kwairz[1] = 2;
		S.varx[1][7][9] = 1.8232;
		Partition.checkpartition(1, 0, S.fwz[1], S.varx);
		assertEquals(0.005, S.klip[S.artery], 1e-9);
		assertEquals(0.81 / 0.86, S.fwz[1][S.artery], 1e-9);
		// Kfwat from Kfbld 2: 2*1.06*0.81/(1-1.06*0.0065*2)
		new A();
		S.Kfwatz[1] = -1;
		S.varx[1][7][8] = 2;
		Partition.checkpartition(1, 0, S.fwz[1], S.varx);
		// 1.7172/0.98622 is about 1.741.
		assertEquals(1.7172 / 0.98622, S.Kfwatz[1], 1e-9);
		// Kfbld 200 would make the lipid fraction of blood too large: it is cut to 0.9/(1.06*200)
		new A();
		S.Kfwatz[1] = -1;
		S.varx[1][7][8] = 200;
		Partition.checkpartition(1, 0, S.fwz[1], S.varx);
		// That gives 0.9/212, about 0.004245, and Kfwat 1717.2/0.1, with 0.1 being 1-0.9.
		assertEquals(0.9 / 212, S.klip[S.vein], 1e-12);
		assertEquals(200 * 1.06 * 0.81 / 0.1, S.Kfwatz[1], 1e-7);
	}

	@Test
	public void checkfreeFindsRblplAndTissueFw() {
		// rblpl from Kfwat 10: (0.81+0.0065*10)/(0.94+0.0065/1.2*10)
		Partition.checkfree(1, S.varx);
		assertEquals(0.875 / (0.94 + 0.065 / 1.2), S.rblplz[1], 1e-12);
		// freepl 0.5, rblpl 1 and ktiss 2 of muscle, Kfwat not given
		new A();
		S.Kfwatz[1] = -1;
		S.freeplz[1] = 0.5;
		S.rblplz[1] = 1;
		S.usektiss = 1;
		S.ktissz[1][S.muscle] = 2;
		Partition.checkfree(1, S.varx);
		// The vein gets 0.5*0.81/0.94, about 0.431; with usektiss 1, muscle is further divided by
		// its ktiss 2, giving about 0.202.
		assertEquals(0.5 * 0.81 / 0.94, S.fwz[1][S.vein], 1e-12);
		assertEquals(0.5 * 0.76 / (0.94 * 2), S.fwz[1][S.muscle], 1e-12);
	}

	@Test
	public void analyticCurvesGiveTheirFormulas() {
		S.minpar = new double[] {0, 2, 3, 2};
		S.MixPar = new double[] {0, 1, 1, 2};
		S.Tgi = 2;
		// ExpFunctionAmt tends to 2*3 = 6 by t = 1000, and every curve must be 0 at t = 0.
		assertEquals(2 / Math.E, new ExpFunction().evaluate(3), 1e-12);
		assertEquals(6, new ExpFunctionAmt().evaluate(1000), 1e-9);
		assertEquals(2 * (Math.exp(-1) - Math.exp(-2)), new MixedFunction().evaluate(1), 1e-12);
		assertEquals(1, new MixedFunctionAmt().evaluate(1000), 1e-9);
		// at Ctissue = minpar[2] the Hill term is 1/2 and its derivative n/(4C)
		assertEquals(0.5 + 2 * 2 / 12., new HillFunctionGIAmt().evaluate(3), 1e-12);
		for (plotfunction.Function f : new plotfunction.Function[] {new ExpFunction(), new ExpFunctionAmt(),
				new MixedFunction(), new MixedFunctionAmt(), new HillFunctionGIAmt()})
			assertEquals(0, f.evaluate(0), 0);
	}
}
