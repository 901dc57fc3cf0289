/*
 * Shows an image, loaded from a resource beside the class, in a borderless window centred on the
 * screen, and closes it on a mouse press or after waitTime milliseconds. The timed close runs on a
 * background thread that sleeps, then hands the close to the event dispatch thread with
 * invokeAndWait. If a click has already closed the window, the timer still runs and hides and
 * disposes it again.
 */
package zalrirex.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The application splash screen
 */
public class SplashWindow extends JWindow
{
    
    /** Creates a new instance of SplashWindow */
    public SplashWindow(JFrame f, final int waitTime)
    {
        super(f);
        
        JLabel l = new JLabel(new ImageIcon(getClass().getResource("icon.png")));
        getContentPane().add(l, BorderLayout.CENTER);
        
        pack();
        
        // Position it in the center of the screen
        Toolkit t = Toolkit.getDefaultToolkit();
        Dimension scrSize = t.getScreenSize();
        // Centres the window using the label's preferred size, which for an icon label follows the
        // image size.
        Dimension iconSize = l.getPreferredSize();
        this.setLocation(scrSize.width/2 - iconSize.width/2,
                         scrSize.height/2 - iconSize.height/2);
        
        // Close on mouse click
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                setVisible(false);
                dispose();
            }
        });
        
        final Runnable closerRunner = new Runnable()
        {
            public void run()
            {
                setVisible(false);
                dispose();
            }
        };
        // Sleeping on this separate thread keeps the event dispatch thread free while the splash
        // is shown; any exception thrown while waiting is printed.
        Runnable waitRunner = new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(waitTime);
                    SwingUtilities.invokeAndWait(closerRunner);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // can catch InvocationTargetException
                    // can catch InterruptedException
                }
            }
        };
        
        // The window is shown before the timer thread starts, so the wait counts from when it
        // appears.
        setVisible(true);
        Thread splashThread = new Thread(waitRunner, "SplashThread");
        splashThread.start();
    }
    
}
