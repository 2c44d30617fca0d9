package example;

import lorvemex.A;
import lorvemex.LorvemexFinish;
import lorvemex.Minfunction;
import lorvemex.Minimize;
import lorvemex.S;

import responsefunction.Deconvol_Exp;
import responsefunction.Deconvol_Hill;

//********************************* Example.java   ****************************************
// A caller of this code: the PBPK fit error for two muscle perfused fractions, then the
// exponential and Hill deconvolutions of measured points, each drawn in a plot window.

public class Example
{
public static void main(String[] args) throws Exception {
   new A();
   S.experData[0]=new double[][]{{10,2.2},{30,1.9},{60,1.5},{120,1.1}};  // measured vein conc. (min, mg/L)
   S.ndatapts[0]=4;
   S.minorgan=S.vein;
   S.adjustn=1;
   S.ivar[1][1]=3;            // perfused fraction
   S.ivar[1][2]=S.muscle;     // of muscle
   Minimize.checkMinOrgan();
   for (double fraction : new double[]{0.5,1.0})
      System.out.printf("Muscle perfused fraction %3.1f:  error = %8.6f\n",fraction,Minfunction.calcminimize(new double[]{0,fraction}));

   S.nexp=2;                  // response function 0.2 exp(-t/1) + 0.05 exp(-t/20)
   S.rpar=new double[]{0,0.2,1,0.05,20};
   S.Hillinput=new double[][]{{0,0},{3,0.13},{6,0.21},{10,0.24},{15,0.22},{30,0.14},{60,0.06},{120,0.012}};
   S.HillData=S.Hillinput.length;
   Deconvol_Exp.deconvExp();
   S.deconvMethod=3;
   Deconvol_Exp.plotExpVein();
   Deconvol_Hill.deconvhill();
   S.deconvMethod=0;
   Deconvol_Hill.plotHillVein();
   System.out.println(LorvemexFinish.writest);
}

}  /* end Example */
