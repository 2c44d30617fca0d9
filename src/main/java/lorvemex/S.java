package lorvemex;

//********************************* S.java   ****************************************
// Shared state of the program: organ indices, subject arrays (index 1 is the subject in use),
// fit settings, data and model output.

public class S
{
// organ indices
public static final int vein=0, artery=1, liver=2, portal=3, muscle=4, lipid=5;
static final int MO=A.MAXORGAN+A.NEXTRA;     // length of the per-organ arrays

// per-organ values
public static double[] wfract=new double[MO], klip=new double[MO], ecf=new double[MO], flow=new double[MO];
public static double[] V=new double[MO];     // organ volumes (L)
public static double[] Kp=new double[MO];    // tissue/blood partition coefficients
public static int[] Nname=new int[A.NEXTRA+1];  // organ index of each extra organ, from 1
public static int extraorgan;

// per-subject values, indexed by snum
public static double[] Kfbldz=new double[2], Kwairz=new double[2], Kfwatz=new double[2], Kbairz=new double[2];
public static double[] kProtz=new double[2], freeplz=new double[2], rblplz=new double[2], mecfz=new double[2];
public static double[][] fwz=new double[2][MO], watfr=new double[2][MO], frecfz=new double[2][MO];
public static double[][] tprot=new double[2][MO], cProtz=new double[2][MO], ktissz=new double[2][MO];
public static double[][][] varx=new double[2][9][16];
public static double denbld, wfractpl, kbldair, mecf, kProt;
public static int usektiss;

// fit settings and data
public static int adjustn, minorgan, mincomp, mindataset, datastart, errfunc, odesolver, printout;
public static int[][] ivar=new int[10][3];
public static double wterr, errdel;
public static double[][][] experData=new double[5][][];
public static int[] ndatapts=new int[5];
public static int ndataplot, nmodDataPts;
public static double[][] modelAtData;
public static ModelPlot modelplot=new ModelPlot();

// model: iv dose, clearance and output concentrations [organ][time point]
public static double dose, clearance_nc;
public static double[][] conc;

// deconvolution
public static double[][] Hillinput;
public static int HillData, nexp, deconvMethod, fitvein=1;
public static double[] HillPar=new double[4], rpar=new double[11];
public static double HillError, estAmount, clearanceExp;
public static String pkquestout;

// analytic curves
public static double[] minpar=new double[4], MixPar=new double[4];
public static double Tgi;

}  /* end S */
