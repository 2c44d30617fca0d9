/*
 * Formats fit errors, keeps the results text and fit counters, and calculate2 rederives subject
 * 1's partition values: checkpartition first, then checkfree, then Kp from the watfr and fwz
 * arrays they leave in S.
 */
package lorvemex;

import java.text.DecimalFormat;

//********************************* LorvemexFinish.java   ****************************************

public class LorvemexFinish
{
public static LorvemexFinish calc=new LorvemexFinish();
public static double rmserr;
public static int countmin;
public static String writest="";     // results text
/**
 * Four decimals, so an error of 0.012345 prints as 0.0123.
 */
public static DecimalFormat df1=new DecimalFormat("0.0000");

public static String errstring(double err) {
   return "Error of fit to "+Convert.conv_inttoname(S.minorgan)+" data = "+df1.format(err);
}

/** ******************************************************************
 *  Recalculates the derived values of subject 1: fraction free and
 *  the tissue/blood partition coefficients
 *******************************************************************
 */
public void calculate2() {
   int snum=1;
   Partition.checkpartition(snum,0,S.fwz[snum],S.varx);
   Partition.checkfree(snum,S.varx);
   // Each Kp is the organ's watfr/fwz ratio divided by the vein's, so Kp[vein] comes out 1
   // whenever that ratio is finite and nonzero.
   for (int i=0;i<=A.N;i++)
      S.Kp[i]=(S.watfr[snum][i]/S.fwz[snum][i])/(S.watfr[snum][S.vein]/S.fwz[snum][S.vein]);
}

}  /* end LorvemexFinish */
