package lorvemex;

import plotfunction.Function;

/** **************************  MixedFunction.java  ******************************************
 */
class MixedFunction implements Function {
/** **********************************************************************
*   mixed order elimination funvtion for impulse dose EXCEPT FIRST Intgration CONTANT
***********************************************************************/
public double evaluate(double t) {
   double b=S.MixPar[3];
   double D1=S.MixPar[1];
   double k=S.MixPar[2];
   double ret;
   // For t>0, D1*b*k*(e^-kt - e^-bt)/(b-k); b equal to k makes the denominator zero.
   if (t>0) ret=b*k*D1* (Math.exp(-k*t)-Math.exp(-b*t))/(b-k);
   else ret=0;
   return ret;
   }

} /** **************************  end MixedFunction  ******************************************
 */
