package lorvemex;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;

//********************************* SolveDE.java   ****************************************

/** ******************************************************************
 *  Flow-limited model of subject 1, y[i] the concentration in organ i.
 *  Each tissue receives arterial blood and returns it at C[i]/Kp[i] to the
 *  vein, but the portal (gut) blood goes to the liver, which clears
 *  clearance_nc*C/Kp; the vein returns the cardiac output to the artery.
 *******************************************************************
 */
public class SolveDE implements FirstOrderDifferentialEquations
{
static final double STEP=0.01;    // fixed step (min)

/** solves the model by fixed-step classical Runge-Kutta */
public static void solvede() {
   solve(new ClassicalRungeKuttaIntegrator(STEP));
}

/** iv bolus into the vein at t=0; S.conc gets every organ at the times of modelplot */
static void solve(FirstOrderIntegrator integrator) {
   int nt=S.modelplot.nt;
   double[] y=new double[A.N+1];
   y[S.vein]=S.dose/S.V[S.vein];
   S.modelplot.time=new double[nt+1];
   S.conc=new double[A.N+1][nt+1];
   SolveDE model=new SolveDE();
   for (int k=0;k<=nt;k++) {
      S.modelplot.time[k]=k*S.modelplot.mend/nt;
      if (k>0) integrator.integrate(model,S.modelplot.time[k-1],y,S.modelplot.time[k],y);
      for (int i=0;i<=A.N;i++) S.conc[i][k]=y[i];
      }
}

public int getDimension() {
   return A.N+1;
}

public void computeDerivatives(double t, double[] y, double[] dy) {
   double cardout=0, venous=0;
   for (int i=2;i<=A.N;i++) {
      dy[i]=S.flow[i]*(y[S.artery]-y[i]/S.Kp[i]);
      cardout+=S.flow[i];
      if (i!=S.portal) venous+=S.flow[i]*y[i]/S.Kp[i];
      }
   double liverout=y[S.liver]/S.Kp[S.liver];
   dy[S.liver]+=S.flow[S.portal]*(y[S.portal]/S.Kp[S.portal]-liverout)-S.clearance_nc*liverout;
   venous+=S.flow[S.portal]*liverout;
   dy[S.vein]=venous-cardout*y[S.vein];
   dy[S.artery]=cardout*(y[S.vein]-y[S.artery]);
   for (int i=0;i<=A.N;i++) dy[i]/=S.V[i]*S.varx[1][3][i];
}

}  /* end SolveDE */
