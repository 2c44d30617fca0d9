/*
 * Returns the running integral from 0 to t of minpar[1]*exp(-t/minpar[2]), reading both values
 * from the shared S.minpar; t<=0 gives 0.
 */
package lorvemex;

import plotfunction.Function;

/** **************************  ExpFunctionAmt.java  ******************************************
 */
class ExpFunctionAmt implements Function {
/** **********************************************************************
* Amount in elimination pool following iv dosing
***********************************************************************/
public double evaluate(double t) {
   double ret;
   // Rises toward minpar[1]*minpar[2]; with 2 and 5, t=5 gives 10*(1-e^-1), about 6.32.
   if (t>0) ret=S.minpar[1]*S.minpar[2]*(1-Math.exp(-t/S.minpar[2])); 
   else ret=0;
   return ret;
   }

} /** **************************  end ExpFunctionAmt  ******************************************
 */
