/*
 * Builds the window where the user enters venue dimensions, units, a layout pattern, a speaker
 * series and a power option, then runs a coverage search whose result the layout panel draws and a
 * spec sheet can print. The settings and the series list come in through setSettings and
 * setSpeakerTypes. setSettings must run before updateFields or any button press, because those
 * read settings, which starts out null. Every combo-box and button event reaches actionPerformed,
 * which dispatches by source. The settings always hold metres; the fields show feet only when the
 * stored unit system is not 0.
 */
package zalrirex.ui;

import zalrirex.CoverageCalculator;
import zalrirex.RoomSettings;
import zalrirex.SpeakerLayout;
import zalrirex.SpeakerOption;
import zalrirex.SpeakerSeries;
import zalrirex.SpecSheetPrinter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The main window: the venue and speaker inputs beside the layout panel
 */
public class MainFrame extends JFrame implements ActionListener
{
    /**
     * The index order matches the stored layout type: search treats 1 as triangular and anything
     * else as square, and print uses the type to index this array.
     */
    protected static final String[] layoutNames = { "Square", "Triangular" };

    /**
     * Handed to the layout panel in setSettings and read by calculate, reset, unit changes and
     * printing; calculate stores the computed layout here.
     */
    protected RoomSettings settings;
    /**
     * An index in this vector must match the same index in seriesBox, because fillOptions and
     * calculate look up the series by the box's selected index; setSpeakerTypes replaces both
     * together.
     */
    protected Vector<SpeakerSeries> speakerTypes = new Vector<SpeakerSeries>();
    /**
     * Series name of the shown layout, for the spec sheet.
     */
    protected String seriesName;

    protected LayoutPanel layoutPanel = new LayoutPanel();
    protected JTextField titleField = new JTextField(12);
    protected JTextField lengthField = new JTextField(6);
    protected JTextField widthField = new JTextField(6);
    protected JTextField ceilingField = new JTextField(6);
    protected JTextField audienceField = new JTextField(6);
    /**
     * The target SPL variation defaults to 3 dB and is never unit-converted.
     */
    protected JTextField targetField = new JTextField("3", 6);
    /**
     * Index 0 is metric and any other index is imperial, matching the comparisons with
     * RoomSettings.getUnitSystem().
     */
    protected JComboBox<String> unitBox = new JComboBox<String>(new String[] { "Metric", "Imperial" });
    protected JComboBox<String> patternBox = new JComboBox<String>(layoutNames);
    protected JComboBox<String> seriesBox = new JComboBox<String>();
    /**
     * Filled by fillOptions in the order of the selected series' getOptions array, so calculate
     * can index that array with this box's selected index.
     */
    protected JComboBox<String> optionBox = new JComboBox<String>();
    protected JButton calculateButton = new JButton("Calculate");
    protected JButton printButton = new JButton("Print");
    protected JButton resetButton = new JButton("Reset");
    protected JButton aboutButton = new JButton("About");

    public MainFrame()
    {
        super("Ceiling speaker wizard");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Zero rows and two columns, so each addInput call fills one row with a label and its
        // input.
        JPanel inputs = new JPanel(new GridLayout(0, 2, 6, 6));
        addInput(inputs, "Title", titleField);
        addInput(inputs, "Venue length", lengthField);
        addInput(inputs, "Venue width", widthField);
        addInput(inputs, "Ceiling height", ceilingField);
        addInput(inputs, "Audience height", audienceField);
        addInput(inputs, "Units", unitBox);
        addInput(inputs, "Layout pattern", patternBox);
        addInput(inputs, "Speaker series", seriesBox);
        addInput(inputs, "Power option", optionBox);
        addInput(inputs, "Target SPL variation (dB)", targetField);

        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(calculateButton);
        buttons.add(printButton);
        buttons.add(resetButton);
        buttons.add(aboutButton);
        // Stays disabled until calculate has stored a layout and set seriesName, both of which
        // print reads.
        printButton.setEnabled(false);

        JPanel side = new JPanel(new BorderLayout());
        side.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        side.add(inputs, BorderLayout.NORTH);
        side.add(buttons, BorderLayout.SOUTH);

        // Selecting a unit or series fires an action event. When updateFields sets the unit index
        // to the stored system, changeUnits sees no change and returns. Adding the first series to
        // an empty box selects it, and that selection fills the option box.
        unitBox.addActionListener(this);
        seriesBox.addActionListener(this);
        calculateButton.addActionListener(this);
        printButton.addActionListener(this);
        resetButton.addActionListener(this);
        aboutButton.addActionListener(this);

        // pack sizes the window around this preferred panel size and the side panel.
        layoutPanel.setPreferredSize(new Dimension(640, 480));
        layoutPanel.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(side, BorderLayout.WEST);
        getContentPane().add(layoutPanel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
    }

    protected void addInput(JPanel panel, String name, Component input)
    {
        panel.add(new JLabel(name));
        panel.add(input);
    }

    /**
     * Must be called before updateFields, calculate, reset or a unit change; each of them
     * dereferences settings.
     */
    public void setSettings(RoomSettings settings)
    {
        this.settings = settings;
        layoutPanel.setPatternLayout(settings);
    }

    /**
     * The series names are added in vector order, which keeps each box index matched to its vector
     * index.
     */
    public void setSpeakerTypes(Vector<SpeakerSeries> speakerTypes)
    {
        this.speakerTypes = speakerTypes;
        seriesBox.removeAllItems();
        for (SpeakerSeries series : speakerTypes)
            seriesBox.addItem(series.getSeriesName());
    }

    /**
     * Puts the settings into the inputs, dimensions in the current unit system.
     */
    public void updateFields()
    {
        // The fields are filled before the unit box is set, so they are already in the stored
        // system when changeUnits then sees no change. The target field is left as it is.
        titleField.setText(settings.getTitle());
        lengthField.setText(formatDistance(settings.getVenueLength()));
        widthField.setText(formatDistance(settings.getVenueWidth()));
        ceilingField.setText(formatDistance(settings.getCeilingHeight()));
        audienceField.setText(formatDistance(settings.getAudienceHeight()));
        unitBox.setSelectedIndex(settings.getUnitSystem());
        patternBox.setSelectedIndex(settings.getLayoutType());
    }

    /**
     * For example, 20 m shown in imperial is converted to about 65.6168 ft and formatted as
     * "65.62".
     */
    protected String formatDistance(double metres)
    {
        if (settings.getUnitSystem() != 0)
            metres = RoomSettings.metresToFeet(metres);
        return format(metres);
    }

    /**
     * Rounds to two decimals by scaling by 100, rounding and scaling back: 65.6168 becomes
     * 6561.68, then 6562, then 65.62. Whole values keep a trailing ".0", as in "20.0".
     */
    protected static String format(double value)
    {
        return String.valueOf(Math.round(value * 100.0) / 100.0);
    }

    /**
     * Converts a distance typed in the current unit system to metres.
     */
    protected double toMetres(double value)
    {
        if (settings.getUnitSystem() != 0)
            return RoomSettings.feetToMetres(value);
        return value;
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Sources are compared by identity against this frame's own components; events from any
        // other source are ignored.
        Object source = evt.getSource();
        if (source == unitBox)
            changeUnits();
        else if (source == seriesBox)
            fillOptions();
        else if (source == calculateButton)
            calculate();
        else if (source == printButton)
            print();
        else if (source == resetButton)
        {
            // Only the stored settings are reset and shown again; nothing is recalculated here.
            settings.reset();
            updateFields();
        }
        else if (source == aboutButton)
            new AboutFrame().setVisible(true);
    }

    /**
     * Shows the typed dimensions in the chosen unit system and repaints the layout in it.
     */
    protected void changeUnits()
    {
        // An unchanged selection returns at once, so setting the box to the stored system never
        // converts the fields twice.
        int unitSystem = unitBox.getSelectedIndex();
        if (unitSystem == settings.getUnitSystem())
            return;

        JTextField[] fields = { lengthField, widthField, ceilingField, audienceField };
        for (JTextField field : fields)
        {
            try
            {
                // The fields still hold values in the old system. Any non-zero new index means
                // they were metres and become feet; index 0 means they were feet and become
                // metres.
                double value = Double.parseDouble(field.getText().trim());
                if (unitSystem != 0)
                    field.setText(format(RoomSettings.metresToFeet(value)));
                else
                    field.setText(format(RoomSettings.feetToMetres(value)));
            }
            catch (NumberFormatException ex)
            {
                // A value that is not a number is left as typed; Calculate names it.
            }
        }
        // Stored only after the conversion, so toMetres and formatDistance switch together. The
        // settings themselves stay in metres; for example, 65.62 ft switched back converts to
        // about 20.0009 m and shows as "20.0".
        settings.setUnitSystem(unitSystem);
        layoutPanel.repaint();
    }

    protected void fillOptions()
    {
        optionBox.removeAllItems();
        // The index is -1 when the series box is empty, and the option box is then left empty.
        // calculate treats that as missing speaker data.
        int index = seriesBox.getSelectedIndex();
        if (index < 0)
            return;
        for (SpeakerOption option : speakerTypes.get(index).getOptions())
            optionBox.addItem(option.getPower());
    }

    protected void calculate()
    {
        // Either box without a selection means there is nothing to compute with, for example when
        // the series list was empty.
        if (seriesBox.getSelectedIndex() < 0 || optionBox.getSelectedIndex() < 0)
        {
            new MessageBox(this, "Error", "No speaker data was found.");
            return;
        }

        JTextField[] fields = { lengthField, widthField, ceilingField, audienceField, targetField };
        String[] names = { "Venue length", "Venue width", "Ceiling height", "Audience height", "Target SPL variation" };
        double[] values = new double[fields.length];
        // i is declared outside the loop so the catch can name the field that failed: with an
        // empty width field, parsing stops at i = 1 and the message is "Venue width is not a
        // number."
        int i = 0;
        try
        {
            for (; i < fields.length; i++)
                values[i] = Double.parseDouble(fields[i].getText().trim());
        }
        catch (NumberFormatException ex)
        {
            new MessageBox(this, "Invalid input", names[i] + " is not a number.");
            return;
        }

        // Nothing is stored until all five fields parse, so a bad field leaves the settings and
        // the previous layout unchanged. The setters can clamp values, and later reads use the
        // clamped ones.
        settings.setTitle(titleField.getText());
        settings.setVenueLength(toMetres(values[0]));
        settings.setVenueWidth(toMetres(values[1]));
        settings.setCeilingHeight(toMetres(values[2]));
        settings.setAudienceHeight(toMetres(values[3]));
        settings.setLayoutType(patternBox.getSelectedIndex());

        SpeakerSeries series = speakerTypes.get(seriesBox.getSelectedIndex());
        SpeakerOption option = series.getOptions()[optionBox.getSelectedIndex()];
        // This is the vertical distance from the audience's ear plane to the ceiling, for example
        // 5 − 1.7 = 3.3 m. It is read back from the settings so that clamped heights apply.
        double listenerDistance = settings.getCeilingHeight() - settings.getAudienceHeight();
        int layoutType = settings.getLayoutType();

        SpeakerLayout result = search(layoutType, listenerDistance, option.getOutput(), series.getDispersion(), values[4]);
        // A null counts means the search found no layout, and the advisory flags are then left as
        // the search returned them.
        if (result.counts != null)
        {
            if (layoutType == 1)
            {
                // Runs a square search with the same inputs. The flag is set when the square
                // pattern needs fewer speakers, for example 16 against 17 in a 20 m square room.
                SpeakerLayout square = search(0, listenerDistance, option.getOutput(), series.getDispersion(), values[4]);
                result.triangularNotOptimal = square.counts != null && square.counts.total < result.counts.total;
            }
            // Searches again with a target 1 dB lower. If that gives the same speaker count with a
            // lower variation, a tighter target costs no extra speakers: at a 4 dB target, 16
            // speakers also reach 3 dB.
            SpeakerLayout lower = search(layoutType, listenerDistance, option.getOutput(), series.getDispersion(), values[4] - 1.0);
            result.moreOptimalExists = lower.counts != null && lower.counts.total == result.counts.total
                    && lower.splVariation < result.splVariation;
        }

        // Kept for the spec sheet, so a later change of series in the box does not alter what
        // prints.
        seriesName = series.getSeriesName();
        settings.setLayout(result);
        layoutPanel.repaint();
        // Shows the stored values again, including any that the setters clamped.
        updateFields();
        printButton.setEnabled(true);
    }

    protected SpeakerLayout search(int layoutType, double listenerDistance, double output, double dispersion, double target)
    {
        // Layout type 1 selects the triangular (hex) search; every other value falls through to
        // the square search.
        if (layoutType == 1)
            return CoverageCalculator.searchHexDistance(listenerDistance, output, dispersion, target, settings);
        return CoverageCalculator.searchDistance(listenerDistance, output, dispersion, target, settings);
    }

    protected void print()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The layout name is looked up by the stored type, which calculate took from the pattern
        // box's index.
        job.setPageable(new SpecSheetPrinter(settings, seriesName, layoutNames[settings.getLayoutType()]));
        // Cancelling the dialog returns without printing.
        if (!job.printDialog())
            return;
        try
        {
            job.print();
        }
        catch (PrinterException ex)
        {
            // The cause's message is shown when there is one; otherwise the exception's own
            // message is shown.
            new MessageBox(this, "Print error", "Printing failed: " + (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));
        }
    }
}
