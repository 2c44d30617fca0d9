/*
 * Value of a curve at t; ModelTest calls the analytic curves through it.
 */
package plotfunction;

//********************************* Function.java   ****************************************

public interface Function
{
double evaluate(double t);
}
