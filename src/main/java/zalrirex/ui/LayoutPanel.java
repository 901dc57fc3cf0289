/*
 * Draws the speaker layout computed by a RoomSettings object: the venue as a scaled, centred
 * rectangle, each speaker as a red dot, a block of figures below it and at most one warning
 * overlay, chosen in a fixed order of priority. paint fetches the SpeakerLayout, scales the venue
 * into the panel and calls drawPattern, which picks the square or triangular drawer by layout
 * type. Those drawers place the dots and also store the speaker count and first-speaker offset in
 * fields that the text block reads afterwards, so the pattern must be drawn before the text in
 * each paint. Until setPatternLayout supplies settings that return a layout, only the plain panel
 * is drawn.
 */
package zalrirex.ui;

import zalrirex.RoomSettings;
import zalrirex.SpeakerLayout;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * The display panel for the speaker layout
 */
public class LayoutPanel extends JPanel
{
    /**
     * Settings whose computed layout is drawn; while it is null, paint draws only the plain panel.
     */
    protected RoomSettings layout;
    /**
     * Speaker count and first-speaker offsets (fsx horizontal, fsy vertical, in the units of the
     * spacing); the pattern drawers set them during paint and the text block reads them later in
     * the same paint.
     */
    protected int speakers = 0;
    protected double fsx, fsy;
    protected static final Color blackColor = Color.BLACK;
    protected static final Color lightBlueColor = new Color(208,218,255);
    
    /**
     * Goes straight to paint, which repaints the panel itself through super.paint before drawing.
     */
    public void update(Graphics g)
    {
        this.paint(g);
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        if (layout != null)
        {
            SpeakerLayout result = layout.getLayout();
            if (result == null)
                return;
            
            Graphics2D graphics = (Graphics2D) g;
            
            // Enabled antialiasing
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            // Clear the screen
            graphics.setColor(Color.WHITE);
            // The 2 pixel inset leaves a thin frame of the panel's own background around the white
            // area; the notice overlays use the same inset.
            graphics.fillRect(2, 2, getWidth()-4, getHeight()-4);
            
            // Draw the layout
            int maxWidth = getWidth() - 44;
            // 22 pixels of margin on each side, plus a further 90 pixels at the bottom held back
            // for the text lines, which start at height minus 90.
            int maxHeight = getHeight() - 90 - 44;
            // The smaller ratio is used so the whole venue fits: a 644 by 534 panel gives 600 by
            // 400 of room, and a venue 30 long and 10 wide gets scale min(20, 40) = 20, a 600 by
            // 200 rectangle at x 22, y 122.
            double scale = Math.min(maxWidth / layout.getVenueLength(),
                    maxHeight / layout.getVenueWidth());
            Rectangle rect = new Rectangle();
            
            rect.width = (int) (layout.getVenueLength() * scale);
            rect.height = (int) (layout.getVenueWidth() * scale);
            
            rect.x = ((maxWidth - rect.width) / 2) + 22;
            rect.y = ((maxHeight - rect.height) / 2) + 22;
            
            // Besides drawing the dots, this sets speakers, fsx and fsy, which the text below
            // reports.
            drawPattern(graphics, rect, scale);
            
            // Display the settings
            if (!result.noSolution)
            {
                graphics.setColor(Color.blue);

                // Text baselines fall at 0, 16, 32, 50 and 66 pixels below this line, inside the
                // strip kept free under the drawing.
                int vpos = getHeight() - 90;
                DecimalFormat distanceFormat;
                // Unit system 0 is metric
                if (layout.getUnitSystem() == 0)
                    distanceFormat = new DecimalFormat("#0.00m");
                else
                    distanceFormat = new DecimalFormat("#0.00ft");

                DecimalFormat dbFormat = new DecimalFormat("#0.0dB");
                
                // Number of speakers
                graphics.drawString("Number of speakers = " + speakers , 22, vpos);

                // Speaker seperation
                if (layout.getUnitSystem() == 0)
                {
                    // Layout type 0 is the square pattern
                    if (layout.getLayoutType() == 0)
                    {
                        // For the square pattern rows and columns share one spacing, so a single
                        // figure is shown.
                        graphics.drawString("Speaker seperation = " +
                                distanceFormat.format(result.spacing),
                                22, vpos + 16);
                    }
                    else
                    {
                        graphics.drawString("Speaker seperation = " +
                                distanceFormat.format(result.spacing) + " ( Row = " +
                                distanceFormat.format(result.spacing*Math.sin(1.0471975511965979)) + " , Column = " +
                                distanceFormat.format(result.spacing) + " )",
                                22, vpos + 16);
                    }
                    // First speaker offset
                    graphics.drawString("First speaker offset = " +
                            distanceFormat.format(fsx) + " from left, " +
                            distanceFormat.format(fsy) + " from bottom.",
                            22, vpos + 32);
                }
                else
                {
                    // Convert metres to feet
                    if (layout.getLayoutType() == 0)
                    {
                        // The figures pass through metresToFeet only here, for display; spacing
                        // and offsets are held in metres.
                        graphics.drawString("Speaker seperation = " +
                                distanceFormat.format(RoomSettings.metresToFeet(result.spacing)),
                                22, vpos + 16);
                    }
                    else
                    {
                        graphics.drawString("Speaker seperation = " +
                            distanceFormat.format(RoomSettings.metresToFeet(result.spacing)) + " ( Row = " +
                            distanceFormat.format(RoomSettings.metresToFeet(result.spacing*Math.sin(1.0471975511965979))) + " , Column = " +
                            distanceFormat.format(RoomSettings.metresToFeet(result.spacing)) + " )",
                            22, vpos + 16);
                    }
                           // First speaker offset
                    graphics.drawString("First speaker offset = " +
                        distanceFormat.format(RoomSettings.metresToFeet(fsx)) + " from left, " +
                        distanceFormat.format(RoomSettings.metresToFeet(fsy)) + " from bottom.",
                        22, vpos + 32);
                }
                
                // SPL variation
                graphics.drawString("Approximate SPL variation = " +
                        dbFormat.format(result.splVariation),
                        22, vpos + 50);
                
                // Average SPL
                graphics.drawString("Average SPL = " + dbFormat.format(result.avgSpl) +
                        "     (Min: " + dbFormat.format(result.minSpl) +
                        "   /   Max: " + dbFormat.format(result.maxSpl) + ")",
                        22, vpos + 66);
            }
            
            // Warning messages
            if (result.triangularMismatch)
                drawTriangularMismatchNotice(graphics);
            else if (result.noSolution)
                drawNoSolutionNotice(graphics);
            else if (result.inaccurate)
                drawInaccurateNotice(graphics);
            else if (result.triangularNotOptimal)
                drawTriangularWarning(graphics);
            else if (result.moreOptimalExists)
                drawOptimalWarning(graphics);

        }
    }
    
    /**
     * Fills and outlines the venue rectangle, then picks the dot pattern: type 1 is triangular and
     * every other value, including 0, goes to the square drawer.
     */
    protected void drawPattern(Graphics2D graphics, Rectangle rect, double scale)
    {
        graphics.setColor(LayoutPanel.lightBlueColor);
        graphics.fillRect(rect.x, rect.y, rect.width, rect.height);
        graphics.setColor(LayoutPanel.blackColor);
        graphics.drawRect(rect.x, rect.y, rect.width, rect.height);

        switch (layout.getLayoutType())
        {
            case 1: // Triangular layout
                drawTriangularPattern(graphics, rect, scale);
                break;

            default: // Square layout
                drawSquarePattern(graphics, rect, scale);
                break;
        }
        
    }
    
    /**
     * Fits a grid of dots at a fixed spacing into the venue and centres it. With no layout or a
     * spacing that is not positive it returns before drawing any dots, leaving speakers and the
     * offsets from the previous draw.
     */
    protected void drawSquarePattern(Graphics2D graphics, Rectangle rect, double scale)
    {
        // Draw a square speaker pattern
        SpeakerLayout result = layout.getLayout();
        if (result == null)
            return;
        
        double distance = result.spacing;
        
        if (distance <= 0)
            return;
        
        speakers = 0;
        
        // Whole spacing intervals that fit along each side, truncated; each line holds one more
        // speaker than it has intervals.
        int widthSpacing = (int) (layout.getVenueLength() / distance);
        int heightSpacing = (int) (layout.getVenueWidth() / distance);
        
        // Center the pattern and get position of first speaker
        fsx = (layout.getVenueLength() % distance) / 2;
        // Half the leftover length becomes the margin at each end, which centres the grid.
        fsy = (layout.getVenueWidth() % distance) / 2;

        // When an end margin would be under a third of the spacing, one interval is dropped and
        // half a spacing is added to the margin, which keeps the grid centred. Example: length 10
        // and spacing 3 give 3 intervals and a margin of 0.5, which is under 1, so 2 intervals and
        // a margin of 2 put the columns at 2, 5 and 8.
        if (fsx < distance/3)
        {
            widthSpacing--;
            fsx += distance/2;
        }
        
        if (fsy < distance/3)
        {
            heightSpacing--;
            fsy += distance/2;
        }
        
        // When not even one interval remains, that axis holds a single line of speakers along the
        // middle of the venue.
        if (widthSpacing <= 0)
        {
            widthSpacing = 0;
            fsx = layout.getVenueLength()/2;
        }        
        if (heightSpacing <= 0)
        {
            heightSpacing = 0;
            fsy = layout.getVenueWidth()/2;
        }
        
        // Draw the speakers
        for (int x=0; x<=widthSpacing; x++)
        {
            for (int y=0; y<=heightSpacing; y++)
            {
                // Venue coordinates are scaled to pixels and offset by the rectangle's corner,
                // with y growing downward from its top edge; each dot is 4 pixels wide and centred
                // on the point.
                int px = (int)((x*distance + fsx)*scale) + rect.x;
                int py = (int)((y*distance + fsy)*scale) + rect.y;
                
                graphics.setColor(Color.RED);
                graphics.fillOval(px-2, py-2, 4, 4);
                speakers++;
            }
        }
        
        if (speakers == 0)
        {
            graphics.setColor(Color.RED);
            graphics.fillOval((int)(fsx*scale)-2 + rect.x, (int)(fsy*scale)-2 + rect.y, 4, 4);
            speakers++;
        }
    }
    
    /**
     * Uses the same centring as the square drawer, but rows are the spacing times sin 60° apart
     * and alternate rows are offset by half a spacing, which gives an equilateral grid.
     */
    protected void drawTriangularPattern(Graphics2D graphics, Rectangle rect, double scale)
    {
        // Draw a triangular speaker pattern
        SpeakerLayout result = layout.getLayout();
        if (result == null)
            return;
        
        double distance = result.spacing;
        if (distance <= 0)
            return;
        
        speakers = 0;
        
        // Vertical row spacing of an equilateral triangle
        double vertDistance = distance * Math.sin(Math.toRadians(60));
        
        int widthSpacing = (int) (layout.getVenueLength() / distance);
        // Rows are counted with the row pitch, not the spacing: a spacing of 4 gives a pitch of
        // about 3.46, so a width of 10 allows 2 row intervals and leaves a margin of about 1.54,
        // above the 1.15 threshold, so three rows are drawn.
        int heightSpacing = (int) (layout.getVenueWidth() / vertDistance);
        
        // Center the pattern and get position of first speaker
        fsx = (layout.getVenueLength() % distance) / 2;
        fsy = (layout.getVenueWidth() % vertDistance) / 2;

        if (fsx < distance/3)
        {
            widthSpacing--;
            fsx += distance/2;
        }
        
        if (fsy < vertDistance/3)
        {
            heightSpacing--;
            fsy += vertDistance/2;
        }
        
        // With no room for a single interval, that axis collapses to the middle of the venue.
        if (widthSpacing < 1)
        {
            widthSpacing = 0;
            fsx = layout.getVenueLength()/2;
        }        
        if (heightSpacing < 1)
        {
            heightSpacing = 0;
            fsy = layout.getVenueWidth()/2;
        }
        
        // A single column draws only odd rows (see the edge test in the loop), so when the row
        // count heightSpacing + 1 is even the drawn rows sit half a pitch off centre; this shift
        // puts them back. Example: heightSpacing 3 draws rows 1 and 3, centred at 2 rather than
        // 1.5.
        if ((widthSpacing == 0) && (heightSpacing % 2 != 0))
            fsy -= vertDistance / 2;

        // Draw the speakers
        if ((widthSpacing > 0) || (heightSpacing > 0))
        {
            for (int x=0; x<=widthSpacing; x++)
            {
                for (int y=0; y<=heightSpacing; y++)
                {
                    int px = (int)((x*distance + fsx)*scale) + rect.x;
                    if (y%2 == 0) // Even rows are shifted by half a spacing
                        px = (int)(px + 0.5*distance*scale);
                        
                    // Skipping the last column on even rows gives even rows widthSpacing speakers
                    // and odd rows one more: widthSpacing 2 and heightSpacing 2 give 2 + 3 + 2 =
                    // 7.
                    int py = (int)((y*vertDistance + fsy)*scale) + rect.y;

                    // Don't allow on right edge of shifted rows...
                    if (y%2 != 0 || x != widthSpacing)
                    {
                        // Draw the speaker
                        graphics.setColor(Color.RED);
                        graphics.fillOval(px-2, py-2, 4, 4);
                        speakers++;
                    }
                }
            }
        }
        
        // Only reached when both axes collapsed, since any other case draws at least one dot in
        // the loops.
        if (speakers == 0)
        {
            // There was no space for any speakers so place one in the center
            fsx = layout.getVenueLength()/2;
            fsy = layout.getVenueWidth()/2;
            graphics.setColor(Color.RED);
            graphics.fillOval(
                    (int)(layout.getVenueLength()/2*scale)-2 + rect.x,
                    (int)(layout.getVenueWidth()/2*scale)-2 + rect.y, 4, 4);
            speakers++;
        }
        // The reported offset is measured to the bottom row, index heightSpacing. When that index
        // is even and there is more than one column, the row is a shifted one, so the left offset
        // grows by half a spacing. A single column draws only odd rows, unshifted, and its bottom
        // speaker sits one row pitch further from the wall.
        if ((heightSpacing % 2 == 0) && (widthSpacing > 0))
            fsx += distance/2;
        if ((widthSpacing == 0) && (heightSpacing > 0))
            fsy += vertDistance;
    }
    
    /**
     * Like the other notices, this veils the whole panel in translucent white and centres two
     * black lines on it; the no-solution and triangular-mismatch notices use 0.85 alpha, while the
     * advisory ones use 0.7 and let more of the layout show through.
     */
    void drawNoSolutionNotice(Graphics2D g)
    {
        String[] lines = new String[2];
        lines[0] = "No valid solution was found.";
        lines[1] = "Try changing the layout pattern or target SPL variation.";
        
        g.setColor(new Color(1, 1, 1, 0.85f));
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
        
        drawMessageLines(g, lines);
    }
    
    void drawInaccurateNotice(Graphics2D g)
    {
        String[] lines = new String[2];
        lines[0] = "A solution has been found however due to the number of or";
        lines[1] = "the layout of the speakers it is likely to be inaccurate.";
        
        g.setColor(new Color(1, 1, 1, 0.7f));
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
        
        drawMessageLines(g, lines);
    }
    
    /**
     * Each line is measured with the current font, so each is centred horizontally on its own
     * width.
     */
    void drawMessageLines(Graphics2D g, String[] lines)
    {
        g.setColor(Color.black);

        for (int index=0; index<lines.length; index++)
        {
            FontMetrics fontMetrics = g.getFontMetrics();
            Rectangle2D rect = fontMetrics.getStringBounds(lines[index], g);

            double hpos = (getWidth()-rect.getWidth())/2;
            // Each line gets its height plus 16, and the block is centred. Example: a height of
            // 400, lines 15 high and 2 lines give baselines at 169 and 200.
            double vpos = ((getHeight()-((rect.getHeight()+16)*lines.length)) / 2) + ((rect.getHeight()+16)*(index));
            g.drawString(lines[index], (float) hpos, (float) vpos);
        }
    }

    void drawTriangularWarning(Graphics2D g)
    {
        String[] lines = new String[2];
        lines[0] = "Triangular patterns are not optimal for venues of this shape.";
        lines[1] = "Square patterns are recommended.";
        
        g.setColor(new Color(1, 1, 1, 0.7f));
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
        
        drawMessageLines(g, lines);
    }
    
    void drawOptimalWarning(Graphics2D g)
    {
        String[] lines = new String[2];
        lines[0] = "There exists a more optimal solution containing the same number";
        lines[1] = "of speakers. Try lowering the Target SPL variation.";
        
        g.setColor(new Color(1, 1, 1, 0.7f));
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
        
        drawMessageLines(g, lines);
    }

    void drawTriangularMismatchNotice(Graphics2D g)
    {
        String[] lines = new String[2];
        lines[0] = "A triangular pattern will not fit with these parameters.";
        lines[1] = "Please try a square pattern.";
        
        g.setColor(new Color(1, 1, 1, 0.85f));
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
        
        drawMessageLines(g, lines);
    }
    
    /**
     * Only stores the reference and does not repaint, so the new settings appear at the next
     * paint.
     */
    public void setPatternLayout(RoomSettings layout)
    {
        this.layout = layout;
    }
}
