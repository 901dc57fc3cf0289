package zalrirex;

import zalrirex.ui.MainFrame;
import zalrirex.ui.SplashWindow;

import java.awt.EventQueue;
import java.io.File;
import java.util.Vector;

import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Main executable class.
 */
public class Main
{
    private RoomSettings           settings   = new RoomSettings();
    private Vector<SpeakerSeries>  seriesList = new Vector<SpeakerSeries>();
    private MainFrame              frame;

    /**
     * Initialises the application on startup.
     */
    private void start()
    {
        // Search for data files
        loadSeries();

        // Open configuration dialog
        frame = new MainFrame();
        // Series are loaded before this call, so the frame receives the already filled list.
        frame.setSettings( settings );
        frame.setSpeakerTypes( seriesList );
        frame.updateFields();

        // Splash window
        new SplashWindow( frame, 5000 );

        // Showing the frame is queued on the event dispatch thread. It runs only after the
        // settings and speaker types have been handed to the frame and the splash window has been
        // created.
        EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    frame.setVisible( true );
                }
            } );
    }

    /**
     * Searches for speaker data files and initialises the speaker data.
     */
    private void loadSeries()
    {
        // Any exception stops the scan, for example a missing "data" folder or a parse error, and
        // is reported on standard error. Series added before it stay in the list.
        try
        {
            // One builder is reused for every data file.
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();

            // Enumerate files in data folder
            String data[] = new File( "data" ).list();
            int i = 0;
            boolean done = false;

            // The loop ends once the index passes the last entry. Entries that do not end in
            // ".sad" still advance the index.
            while ( !done )
            {
                if( i >= data.length )
                {
                    done = true;
                }
                else if( data[ i ].endsWith( ".sad" ) )
                {
                    // Open and parse speaker data
                    Document doc = db.parse( "data/" + data[ i ] );
                    Element root = doc.getDocumentElement();

                    // The root name is compared case-insensitively. Files with any other root are
                    // ignored.
                    if( root.getNodeName().toLowerCase().equals( "series" ) )
                    {
                        SpeakerSeries series = new SpeakerSeries();
                        series.loadFromElement( root );
                        seriesList.addElement( series );
                    }
                }
                i++;
            }
        }
        catch( Exception e )
        {
            System.err.println( e.toString() );
        }
    }

    /**
     * Executes the application on startup.
     */
    public static void main( String[] args )
    {
        try
        {
            // The look and feel is set before start creates any window.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            new Main().start();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
}
