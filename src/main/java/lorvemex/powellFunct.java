package lorvemex;

//********************************* powellFunct.java   ****************************************
// Function minimized by powellmin.powell; arg is 1-based

public interface powellFunct
{
double minfunct(double[] arg);
}
