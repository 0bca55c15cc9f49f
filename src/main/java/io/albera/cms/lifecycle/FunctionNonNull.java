/*
 * One-argument function mapping an input to an output.
 */
package io.albera.cms.lifecycle;

public interface FunctionNonNull<I, O>
{
    O apply(I input);
}
