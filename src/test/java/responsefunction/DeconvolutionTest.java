/*
 * Tests of the deconvolutions through S. They check the Hill fit to the points Deconvol_Hill.main
 * supplies, the exponential fit recovering a known amount and time constant, and the 1000000
 * result for a negative parameter.
 */
package responsefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorvemex.A;
import lorvemex.S;

import org.junit.Test;

public class DeconvolutionTest {

	@Test
	public void standaloneHillFitFindsTheInputOfItsEightPoints() {
		Deconvol_Hill.main(null);
		assertEquals(10.0, S.HillPar[1], 0.1);
		assertEquals(10.1, S.HillPar[2], 0.1);
		assertEquals(1.5, S.HillPar[3], 0.02);
		assertTrue("error " + S.HillError, S.HillError < 0.004);
	}

	@Test
	public void exponentialFitGivesBackTheInputThatMadeTheData() {
		new A();
		S.nexp = 2;
		S.rpar = new double[] {0, 0.2, 1, 0.05, 20};
		double amount = 2, tau = 15;
		S.HillData = 8;
		S.Hillinput = new double[S.HillData][2];
		// Times are 4i², so 4, 16, 36, 64, 100, 144 and 196 min, and row 0 stays (0,0).
		for (int i = 1; i < S.HillData; i++) {
			double t = 4 * i * i, conv = 0;
			// convolution of A*exp(-t/T) with the response, term by term
			for (int j = 1; j <= S.nexp; j++) {
				// For the terms with T 1 and 20 and tau 15, k is about 0.933 and -0.0167.
				double k = 1 / S.rpar[2 * j] - 1 / tau;
				conv += S.rpar[2 * j - 1] * amount * Math.exp(-t / tau) * (1 - Math.exp(-k * t)) / k;
			}
			S.Hillinput[i][0] = t;
			S.Hillinput[i][1] = conv;
		}
		Deconvol_Exp.deconvExp();
		// HillPar[1] and HillPar[2] are expected to return the amount 2 and tau 15.
		assertEquals(amount, S.HillPar[1], 0.02);
		assertEquals(tau, S.HillPar[2], 0.15);
	}

	@Test
	public void aNegativeParameterGivesTheLargeError() {
		// The arguments are 1-based, so index 0 is unused.
		assertEquals(1000000, new Deconvol_Exp().minfunct(new double[] {0, 1, -1}), 0);
		assertEquals(1000000, new Deconvol_Hill().minfunct(new double[] {0, 1, 1, -1}), 0);
	}
}
