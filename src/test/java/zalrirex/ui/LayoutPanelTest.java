/*
 * Paints the layout panel and page 0 of the spec sheet onto Mockito spies of image-backed
 * Graphics2D objects, then reads back the strings drawn on them. One test checks that the panel's
 * Min and Max text is ordered and matches the printed text exactly. The other checks the panel's
 * speaker count and first-speaker offsets for a single-column triangular layout.
 */
package zalrirex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import zalrirex.CoverageCalculator;
import zalrirex.RoomSettings;
import zalrirex.SpecSheetPrinter;

class LayoutPanelTest
{
    /**
     * Requires the exact drawn form, with three spaces either side of the slash, and captures the
     * two numbers as text.
     */
    static final Pattern MIN_MAX = Pattern.compile("Min: ([0-9.]+)dB   /   Max: ([0-9.]+)dB");

    /**
     * Returns the Min and Max of the text drawn on g.
     */
    static String[] minMax(Graphics2D g)
    {
        // The captor collects every drawString call on the spy, and the first string that matches
        // wins. null is returned when none matches.
        ArgumentCaptor<String> text = ArgumentCaptor.forClass(String.class);
        verify(g, atLeastOnce()).drawString(text.capture(), anyInt(), anyInt());
        for (String s : text.getAllValues())
        {
            Matcher m = MIN_MAX.matcher(s);
            if (m.find())
                return new String[] { m.group(1), m.group(2) };
        }
        return null;
    }

    @Test
    void panelShowsMinBelowMaxAsTheSpecSheetDoes()
    {
        RoomSettings settings = new RoomSettings();
        // Default settings, with a 3.3 m listener distance, 97 output, 90 dispersion and a 3 dB
        // target.
        settings.setLayout(CoverageCalculator.searchDistance(3.3, 97.0, 90.0, 3.0, settings));

        LayoutPanel panel = new LayoutPanel();
        panel.setPatternLayout(settings);
        panel.setSize(640, 480);
        Graphics2D panelGraphics = spy(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).createGraphics());
        panel.paint(panelGraphics);

        Graphics2D sheetGraphics = spy(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics());
        new SpecSheetPrinter(settings, "Test", "Square").print(sheetGraphics, new PageFormat(), 0);

        String[] shown = minMax(panelGraphics);
        assertTrue(Double.parseDouble(shown[0]) < Double.parseDouble(shown[1]));
        String[] printed = minMax(sheetGraphics);
        // The strings are compared, not the numbers, so both must use the same rounding and
        // format.
        assertEquals(printed[0], shown[0]);
        assertEquals(printed[1], shown[1]);
    }

    @Test
    void singleColumnOffsetNamesTheBottomSpeaker()
    {
        RoomSettings settings = new RoomSettings();
        // A 3 m length is the minimum that RoomSettings allows, and with this pattern it leaves
        // room for only one column.
        settings.setVenueLength(3.0);
        settings.setLayoutType(1);
        settings.setLayout(CoverageCalculator.searchHexDistance(3.3, 97.0, 90.0, 3.0, settings));

        LayoutPanel panel = new LayoutPanel();
        panel.setPatternLayout(settings);
        panel.setSize(640, 480);
        panel.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).createGraphics());

        // Only rows 1 and 3 of the single column are drawn, unshifted, a row pitch either side of
        // the centre.
        assertEquals(2, panel.speakers);
        // 1.5 m is half the 3 m length, so the bottom speaker sits on the centre line.
        assertEquals(1.5, panel.fsx, 0.001);
        // One row pitch is the spacing times sin 60°, and the expected value subtracts it from 10
        // m.
        assertEquals(10.0 - settings.getLayout().spacing * Math.sin(Math.toRadians(60.0)), panel.fsy, 0.001);
    }
}
