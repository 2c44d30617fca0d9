/*
 * Evaluates a single-exponential decay in time for plotting, scaled and timed by the shared
 * S.minpar[1] and S.minpar[2].
 */
package lorvemex;

import plotfunction.Function;

/** **************************  ExpFunction.java  ******************************************
 */
class ExpFunction implements Function {
/** **********************************************************************
* Exponential decay following iv dosing
***********************************************************************/
public double evaluate(double t) {
   double ret;
   // For example, minpar[1]=2, minpar[2]=5 and t=5 give 2e^-1, about 0.736; t<=0 gives 0.
   if (t>0) ret=S.minpar[1]*Math.exp(-t/S.minpar[2]); 
   else
   ret=0;
   return ret;
   }

} /** **************************  end ExpFunction  ******************************************
 */
