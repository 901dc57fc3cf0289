/*
 * Holds the venue length, width, ceiling height and audience height, which SpecSheetPrinter treats
 * as metres, along with the chosen layout, layout type, unit system and title. The dimension
 * setters clamp out-of-range input instead of rejecting it. The two height setters each check
 * against the other's current value, so the order in which they are called changes the result.
 */
package zalrirex;

/**
 * Describes the venue, audience and design settings.
 */
public class RoomSettings
{
    protected double        venueLength;
    protected double        venueWidth;
    protected double        ceilingHeight;
    protected double        audienceHeight;

    protected SpeakerLayout layout;
    /**
     * SpecSheetPrinter draws a triangular grid for 1 and a square grid for 0 or any other value.
     */
    protected int           layoutType = 0;

    /**
     * With 0, lengths are shown in metres; any other value makes SpecSheetPrinter convert them to
     * feet.
     */
    protected int           unitSystem = 0;

    protected String        title      = "";

    public RoomSettings()
    {
        reset();
    }

    /**
     * Resets the room settings to defaults.
     */
    public void reset()
    {
        // Only the four dimensions and the title are reset; layout, layout type and unit system
        // keep their current values.
        venueLength = 20.0;
        venueWidth = 20.0;
        ceilingHeight = 5.0;
        audienceHeight = 1.7;
        title = "";
    }

    /**
     * Converts metres to feet.
     */
    public static double metresToFeet( double m )
    {
        // Feet per metre; for example, 20.0 m gives about 65.62 ft.
        return m * 3.2808399;
    }

    /**
     * Converts feet to metres.
     */
    public static double feetToMetres( double f )
    {
        return f / 3.2808399;
    }

    // Getters
    public double getVenueLength()      { return venueLength; }
    public double getVenueWidth()       { return venueWidth; }
    public double getCeilingHeight()    { return ceilingHeight; }
    public double getAudienceHeight()   { return audienceHeight; }

    public SpeakerLayout getLayout()    { return layout; }
    public int getLayoutType()          { return layoutType; }
    public int getUnitSystem()          { return unitSystem; }
    public String getTitle()            { return title; }

    // Setters
    public void setVenueLength( double l )
    {
        // Anything at or below 3.0 is stored as 3.0, so a request of 2.5 gives 3.0; there is no
        // upper bound.
        if( l > 3.0 )
        {
            venueLength = l;
        }
        else
        {
            venueLength = 3.0;
        }
    }

    public void setVenueWidth( double d )
    {
        if( d > 3.0 )
        {
            venueWidth = d;
        }
        else
        {
            venueWidth = 3.0;
        }
    }

    public void setCeilingHeight( double h )
    {
        // The floor uses the current audience height, so with audience 1.7 a request of 1.8 gives
        // 1.9. When lowering both heights, set the audience first: from 5.0 and 1.7, setting the
        // ceiling to 1.5 first leaves it at 1.9.
        if( h < audienceHeight + 0.2 )
        {
            ceilingHeight = audienceHeight + 0.2;
        }
        else if( h > 30.0 )
        {
            ceilingHeight = 30.0;
        }
        else
        {
            ceilingHeight = h;
        }
    }

    public void setAudienceHeight( double h )
    {
        // Negative values become 0. Values above ceiling minus 0.2 become ceiling minus 0.2, the
        // gap setCeilingHeight keeps, so with a ceiling of 5.0 a request of 5 or 6 gives 4.8.
        if( h < 0.0 )
        {
            audienceHeight = 0.0;
        }
        else if( h > ceilingHeight - 0.2 )
        {
            audienceHeight = ceilingHeight - 0.2;
        }
        else
        {
            audienceHeight = h;
        }
    }

    public void setLayout( SpeakerLayout layout ) { this.layout = layout; }
    public void setLayoutType( int layoutType )   { this.layoutType = layoutType; }
    public void setUnitSystem( int unitSystem )   { this.unitSystem = unitSystem; }
    public void setTitle( String title )          { this.title = title; }

}
