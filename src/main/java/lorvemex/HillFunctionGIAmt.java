/*
 * Evaluates, for a tissue concentration, the Hill fraction C^n/(C^n+K^n) plus a term weighted by
 * the shared S.Tgi, with K from S.minpar[2] and n from S.minpar[3].
 */
package lorvemex;

import plotfunction.Function;

/** **************************  HillFunctionGIAmt.java  ***************************************
 */
class HillFunctionGIAmt implements Function {
/** **********************************************************************
 *  Generalized intergral for michaelis-menten
***********************************************************************/
public double evaluate(double Ctissue) {
   double tn=S.minpar[3];
   double frate=S.minpar[1];
   double t2=Math.pow(S.minpar[2],S.minpar[3]);  // scaling constant
   
   double ret;
   // The guard keeps the division by Ctissue below from meeting zero.
   if (Ctissue>0) {
      double tp = Math.pow(Ctissue,tn);
      // At Ctissue=minpar[2], tp equals t2, so the first term is exactly 0.5.
      ret=tp/(tp+t2)+S.Tgi*t2*tn*tp/(Ctissue*F.sqr(tp+t2)); 
      }
   else ret=0;   
   return ret;
}

} /** **************************  end HillFunctionGIAmt  ******************************************
 */
