/*
 * Starts the whole program through Main.main, finds the shown MainFrame, and drives it on the
 * event thread by typing into its fields and clicking its buttons. Each test then reads the
 * frame's stored settings and layout. All tests share one frame and one settings object, so
 * calculate sets every input it uses each time. Because message boxes are modal,
 * calculateWithMessage clicks with invokeLater and polls from the test thread.
 */
package zalrirex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import zalrirex.Main;
import zalrirex.RoomSettings;
import zalrirex.SpeakerLayout;
import zalrirex.SpeakerSeries;

class MainFrameTest
{
    static MainFrame frame;

    @BeforeAll
    static void startProgram() throws Exception
    {
        Main.main(new String[0]);
        // Polls up to 200 times, 50 ms apart (about 10 s), so the window can appear after main
        // returns.
        for (int i = 0; i < 200 && frame == null; i++)
        {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames())
                if (f instanceof MainFrame && f.isShowing())
                    frame = (MainFrame) f;
        }
        if (frame == null)
            fail("The main window did not open");
    }

    static void onEdt(Runnable task) throws Exception
    {
        // invokeAndWait blocks until the task has run on the event thread, so assertions that
        // follow see the effects of the clicks.
        SwingUtilities.invokeAndWait(task);
    }

    static SpeakerLayout calculate(String length, int option, int pattern, String target) throws Exception
    {
        // Units are set to metric first so the typed values are metres. Width 20, ceiling 5 and
        // audience 1.7 give a 3.3 m listener distance.
        onEdt(() ->
        {
            frame.unitBox.setSelectedIndex(0);
            frame.lengthField.setText(length);
            frame.widthField.setText("20");
            frame.ceilingField.setText("5");
            frame.audienceField.setText("1.7");
            frame.optionBox.setSelectedIndex(option);
            frame.patternBox.setSelectedIndex(pattern);
            frame.targetField.setText(target);
            frame.calculateButton.doClick();
        });
        return frame.settings.getLayout();
    }

    /**
     * Presses Calculate, closes the modal message box that it opens and returns its text.
     */
    static String calculateWithMessage(MainFrame target) throws Exception
    {
        // invokeAndWait would not return while the modal box is open, so the click is queued and
        // the test thread polls for the box for up to about 10 s.
        SwingUtilities.invokeLater(() -> target.calculateButton.doClick());
        for (int i = 0; i < 200; i++)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof MessageBox && w.isShowing())
                {
                    // The first component of the box's content pane is taken to be the AWT Label
                    // holding the message.
                    String text = ((Label) ((MessageBox) w).getContentPane().getComponent(0)).getText();
                    onEdt(() -> w.dispose());
                    // This empty task runs only after the events queued before it, so calculate
                    // has returned before the caller checks settings.
                    onEdt(() -> { });
                    return text;
                }
        }
        // fail's generic return type lets it stand as the returned String.
        return fail("No message box opened");
    }

    @Test
    void mainOpensWindowWithShippedSeries() throws Exception
    {
        assertEquals("Ceiling speaker wizard", frame.getTitle());
        assertEquals("CS-6 ceiling speaker", frame.seriesBox.getItemAt(0));
        // The first shipped series was selected when it was added, which filled its three power
        // options.
        assertEquals(3, frame.optionBox.getItemCount());

        // invokeAndWait has returned by the time the frames are scanned for the About window.
        onEdt(() -> frame.aboutButton.doClick());
        boolean about = false;
        for (Frame f : Frame.getFrames())
            about |= f instanceof AboutFrame && f.isShowing();
        assertTrue(about);
    }

    @Test
    void squareAndTriangularCalculationsStoreLayouts() throws Exception
    {
        // Option 0 with the square pattern, which is index 0.
        SpeakerLayout square = calculate("25", 0, 0, "3");
        assertEquals(0, frame.settings.getLayoutType());
        assertEquals(25.0, frame.settings.getVenueLength());
        assertTrue(square.spacing > 0.0 && square.counts.total > 4);
        assertTrue(frame.printButton.isEnabled());

        // Option 2 with the triangular pattern, which is index 1, in a 30 m room.
        SpeakerLayout triangular = calculate("30", 2, 1, "3");
        assertEquals(1, frame.settings.getLayoutType());
        assertTrue(triangular.spacing > 0.0 && triangular.counts.total > 4);
        assertTrue(triangular.avgSpl > square.avgSpl);
    }

    @Test
    void calculationSetsAdvisoryNotices() throws Exception
    {
        // In a 20 m square room the triangular pattern needs 17 speakers where the square one
        // needs 16.
        assertTrue(calculate("20", 0, 1, "3").triangularNotOptimal);
        assertFalse(calculate("20", 0, 0, "3").triangularNotOptimal);
        // 16 speakers reach 3 dB as well as 4 dB.
        assertTrue(calculate("20", 0, 0, "4").moreOptimalExists);
        assertFalse(calculate("20", 0, 0, "3").moreOptimalExists);
    }

    @Test
    void imperialShowsFeetAndKeepsMetres() throws Exception
    {
        calculate("20", 0, 0, "3");
        // Switching units converts only the field text; the stored length stays 20 m.
        onEdt(() -> frame.unitBox.setSelectedIndex(1));
        assertEquals("65.62", frame.lengthField.getText());
        assertEquals(20.0, frame.settings.getVenueLength());

        // Calculating in feet converts 65.62 ft back to about 20.0009 m, hence the tolerance.
        // updateFields then shows it as "65.62" again.
        onEdt(() -> frame.calculateButton.doClick());
        assertEquals(20.0, frame.settings.getVenueLength(), 0.001);
        assertEquals("65.62", frame.lengthField.getText());
        onEdt(() -> frame.unitBox.setSelectedIndex(0));
        assertEquals("20.0", frame.lengthField.getText());
    }

    @Test
    void resetRestoresDefaults() throws Exception
    {
        // A non-default length makes the reset back to 20 m visible.
        calculate("30", 0, 0, "3");
        onEdt(() -> frame.resetButton.doClick());
        assertEquals(20.0, frame.settings.getVenueLength());
        assertEquals("20.0", frame.lengthField.getText());
    }

    @Test
    void inputErrorsOpenMessageBox() throws Exception
    {
        calculate("20", 0, 0, "3");
        SpeakerLayout before = frame.settings.getLayout();
        onEdt(() ->
        {
            // The length changes to 25, but the empty width stops parsing before anything is
            // stored, so the length stays 20 and the same layout object remains.
            frame.lengthField.setText("25");
            frame.widthField.setText("");
        });
        assertEquals("Venue width is not a number.", calculateWithMessage(frame));
        assertEquals(20.0, frame.settings.getVenueLength());
        assertEquals(before, frame.settings.getLayout());

        // This frame is never shown. setSettings comes before updateFields, which reads settings.
        // The empty series list leaves both boxes without a selection.
        MainFrame empty = new MainFrame();
        empty.setSettings(new RoomSettings());
        empty.setSpeakerTypes(new Vector<SpeakerSeries>());
        empty.updateFields();
        assertEquals("No speaker data was found.", calculateWithMessage(empty));
        // Fresh settings hold no layout, and the failed calculation stores none.
        assertEquals(null, empty.settings.getLayout());
    }
}
