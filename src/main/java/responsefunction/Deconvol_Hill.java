/*
 * Fits a Hill-shaped input to sampled data by deconvolution. Each candidate input is convolved
 * with a fixed sum-of-exponentials response (S.rpar, S.nexp) and compared with S.Hillinput.
 * deconvhill seeds the parameters from the data peak, runs Powell minimization from two
 * Hill-number starts and stores the lower-error fit in S.HillPar and S.HillError. minfunct is the
 * objective Powell calls, and it passes the current time to its local integrand through the static
 * Time field. plotHillVein reads S.HillPar, so it must run after the fit; main loads a sample data
 * set and runs the fit.
 */
package responsefunction;

import java.io.File;
import java.io.IOException;

import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.ui.RefineryUtilities;

import lorvemex.A;
import lorvemex.AE_integral_method;
import lorvemex.Integral;
import lorvemex.LorvemexFinish;
import lorvemex.S;
import lorvemex.powellFunct;

import powellmin.powell;

import simplePlot.LorvemexGUI;
import simplePlot.PlotAbsolute;

	public class Deconvol_Hill implements powellFunct {
		/**
		 * The three fitted parameters are amount, time constant and Hill number; arrays indexed
		 * from 1 are sized nadjust+1.
		 */
		static int nadjust = 3;
		/**
		 * The upper integration limit is set here before each Integral.integral call so the local
		 * integrand can read it; being static and shared, evaluations must not overlap.
		 */
		static double Time =0;

		public static void main(String[] args) {
			new A();
			// Three response terms use rpar[1..6] as coefficient and time-constant pairs
			// (rpar[2i-1], rpar[2i]).
			S.nexp=3;
			S.HillData=8;
			S.Hillinput = new double [S.HillData][2];
			S.HillPar[1]=110;
			S.HillPar[2]=12;
			S.HillPar[3]=1.4;
			S.rpar[1]=0.1483;
			S.rpar[2]=0.7802;
			S.rpar[3]=0.05003;
			S.rpar[4]=6.898;
			S.rpar[5]=0.008871;
			S.rpar[6]=86.08;
		   // The time-zero sample is stored, but minfunct starts at index 1 and never compares
		   // against it.
		   S.Hillinput[0][0]=0.0;      
		   S.Hillinput[0][1]=0.0;
		   S.Hillinput[1][0]=2.415;      
		   S.Hillinput[1][1]=0.1125; 
		   S.Hillinput[2][0]=6.353;       
		   S.Hillinput[2][1]=0.2057;
		   S.Hillinput[3][0]=8.963;       
		   S.Hillinput[3][1]=0.218;
		   S.Hillinput[4][0]=12.869;      
		   S.Hillinput[4][1]=0.205;
		   S.Hillinput[5][0]=23.27;       
		   S.Hillinput[5][1]=0.143;
		   S.Hillinput[6][0]=44.08;      
		   S.Hillinput[6][1]=0.077;
		   S.Hillinput[7][0]=185.97;      
		   S.Hillinput[7][1]=0.0133;
		   deconvhill();
		}
		
		public static void deconvhill ()  {
			double[] p = new double [nadjust+1];
			double [][] xi = new double [nadjust+1][nadjust+1];
			double ftol = 0.001;
			int [] iter = new int [2];
			double [] fret = new double [2];
			// Ntrys may not exceed 4, the length of HillErr and Hillnumbinitital, and only the
			// first two starting Hill numbers are set.
			int Ntrys=2;
			double [] Hillnumbinitital = new double [4];
			double [] HillErr = new double [4];
			double [][] ptry = new double [Ntrys][nadjust+1];
			// find peakvalue and time of Hillinuput and set intial parameters
			double peakvalue=-100;
			double peaktime=0;
			Hillnumbinitital[0] = 1.5;
		   Hillnumbinitital[1] = 5.0;
		   
		   S.HillPar[1]=S.estAmount;
		   // Strict comparison keeps the first of equal maxima; for the sample data in main the
		   // peak is 0.218 at time 8.963, which becomes the starting time constant.
		   for (int i=0; i< S.HillData; i++) if(S.Hillinput[i][1]>peakvalue) {
			   peakvalue=S.Hillinput[i][1];
			   peaktime=S.Hillinput[i][0];
		   }
		   S.HillPar[2] = peaktime;
		   // Every trial restarts from the same amount and time constant with a different Hill
		   // number, and p is refilled because powell leaves its result in p.
		   for (int ii=0; ii< Ntrys;ii++) {
			   S.HillPar [3]  = Hillnumbinitital[ii];
			   for (int i=1; i<=nadjust;i++) p[i]=S.HillPar[i];
			   System.out.println("Starting search - Inital pars ="+S.HillPar[1]+" "+S.HillPar[2]+" "+S.HillPar[3]);
			   Deconvol_Hill powellf = new Deconvol_Hill();
			   powell.powell (p, xi, nadjust, ftol, iter, fret,powellf);
			   HillErr[ii]=fret[0];
			   System.out.printf("For HillTry = %d:  After powell  interations = %d:  error = %5.4e\n", ii, iter[0], fret[0]);
			   for (int i=1;i<=nadjust;i++) {
				   ptry[ii][i]=p[i];
				   System.out.printf("For initial guess NHill = %5.4f:  i = %d:  x[i] = %5.4f\n",S.HillPar[3], i, p[i]);
			   }
		   }

		   // Strict less-than means a tie keeps the earlier trial.
		   double minerr  = 1.0e9;
		   int imin=0;
		   for (int i=0;i<Ntrys;i++){
			   if(HillErr[i] < minerr){
				   minerr=HillErr[i];
				   imin=i;
				}
		   }
		   S.HillError=HillErr[imin];

		   for (int i=1;i<=nadjust;i++) S.HillPar[i]=ptry[imin][i];
		   for (int i=1;i<=nadjust;i++) System.out.printf("Best Fit of Trials:  i = %d:  x[i] = %5.4f\n",i, ptry[imin][i]);
		}
		
	/**
	 * Returns the summed absolute difference between the convolved curve and each data point after
	 * the first; any negative parameter returns 1000000 at once, so Powell is pushed back into the
	 * non-negative region.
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
				
				double [] par = new double [nadjust];
				for (int i=1; i<= nadjust; i++) {
					if(arg[i] < 0) return ( 1000000 );
				}
				// Copies the 1-based Powell vector into the 0-based array the local integrand
				// captures.
				for (int i=0; i < nadjust; i++) par[i]=arg[i+1];
				// make inner class for integraion to intergrated along with parameters and time
				class  IntegralFunction implements AE_integral_method 
				{
					
					public double fx(double x ) {
						
					// Convolution integrand: response at x times the input at Time-x.
					return  resfunc(x, S.nexp, S.rpar)*retHill(Time-x,par[0],par[1],par[2]);

				}
				}
				

				// Make object for virtual class. This is function to be integrated
				IntegralFunction function = new IntegralFunction();

				
				// start at 1 since at zero observed state variable is zero
			for(int i=1; i<S.HillData;i++) {
			   double a=0;
				 double b= S.Hillinput[i][0];
				 Time =b;
				        // Integrates from 0 to the sample time, giving the predicted value at that
				        // time.
				        Cconv = Integral.integral(a, b, function , e , ua , ub);
					   error += Math.abs(Cconv-S.Hillinput[i][1]);
			}	
			
			return error;
	}
		/**
		 * Rate form of the Hill curve Amount·t^N/(t^N+T^N), so its integral over t≥0 is Amount.
		 * Example: at t=T with Amount 110, T 12, N 1.4 the value is 110·1.4/(4·12) ≈ 3.21.
		 */
		public static double retHill(double t, double Amount, double tt, double hN) {
			double ttN = Math.pow(tt ,hN);
			double tabs = Math.abs(t);
			double tN = Math.pow(tabs ,hN); 
			return Amount * tN * hN * ttN /(tabs * (tN+ttN)*(tN+ttN));
	}    

	// response function
	public static double resfunc (double t, int nexp, double [] par) {
		// Sums the exponential terms; with the sample rpar, t=0 gives 0.1483+0.05003+0.008871 =
		// 0.207201.
		double z=0;
		// make sum of exponential Ci exp (-ki *t)
		for ( int i=1; i <= nexp; i++ ) {
			z +=par[2*i-1]*Math.exp(- t/par[2*i]);
		}
		return z;
	}


	/**
	 * Same plot and summary as the exponential version. The curve is filled only when deconvMethod
	 * is 0, and it reads the fitted S.HillPar[1..3].
	 */
	public static void plotHillVein() throws IOException, WriteException {

	int plotnum = 1;
	File outfile = new File("Deconvolution_vein_fit.png");
	S.pkquestout="Deconvolution vein fit.xls";
	S.modelplot.nplots=1;
	S.ndataplot=1;

	// For other methods the data copy and curve steps are skipped, but the plot and summary still
	// run.
	if(S.deconvMethod==0){

		S.ndatapts[0]=S.HillData;
		S.experData[0]=new double [S.ndatapts[0]][2];
	    int idata=0;
	   	for ( int i=0; i < S.experData[idata].length; i++)  {
	   		S.experData[idata][i][0] = S.Hillinput[i][0];
	   		S.experData[idata][i][1] = S.Hillinput[i][1];
	   		System.out.println("In Hill data conc = "+S.Hillinput[i][1]);
	   	}
	   	
	    S.modelplot.nt=1000;
	    S.modelplot.time=new double [S.modelplot.nt+1];// number of time points up to tend
	    S.modelplot.data=new double [1][S.modelplot.nt+1];
	   

		// set up time for simulated fit
	   	for (int i=0; i <= S.modelplot.nt; i++) {
			// Evenly spaced grid of 1001 points from 0 to mend; for example, an mend of 200 gives
			// a step of 0.2.
			S.modelplot.time[i]=i*S.modelplot.mend/S.modelplot.nt;
		}
	   	
		System.out.println("rpar = "+S.rpar[1]+"  nexp = "+S.nexp+" lorvemex.S.minpar[0] "+S.minpar[0]);
	   // need to make time dependent input function as done for real data fit

				class  IntegralFunction implements AE_integral_method 
				{
					
					public double fx(double x ) {
						
					return  resfunc(x, S.nexp, S.rpar)*retHill(Time-x, S.HillPar[1], S.HillPar[2], S.HillPar[3]);

				}
				}

				// Make object for virtual class. This is function to be integrated
				IntegralFunction function = new IntegralFunction();

				int series=0;
		    	// Point 0 is set directly because the integral over [0,0] is zero, so the loop
		    	// starts at 1.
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
	// The flag stays at -1 only while the plot is built and saved, then returns to 1.
	S.fitvein=-1;  // set flag to plot fit amount
	PlotAbsolute demo = new PlotAbsolute("Deconvolution Vein Plot",plotnum);
	demo.pack();
	  demo.setVisible(true);
	RefineryUtilities.positionFrameOnScreen(demo,0.12+LorvemexGUI.countplot*0.10,0.3+LorvemexGUI.countplot*0.10);
	ChartUtilities.saveChartAsPNG(outfile, PlotAbsolute.chart, PlotAbsolute.width, PlotAbsolute.height);
	S.fitvein=1;
			
			LorvemexFinish.writest= LorvemexFinish.writest+"\n\nDeconvolution - Hill Function fit to experimental data:";
			LorvemexFinish.writest= LorvemexFinish.writest+"\n    Absolute average error = "+LorvemexFinish.df1.format(S.HillError/S.HillData);    
			LorvemexFinish.writest= LorvemexFinish.writest+"\n    Hill parameters:  Amount reach sytemic circ ="+LorvemexFinish.df1.format(S.HillPar[1])+"  Time Const ="+LorvemexFinish.df1.format(S.HillPar[2])+"  Hill number ="+LorvemexFinish.df1.format(S.HillPar[3]);    

			// Liver flow is liver plus portal flow; the total absorbed divides the fitted amount
			// by one minus clearance over that flow, so clearance at half the flow doubles the
			// amount.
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
