/*
 * Returns the amount accumulated from 0 to t for a two-rate impulse-dose curve, with dose D1 and
 * rates k and b read from the shared S.MixPar; t<=0 gives 0.
 */
package lorvemex;

import plotfunction.Function;

/** **************************  MixedFunctionAmt.java  ******************************************
 */
class MixedFunctionAmt implements Function {
/** **********************************************************************
*  Mixed order funvtion for impulse dose
***********************************************************************/
public double evaluate(double t) {
   double D1=S.MixPar[1];
   double k=S.MixPar[2];
   double b=S.MixPar[3];
   double ret;
   // The bracket is 0 at t=0 and tends to 1/k-1/b, so the result rises from 0 toward D1.
   if (t>0) ret=b*k*D1*(Math.exp(-b*t)/b-Math.exp(-k*t)/k -1/b+1/k)/(b-k);
   else ret=0;
   return ret;
   }

} /** **************************  end MixedFunctionAmt  ******************************************
 */
