package lorvemex;

//********************************* F.java   ****************************************

public class F
{
public static double sqr(double x) {
   return x*x;
}

/** linear interpolation at x between (x1,y1) and (x2,y2) */
public static double interpolate(double x, double x1, double x2, double y1, double y2) {
   return y1+(y2-y1)*(x-x1)/(x2-x1);
}

}  /* end F */
