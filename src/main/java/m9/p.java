/*
 * A sub-interface of f_2 that adds no methods.
 */
package m9;

public
interface p
        extends f_2
{
}
