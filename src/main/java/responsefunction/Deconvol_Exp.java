package responsefunction;

import java.io.File;
import java.io.IOException;

import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.ui.RefineryUtilities;

import lorvemex.AE_integral_method;
import lorvemex.Integral;
import lorvemex.LorvemexFinish;
import lorvemex.S;
import lorvemex.powellFunct;

import powellmin.powell;

import simplePlot.LorvemexGUI;
import simplePlot.PlotAbsolute;

	/**
	 * Fits a single exponential input A*exp(-t/T) so that its convolution with the response
	 * function resfunc matches the observed S.Hillinput curve. The best A and T are stored in
	 * S.HillPar[1..2].
	 */
	public class Deconvol_Exp implements powellFunct {
		static int nadjust = 2;
		/**
		 * Shared with the local integrand classes, which read it as the upper time of the
		 * convolution. It must be assigned before each Integral.integral call.
		 */
		static double Time =0;
		
		public static void deconvExp ()  {
			// Parameter arrays are 1-based for powell, and index 0 is unused.
			double[] p = new double [nadjust+1];
			double [][] xi = new double [nadjust+1][nadjust+1];
			double ftol = 0.001;
			int [] iter = new int [2];
			double [] fret = new double [2];
			// find peakvalue and time of Hillinuput and set intial parameters
			double peakvalue=-100;
			double peaktime=0;
			// Strict > keeps the earliest sample on ties. A peak at time 0 leaves peaktime at 0
			// and makes the starting amplitude below infinite.
			for (int i=0; i< S.HillData; i++) if(S.Hillinput[i][1]>peakvalue) {
				peakvalue=S.Hillinput[i][1];
				peaktime=S.Hillinput[i][0];
			}
			
			S.HillPar[2] = peaktime;
			// The area of A*exp(-t/T) is A*T, so with T = peaktime this start makes the input
			// total estAmount. For example, estAmount 10 and peaktime 5 give A = 2.
			S.HillPar[1] = S.estAmount/peaktime ;
			
			for (int i=1; i<=nadjust;i++) p[i]=S.HillPar[i];
			System.out.println("Starting search - Inital Exponential pars ="+S.HillPar[1]+" "+S.HillPar[2]);
			Deconvol_Exp powellf = new Deconvol_Exp();
			// Results are read back from p and fret[0] after the search.
			powell.powell (p, xi, nadjust, ftol, iter, fret,powellf);
					S.HillError=fret[0];
			
            for (int i=1;i<=nadjust;i++) {
               S.HillPar[i]=p[i];
            }
            for (int i=1;i<=nadjust;i++){
               System.out.printf("Best Exponential fit:  i = %d:  x[i] = %5.4f\n",i, p[i]);
            }
		

		}
		
	/**
	 * Objective for powell: the sum of absolute differences between the convolved input and each
	 * observed point after the first. A negative parameter returns 1000000, which keeps the search
	 * in the non-negative range.
	 */
	public double minfunct (double [] arg) {
		double error=0;
		 double [] e = new double [7];
		 //use absolute accuracy for integration
		 e[2] = 0.000001;
		 e[1] = 0.000001;

		 boolean ua = true;
		 boolean ub = true;
			double Cconv=0;
			// double Time is to trasfer time to virtual local class 
			
			double [] par = new double [3];
			for (int i=1; i<= nadjust; i++) {
				if(arg[i] < 0) return ( 1000000 );
			}
			// Shifts the 1-based arg into 0-based par for the integrand.
			for (int i=0; i < nadjust; i++) par[i]=arg[i+1];
			// make inner class for integraion to intergrated along with parameters and time
			class  IntegralFunction implements AE_integral_method 
			{
				
				public double fx(double x ) {
					
				// Convolution integrand: the response at x times the input at Time-x.
				return  resfunc(x, S.nexp, S.rpar)*retExp(Time-x,par[0],par[1]);

			}
			}

			// Make object for virtual class. This is function to be integrated
			IntegralFunction function = new IntegralFunction();


			// start at 1 since at zero observed state variable is zero
		for(int i=1; i<S.HillData;i++) {
		   double a=0;
			 double b= S.Hillinput[i][0];
			 // Set before integrating, since fx reads Time during the call.
			 Time =b;
			        Cconv = Integral.integral(a, b, function , e , ua , ub);
				   error += Math.abs(Cconv-S.Hillinput[i][1]);
		}

		return error;

	}
	public static double retExp(double t, double A, double tt) {
		   return A*Math.exp(-(t)/(tt));
}    
		
	
	/**
	 * Sum of exponentials over 1-based pairs, where par[2i-1] is the coefficient and par[2i] a
	 * time constant dividing t. par needs at least 2*nexp+1 entries, so nexp 3 reads par[1..6].
	 */
	public static double resfunc (double t, int nexp, double [] par) {
		double z=0;
		// make sum of exponential Ci exp (-ki *t)
		for ( int i=1; i <= nexp; i++ ) {
			z +=par[2*i-1]*Math.exp(- t/par[2*i]);
		}
		return z;
	}
	
	
	
/**
 * Plots the fitted input convolved with the response against the observed data and appends a
 * summary to LorvemexFinish.writest. The curve is filled only when deconvMethod is 3, and it reads
 * the fitted S.HillPar[1..2].
 */
public static void plotExpVein() throws IOException, WriteException {
System.out.println("Ploting Exponenitial Deconvolution Fit");

int plotnum = 1;
File outfile = new File("Deconvolution_vein_fit.png");
S.pkquestout="Deconvolution vein fit.xls";
S.modelplot.nplots=1;
S.ndataplot=1;

if(S.deconvMethod==3){
	S.ndatapts[0]=S.HillData;
	S.experData[0]=new double [S.ndatapts[0]][2];
    int idata=0;
   	for ( int i=0; i < S.experData[idata].length; i++)  {
   		S.experData[idata][i][0] = S.Hillinput[i][0];
   		S.experData[idata][i][1] = S.Hillinput[i][1];
   		System.out.println("In Hill data conc = "+S.Hillinput[i][1]);
   	}
    // 1000 intervals give 1001 points from 0 to mend, so with mend 100 the step is 0.1.
    S.modelplot.nt=1000;
    S.modelplot.time=new double [S.modelplot.nt+1];// number of time points up to tend
    S.modelplot.data=new double [1][S.modelplot.nt+1];
   

        // set up time for simulated fit
     	for (int i=0; i <= S.modelplot.nt; i++) {
    	    S.modelplot.time[i]=i*S.modelplot.mend/S.modelplot.nt;
    	}
     	
     System.out.println("rpar = "+S.rpar[1]+"  nexp = "+S.nexp+" lorvemex.S.minpar[0] "+S.minpar[0]);
     // need to make time dependent input function as done for real data fit

		class  IntegralFunction implements AE_integral_method 
		{
			
			public double fx(double x ) {
				
			return  resfunc(x, S.nexp, S.rpar)*retExp(Time-x, S.HillPar[1], S.HillPar[2]);

		}
		}

		// Make object for virtual class. This is function to be integrated
		IntegralFunction function = new IntegralFunction();

		int series=0;
    	// The convolution over a zero-length interval is zero, so point 0 is set directly and the
    	// loop starts at 1.
    	S.modelplot.data [series][0] = 0;
		 double [] e = new double [7];
		 //use absolute accuracy for integration
		 e[2] = 0.000001;
		 e[1] = 0.000001;
		 boolean ua = true;
		 boolean ub = true;

			double Cconv=0;
		for(int i=1; i<=S.modelplot.nt;i++) {
			 double a=0;
			 double b= S.modelplot.time[i];
			 Time =b;
			        Cconv = Integral.integral(a, b, function , e , ua , ub);
				 S.modelplot.data[series][i]= Cconv;

		}

S.fitvein=-1;  // set flag to plot fit amount
PlotAbsolute demo = new PlotAbsolute("Deconvolution Vein Plot",plotnum);
demo.pack();
  demo.setVisible(true);
RefineryUtilities.positionFrameOnScreen(demo,0.12+LorvemexGUI.countplot*0.10,0.3+LorvemexGUI.countplot*0.10);
// Saves the static chart built by the constructor above, so it must follow that construction.
ChartUtilities.saveChartAsPNG(outfile, PlotAbsolute.chart, PlotAbsolute.width, PlotAbsolute.height);
S.fitvein=1;

LorvemexFinish.writest= LorvemexFinish.writest+"\n\nDeconvolution - Exp Function fit to experimental data:";
LorvemexFinish.writest= LorvemexFinish.writest+"\n    Absolute averge error = "+LorvemexFinish.df1.format(S.HillError/S.HillData);    
LorvemexFinish.writest= LorvemexFinish.writest+"\n    Single Exonential parameters:  A exp(-t/T:  A ="+LorvemexFinish.df1.format(S.HillPar[1])+"  T ="+LorvemexFinish.df1.format(S.HillPar[2]);    

double liverflow = S.flow[S.liver] + S.flow[S.portal];
LorvemexFinish.writest= LorvemexFinish.writest+"\n Whole blood Clearance from exp fit ="+LorvemexFinish.df1.format(S.clearanceExp);    
LorvemexFinish.writest= LorvemexFinish.writest+"\n PBPK Total Liver Blood Flow =  "+liverflow;    
// estimate total amount absorbed as HillPar(1)/(1- fraction first pass clearance)
double totalabs = S.HillPar[1]/(1.0-(S.clearanceExp/liverflow));
LorvemexFinish.writest= LorvemexFinish.writest+"\n Estimated First Pass Metabolism fraction = Clearance/PBPK liver flow ="+LorvemexFinish.df1.format(S.clearanceExp/liverflow)+"  Total amount absorbed = "+LorvemexFinish.df1.format(totalabs);

System.out.println("In Hill writest ="+LorvemexFinish.writest);
 }

}
}
