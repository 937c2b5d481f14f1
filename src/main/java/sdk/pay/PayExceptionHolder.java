/*
 * Creates one shared PayException when the class is first loaded and exposes it through a static
 * field.
 */
package sdk.pay;

final class PayExceptionHolder
{

    static PayException defaultException;

    static 
    {
        defaultException = new PayException();
    }
}
