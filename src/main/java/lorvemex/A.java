package lorvemex;

//********************************* A.java   ****************************************

public class A
{
public static final int MAXORGAN=7, NEXTRA=2;   // organs 0..MAXORGAN-1, then the extra organs
public static int N=MAXORGAN-1;                 // highest organ index in use

/** ******************************************************************
 *  Puts the default subject (70 kg adult) and a default solute into S
 *******************************************************************
 */
public A() {
   N=MAXORGAN-1;
   double[][] organ={  // water fraction, lipid fraction, volume (L), blood flow (L/min), perfused fraction
      {0.81, 0.0065, 3.5, 0,    1},     // vein
      {0.81, 0.0065, 1.5, 0,    1},     // artery
      {0.72, 0.05,   1.8, 0.35, 1},     // liver (hepatic artery)
      {0.75, 0.04,   1.2, 1.1,  1},     // portal: the gut, draining into the liver
      {0.76, 0.02,   28,  0.9,  0.5},   // muscle
      {0.15, 0.8,    14,  0.3,  1},     // lipid
      {0.75, 0.03,   14,  2.95, 1}};    // rest of the body
   for (int i=0;i<MAXORGAN;i++) {
      S.wfract[i]=organ[i][0];
      S.klip[i]=organ[i][1];
      S.V[i]=organ[i][2];
      S.flow[i]=organ[i][3];
      S.varx[1][3][i]=organ[i][4];
      }
   for (int i=1;i<=NEXTRA;i++) S.Nname[i]=MAXORGAN+i-1;
   S.denbld=1.06;
   S.wfractpl=0.94;
   // default solute: Kfwat given, the other partition inputs not (-1)
   S.Kfwatz[1]=10;
   S.Kwairz[1]=S.Kfbldz[1]=S.Kbairz[1]=S.freeplz[1]=S.rblplz[1]=S.mecfz[1]=S.kProtz[1]=-1;
   S.varx[1][7][8]=S.varx[1][7][9]=S.varx[1][7][15]=-1;
   S.mecf=S.kProt=-1;
   S.dose=100;        // iv bolus (mg)
   S.estAmount=100;
   S.modelplot.nt=240;
   S.modelplot.mend=240;   // min
   S.modelplot.nplots=1;
   S.modelplot.icomp[0]=S.vein;
}

}  /* end A */
