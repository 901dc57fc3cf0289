/*
 * Fills a speaker series from an XML element: the id, name, sensitivity and dispersion come from
 * its attributes, and one SpeakerOption is built for each option element inside it. Main calls
 * loadFromElement on each series root it parses, and the getters then return the loaded values.
 */
package zalrirex;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Describes a series of speakers.
 */
public class SpeakerSeries
{
    protected int            seriesId;
    protected String         seriesName;
    protected double         sensitivity;
    protected double         dispersion;

    protected SpeakerOption[] options;

    /**
     * Loads series data from XML node.
     */
    public void loadFromElement( Element element )
    {
        // A non-numeric id, sensitivity or dispersion throws NumberFormatException, which ends the
        // caller's scan of data files in Main.
        seriesId        = Integer.valueOf( element.getAttribute( "id" ) );
        seriesName      = element.getAttribute( "name" );
        sensitivity     = Double.valueOf( element.getAttribute( "sensitivity" ) );
        dispersion      = Double.valueOf( element.getAttribute( "dispersion" ) );

        // Load available options
        NodeList optionList = element.getElementsByTagName( "option" );
        // getElementsByTagName matches all descendants, not only direct children. The array is
        // sized to the number of matches and filled in document order.
        options = new SpeakerOption[ optionList.getLength() ];

        for( int i = 0; i < optionList.getLength(); i++ )
        {
            SpeakerOption option = new SpeakerOption();
            option.load( optionList.item( i ) );
            options[ i ] = option;
        }
    }

    /**
     * Returns series Id
     */
    public int getSeriesId() { return seriesId; }

    /**
     * Returns series name
     */
    public String getSeriesName() { return seriesName; }

    /**
     * Returns series dispersion angle
     */
    public double getDispersion() { return dispersion; }

    /**
     * Returns options
     */
    public SpeakerOption[] getOptions() { return options; }
}
