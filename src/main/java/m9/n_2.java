/*
 * Joins p, f_2 and g into one type that can be both collected from and emitted to.
 */
package m9;

public
interface n_2
        extends
        p,
        f_2,
        g
{
}
