package simplePlot;

import java.awt.Dimension;

import javax.swing.JFrame;

import lorvemex.Convert;
import lorvemex.S;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

//********************************* PlotAbsolute.java   ****************************************

/** ******************************************************************
 *  Window with the model curves of S.modelplot and the measured points
 *  of the first S.ndataplot sets of S.experData
 *******************************************************************
 */
public class PlotAbsolute extends JFrame
{
public static JFreeChart chart;
public static int width=600, height=400;

public PlotAbsolute(String title, int plotnum) {
   super(title);
   XYSeriesCollection dataset=new XYSeriesCollection();
   for (int i=0;i<S.modelplot.nplots;i++) {
      XYSeries curve=new XYSeries(S.fitvein==-1 ? "Fit" : Convert.conv_inttoname(S.modelplot.icomp[i]));
      for (int k=0;k<S.modelplot.time.length;k++) curve.add(S.modelplot.time[k],S.modelplot.data[i][k]);
      dataset.addSeries(curve);
      }
   for (int j=0;j<S.ndataplot;j++) {
      XYSeries points=new XYSeries("Data "+(j+1));
      for (double[] point : S.experData[j]) points.add(point[0],point[1]);
      dataset.addSeries(points);
      }
   chart=lineChart(title,dataset);
   // the window draws a chart of its own, so that its painting does not meet the caller's saving of chart
   ChartPanel panel=new ChartPanel(lineChart(title,dataset));
   panel.setPreferredSize(new Dimension(width,height));
   setContentPane(panel);
   setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   LorvemexGUI.countplot++;
}

static JFreeChart lineChart(String title, XYSeriesCollection dataset) {
   JFreeChart linechart=ChartFactory.createXYLineChart(title,"Time (min)","Concentration",dataset,PlotOrientation.VERTICAL,true,true,false);
   XYLineAndShapeRenderer renderer=(XYLineAndShapeRenderer)linechart.getXYPlot().getRenderer();
   for (int j=0;j<S.ndataplot;j++) {   // the data as points only
      renderer.setSeriesLinesVisible(S.modelplot.nplots+j,false);
      renderer.setSeriesShapesVisible(S.modelplot.nplots+j,true);
      }
   return linechart;
}

}  /* end PlotAbsolute */
