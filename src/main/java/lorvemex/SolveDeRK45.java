package lorvemex;

import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;

//********************************* SolveDeRK45.java   ****************************************

public class SolveDeRK45
{
/** solves the model of SolveDE by adaptive Runge-Kutta 4(5) (Dormand-Prince) */
public static void solvede() {
   SolveDE.solve(new DormandPrince54Integrator(1e-8,S.modelplot.mend,1e-8,1e-8));
}

}  /* end SolveDeRK45 */
