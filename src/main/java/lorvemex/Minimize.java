package lorvemex;

//********************************* Minimize.java   ****************************************


public class Minimize
{


    /***********************************************************************
     * check if minorgan is included in adjustments if not, add it
     * If not in plots, add compartment to plot requirements,
     * nplots is increased here
     ***********************************************************************/
public static void checkMinOrgan() {
    
    // mincomp is set whenever minorgan is already plotted, even when nothing is adjusted.
    int foundmin=0;
    for (int i=0;i<S.modelplot.nplots;i++) {
      if (S.modelplot.icomp[i]==(S.minorgan))  {
         S.mincomp=i;
         foundmin=1;
         break;
         }
      }
    // A missing minorgan is appended as a new plot only when parameters are adjusted; icomp needs
    // room for one more entry.
    if (S.adjustn>0) { 
      if (foundmin==0) { 
         S.modelplot.nplots=S.modelplot.nplots+1;
         S.modelplot.icomp[S.modelplot.nplots-1] = S.minorgan;
         S.mincomp=S.modelplot.nplots-1;
         }
      }
}   // end checkMinOrgan    



/***********************************************************************
 * Calculate model points at exptl data time points 
 * using linear interpolation
 ***********************************************************************/
public static void ModelPoints() {   

    int imodel,idata;
    int ndatapts=S.experData[S.mindataset].length;
    int nmodelpts=S.modelplot.time.length;     // number model points
    
    idata=S.datastart;
    // Rows are indexed by data index, so rows before datastart stay zero.
    S.modelAtData=new double[ndatapts][2];
    double datatime=S.experData[S.mindataset][idata][0];
    S.nmodDataPts=0;
    
    // Single pass assuming model and data times both ascend; each data time is paired with the
    // first model time at or after it.
    for (imodel=0;imodel<nmodelpts;imodel++) {
       if (S.modelplot.time[imodel]>=datatime) {	// include points at ttime=0
          S.nmodDataPts++;
          S.modelAtData[idata][0]=datatime;
          // At imodel 0 there is no earlier point to interpolate from, so the first model value is
          // used directly, e.g. for data at t=0.
          if (imodel==0) S.modelAtData[idata][1]=S.modelplot.data[S.mincomp][imodel];
          else S.modelAtData[idata][1]=F.interpolate(datatime,S.modelplot.time[imodel-1],
                   S.modelplot.time[imodel],S.modelplot.data[S.mincomp][imodel-1],
                   S.modelplot.data[S.mincomp][imodel]);
          idata++;
          // Stops once every data point is matched; data later than the last model time are not
          // counted in nmodDataPts.
          if (idata>=ndatapts) {break;}
          datatime=S.experData[S.mindataset][idata][0];
          imodel--;   // the next data time may fall in the same model interval
          }
       }
          
    if (S.printout>=20) {
       System.out.printf(" Model conc. for organ %s at exp. data time poinrts:  \n",
                            Convert.conv_inttoname(S.minorgan));
       for (int i=0;i<S.nmodDataPts;i++) {
            System.out.printf(  " i=%d: time = %5.4f  Exp. conc = %10.10f"+
                                "   Model conc = %10.10f\n",
                                i,S.modelAtData[i+S.datastart][0],
                                S.experData[S.mindataset][i+S.datastart][1],S.modelAtData[i+S.datastart][1]);
          }
       }
}  // end ModelPoints

                
/***********************************************************************
 *  Get mean error between model and experimental data
 *  at the experimental data time points
 ***********************************************************************/
public static double FindRmsError() {   
    
    ModelPoints(); // calculate model value for each data time point into array
    double WrssError=0.0;      // weighted resudual sum of squared error
    int i;
// errfunc 1 sums squared residuals; any other value sums absolute residuals.
if (S.errfunc==1) {
    // With wterr>=0 each residual is divided by model value plus errdel, giving a relative error;
    // errdel offsets the divisor when the model value is 0.
    if (S.wterr>=0.0) {
       for (i=0;i<S.nmodDataPts;i++)  WrssError += F.sqr(
	     (S.modelAtData[i+S.datastart][1]-S.experData[S.mindataset][i+S.datastart][1])/
             (S.modelAtData[i+S.datastart][1]+S.errdel));
       }
   else {  
         for (i=0;i<S.nmodDataPts;i++) WrssError += 
           F.sqr(S.modelAtData[i+S.datastart][1]-S.experData[S.mindataset][i+S.datastart][1]);
        }            
   }			
else {
    if (S.wterr>=0.)  {
       for (i=0;i<S.nmodDataPts;i++)  WrssError += Math.abs(
   	   (S.modelAtData[i+S.datastart][1]-S.experData[S.mindataset][i+S.datastart][1])/
           (S.modelAtData[i+S.datastart][1]+S.errdel));
       }
    else for (i=0;i<S.nmodDataPts;i++) WrssError += 
             Math.abs(S.modelAtData[i+S.datastart][1]-S.experData[S.mindataset][i+S.datastart][1]);
    } 
// A mean over matched points with no square root; with nmodDataPts 0 this is 0/0, giving NaN.
return WrssError/(S.nmodDataPts);
}	


} /* end Minimize */
