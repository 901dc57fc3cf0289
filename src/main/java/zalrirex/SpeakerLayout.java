/*
 * Holds a layout's spacing, sound pressure level figures, status flags and grid counts as public
 * fields; SpecSheetPrinter reads the spacing and the level figures when printing.
 */
package zalrirex;

/**
 * Describes a speaker layout configuration.
 */
public class SpeakerLayout
{
    public double     spacing      = 0.0;
    public double     splVariation = 0.0;
    public double     maxSpl       = Double.MIN_VALUE;
    public double     minSpl       = Double.MAX_VALUE;
    public double     avgSpl       = 0.0;

    public boolean    noSolution           = false;
    public boolean    triangularMismatch   = false;
    public boolean    inaccurate           = false;
    public boolean    triangularNotOptimal = false;
    public boolean    moreOptimalExists    = false;

    public GridCounts counts       = null;
}
