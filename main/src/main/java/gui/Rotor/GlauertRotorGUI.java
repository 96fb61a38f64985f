/*
 * Edits the parameters of a Glauert rotor in a Swing panel. Text fields are seeded from an
 * existing rotor, with values converted out of SI into the current display units, and the airfoil
 * and induced-velocity sub-panels are stacked above the rotor panel. The same fields are saved to
 * and loaded from a Properties object, and getGlauertRotor validates them to build a new rotor.
 * The "Entered"/"Computed" radio selection is shared state: it decides which inertia rows display
 * shows, and which keys read and write handle, and it makes getGlauertRotor take inertia from Ib
 * and Ic or derive it from ml and R.
 */
package gui.Rotor;

import gui.Airfoil.ConstantSlopeAirfoilGUI;
import gui.InducedVelocity.InducedVelocityGUI;
import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.rotor.GlauertRotor;
import main.utils.Units;
import main.utils.Units.UnitsList;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.math3.util.FastMath;

/**
 * Implements UnitDependant through unitsUpdate, which re-expresses the unit-bearing fields and
 * their unit labels in place.
 */
public class GlauertRotorGUI extends JPanel implements UnitDependant {
    private final ConstantSlopeAirfoilGUI airfoilGUI;

    private final InducedVelocityGUI inducedVelocityGUI;

    /**
     * Fields hold text in display units and are parsed only when a rotor is built or properties
     * are written; b, xcg and B carry no unit and are never converted.
     */
    private final JTextField b;
    private final JTextField R;
    private final JTextField c;
    private final JTextField xcg;
    private final JTextField thetaTW;
    private final JTextField GJ;
    private final JTextField B;
    private final JTextField Ib;
    private final JTextField Ic;
    private final JTextField ml;

    /**
     * Unit labels are kept as fields so unitsUpdate can rewrite them when the unit system changes.
     */
    private final JLabel RUnit;
    private final JLabel cUnit;
    private final JLabel GJUnit;
    private final JLabel thetaTWUnit;

    /**
     * Each inertia input has its own label, symbol, field and unit components so display can show
     * or hide the whole row together.
     */
    private final JLabel IbLabel;
    private final JLabel IbName;
    private final JLabel IbUnit;

    private final JLabel IcLabel;
    private final JLabel IcName;
    private final JLabel IcUnit;

    private final JLabel mlLabel;
    private final JLabel mlName;
    private final JLabel mlUnit;


    /**
     * Both buttons sit in one ButtonGroup, so exactly one is selected after construction; that
     * selection decides which inertia inputs apply everywhere else in the class.
     */
    JRadioButton enteredButton;
    JRadioButton computedButton;

    /**
     * One instance is shared by both radio buttons.
     */
    class RadioListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The action command is "Entered" or "Computed", as set on enteredButton and
            // computedButton.
            display(e.getActionCommand());
        }
    }

    /**
     * "Entered" shows the Ib and Ic rows and hides ml; any other string, "Computed" included, does
     * the reverse. Matching is case-sensitive.
     */
    private void display(String command) {
        if (command.equals("Entered")) {
            IbLabel.setVisible(true);
            IbName.setVisible(true);
            Ib.setVisible(true);
            IbUnit.setVisible(true);

            IcLabel.setVisible(true);
            IcName.setVisible(true);
            Ic.setVisible(true);
            IcUnit.setVisible(true);

            mlLabel.setVisible(false);
            mlName.setVisible(false);
            ml.setVisible(false);
            mlUnit.setVisible(false);
        }
        else {
            IbLabel.setVisible(false);
            IbName.setVisible(false);
            Ib.setVisible(false);
            IbUnit.setVisible(false);

            IcLabel.setVisible(false);
            IcName.setVisible(false);
            Ic.setVisible(false);
            IcUnit.setVisible(false);

            mlLabel.setVisible(true);
            mlName.setVisible(true);
            ml.setVisible(true);
            mlUnit.setVisible(true);
        }
    }
    /**
     * Builds the sub-panels from the rotor's airfoil and induced-velocity objects, then lays out
     * the rotor's own fields with their current values.
     */
    public GlauertRotorGUI(GlauertRotor rotor) {
        this.setLayout(new MigLayout("insets 0 0 0 0"));
        this.setFont(new Font("Courier", Font.PLAIN, 12));
        // Title font is a bold 16-point version of the panel's 12-point Courier font.
        Font font = getFont().deriveFont(Font.BOLD, 16.0f);

        airfoilGUI = new ConstantSlopeAirfoilGUI(rotor.getBladeAirfoil());

        inducedVelocityGUI = new InducedVelocityGUI(rotor.getInducedVelocity());

        JPanel rotorPanel = new JPanel();
        // Eight columns form two groups of name, symbol, field and unit, with a 20-pixel gap
        // between the groups so two parameters fit per row. hidemode 3 makes hidden rows take no
        // space, which display relies on.
        rotorPanel.setLayout(new MigLayout("hidemode 3, insets 5 5 5 5", "[]15[]15[]5[]20[]15[]15[]5[]"));

        JLabel title = new JLabel("Glauert Rotor :");
        title.setFont(font);
        // The title spans the full width, and its wrap starts the parameter rows below it.
        rotorPanel.add(title, "wrap, spanx 10");

        rotorPanel.add(new JLabel("Number of blades"));
        rotorPanel.add(new JLabel(" b"));
        b = new JTextField(Integer.toString(rotor.getNumberOfBlade()));
        rotorPanel.add(b, "w 80,wrap");

        rotorPanel.add(new JLabel("Blade radius"));
        rotorPanel.add(new JLabel(" R"));
        R = new JTextField(String.format("%.2f", Units.convertValueFromSI(rotor.getBladeRadius(), Units.UnitsList.length1)));
        rotorPanel.add(R, "w 80");
        RUnit = new JLabel(Units.getLabel(Units.UnitsList.length1));
        rotorPanel.add(RUnit);

        rotorPanel.add(new JLabel("Blade chord"));
        rotorPanel.add(new JLabel(" c"));
        c = new JTextField(String.format("%.2f", Units.convertValueFromSI(rotor.getBladeChord(), Units.UnitsList.length2)));
        rotorPanel.add(c, "w 80");
        cUnit = new JLabel(Units.getLabel(Units.UnitsList.length2));
        rotorPanel.add(cUnit, "wrap");

        rotorPanel.add(new JLabel("Chordwise center of gravity location"));
        rotorPanel.add(new JLabel(" xcg"));
        // xcg is shown as a plain number with no unit label.
        xcg = new JTextField(String.format("%.2f", rotor.getBladeCenterOfGravityLocation()));
        rotorPanel.add(xcg, "w 80");

        // skip 1 leaves the unit cell empty after xcg, so Blade twist lines up in the second
        // column group.
        rotorPanel.add(new JLabel("Blade twist"), "skip 1");
        rotorPanel.add(new JLabel(" \u03B8TW"));
        thetaTW = new JTextField(String.format("%.2f", Units.convertValueFromSI(rotor.getBladeTwist(), Units.UnitsList.angle)));
        rotorPanel.add(thetaTW, "w 80");
        thetaTWUnit = new JLabel(Units.getLabel(Units.UnitsList.angle));
        rotorPanel.add(thetaTWUnit, "wrap");

        rotorPanel.add(new JLabel("Blade torsional rigidity"));
        rotorPanel.add(new JLabel(" GJ"));
        GJ = new JTextField(String.format("%.2f", Units.convertValueFromSI(rotor.getBladeTorsionalRigidity(), UnitsList.torsionalRigidity)));
        rotorPanel.add(GJ, "w 80");
        GJUnit = new JLabel(Units.getLabel(UnitsList.torsionalRigidity));
        rotorPanel.add(GJUnit);

        rotorPanel.add(new JLabel("Tip loss factor"));
        rotorPanel.add(new JLabel(" B"));
        // B has no unit, so the row ends after its field.
        B = new JTextField(String.format("%.2f", rotor.getTipLossFactor()));
        rotorPanel.add(B, "w 80,wrap");

        // The radio buttons each span two cells, taking the field and unit columns of the two
        // groups.
        rotorPanel.add(new JLabel("Blade moment of inertia type"));
        enteredButton = new JRadioButton("Entered by user");
        rotorPanel.add(enteredButton, "spanx 2");
        enteredButton.setActionCommand("Entered");
        computedButton = new JRadioButton("Computed");
        rotorPanel.add(computedButton, "spanx 2, wrap");
        computedButton.setActionCommand("Computed");
        ButtonGroup group = new ButtonGroup();
        group.add(enteredButton);
        group.add(computedButton);

        RadioListener myListener = new RadioListener();
        enteredButton.addActionListener(myListener);
        computedButton.addActionListener(myListener);

        IbLabel = new JLabel("Blade flapping moment of inertia");
        rotorPanel.add(IbLabel);
        IbName = new JLabel(" Ib");
        rotorPanel.add(IbName);
        // Ib and Ic are shown with four decimals, the same precision unitsUpdate uses for them.
        Ib = new JTextField(String.format("%.4f", Units.convertValueFromSI(rotor.getBladeFlappingMomentOfInertia(), UnitsList.momentOfInertia)));
        rotorPanel.add(Ib, "w 80");
        IbUnit = new JLabel(Units.getLabel(UnitsList.momentOfInertia));
        rotorPanel.add(IbUnit, "spanx 2, wrap");

        IcLabel = new JLabel("Blade lagging moment of inertia");
        rotorPanel.add(IcLabel);
        IcName = new JLabel(" Ic");
        rotorPanel.add(IcName);
        Ic = new JTextField(String.format("%.4f", Units.convertValueFromSI(rotor.getBladeLaggingMomentOfInertia(), UnitsList.momentOfInertia)));
        rotorPanel.add(Ic, "w 80");
        IcUnit = new JLabel(Units.getLabel(UnitsList.momentOfInertia));
        rotorPanel.add(IcUnit, "spanx 2, wrap");

        mlLabel = new JLabel("Blade mass per unit length");
        rotorPanel.add(mlLabel);
        mlName = new JLabel(" ml");
        rotorPanel.add(mlName);
        // ml is seeded with zero converted to the current mass-per-length unit, not with a value
        // from the rotor.
        ml = new JTextField(String.format("%.2f", Units.convertValueFromSI(0., UnitsList.massPerLength)));
        rotorPanel.add(ml, "w 80");
        mlUnit = new JLabel(Units.getLabel(UnitsList.massPerLength));
        rotorPanel.add(mlUnit, "wrap");
        mlLabel.setVisible(false);
        mlName.setVisible(false);
        ml.setVisible(false);
        mlUnit.setVisible(false);

        // setSelected does not fire an ActionEvent, so display is called directly to match the
        // rows to the default "Entered" choice.
        enteredButton.setSelected(true);
        computedButton.setSelected(false);
        display("Entered");

        // Airfoil, induced-velocity and rotor panels each take their own row, in that order.
        this.add(airfoilGUI, "wrap");
        this.add(inducedVelocityGUI, "wrap");
        this.add(rotorPanel, "wrap");

    }

    @Override
    public void unitsUpdate() {

        // R and ml are reformatted to three decimals here, although the constructor shows them
        // with two.
        EntryReal.unitUpdate(R, "%.3f", RUnit, UnitsList.length1);
        EntryReal.unitUpdate(c, "%.2f", cUnit, UnitsList.length2);
        EntryReal.unitUpdate(ml, "%.3f", mlUnit, UnitsList.massPerLength);
        EntryReal.unitUpdate(GJ, "%.2f", GJUnit, UnitsList.torsionalRigidity);
        EntryReal.unitUpdate(Ib, "%.4f", IbUnit, UnitsList.momentOfInertia);
        EntryReal.unitUpdate(Ic, "%.4f", IcUnit, UnitsList.momentOfInertia);
    }

    /**
     * Restores the sub-panels first, then the rotor fields, using the same keys as write. The
     * inertia-type key must be present, because its value is dereferenced without a null check.
     */
    public void read(Properties prop) {

        airfoilGUI.read(prop);

        inducedVelocityGUI.read(prop);


        EntryReal.readProperties(prop, b,"GlauertRotor.Number_of_blades");
        // R is stored under the Blade_length key.
        EntryReal.readProperties(prop, R,"GlauertRotor.Blade_length");
        EntryReal.readProperties(prop, c,"GlauertRotor.Blade_chord");
        EntryReal.readProperties(prop, xcg,"GlauertRotor.Chordwise_center_of_gravity_location");
        EntryReal.readProperties(prop, thetaTW,"GlauertRotor.Blade_twist");
        EntryReal.readProperties(prop, GJ,"GlauertRotor.Torsional_Rigidity");
        EntryReal.readProperties(prop, B,"GlauertRotor.Tip_loss_factor");


        String s = prop.getProperty("GlauertRotor.Blade_moment_of_inertia_type");
        // The match ignores case, and any value other than Entered_by_user selects Computed. Only
        // the chosen mode's fields are loaded, so the hidden fields keep their current text.
        if (s.equalsIgnoreCase("Entered_by_user")) {
            enteredButton.setSelected(true);
            computedButton.setSelected(false);
            display("Entered");
            EntryReal.readProperties(prop, Ib,"GlauertRotor.Blade_flapping_moment_of_inertia");
            EntryReal.readProperties(prop, Ic,"GlauertRotor.Blade_lagging_moment_of_inertia");
        } else {
            enteredButton.setSelected(false);
            computedButton.setSelected(true);
            display("Computed");
            EntryReal.readProperties(prop, ml,"GlauertRotor.Blade_mass_per_unit_length");
        }
    }

    /**
     * Mirrors read key for key. Only the fields of the selected mode are saved, and the type is
     * written as Entered_by_user or Computed, so reading the result back restores the same
     * selection.
     */
    public void write(Properties prop) {

        airfoilGUI.write(prop);

        inducedVelocityGUI.write(prop);

        EntryReal.writeProperties(prop, b,"GlauertRotor.Number_of_blades");
        EntryReal.writeProperties(prop, R,"GlauertRotor.Blade_length");
        EntryReal.writeProperties(prop, c,"GlauertRotor.Blade_chord");
        EntryReal.writeProperties(prop, xcg,"GlauertRotor.Chordwise_center_of_gravity_location");
        EntryReal.writeProperties(prop, thetaTW,"GlauertRotor.Blade_twist");
        EntryReal.writeProperties(prop, GJ,"GlauertRotor.Torsional_Rigidity");
        EntryReal.writeProperties(prop, B,"GlauertRotor.Tip_loss_factor");

        if (enteredButton.isSelected()) {
            prop.setProperty("GlauertRotor.Blade_moment_of_inertia_type","Entered_by_user");
            EntryReal.writeProperties(prop, Ib,"GlauertRotor.Blade_flapping_moment_of_inertia");
            EntryReal.writeProperties(prop, Ic,"GlauertRotor.Blade_lagging_moment_of_inertia");
        }
        else{
            prop.setProperty("GlauertRotor.Blade_moment_of_inertia_type","Computed");
            EntryReal.writeProperties(prop, ml,"GlauertRotor.Blade_mass_per_unit_length");
        }
    }

    /**
     * Checks each input and throws IllegalArgumentException on the first one out of range. A
     * non-numeric b raises NumberFormatException, which is a subclass. Ranges: b at least 1, R and
     * c above zero, B in (0, 1], GJ zero or more, Ib and Ic above zero.
     */
    public GlauertRotor getGlauertRotor() {

        int bValue = Integer.parseInt(b.getText());
        if (bValue <= 0)
            throw new IllegalArgumentException("Number of blade must be strictly positive");

        double RValue = EntryReal.read(R, UnitsList.length1);
        if (RValue <= 0.)
            throw new IllegalArgumentException("Blade length must be strictly positive");

        double cValue = EntryReal.read(c, UnitsList.length2);
        if (cValue <= 0.)
            throw new IllegalArgumentException("Blade chord must be strictly positive");

        double BValue = EntryReal.read(B);
        // For example, B = 0.97 or 1.0 passes, while 0 or 1.01 throws.
        if (BValue <= 0. || BValue > 1.)
            throw new IllegalArgumentException("Tip loss factor must be strictly positive and lower than unity");

        double GJValue = EntryReal.read(GJ, UnitsList.torsionalRigidity);
        // Zero torsional rigidity is accepted, unlike the other physical quantities.
        if (GJValue < 0.)
            throw new IllegalArgumentException("Torsional rigidity must be positive");

        // Ib and Ic are checked in both modes, so even while their rows are hidden in Computed
        // mode they must still hold positive values.
        double IbValue = EntryReal.read(Ib, UnitsList.momentOfInertia);
        if (IbValue <= 0.)
            throw new IllegalArgumentException("Blade flapping moment of inertia must be strictly positive");

        double IcValue = EntryReal.read(Ic, UnitsList.momentOfInertia);
        if (IcValue <= 0.)
            throw new IllegalArgumentException("Blade lagging moment of inertia must be strictly positive");

        // enteredButton selected means the user-entered Ib and Ic are used; otherwise the inertia is
        // derived from ml and R.
        if (enteredButton.isSelected()) {
            // xcg is parsed directly with no unit conversion, while thetaTW goes through the angle
            // unit.
            return new GlauertRotor(bValue, RValue, cValue, Double.parseDouble(xcg.getText()),
                    EntryReal.read(thetaTW, UnitsList.angle), GJValue, BValue,
                    IbValue, IcValue,
                    airfoilGUI.getAirfoilProfile(), inducedVelocityGUI.getInducedVelocity());
        } else {
            // ml is not range-checked, so a zero or negative value passes straight into the
            // inertia.
            double mlValue = EntryReal.read(ml, UnitsList.massPerLength);
            // Moment of inertia of a uniform blade about its root: ml * R^3 / 3
            double I = mlValue * FastMath.pow(RValue, 3) / 3.;
            return new GlauertRotor(bValue, RValue, cValue, Double.parseDouble(xcg.getText()),
                    EntryReal.read(thetaTW, UnitsList.angle), GJValue, BValue,
                    I, I,
                    airfoilGUI.getAirfoilProfile(), inducedVelocityGUI.getInducedVelocity());

        }
    }
}
