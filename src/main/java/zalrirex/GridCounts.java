/*
 * Holds a column count, a row count and a total as public int fields, each starting at zero.
 */
package zalrirex;

public class GridCounts
{
    public int columns = 0;
    public int rows = 0;
    public int total = 0;

    public GridCounts()
    {
    }
}
