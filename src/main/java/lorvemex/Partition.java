package lorvemex;

//********************************* Partition.java ****************************************

/** ********************************************************************** 
 *   Partition coefficient and fraction free setup
 ***********************************************************************/
public class Partition {

/**
 * Set only in the branch that derives Kfwat; otherwise it keeps its earlier value.
 */
static double fwvein;   // fraction free in vein

/***********************************************************************
 * Function to check partition coeffiient inputs (Kwair, Kfwat, Kbair
 * and Kfbld), determine klip[vein] or Kfwat where possible, and
 * compute fwz for each organ (i=0 to N)
 ***********************************************************************/

public static void checkpartition(int snum, int iprint, double[] fw, double[][][] varx) {
    
    System.out.println(" S.Kfbldz[snum] =  "+S.Kfbldz[snum]+"  S.Kwairz[snum]= "+S.Kwairz[snum]+" S.Kfwatz[snum= "+ S.Kfwatz[snum]+" varx[snum][7][9]= "+varx[snum][7][9]);
    
    // Branches are tried in order and the first match wins; here varx[snum][7][9] is overwritten
    // with Kbairz and klip[vein] comes from Kfwat and varx[snum][7][8].
    if (S.Kwairz[snum]>0 && S.Kfwatz[snum]>0 && S.Kfbldz[snum]>0) {  // if all defined, reset Kfbldz[snum], using klip[vein] found below
       varx[snum][7][9]=S.Kbairz[snum];   // to not calculate klip		
       S.klip[S.vein]=(S.Kfwatz[snum]/(S.denbld*varx[snum][7][8])-S.wfract[S.vein])/S.Kfwatz[snum];         
       S.klip[S.artery]=S.klip[S.vein];   
       if (iprint==1 && S.printout>2) 
          System.out.printf("Using Kwair, Kfwat and Kbld to determine klip[vein] = %5.4f and ignoring Kfbld\n",S.klip[S.vein]);
       }
   else 
      if (S.Kwairz[snum]>0  && S.Kfwatz[snum]>0 && varx[snum][7][9]<0) {  // if Kwair & Kfwat given, but not kfbld, calc Kfbld
          S.kbldair=S.denbld*(S.Kwairz[snum]*S.wfract[S.vein]+S.klip[S.vein]*S.Kfwatz[snum]*S.Kwairz[snum]);
          if (iprint==1 && S.printout>2) System.out.printf("Using Kwair= %5.4f , Kfwat = %5.4f and klip[vein]= %5.4f to determine Kbair = %5.4f\n",
				S.Kwairz[snum],S.Kfwatz[snum],S.klip[S.vein],S.kbldair);
                         
          }
      
      else   				// find klip[vein], if posisble, but only if Kwair, Kfwat and Kbair given and reasonable
         if (S.Kwairz[snum]>0 && S.Kfwatz[snum]>0 && varx[snum][7][9]>0) {  
            // Inverts that relation: klip = (Kbair/(denbld*Kwair) - wfract)/Kfwat.
            S.klip[S.vein]=(varx[snum][7][9]/(S.denbld*S.Kwairz[snum])-S.wfract[S.vein])/S.Kfwatz[snum];
            S.klip[S.artery]=S.klip[S.vein];
            if (iprint==1 && S.printout>2) 
               System.out.printf("Using Kwair,Kfwat and Kbair to determine klip[vein]= %5.4f and ignoring Kfbld\n",S.klip[S.vein]);
         
            // Values outside 0 to 0.1 are only reported; execution continues with them.
            if (S.klip[S.vein]< 0 || S.klip[S.vein] > 0.1)  {
               System.out.printf("klip[vein] = %5.4f - BAD VALUE SHOULD QUIT\n",S.klip[S.vein]);
               }
            }
         else {  
            if (S.Kwairz[snum]<0 && S.Kfwatz[snum]<0 && varx[snum][7][8]>0) {  // calc Kfwat, but n.b. must reset klip[vein] if too big
                // A product of 1 or more would make the Kfwat denominator zero or negative, so
                // klip is cut to give 0.9.
                if (S.denbld*S.klip[S.vein]*varx[snum][7][8] >= 1) {
                   S.klip[S.vein]=0.9/(S.denbld*varx[snum][7][8]);    // max lipid is 90% lipid blood
                   S.klip[S.artery]=S.klip[S.vein];
                   if (iprint==1 && S.printout>2) 
                      System.out.printf("Note: reducing fraction lipid in blood to %5.4f\n",S.klip[S.vein]);
			
              	   }
                // E.g. varx 2, denbld 1, wfract 0.8, klip 0.1 gives Kfwat = 1.6/0.8 = 2.
                S.Kfwatz[snum]=varx[snum][7][8]*S.denbld*S.wfract[S.vein]/(1-S.denbld*S.klip[S.vein]*varx[snum][7][8]);
               	fwvein=S.wfract[S.vein]/(S.wfract[S.vein]+S.Kfwatz[snum]*S.klip[S.vein]);
                // Kwair is derived only when varx[snum][7][9] is positive; otherwise it stays
                // negative.
                if (varx[snum][7][9]>0) S.Kwairz[snum]=fwvein*varx[snum][7][9]/(S.denbld*S.wfract[S.vein]); 
                if (iprint==1 && S.printout>5)     
                   System.out.printf("Using Kbair,Kfbld and klip[vein] to calculate Kfwat= %5.4f and Kwair %5.4f\n",
                       				S.Kfwatz[snum],S.Kwairz[snum]);
                }
            else   				// Kbair given without an acceptable combination of the other coefficients
               if (varx[snum][7][9]>0) {
                  System.out.printf("ERRORin Partition():  Have not input acceptabel compbination of Kwair, Kfwat, Kbair and Kfbld\n");
                  // Returns before the artery fw and varx row 8 copies at the end are made.
                  return;
                  }
       }          
      // fw is computed only with positive Kfwat and kProtz not -3 or -4; otherwise fwz keeps its
      // earlier values apart from the final artery copy.
      if (S.Kfwatz[snum]>0 && S.kProtz[snum] !=-3 && S.kProtz[snum] !=-4) {	// calculate fraction free, if wfrac given and Kfwat given
         if (S.freeplz[snum]>0. && S.Kwairz[snum]<=0.) {  	// determine effective klip[vein] from freepl and rblpl
         	// The formula uses varx[snum][7][15], not freeplz, as the printed freepl.
         	S.klip[S.vein]=S.wfractpl*S.rblplz[snum]/(varx[snum][7][15]*S.Kfwatz[snum])-S.wfract[S.vein]/S.Kfwatz[snum];         
            	if (S.printout>2) 
               		System.out.printf("Using freepl = %5.4f and rblpl = %5.4f to find the effective klip[vein] = %5.4f\n",
                                			varx[snum][7][15],S.rblplz[snum],S.klip[S.vein]);
            	S.klip[S.artery]=S.klip[S.vein]; 
         	}
         else {
                S.klip[S.artery]=S.klip[S.vein];       
            	}

        
       	for (int i=0;i<=A.N;i++)  {
	       	// fw = water/(water + Kfwat*lipid); e.g. 0.8/(0.8+100*0.002) = 0.8.
	       	S.fwz[snum][i]=S.wfract[i]/(S.wfract[i]+S.Kfwatz[snum]*S.klip[i]);
          		
              varx[snum][4][i]=S.fwz[snum][i];
                
	       	}

         // When every extra organ is in use and the first is lipid, extras 2..NEXTRA copy lipid fw
         // through Nname.
         if (A.N==A.MAXORGAN+A.NEXTRA-1 && S.extraorgan==S.lipid) {
	       	for (int i=2; i<=A.NEXTRA;i++) {  // just make rest of lipid fw same as S.lipid
	           S.fwz[snum][S.Nname[i]]=S.fwz[snum][S.lipid];       
                    varx[snum][4][S.Nname[i]]=S.fwz[snum][S.Nname[i]];
	           }
      		}
         
      	} //end if  Kfwatz determined
            
	
    // Runs on every path except the early return.
    S.fwz[snum][S.artery]=S.fwz[snum][S.vein];  // ensure arterial fw same as venous fw
    varx[snum][4][S.artery]=varx[snum][4][S.vein]; 
    
    varx[snum][8][S.vein]=S.klip[S.vein];
    varx[snum][8][S.artery]=S.klip[S.vein]; 
    
} // end checkpartition
        
        
    

/***********************************************************************
 * Function to set the blood/plasma ratio (rblpl) if not input,
 * adjust the water fractions for ecf if mecf>0, and, if freepl is
 * given but not Kfwat, determine fw[plasma] and the tissue fw values.
 ***********************************************************************/
public static void checkfree(int snum, double[][][] varx) {


   // watfr starts as plain wfract for every organ and is rescaled only when mecfz>0.
   for (int i=0;i<=A.N;i++)  S.watfr[snum][i]=S.wfract[i];  // just in case remains as extracellular frac. of some tissues
   // A negative rblpl means it was not input, so it is derived from lipid, water fractions or ecf.
   if (S.rblplz[snum] < 0 ) {  		////set rblpl to something reasonable
      if (S.mecfz[snum]<0.) {
      		if (S.Kfwatz[snum]>0) {
           	// Plasma lipid is taken as blood lipid divided by 1.2.
           	double rblplprop=1.2 ; 
             double klippl=S.klip[S.vein]/rblplprop;
             S.rblplz[snum]=(S.wfract[S.vein]+S.klip[S.vein]*S.Kfwatz[snum])/(S.wfractpl+klippl*S.Kfwatz[snum]);  
              System.out.printf("Using value of Kfwat = %5.4f to calculate  rblpl (blood/plasma ratio) = %5.4f\n", 
                                 S.Kfwatz[snum],S.rblplz[snum]);
           	}
           else
      			S.rblplz[snum]=S.wfract[S.vein]/S.wfractpl;
          }
	else 	S.rblplz[snum]=S.wfract[S.vein]*S.ecf[S.vein]/S.wfractpl;
	// Printed for every derived rblpl, including the Kfwat case, and shows global mecf rather than
	// mecfz[snum].
	System.out.printf("mecf = %5.4f: Using default value of rblpl (blood/plasma ratio) = %5.4f\n", 
                      S.mecf,S.rblplz[snum]);
      }
    else { 
         if (S.printout>5) 
             System.out.printf("Using input value of rblpl (blood/plasma rato) = %5.4f\n", 
                               S.rblplz[snum]);
         }
   // Organs 0 and 1 get wfract*ecf only; the others are also scaled by mecfz and frecfz.
   if (S.mecfz[snum]>0 && S.kProtz[snum] != -3. ) { // use original ecf values to adjusting for total tissue water
	for (int i=0;i<=A.N;i++)  {
           if (i<2)   S.watfr[snum][i]=S.wfract[i]*S.ecf[i];
           else       S.watfr[snum][i]=S.wfract[i]*S.mecfz[snum]*S.ecf[i]*S.frecfz[snum][i];
           }
    	}
       
       
    if (S.freeplz[snum]>0. && S.Kfwatz[snum]<0) {	// determine fw[plasma] from free[plasma]
      	// fw[plasma] = freepl*watfr[vein]/(wfractpl*rblpl); this depends on rblpl and watfr set
      	// above.
      	S.fwz[snum][S.vein]=S.freeplz[snum]*S.watfr[snum][S.vein]/(S.wfractpl*S.rblplz[snum]);
      	S.fwz[snum][S.artery]=S.fwz[snum][S.vein];
        if (S.usektiss>0) {
           // tprot[0] is scaled by fw[vein], while tprot[1] keeps the unscaled cProt[0].
           S.tprot[snum][0]=S.fwz[snum][S.vein]*S.cProtz[snum][0];						
           S.tprot[snum][1]=S.cProtz[snum][0];
           System.out.println(
           		"Using freepl and ktiss to calculale tissue fw and setting cProt tissue = 0  "+
                "and MULTIPLYING tprot[plasma] BY fw[plasma]  S.cProtz[snum][0]= "+S.tprot[snum][0]+
                " S.fwz[snum][S.vein]="+S.fwz[snum][S.vein]);
           // Binding factor at zero concentration; tissue fw is divided by it only when kProtz>0.
           double fconv0=1.+S.tprot[snum][0]*S.kProt;
           System.out.println("Correcting ktiss (so that input value corresponds to tissue/plasma at C=0) "+
                              		"of each tissue for fraction bound at 0 conc = fconv0 = "+fconv0+
                                  "  S.tprot[snum][0]="+S.tprot[snum][0]+"  S.kProtz[0] "+S.kProt);
           // Organs with ktiss<=0 keep their fw but still get tprot set to 0.
           for (int i=2;i<=A.N;i++) {
              if (S.ktissz[snum][i]>0.)   {
              		S.fwz[snum][i]=S.freeplz[snum]*S.watfr[snum][i]/(S.wfractpl*S.ktissz[snum][i]);  	// don't change ktiss 
              		if (S.kProtz[snum]>0.)  S.fwz[snum][i]=S.fwz[snum][i]/fconv0;
              		}
              S.tprot[snum][i]=0.;
              }
           }
      	    else {
               	// Tests global mecf and kProt, not the snum entries.
               	if (S.mecf>0 && S.kProt<0.0) {	// use the input protein values of each tissue to set fw[i] values
                  System.out.println("Interstitial protein binding:  Determined fraction free in "+
                                   	"interstitial space uisng values of cProt[i] for organ i=  ");   
                 for (int i=2;i<=A.N;i++) {        	
                    	S.tprot[snum][i]=S.cProtz[snum][i];
                    	System.out.printf("  %d)  %5.4f",i,S.cProtz[snum][i]);
                    	}
                 System.out.printf("\n");
                 // E.g. fw[vein] 0.25 gives a ratio of 3.
                 double nk=-1+1/S.fwz[snum][S.vein];	// bound/free ratio in plasma
                 for (int i=2; i<=A.N; i++) {
                    	// Scales by tissue protein over frecf; e.g. nk 3, cProt 0.5, frecf 1 gives
                    	// fw 1/2.5 = 0.4.
                    	double nki=nk*S.cProtz[snum][i]/S.frecfz[snum][i];
                    	S.fwz[snum][i]=1/(1+nki);
                 	}
                 S.fwz[snum][S.artery]=S.fwz[snum][S.vein];		
                 System.out.printf("Using fwz[snum][vein] and cProt[i] to set fw[snum][i]:\n");
                 for (int i=1;i<=A.N;i++) System.out.printf("   fw[%d] = %5.4f",i,S.fwz[snum][i]);
                 System.out.printf("\n");
                 }
              }
       
    	} //end if  Kfwatz not determined
  
} // end checkfree


}   /////////////end Class Partition
