/*
 * Searches a range of speaker spacings for a square or hexagonal grid whose level spread across
 * three groups of points comes closest to a target. For each trial spacing, buildSquareGrid or
 * buildHexGrid turns the room's length and width into column, row and total counts. The matching
 * level method then computes ten single-speaker levels at fixed horizontal offsets from the
 * listener distance, output and dispersion. The coefficient helpers turn the counts into how many
 * speakers sit at each offset, and the weighted levels are summed as energies into three group
 * levels whose max minus min is splVariation. The two search methods keep the candidate nearest
 * the target, may swap in the one just before the first downward crossing, and pass the winner to
 * flagOutOfRange; nothing is shared between calls.
 */
package zalrirex;

public class CoverageCalculator {
    private CoverageCalculator() {
    }

    /**
     * Returns the square-grid layout whose splVariation is closest to targetVariation, flagged by
     * flagOutOfRange. listenerDistance is passed on as y.
     */
    public static SpeakerLayout searchDistance(final double listenerDistance, final double output, final double dispersion, final double targetVariation, final RoomSettings roomSettings) {
        // Starting lastVariation at 0.0 means the first spacing can never count as a crossing
        // unless targetVariation is negative.
        double lastVariation = 0.0;
        SpeakerLayout beforeCrossing = null;
        SpeakerLayout result = new SpeakerLayout();
        // The placeholder splVariation of 100 lets any finite candidate nearer the target replace
        // it. If none ever does, this placeholder is what gets returned, and flagOutOfRange marks
        // it noSolution because 100 exceeds 12.
        result.splVariation = 100.0;
        // Sweeps spacing from 30 down to just above 0.1 in 0.01 steps, about 2990 evaluations.
        for (double spacing = 30.0; spacing > 0.1; spacing -= 0.01) {
            //checks square grid
            final SpeakerLayout candidate = computeSquareGridLevels(spacing, listenerDistance, output, dispersion, buildSquareGrid(spacing, roomSettings));
            // A crossing is the first step whose variation drops below targetVariation right after
            // a step above it. lastVariation stops updating there, so only that first crossing is
            // captured.
            if (!(candidate.splVariation < targetVariation) || !(lastVariation > targetVariation)) {
                lastVariation = candidate.splVariation;
            } else if (beforeCrossing == null) {
                // Recomputes the layout one step back, at the last spacing whose variation was
                // still above targetVariation. Because spacing comes from repeated subtraction,
                // spacing + 0.01 matches that spacing only up to rounding.
                beforeCrossing = computeSquareGridLevels(spacing + 0.01, listenerDistance, output, dispersion, buildSquareGrid(spacing + 0.01, roomSettings));
            }
            // The strict < keeps the largest spacing among equally close candidates, since the
            // sweep runs from large to small. NaN or infinite variations never win, because their
            // distance to the target is NaN or Infinity and both compare false here.
            if (Math.abs(candidate.splVariation - targetVariation) < Math.abs(result.splVariation - targetVariation)) {
                result = candidate;
            }
        }
        // When the closest match lies more than 0.1 below targetVariation, the spacing just before
        // the crossing wins instead, since its variation exceeded targetVariation.
        if (result.splVariation < targetVariation - 0.1 && beforeCrossing != null) {
            result = beforeCrossing;
        }
        flagOutOfRange(result, targetVariation);
        return result;
    }

    /**
     * Runs the same sweep, crossing capture and fallback as searchDistance, but uses buildHexGrid
     * and computeHexGridLevels. computeHexGridLevels may already set noSolution on small grids,
     * and flagOutOfRange never clears it, so a hex result can come back flagged even when its
     * spread matches the target.
     */
    public static SpeakerLayout searchHexDistance(final double listenerDistance, final double output, final double dispersion, final double targetVariation, final RoomSettings roomSettings) {
        SpeakerLayout beforeCrossing = null;
        double lastVariation = 0.0;
        SpeakerLayout result = new SpeakerLayout();
        result.splVariation = 100.0;
        for (double spacing = 30.0; spacing > 0.1; spacing -= 0.01) {
            final SpeakerLayout candidate = computeHexGridLevels(spacing, listenerDistance, output, dispersion, buildHexGrid(spacing, roomSettings));
            if (!(candidate.splVariation < targetVariation) || !(lastVariation > targetVariation)) {
                lastVariation = candidate.splVariation;
            } else if (beforeCrossing == null) {
                beforeCrossing = computeHexGridLevels(spacing + 0.01, listenerDistance, output, dispersion, buildHexGrid(spacing + 0.01, roomSettings));
            }
            if (Math.abs(candidate.splVariation - targetVariation) < Math.abs(result.splVariation - targetVariation)) {
                result = candidate;
            }
        }
        if (result.splVariation < targetVariation - 0.1 && beforeCrossing != null) {
            result = beforeCrossing;
        }
        flagOutOfRange(result, targetVariation);
        return result;
    }

    /**
     * x is the grid spacing and y the listener distance. counts should come from buildSquareGrid
     * for the same spacing, because the coefficient tables are picked from its column, row and
     * total values. Each db entry is the level from one speaker at a horizontal offset that is a
     * multiple of x, combined with the vertical distance y.
     */
    public static SpeakerLayout computeSquareGridLevels(final double x, final double y, final double output, final double dispersion, final GridCounts counts) {
        SpeakerLayout layout = new SpeakerLayout();
        layout.spacing = x;
        layout.counts = counts;
        final double[] db = new double[10];

        final double xSq = x * x;
        final double ySq = y * y;
        // Grids of fewer than four speakers are flagged as inaccurate.
        if (counts.total < 4) {
            layout.inaccurate = true;
        }

        // Converts the dB rating output to pressure with the 20 µPa reference. Example: output = 90
        // gives p ≈ 0.632 Pa. Directly below at y = 2 the angle is 0, so db[2] = 90 − 6.02 ≈ 83.98.
        double p = 0.00002 * Math.pow(10.0, output / 20.0);
        // t is the slant distance for a horizontal offset of x/√2. The later entries use offsets
        // of x·√2.5, 0, x, x·√2, 2x, x/2, x·√1.25, 1.5x and x·√3.25, in index order.
        double t = Math.sqrt(xSq / 2.0 + ySq);
        // The level falls as 1/t with slant distance t. It is scaled by 1 minus the off-axis angle
        // in degrees over dispersion. That factor is zero once the angle reaches dispersion,
        // giving -Infinity, and negative beyond it, giving NaN. If y is 0, y / t is NaN.
        db[0] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((2.5 * xSq) + ySq);
        db[1] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = y;
        db[2] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt(xSq + ySq);
        db[3] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((2.0 * xSq) + ySq);
        db[4] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((4.0 * xSq) + ySq);
        db[5] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((xSq / 4.0) + ySq);
        db[6] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((1.25 * xSq) + ySq);
        db[7] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((2.25 * xSq) + ySq);
        db[8] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((3.25 * xSq) + ySq);
        db[9] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        // coefficients[k] is the number of speakers counted at offset k. Index 1 stays 0 for grids
        // with a side of 1 or 2, so the cell-centre level then rests on db[0] alone.
        final int[] coefficients = selectCoefficients(counts);
        // Levels combine as energies: each dB value goes back to 10^(L/10), is multiplied by its
        // count, summed and converted back. Example: two speakers at 80 dB give 10·log10(2·10^8) ≈
        // 83.01. If every count in a group is 0, the sum is 0 and the group level is -Infinity. A
        // NaN db entry makes its group NaN even with a count of 0, since 0 × NaN is NaN.
        final double cellCentreSpl = 10.0 * Math.log10(coefficients[0] * Math.pow(10, db[0] / 10.0) + coefficients[1] * Math.pow(10.0, db[1] / 10.0));
        final double underSpeakerSpl = 10.0 * Math.log10(coefficients[2] * Math.pow(10, db[2] / 10.0) + coefficients[3] * Math.pow(10.0, db[3] / 10.0) + coefficients[4] * Math.pow(10.0, db[4] / 10.0) + coefficients[5] * Math.pow(10.0, db[5] / 10.0));
        final double midpointSpl = 10.0 * Math.log10(coefficients[6] * Math.pow(10, db[6] / 10.0) + coefficients[7] * Math.pow(10.0, db[7] / 10.0) + coefficients[8] * Math.pow(10.0, db[8] / 10.0) + coefficients[9] * Math.pow(10.0, db[9] / 10.0));
        // splVariation is the spread of the three group levels, which is not negative for finite
        // levels.
        layout.minSpl = Math.min(cellCentreSpl, Math.min(underSpeakerSpl, midpointSpl));
        layout.maxSpl = Math.max(cellCentreSpl, Math.max(underSpeakerSpl, midpointSpl));
        layout.splVariation = layout.maxSpl - layout.minSpl;
        // avgSpl is the plain mean of the three dB values, not an energy mean: 80, 83 and 86 give
        // 83.
        layout.avgSpl = (cellCentreSpl + underSpeakerSpl + midpointSpl) / 3.0;
        return layout;
    }

    /**
     * Same calculation as computeSquareGridLevels, but for counts from buildHexGrid. The groups
     * use indices 0–2, 3–5 and 6–9, not 0–1, 2–5 and 6–9, so index k here does not match index k
     * of the square method.
     */
    public static SpeakerLayout computeHexGridLevels(final double x, final double y, final double output, final double dispersion, final GridCounts counts) {
        SpeakerLayout layout = new SpeakerLayout();
        layout.spacing = x;
        layout.counts = counts;
        final double[] db = new double[10];
        final double xSq = x * x;
        final double ySq = y * y;
        // These flags do not stop the calculation, so levels are still computed and returned.
        // Example: 1 column and 3 rows gives a total of 3 − 2 = 1 and is flagged on all three
        // tests.
        if (counts.columns < 2 || counts.rows < 2 || counts.total < 3) {
            layout.noSolution = true;
            layout.triangularMismatch = true;
        }
        double p = 0.00002 * Math.pow(10.0, output / 20.0);
        // The horizontal offset is x/√3. The later entries use 2x/√3, x·√(7/3), 0, x, x·√3, x/2,
        // x·√0.75, 1.5x and x·√3.25, in index order.
        double t = Math.sqrt((xSq / 3.0) + ySq);
        db[0] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((4.0 * xSq / 3.0) + ySq);
        db[1] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((28.0 * xSq / 12.0) + ySq);
        db[2] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = y;
        db[3] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt(xSq + ySq);
        db[4] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((3.0 * xSq) + ySq);
        db[5] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((xSq / 4.0) + ySq);
        db[6] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((0.75 * xSq) + ySq);
        db[7] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((2.25 * xSq) + ySq);
        db[8] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        t = Math.sqrt((3.25 * xSq) + ySq);
        db[9] = 20.0 * Math.log10(p * (1.0 / t) * (1.0 - (Math.toDegrees(Math.acos(y / t)) / dispersion)) / 0.00002);
        final int[] coefficients = selectHexCoefficients(counts);
        // Counts come from selectHexCoefficients in the same index order as db. cellCentreSpl is
        // taken at the triangle centre, underSpeakerSpl under a speaker and midpointSpl between two
        // speakers.
        final double cellCentreSpl = 10.0 * Math.log10(coefficients[0] * Math.pow(10.0, db[0] / 10.0) + coefficients[1] * Math.pow(10.0, db[1] / 10.0) + coefficients[2] * Math.pow(10.0, db[2] / 10.0));
        final double underSpeakerSpl = 10.0 * Math.log10(coefficients[3] * Math.pow(10.0, db[3] / 10.0) + coefficients[4] * Math.pow(10.0, db[4] / 10.0) + coefficients[5] * Math.pow(10.0, db[5] / 10.0));
        final double midpointSpl = 10.0 * Math.log10(coefficients[6] * Math.pow(10.0, db[6] / 10.0) + coefficients[7] * Math.pow(10.0, db[7] / 10.0) + coefficients[8] * Math.pow(10.0, db[8] / 10.0) + coefficients[9] * Math.pow(10.0, db[9] / 10.0));
        // The spread and mean follow the same rules as in computeSquareGridLevels, so an -Infinity
        // group gives an infinite spread and a NaN group a NaN spread.
        layout.minSpl = Math.min(cellCentreSpl, Math.min(underSpeakerSpl, midpointSpl));
        layout.maxSpl = Math.max(cellCentreSpl, Math.max(underSpeakerSpl, midpointSpl));
        layout.splVariation = layout.maxSpl - layout.minSpl;
        layout.avgSpl = (cellCentreSpl + underSpeakerSpl + midpointSpl) / 3.0;
        return layout;
    }

    /**
     * Counts speakers along the venue length (columns) and width (rows) for a positive spacing d.
     * It starts from the number of whole spacings that fit and drops one when the leftover on each
     * side would be under d/3. It then clamps at 0 and adds 1, turning spacings into speakers.
     * Example: length 10 and d 3 give 3 spacings and a side margin of 0.5, which is under 1, so 2
     * spacings and 3 columns remain: 6 apart, with 2 on each side.
     */
    protected static GridCounts buildSquareGrid(final double d, final RoomSettings roomSettings) {
        int numColumns = (int) (roomSettings.getVenueLength() / d);
        int numRows = (int) (roomSettings.getVenueWidth() / d);
        double lengthMargin = roomSettings.getVenueLength() % d / 2.0;
        double widthMargin = roomSettings.getVenueWidth() % d / 2.0;
        if (lengthMargin < (d / 3.0)) {
            numColumns--;
            lengthMargin += d / 2.0;
        }
        if (widthMargin < (d / 3.0)) {
            numRows--;
            widthMargin += d / 2.0;
        }
        // Any length below d ends up as one column. The cast gives 0, or -1 after the margin drop,
        // and both clamp to 0 before the increment.
        if (numColumns <= 0) {
            numColumns = 0;
        }
        if (numRows <= 0) {
            numRows = 0;
        }
        ++numColumns;
        ++numRows;
        final GridCounts gridCounts = new GridCounts();
        gridCounts.columns = numColumns;
        gridCounts.rows = numRows;
        if (numColumns * numRows > 0) {
            gridCounts.total = numColumns * numRows;
        } else {
            gridCounts.total = 1;
        }
        return gridCounts;
    }

    protected static GridCounts buildHexGrid(final double d, final RoomSettings roomSettings) {
        // rowPitch ≈ 0.866·d is the height of an equilateral triangle with side d, so more rows
        // fit across the width than columns fit along an equal length.
        final double rowPitch = d * Math.sin(Math.toRadians(60.0));
        int numColumns = (int) (roomSettings.getVenueLength() / d);
        int numRows = (int) (roomSettings.getVenueWidth() / rowPitch);
        double lengthMargin = roomSettings.getVenueLength() % d / 2.0;
        double widthMargin = roomSettings.getVenueWidth() % rowPitch / 2.0;
        if (lengthMargin < (d / 3.0)) {
            numColumns--;
            lengthMargin += d / 2.0;
        }
        // Example: width 10 with d 3 gives rowPitch ≈ 2.598, which fits 3 times with 2.206 left.
        // Half of that, 1.103, is not under 0.866, so 3 stays and becomes 4 rows.
        if (widthMargin < (rowPitch / 3.0)) {
            numRows--;
            widthMargin += d / 2.0;
        }
        if (numColumns < 1) {
            numColumns = 0;
        }
        if (numRows < 1) {
            numRows = 0;
        }
        ++numColumns;
        ++numRows;
        // ceil(rows/2) rows are counted with one speaker fewer than columns. Example: 3 columns
        // and 4 rows give 12 − 2 = 10. One column and one row give 0, which the next check raises
        // to a total of 1.
        final int numTotal = numColumns * numRows - (int) Math.ceil(numRows / 2.0);
        final GridCounts gridCounts = new GridCounts();
        gridCounts.columns = numColumns;
        gridCounts.rows = numRows;
        if (numTotal > 0) {
            gridCounts.total = numTotal;
        } else {
            gridCounts.total = 1;
        }
        return gridCounts;
    }

    /**
     * Only ever sets noSolution, never clears it. It flags a negative spread, a spread over 12, or
     * one more than 2 away from targetVariation.
     */
    protected static void flagOutOfRange(final SpeakerLayout layout, double targetVariation) {
        if (layout.splVariation < 0) {
            layout.noSolution = true;
        }
        if (layout.splVariation > 12) {
            layout.noSolution = true;
        }
        // A NaN splVariation fails all three tests, so it leaves noSolution as it was.
        if (Math.abs(layout.splVariation - targetVariation) > 2) {
            layout.noSolution = true;
        }
    }

    /**
     * With both sides at least 1, as buildSquareGrid returns them, and the tests for 1 running
     * before 2 and 3, the smaller side picks the table. A 3×7 grid uses tripleRowCoefficients, and
     * a 5×6 grid uses quadRowCoefficients.
     */
    protected static int[] selectCoefficients(final GridCounts gridCounts) {
        if (gridCounts.columns == 1 || gridCounts.rows == 1) {
            return linearCoefficients(gridCounts);
        }
        if (gridCounts.columns == 2 || gridCounts.rows == 2) {
            return doubleRowCoefficients(gridCounts);
        }
        if (gridCounts.columns == 3 || gridCounts.rows == 3) {
            return tripleRowCoefficients(gridCounts);
        }
        return quadRowCoefficients(gridCounts);
    }

    /**
     * Each entry is total minus a fixed amount, clamped to a range from 0 to a cap, so counts grow
     * with the grid and then stay at the cap. Example: a 1×5 grid (total 5) yields 2 at index 0, 1
     * at index 2, 2 at index 3 and 2 at index 6, with all others 0.
     */
    protected static int[] linearCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        if (gdc[0] > 2) {
            gdc[0] = 2;
        }
        gdc[2] = total;
        gdc[3] = total - 1;
        if (gdc[2] > 1) {
            gdc[2] = 1;
        }
        if (gdc[3] < 0) {
            gdc[3] = 0;
        }
        if (gdc[3] > 2) {
            gdc[3] = 2;
        }
        gdc[6] = total;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        return gdc;
    }

    /**
     * Example: 2×3, total 6, gives 4, 1, 3, 2, 2 and 4 at indices 0, 2, 3, 4, 6 and 7. Indices 1,
     * 5, 8 and 9 stay 0.
     */
    protected static int[] doubleRowCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        if (gdc[0] > 4) {
            gdc[0] = 4;
        }
        gdc[2] = total;
        gdc[3] = total - 1;
        gdc[4] = total - 4;
        if (gdc[2] > 1) {
            gdc[2] = 1;
        }
        if (gdc[3] < 0) {
            gdc[3] = 0;
        }
        if (gdc[3] > 3) {
            gdc[3] = 3;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 2) {
            gdc[4] = 2;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 4) {
            gdc[7] = 4;
        }
        return gdc;
    }

    /**
     * Example: 3×3, total 9, gives 4, 5, 1, 4, 4, 0, 2, 4, 1, 2 for indices 0–9. Index 5 only
     * becomes non-zero from a total of 10.
     */
    protected static int[] tripleRowCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        gdc[1] = total - 4;
        if (gdc[0] > 4) {
            gdc[0] = 4;
        }
        if (gdc[1] < 0) {
            gdc[1] = 0;
        }
        if (gdc[1] > 6) {
            gdc[1] = 6;
        }
        gdc[2] = total;
        gdc[3] = total - 1;
        gdc[4] = total - 5;
        gdc[5] = total - 9;
        if (gdc[2] > 1) {
            gdc[2] = 1;
        }
        if (gdc[3] < 0) {
            gdc[3] = 0;
        }
        if (gdc[3] > 4) {
            gdc[3] = 4;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 4) {
            gdc[4] = 4;
        }
        if (gdc[5] < 0) {
            gdc[5] = 0;
        }
        if (gdc[5] > 2) {
            gdc[5] = 2;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        gdc[8] = total - 6;
        gdc[9] = total - 7;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 4) {
            gdc[7] = 4;
        }
        if (gdc[8] < 0) {
            gdc[8] = 0;
        }
        if (gdc[8] > 1) {
            gdc[8] = 1;
        }
        if (gdc[9] < 0) {
            gdc[9] = 0;
        }
        if (gdc[9] > 2) {
            gdc[9] = 2;
        }
        return gdc;
    }

    /**
     * From a total of 16, for example a 4×4 grid, every entry sits at its cap: 4, 8, 1, 4, 4, 3,
     * 2, 4, 2, 4.
     */
    protected static int[] quadRowCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        gdc[1] = total - 4;
        if (gdc[0] > 4) {
            gdc[0] = 4;
        }
        if (gdc[1] < 0) {
            gdc[1] = 0;
        }
        if (gdc[1] > 8) {
            gdc[1] = 8;
        }
        gdc[2] = total;
        gdc[3] = total - 1;
        gdc[4] = total - 5;
        gdc[5] = total - 9;
        if (gdc[2] > 1) {
            gdc[2] = 1;
        }
        if (gdc[3] < 0) {
            gdc[3] = 0;
        }
        if (gdc[3] > 4) {
            gdc[3] = 4;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 4) {
            gdc[4] = 4;
        }
        if (gdc[5] < 0) {
            gdc[5] = 0;
        }
        if (gdc[5] > 3) {
            gdc[5] = 3;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        gdc[8] = total - 6;
        gdc[9] = total - 8;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 4) {
            gdc[7] = 4;
        }
        if (gdc[8] < 0) {
            gdc[8] = 0;
        }
        if (gdc[8] > 2) {
            gdc[8] = 2;
        }
        if (gdc[9] < 0) {
            gdc[9] = 0;
        }
        if (gdc[9] > 4) {
            gdc[9] = 4;
        }
        return gdc;
    }

    /**
     * There is no branch for a side of 1, so such grids fall to the two-, three- or four-row table
     * according to their other side. computeHexGridLevels flags those grids noSolution as well.
     */
    protected static int[] selectHexCoefficients(final GridCounts gridCounts) {

        if (gridCounts.columns == 2 || gridCounts.rows == 2) {
            return twoRowHexCoefficients(gridCounts);
        }
        if (gridCounts.columns == 3 || gridCounts.rows == 3) {
            return threeRowHexCoefficients(gridCounts);
        }
        return fourRowHexCoefficients(gridCounts);
    }

    /**
     * Example: 2 columns and 2 rows give a total of 3, which yields 3 at index 0, 1 at index 3, 2
     * at index 4, 2 at index 6 and 1 at index 7. Indices 1, 2, 5, 8 and 9 stay 0.
     */
    protected static int[] twoRowHexCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        if (gdc[0] > 3) {
            gdc[0] = 3;
        }
        gdc[3] = total;
        gdc[4] = total - 1;
        if (gdc[3] > 1) {
            gdc[3] = 1;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 2) {
            gdc[4] = 2;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 1) {
            gdc[7] = 1;
        }
        return gdc;
    }

    /**
     * Example: 3 columns and 3 rows give a total of 7, which yields 3, 1, 2, 1, 4, 2, 2, 2, 1, 2
     * for indices 0–9.
     */
    protected static int[] threeRowHexCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        gdc[1] = total - 3;
        gdc[2] = total - 4;
        if (gdc[0] > 3) {
            gdc[0] = 3;
        }
        if (gdc[1] < 0) {
            gdc[1] = 0;
        }
        if (gdc[1] > 1) {
            gdc[1] = 1;
        }
        if (gdc[2] < 0) {
            gdc[2] = 0;
        }
        if (gdc[2] > 2) {
            gdc[2] = 2;
        }
        gdc[3] = total;
        gdc[4] = total - 1;
        gdc[5] = total - 5;
        if (gdc[3] > 1) {
            gdc[3] = 1;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 4) {
            gdc[4] = 4;
        }
        if (gdc[5] < 0) {
            gdc[5] = 0;
        }
        if (gdc[5] > 2) {
            gdc[5] = 2;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        gdc[8] = total - 4;
        gdc[9] = total - 5;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 2) {
            gdc[7] = 2;
        }
        if (gdc[8] < 0) {
            gdc[8] = 0;
        }
        if (gdc[8] > 1) {
            gdc[8] = 1;
        }
        if (gdc[9] < 0) {
            gdc[9] = 0;
        }
        if (gdc[9] > 2) {
            gdc[9] = 2;
        }
        return gdc;
    }

    /**
     * Example: 4 columns and 4 rows give a total of 14, which yields 3, 3, 6, 1, 6, 5, 2, 2, 4, 3
     * for indices 0–9. Every entry except index 1 is capped here.
     */
    protected static int[] fourRowHexCoefficients(final GridCounts gridCounts) {
        final int total = gridCounts.total;
        final int[] gdc = new int[10];
        gdc[0] = total;
        gdc[1] = total - 3;
        gdc[2] = total - 6;
        if (gdc[0] > 3) {
            gdc[0] = 3;
        }
        if (gdc[1] < 0) {
            gdc[1] = 0;
        }
        if (gdc[1] > 3) {
            gdc[1] = 3;
        }
        if (gdc[2] < 0) {
            gdc[2] = 0;
        }
        if (gdc[2] > 6) {
            gdc[2] = 6;
        }
        gdc[3] = total;
        gdc[4] = total - 1;
        gdc[5] = total - 7;
        if (gdc[3] > 1) {
            gdc[3] = 1;
        }
        if (gdc[4] < 0) {
            gdc[4] = 0;
        }
        if (gdc[4] > 6) {
            gdc[4] = 6;
        }
        if (gdc[5] < 0) {
            gdc[5] = 0;
        }
        if (gdc[5] > 5) {
            gdc[5] = 5;
        }
        gdc[6] = total;
        gdc[7] = total - 2;
        gdc[8] = total - 4;
        gdc[9] = total - 8;
        if (gdc[6] > 2) {
            gdc[6] = 2;
        }
        if (gdc[7] < 0) {
            gdc[7] = 0;
        }
        if (gdc[7] > 2) {
            gdc[7] = 2;
        }
        if (gdc[8] < 0) {
            gdc[8] = 0;
        }
        if (gdc[8] > 4) {
            gdc[8] = 4;
        }
        if (gdc[9] < 0) {
            gdc[9] = 0;
        }
        if (gdc[9] > 3) {
            gdc[9] = 3;
        }
        return gdc;
    }

}
