package simplePlot;

//********************************* LorvemexGUI.java   ****************************************

public class LorvemexGUI
{
public static int countplot;    // plot windows opened so far
}
