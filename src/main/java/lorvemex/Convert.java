package lorvemex;

//********************************* Convert.java   ****************************************

public class Convert
{
static final String[] name={"vein","artery","liver","portal","muscle","lipid","rest","extra 1","extra 2"};

public static String conv_inttoname(int organ) {
   return name[organ];
}

/** copy the model output of organ icomp[i] into plot i */
public static void convtoplot(int snum) {
   S.modelplot.data=new double[S.modelplot.nplots][];
   for (int i=0;i<S.modelplot.nplots;i++) S.modelplot.data[i]=S.conc[S.modelplot.icomp[i]];
}

}  /* end Convert */
