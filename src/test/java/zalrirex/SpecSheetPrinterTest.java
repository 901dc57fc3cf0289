package zalrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class SpecSheetPrinterTest
{
    @Test
    void pageZeroCountsTheComputedSpeakers()
    {
        RoomSettings settings = new RoomSettings();
        settings.setVenueLength(25.0);
        Graphics2D g = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
        PageFormat page = new PageFormat();

        settings.setLayout(CoverageCalculator.searchDistance(3.3, 97.0, 90.0, 3.0, settings));
        SpecSheetPrinter printer = new SpecSheetPrinter(settings, "Test", "Square");
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, page, 0));
        assertEquals(settings.getLayout().counts.total, printer.speakerCount);
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, page, 1));

        settings.setLayoutType(1);
        settings.setLayout(CoverageCalculator.searchHexDistance(3.3, 97.0, 90.0, 3.0, settings));
        printer = new SpecSheetPrinter(settings, "Test", "Triangular");
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, page, 0));
        assertEquals(settings.getLayout().counts.total, printer.speakerCount);
        // The bottom row, index 4, is a shifted one: its first speaker sits 5.135 m from the left,
        // as the panel says.
        assertEquals(5.135, printer.offsetX, 0.001);

        // A 3 m room takes a single column of which only rows 1 and 3 are drawn, unshifted: the
        // bottom speaker sits on the centre line, one row pitch below the room's centre.
        settings.setVenueLength(3.0);
        settings.setLayout(CoverageCalculator.searchHexDistance(3.3, 97.0, 90.0, 3.0, settings));
        printer = new SpecSheetPrinter(settings, "Test", "Triangular");
        printer.print(g, page, 0);
        assertEquals(2, printer.speakerCount);
        assertEquals(1.5, printer.offsetX, 0.001);
        assertEquals(10.0 - settings.getLayout().spacing * Math.sin(Math.toRadians(60.0)), printer.offsetY, 0.001);
    }
}
