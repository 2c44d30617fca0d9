package lorvemex;

//********************************* Minfunction.java   ****************************************


public class Minfunction
{

/** ******************************************************************
 *  Function to be minimized
 * @param x   array of values of adjustable parameters
 * @return    Root mean square error
 *******************************************************************
 */
public static double calcminimize(double[] x) {
            
   int i,snum;
   double negerr=100.;
   if (S.adjustn>0) {  // put possible new values into varx
      snum=1;
      for (i=1;i<=S.adjustn;i++) {
         // Each parameter is written into varx before the checks, so a rejected value stays stored
         // until the next call.
         S.varx[snum][S.ivar[i][1]][S.ivar[i][2]]=x[i];
         // A negative parameter returns a fixed error of 100 without solving, which steers the
         // minimizer away.
         if (x[i]<0) { 
            System.out.println(" In calcminimizeAdjustable parameter i ="+i+" is less than 0, Returning large error = "+negerr) ;
            return negerr;
            }
         // A muscle perfusion fraction above 1 is rejected the same way, with error 100.
         if (S.ivar[i][1]==3 && S.ivar[i][2]==S.muscle) {
            if (x[i]>1)  return 100;		// maximum fraction mucle perfusion
         	}
          } 
      }
   System.out.println("In calcminimize at 1");
   // Derived values are recalculated before solving, and the solver output must be converted
   // before the error uses modelplot.
   LorvemexFinish.calc.calculate2();  
   if (S.odesolver==0)  SolveDE.solvede();  //solve diff. equations
   else SolveDeRK45.solvede();
   snum=1;
   Convert.convtoplot(snum);    // copy model output values into plot vales for the organ
   // With minorgan<0 no error is computed and the previous rmserr is returned unchanged.
   if (S.minorgan>=0) {
      LorvemexFinish.rmserr=Minimize.FindRmsError();  // find rms error for minimized organ
      // Only the first error found is appended to writest.
      if (LorvemexFinish.countmin==0) {
         LorvemexFinish.writest += "\n\n"+LorvemexFinish.errstring(LorvemexFinish.rmserr);
         LorvemexFinish.countmin++;
         }
      if (S.printout>6) System.out.println("Rmserr = "+LorvemexFinish.rmserr);    
      }
 

   return LorvemexFinish.rmserr; 
}


}  /* end Minfunction */
