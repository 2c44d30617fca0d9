package lorvemex;

/** *********************** GIFunction.java  *****************************
 * ************************************************************************
 */
interface GIFunction{

/** **********************************************************************
 * Generalized integration function
 * @param n  index
 * @param t  value at which the function is evaluated
 * @return   function value
 */
double xevaluate(int n, double t);
} /** ************************end GIFunction   ********************************/
