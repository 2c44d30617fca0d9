package powellmin;

import lorvemex.F;
import lorvemex.powellFunct;

import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.univariate.BracketFinder;
import org.apache.commons.math3.optim.univariate.BrentOptimizer;
import org.apache.commons.math3.optim.univariate.SearchInterval;
import org.apache.commons.math3.optim.univariate.UnivariateObjectiveFunction;
import org.apache.commons.math3.optim.univariate.UnivariatePointValuePair;

//********************************* powell.java   ****************************************

public class powell
{
static final int ITMAX=200;

/** ******************************************************************
 *  Powell's direction-set minimization of func.minfunct over p[1..n],
 *  starting from the unit directions, which are kept in xi[i][1..n].
 *  Ends when an iteration lowers the value by less than the fractional
 *  tolerance ftol, or after ITMAX iterations; p holds the best point,
 *  fret[0] its value and iter[0] the iterations.
 *******************************************************************
 */
public static void powell(double[] p, double[][] xi, int n, double ftol, int[] iter, double[] fret, powellFunct func) {
   for (int i=1;i<=n;i++) for (int j=1;j<=n;j++) xi[i][j]=(i==j) ? 1 : 0;
   double[] pt=p.clone(), ptt=new double[n+1], xit=new double[n+1];
   fret[0]=value(func,p);
   for (iter[0]=1;;iter[0]++) {
      double fp=fret[0], del=0;
      int ibig=0;
      for (int i=1;i<=n;i++) {   // minimize along each direction, noting the largest decrease
         double fptt=fret[0];
         fret[0]=linmin(p,xi[i],n,func);
         if (fptt-fret[0]>del) {
            del=fptt-fret[0];
            ibig=i;
            }
         }
      if (2*(fp-fret[0])<=ftol*(Math.abs(fp)+Math.abs(fret[0]))+1e-25 || iter[0]>=ITMAX) return;
      for (int j=1;j<=n;j++) {   // extrapolated point and the average direction of this iteration
         ptt[j]=2*p[j]-pt[j];
         xit[j]=p[j]-pt[j];
         pt[j]=p[j];
         }
      double fptt=value(func,ptt);
      if (fptt<fp && 2*(fp-2*fret[0]+fptt)*F.sqr(fp-fret[0]-del)-del*F.sqr(fp-fptt)<0) {
         fret[0]=linmin(p,xit,n,func);   // the new direction replaces that of the largest decrease
         xi[ibig]=xi[n];
         xi[n]=xit.clone();
         }
      }
}

/** moves p to the minimum along direction d and returns the value there */
static double linmin(double[] p, double[] d, int n, powellFunct func) {
   UnivariateObjectiveFunction line=new UnivariateObjectiveFunction(s -> {
      double[] x=p.clone();
      for (int j=1;j<=n;j++) x[j]+=s*d[j];
      return value(func,x);
      });
   BracketFinder bracket=new BracketFinder();
   bracket.search(line.getObjectiveFunction(),GoalType.MINIMIZE,0,1);
   UnivariatePointValuePair min=new BrentOptimizer(2e-4,1e-10).optimize(new MaxEval(1000),line,GoalType.MINIMIZE,
      new SearchInterval(bracket.getLo(),bracket.getHi(),bracket.getMid()));
   for (int j=1;j<=n;j++) p[j]+=min.getPoint()*d[j];
   return min.getValue();
}

/** a NaN value counts as the largest, so that the search moves away from it */
static double value(powellFunct func, double[] x) {
   double f=func.minfunct(x);
   return Double.isNaN(f) ? Double.MAX_VALUE : f;
}

}  /* end powell */
