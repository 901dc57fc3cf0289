/*
 * Shows a small borderless about window with three text labels in an etched panel, centred on the
 * screen and hidden by a mouse click on it. The constructor calls initComponents first, because
 * the centring arithmetic needs the size that pack gives the frame. The click listener set up
 * there calls hideFrame, which only hides the window, so the same instance can be shown again.
 * main opens the window on its own on the event dispatch thread.
 */
package zalrirex.ui;

/**
 * The about dialog
 */
public class AboutFrame extends javax.swing.JFrame
{
    
    /** Creates new form AboutFrame */
    public AboutFrame()
    {
        initComponents();
        // Centring uses the packed width and height: on a 1920 by 1080 screen a 300 by 150 frame
        // gets its top-left corner at 810, 465. These bounds are set after initComponents, so they
        // replace whatever position was in effect then.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((int) ((screenSize.getWidth()-this.getWidth())/2), (int) ((screenSize.getHeight()-this.getHeight())/2), this.getWidth(), this.getHeight());
    }

    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        setTitle("About...");
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        setLocationByPlatform(true);
        setName("aboutFrame");
        setResizable(false);
        // No title bar is drawn, so the click listener below is how this code hides the window;
        // the hand cursor set above marks it as clickable.
        setUndecorated(true);
        addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                hideFrame(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("Example Sound Co.");

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel2.setText("Ceiling speaker wizard");

        jLabel3.setText("www.sound-maker.example");

        // Inside the panel the three labels share one leading column; the company name and web
        // address end with trailing gaps of 45 and 28 pixels.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 35, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3)
                        .add(28, 28, 28))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 47, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1)
                        .add(45, 45, 45)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The labels stack top to bottom with a 20 pixel gap above and a bottom gap of at least 28
        // pixels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addContainerGap(28, Short.MAX_VALUE))
        );

        // The content pane keeps the panel at its preferred size with container gaps around it, so
        // the frame size after pack follows from the label texts and fonts.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack comes last so the size reflects the finished layout; the constructor reads that
        // size right after this method returns.
        pack();
    }


    /**
     * Hides rather than disposes, so the frame and its components stay allocated and can be made
     * visible again.
     */
    private void hideFrame(java.awt.event.MouseEvent evt)
    {
        this.setVisible(false);
    }

    public static void main(String args[])
    {
        // Swing components are created and shown on the event dispatch thread, hence the
        // invokeLater.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new AboutFrame().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    protected javax.swing.JLabel jLabel1;
    protected javax.swing.JLabel jLabel2;
    protected javax.swing.JLabel jLabel3;
    protected javax.swing.JPanel jPanel1;
    // End of variables declaration
    
}
