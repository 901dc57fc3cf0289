/*
 * Checks that the RoomSettings setters clamp out-of-range values: length and width to at least 3
 * m, ceiling height to between 1.9 and 30 m, and audience height to between 0 and 0.2 m below the
 * ceiling.
 */
package zalrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoomSettingsTest
{
    @Test
    void settersClampToTheirLimits()
    {
        RoomSettings settings = new RoomSettings();
        settings.setVenueLength(2.0);
        settings.setVenueWidth(-1.0);
        assertEquals(3.0, settings.getVenueLength());
        assertEquals(3.0, settings.getVenueWidth());

        settings.setCeilingHeight(1.0);
        assertEquals(1.9, settings.getCeilingHeight(), 1e-9);
        settings.setCeilingHeight(40.0);
        assertEquals(30.0, settings.getCeilingHeight());

        settings.setCeilingHeight(5.0);
        // With a 5 m ceiling, an audience height of 6 is clamped to 4.8, which is 0.2 m below the
        // ceiling.
        settings.setAudienceHeight(6.0);
        assertEquals(4.8, settings.getAudienceHeight(), 1e-9);
        settings.setAudienceHeight(-2.0);
        assertEquals(0.0, settings.getAudienceHeight());
    }
}
