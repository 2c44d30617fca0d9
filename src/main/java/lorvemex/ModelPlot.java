package lorvemex;

//********************************* ModelPlot.java   ****************************************
// Model curves to plot: organ icomp[i] of plot i, at the nt+1 times up to mend (min).

public class ModelPlot
{
public int nt, nplots;
public int[] icomp=new int[A.MAXORGAN+A.NEXTRA+1];   // one more than the organs, for checkMinOrgan
public double[] time;
public double[][] data;
public double mend;
}  /* end ModelPlot */
