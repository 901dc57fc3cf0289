/*
 * Runs both coverage searches on fixed rooms. A 25 × 15 × 5 m room must give a layout near the 3
 * dB target with no flags. An unreachable target, a room too narrow for two rows, and a small room
 * under a high ceiling must each set their matching flag. The arguments follow MainFrame.search:
 * listener distance, output, dispersion, target and settings.
 */
package zalrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CoverageCalculatorTest
{
    /**
     * Sets only the three dimensions, in metres; the listener distance is passed to the searches
     * separately.
     */
    static RoomSettings room(double length, double width, double ceiling)
    {
        RoomSettings settings = new RoomSettings();
        settings.setVenueLength(length);
        settings.setVenueWidth(width);
        settings.setCeilingHeight(ceiling);
        return settings;
    }

    static void assertFound(SpeakerLayout layout)
    {
        // A found layout has positive spacing, a variation within 0.1 dB of 3, more than four
        // speakers and none of the three flags set.
        assertTrue(layout.spacing > 0.0);
        assertEquals(3.0, layout.splVariation, 0.1);
        assertTrue(layout.counts.total > 4);
        assertFalse(layout.noSolution || layout.triangularMismatch || layout.inaccurate);
    }

    @Test
    void squareSearchFindsSpacingNearTarget()
    {
        assertFound(CoverageCalculator.searchDistance(3.3, 97.0, 90.0, 3.0, room(25.0, 15.0, 5.0)));
    }

    @Test
    void triangularSearchFindsSpacingNearTarget()
    {
        assertFound(CoverageCalculator.searchHexDistance(3.3, 97.0, 90.0, 3.0, room(25.0, 15.0, 5.0)));
    }

    @Test
    void errorPathsAreFlagged()
    {
        // No spacing gives a variation near 30 dB.
        assertTrue(CoverageCalculator.searchDistance(3.3, 97.0, 90.0, 30.0, room(20.0, 20.0, 5.0)).noSolution);
        // A triangular grid needs two rows, which a 4 m wide room does not hold.
        assertTrue(CoverageCalculator.searchHexDistance(3.3, 97.0, 90.0, 3.0, room(20.0, 4.0, 5.0)).triangularMismatch);
        // A 4 m square room under a high ceiling gets a single speaker.
        SpeakerLayout single = CoverageCalculator.searchDistance(6.3, 97.0, 90.0, 3.0, room(4.0, 4.0, 8.0));
        assertEquals(1, single.counts.total);
        assertTrue(single.inaccurate);
    }
}
