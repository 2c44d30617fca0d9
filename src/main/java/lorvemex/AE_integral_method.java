package lorvemex;

//********************************* AE_integral_method.java   ****************************************
// Integrand of Integral.integral

public interface AE_integral_method
{
double fx(double x);
}
