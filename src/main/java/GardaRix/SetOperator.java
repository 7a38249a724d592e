/*
 * The four SQL set operators, with UNION_ALL distinct from UNION.
 */
package GardaRix;

public enum SetOperator {
   UNION,
   UNION_ALL,
   EXCEPT,
   INTERSECT;
}
