/*
 * A modal dialog showing one line of text and an OK button. The constructor builds, places and
 * shows it, and because the dialog is modal, setVisible blocks the constructor until OK disposes
 * the dialog.
 */
package zalrirex.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A simple message box
 */
public class MessageBox extends JDialog implements ActionListener
{
    public MessageBox(JFrame parent, String title, String message)
    {
        super(parent, title, true);
        
        setLayout(new BorderLayout());
        add("Center", new Label(message));
        JButton ok = new JButton("OK");
        ok.addActionListener(this);
        add("South", ok);
        
        Toolkit t = getToolkit();
        Dimension scr = t.getScreenSize();
        // Places the top-left corner a third of the way across and down the screen rather than
        // centring the dialog.
        setLocation(scr.width/3, scr.height/3);
        
        pack();
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        dispose();
    }
}
