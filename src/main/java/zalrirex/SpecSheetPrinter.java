/*
 * Prints a one-page specification sheet for a room design through the Java printing API, acting as
 * both the Pageable and its only Printable. print moves the origin to the printable area, then
 * draws the header, the scaled venue plan with speaker marks, and the text details, in that order.
 * The plan step works out a square or triangular grid from the layout spacing. It stores the
 * speaker count and first-speaker offsets in fields that the details step prints, so the plan must
 * be drawn first. Lengths are read as metres and shown in metres or feet, depending on the unit
 * system.
 */
package zalrirex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;

/**
 * Generates tweaked printed output for the result specification. Designed to fit onto one page.
 */
public class SpecSheetPrinter implements Pageable, Printable
{
    protected RoomSettings settings;
    protected String       seriesName;
    protected String       layoutName;
    /**
     * speakerCount, offsetX and offsetY are written by the grid methods and read by drawDetails;
     * the offsets use the same units as the venue dimensions.
     */
    protected int          speakerCount = 0;

    protected double       offsetX;
    protected double       offsetY;

    /**
     * Shared by all instances: the first constructor loads the image and later instances reuse it.
     */
    protected static Image icon;

    public SpecSheetPrinter( RoomSettings settings, String seriesName, String layoutName )
    {
        this.settings   = settings;
        this.seriesName = seriesName;
        this.layoutName = layoutName;

        if( icon == null )
        {
            try
            {
                MediaTracker mt = new MediaTracker( new Canvas() );
                icon = Toolkit.getDefaultToolkit().getImage( getClass().getClassLoader().getResource( "icon.png" ) );
                mt.addImage( icon, 0 );
                // waitForAll blocks until the image has loaded, so it is ready to draw at print
                // time. Any exception here is printed, and construction carries on.
                mt.waitForAll();
            }
            catch( Exception ex )
            {
                System.err.println( ex.toString() );
            }
        }
    }

    // Pageable
    public int getNumberOfPages()
    {
        return 1;
    }

    public PageFormat getPageFormat( int pageIndex ) throws IndexOutOfBoundsException
    {
        // Each call asks a new printer job for its default page, whatever the index.
        return PrinterJob.getPrinterJob().defaultPage();
    }

    public Printable getPrintable( int pageIndex ) throws IndexOutOfBoundsException
    {
        return this;
    }

    // Printable
    public int print( Graphics g, PageFormat pf, int index )
    {
        if( index != 0 )
        {
            // Page doesn't exist
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2 = (Graphics2D)g;
        // From here on, 0,0 is the top left of the printable area, and every draw method measures
        // from that point in points.
        g2.translate( pf.getImageableX(), pf.getImageableY() );

        g2.setColor( Color.black );

        // The order matters: drawHeader leaves the 8-point font set for the later text, and
        // drawLayoutGraphic sets the speaker count and offsets that drawDetails prints.
        drawHeader( g2, pf );
        drawLayoutGraphic( g2, pf );
        drawDetails( g2, pf );

        return Printable.PAGE_EXISTS;
    }

    protected void drawHeader( Graphics2D g2, PageFormat pf )
    {
        g2.draw( new Rectangle( 0, 0, (int)pf.getImageableWidth(), (int)pf.getImageableHeight() ) );
        g2.drawLine( 0, 26, (int)pf.getImageableWidth(), 26 );

        Font oldFont = g2.getFont();

        // Header text
        g2.setFont( oldFont.deriveFont( 12f ) );
        g2.drawString( "Example Acoustics Inc. Ceiling Speaker Wizard", 30, 18 );
        // The font is not restored, so the title and detail text drawn later use 8 points.
        g2.setFont( oldFont.deriveFont( 8f ) );

        // Header icon
        g2.drawImage( icon, 0, 0, 26, 26, null );
    }

    protected void drawLayoutGraphic( Graphics2D g2, PageFormat pf )
    {
        // The plan area leaves a 72-point margin on each side and, below it, the 200 points where
        // drawDetails starts. With a 468 by 648 printable area, w is 324 and h is 304.
        int w = (int)pf.getImageableWidth() - 144;
        int h = (int)pf.getImageableHeight() - 200 - 144;

        // One scale for both axes keeps the venue's proportions: a 20 by 20 venue gives min(16.2,
        // 15.2) = 15.2, which makes a 304 by 304 rectangle at x 82, y 72.
        double scale = Math.min( w / settings.getVenueLength(), h / settings.getVenueWidth() );

        Rectangle rect = new Rectangle();
        rect.width  = (int)( settings.getVenueLength() * scale );
        rect.height = (int)( settings.getVenueWidth() * scale );
        rect.x      = ( w - rect.width ) / 2 + 72;
        rect.y      = ( h - rect.height ) / 2 + 72;

        g2.draw( rect );

        switch( settings.getLayoutType() )
        {
        case 1:
            drawTriangularGrid( g2, rect, scale );
            break;

        case 0:
        default:
            drawSquareGrid( g2, rect, scale );
        }
    }

    /**
     * Draws square-grid layout.
     */
    protected void drawSquareGrid( Graphics2D g2, Rectangle rect, double s )
    {
        // Spaces speakers on a square grid, where columns and rows end as the highest zero-based
        // index. The leftover length is split between the two walls. If half of it is under a
        // third of the spacing, one column is dropped and half a spacing is added to the offset.
        // For length 20 and spacing 6: 3 columns with offset 1.0, then 1.0 < 2.0, so the speakers
        // sit at 4, 10 and 16.
        double spacing = settings.getLayout().spacing;
        if( spacing <= 0.0 )
        {
            // A zero or negative spacing draws nothing and leaves speakerCount and the offsets at
            // their earlier values.
            return;
        }

        speakerCount = 0;
        int columns   = (int)( settings.getVenueLength() / spacing );
        int rows      = (int)( settings.getVenueWidth()  / spacing );
        offsetX = settings.getVenueLength() % spacing / 2.0;
        offsetY = settings.getVenueWidth() % spacing / 2.0;

        if( offsetX < spacing / 3.0 )
        {
            columns--;
            offsetX += spacing / 2.0;
        }
        if( offsetY < spacing / 3.0 )
        {
            rows--;
            offsetY += spacing / 2.0;
        }
        // A venue too short for two columns gets one centred column: length 3 with spacing 6 ends
        // at columns 0 and offset 1.5.
        if( columns <= 0 )
        {
            columns = 0;
            offsetX = settings.getVenueLength() / 2.0;
        }
        if( rows <=0 )
        {
            rows = 0;
            offsetY = settings.getVenueWidth() / 2.0;
        }

        for( int x = 0; x <= columns; x++ )
        {
            for( int y = 0; y <= rows; y++ )
            {
                int px = (int)( ( x * spacing + offsetX ) * s ) + rect.x;
                int py = (int)( ( y * spacing + offsetY ) * s ) + rect.y;

                g2.drawLine( px - 2, py - 2, px + 2, py + 2 );
                g2.drawLine( px + 2, py - 2, px - 2, py + 2 );
                speakerCount++;
            }
        }

        if( speakerCount == 0 )
        {
            g2.fillOval( (int)( offsetX * s ) - 2 + rect.x, (int)( offsetY * s ) - 2 + rect.y, 4, 4 );
            speakerCount++;
        }
    }

    /**
     * Draws triangular-grid layout
     */
    protected void drawTriangularGrid( Graphics2D g2, Rectangle rect, double s )
    {
        // Spaces speakers on a triangular grid, with columns a apart and rows h = a times sin 60°
        // apart, about 5.196 for a = 6. Counts and offsets are found as in drawSquareGrid, with h
        // used in place of the spacing for rows.
        double a = settings.getLayout().spacing;
        if( a <= 0.0 )
        {
            return;
        }

        speakerCount = 0;
        double h      = a * Math.sin( Math.toRadians( 60.0 ) );
        int columns   = (int)( settings.getVenueLength() / a );
        int rows      = (int)( settings.getVenueWidth()  / h );
        offsetX = settings.getVenueLength() % a / 2.0;
        offsetY = settings.getVenueWidth() % h / 2.0;

        if( offsetX < a / 3.0 )
        {
            columns--;
            offsetX += a / 2.0;
        }
        if( offsetY < h / 3.0 )
        {
            rows--;
            offsetY += h / 2.0;
        }
        if( columns < 1 )
        {
            columns = 0;
            offsetX = settings.getVenueLength() / 2.0;
        }
        if( rows < 1 )
        {
            rows = 0;
            offsetY = settings.getVenueWidth() / 2.0;
        }

        // Adjust for single column
        if( columns == 0 && rows % 2 != 0 )
        {
            // With a single column, every even row is skipped in the loop, so only odd rows draw,
            // and moving up half a pitch centres them. For width 12 and a = 6, rows ends at 1 and
            // offsetY goes from 3.402 to 0.804, so the one speaker sits at 6.0.
            offsetY -= h / 2.0;
        }

        if( columns > 0 || rows > 0 )
        {
            for( int x = 0; x <= columns; x++ )
            {
                for( int y = 0; y <= rows; y++ )
                {
                    int px = (int)( ( x * a + offsetX ) * s ) + rect.x;
                    if( y % 2 == 0 )
                    {
                        // px is an int, so the compound assignment truncates the half-spacing
                        // shift to whole points.
                        px += 0.5 * a * s;
                    }
                    int py = (int)( ( y * h + offsetY ) * s ) + rect.y;

                    // Omit row-end speaker on every shifted row
                    if( y % 2 == 0 && x == columns )
                    {
                        // For a = 6 in a 20 by 20 venue (columns 2, rows 3), even rows hold 2
                        // speakers and odd rows hold 3, giving 10 in all.
                        continue;
                    }

                    g2.drawLine( px - 2, py - 2, px + 2, py + 2 );
                    g2.drawLine( px + 2, py - 2, px - 2, py + 2 );
                    speakerCount++;
                }
            }
        }

        if( speakerCount == 0 )
        {
            g2.fillOval( (int)( settings.getVenueLength() / 2.0 * s ) - 2 + rect.x,
                         (int)( settings.getVenueWidth() / 2.0  * s ) - 2 + rect.y, 4, 4 );
            speakerCount++;
        }
        // The offset is measured to the bottom row, index rows. When that index is even and there
        // is more than one column, the row is a shifted one, so the left offset grows by half a
        // spacing. A single column draws only odd rows, unshifted, and its bottom speaker sits one
        // row pitch further from the wall.
        if( rows % 2 == 0 && columns > 0 )
        {
            offsetX += a / 2.0;
        }
        if( columns == 0 && rows > 0 )
        {
            offsetY += h;
        }
    }

    protected void drawDetails( Graphics2D g2, PageFormat pf )
    {
        // The details block fills the 200 points below the plan, with rows 16 points apart and 24
        // points between groups.
        int y = (int)pf.getImageableHeight() - 200;

        DecimalFormat df;
        DecimalFormat dfSPL = new DecimalFormat( "#0.0dB" );

        if( settings.getUnitSystem() == 0 ) // Metric
        {
            df = new DecimalFormat( "#0.00m" );
            drawRow( g2, "Venue dimensions:", df.format( settings.getVenueLength() ) + " x " + df.format( settings.getVenueWidth() ) + " x " + df.format( settings.getCeilingHeight() ), 72, y );
            drawRow( g2, "Audience height: ", df.format( settings.getAudienceHeight() ), 72, y += 16 );
        }
        else // Imperial
        {
            df = new DecimalFormat( "#0.00ft" );
            drawRow( g2, "Venue dimensions:", df.format( RoomSettings.metresToFeet( settings.getVenueLength() ) ) + " x " + df.format( RoomSettings.metresToFeet( settings.getVenueWidth() ) ) + " x " + df.format( RoomSettings.metresToFeet( settings.getCeilingHeight() ) ), 72, y );
            drawRow( g2, "Audience height: ", df.format( RoomSettings.metresToFeet( settings.getAudienceHeight() ) ), 72, y += 16 );
        }

        // Title
        String title = settings.getTitle();
        if( !title.equals( "" ) )
        {
            FontMetrics fm = g2.getFontMetrics();
            int w = fm.stringWidth( title );
            // Centred across the page at y 46, just under the header band, and measured in the
            // 8-point font that drawHeader left set.
            g2.drawString( title, (int)( pf.getImageableWidth() / 2.0 - w / 2.0 ),46 );
        }

        drawRow( g2, "Speaker series:", seriesName, 72, y += 24 );
        drawRow( g2, "Layout type: ", layoutName, 72, y += 16 );
        // speakerCount and the offsets below come from drawLayoutGraphic in the same print call,
        // or keep their earlier values if the spacing was not positive.
        drawRow( g2, "Number of speakers:", Integer.toString( speakerCount ), 72, y += 24 );

        // 1.0471975511965979 is 60 degrees in radians
        if( settings.getUnitSystem() == 0 )
        {
            // Layout type 0 prints one spacing. Any other value also prints the triangular row
            // pitch (spacing times sin 60°) and the column spacing, so a 6.00m spacing shows a row
            // of 5.20m.
            if( settings.getLayoutType() == 0 )
            {
                drawRow( g2, "Speaker seperation:", df.format( settings.getLayout().spacing ), 72, y += 16 );
            }
            else
            {
                drawRow( g2, "Speaker seperation:", df.format( settings.getLayout().spacing ) + " ( Row: " + df.format( settings.getLayout().spacing * Math.sin( 1.0471975511965979 ) ) + " , Column: " + df.format( settings.getLayout().spacing ) + " )", 72, y += 16 );
            }
            // The offsets are those left by the grid method; drawTriangularGrid has already
            // adjusted them to the first speaker of the bottom row.
            drawRow( g2, "First speaker offset: ", df.format( offsetX ) + " from left, " + df.format( offsetY ) + " from bottom.", 72, y += 16 );
        }
        else
        {
            if( settings.getLayoutType() == 0 )
            {
                drawRow( g2, "Speaker seperation:", df.format( RoomSettings.metresToFeet( settings.getLayout().spacing ) ), 72, y += 16 );
            }
            else
            {
                drawRow( g2, "Speaker seperation:", df.format( RoomSettings.metresToFeet( settings.getLayout().spacing ) ) + " ( Row: " + df.format( RoomSettings.metresToFeet( settings.getLayout().spacing * Math.sin( 1.0471975511965979 ) ) ) + " , Column: " + df.format( RoomSettings.metresToFeet( settings.getLayout().spacing ) ) + " )", 72, y += 16 );
            }
            drawRow( g2, "First speaker offset: ", df.format( RoomSettings.metresToFeet( offsetX ) ) + " from left, " + df.format( RoomSettings.metresToFeet( offsetY ) ) + " from bottom.", 72, y += 16 );
        }

        drawRow( g2, "Approximate SPL variation:", dfSPL.format( settings.getLayout().splVariation ), 72, y += 24 );
        drawRow( g2, "Average expected SPL:", dfSPL.format( settings.getLayout().avgSpl ) + "      (Min: " + dfSPL.format( settings.getLayout().minSpl ) + "   /   Max: " + dfSPL.format( settings.getLayout().maxSpl ) + ")", 72, y += 16 );
    }

    protected void drawRow( Graphics2D g2, String label, String value, int x, int y )
    {
        g2.drawString( label, x, y );
        // Values start 150 points right of their label, so they line up in one column.
        g2.drawString( value, x + 150, y );
    }
}
