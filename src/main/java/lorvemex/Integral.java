package lorvemex;

//********************************* Integral.java   ****************************************

public class Integral
{
static final double[] xg={-Math.sqrt(0.6),0,Math.sqrt(0.6)};   // 3-point Gauss-Legendre nodes
static final double[] wg={5/9.,8/9.,5/9.};                     // and weights
static final int MAXDEPTH=50;

/** ******************************************************************
 *  Integral of f.fx from a to b, bisecting each part until its two halves
 *  agree with it to the absolute accuracy e[1] or the relative accuracy e[2].
 *  The Gauss-Legendre nodes are inside each part, so f is never evaluated
 *  at a or b, whatever ua and ub ask.
 *******************************************************************
 */
public static double integral(double a, double b, AE_integral_method f, double[] e, boolean ua, boolean ub) {
   return adapt(a,b,gauss(a,b,f),f,e,0);
}

static double gauss(double a, double b, AE_integral_method f) {
   double sum=0;
   for (int i=0;i<3;i++) sum+=wg[i]*f.fx((a+b)/2+xg[i]*(b-a)/2);
   return sum*(b-a)/2;
}

static double adapt(double a, double b, double whole, AE_integral_method f, double[] e, int depth) {
   double m=(a+b)/2;
   double left=gauss(a,m,f), right=gauss(m,b,f);
   // a NaN integrand ends the bisection too, since the comparison is then false
   if (depth>=MAXDEPTH || !(Math.abs(left+right-whole)>Math.max(e[1],e[2]*Math.abs(left+right)))) return left+right;
   return adapt(a,m,left,f,e,depth+1)+adapt(m,b,right,f,e,depth+1);
}

}  /* end Integral */
